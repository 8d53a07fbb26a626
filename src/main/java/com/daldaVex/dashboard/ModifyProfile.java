/*
 * Loads one member's profile from a server, shows it in a form of text views, edit fields and
 * spinners, and posts the edited values back. onCreate looks up every view and fills the fixed
 * spinner lists from CommanData. It then starts a background GET keyed by the "matriID" intent
 * extra; the task's onPostExecute runs on the UI thread, fills the form and only then attaches the
 * cascading selection listeners. The edit button turns the current form into a POST map through
 * getEditedValue and shows the server's success flag in a dialog. The shared progress dialog is
 * set to null in onDestroy, and both network callbacks treat a null dialog as a sign that the
 * screen has closed.
 */
package com.daldaVex.dashboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;
import com.webinfoguru.comman.CommanData;
import com.webinfoguru.comman.CommanStateCityData;

import info.daldaVex.actionbar.ConnectionDetector;
import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.app.AppController;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the action bar's navigation callback, but onNavigationItemSelected returns false for
 * every item, so navigation selections are left unhandled here.
 */
public class ModifyProfile extends Activity implements ActionBar.OnNavigationListener {

    /**
     * A single progress dialog serves both the initial load and each save. hidePDialog sets it to
     * null when the activity is destroyed, and each onPostExecute checks for null before it
     * touches any view.
     */
    ProgressDialog pDialog;

    private TextView pro_id;
    private TextView paymentText;
    private ImageView paymentImage;
    private Spinner pro_looking_for;
    private Spinner pro_family_resi;
    private Spinner pro_family_status;
    private Spinner pro_family_type;
    private Spinner pro_family_value;

    private Spinner pro_edu_preferance;
    private Spinner pro_occu_preferance;
    /**
     * Target of the POST sent by the edit button; the body is the map built by getEditedValue.
     */
    private static String urlUpdate = "http://www.matrimony.example/Android/app/modifyProfile.php";
    /**
     * Target of the GET made in onCreate, sent with a single "ID" parameter holding the member id.
     */
    private static String url = "http://www.matrimony.example/Android/app/profile_search.php";

    private TextView pro_title;
    private TextView pro_age;
    private TextView pro_gender;
    private TextView pro_birth_date;
    private TextView pro_birth_time;
    private TextView pro_maritual_status;
    private TextView pro_children_status;

    private Spinner pro_education;
    private EditText pro_bach_specialization;
    private EditText pro_pre_other_exp;
    private EditText pro_post_specialization;
    private EditText pro_oth_course;
    private Spinner pro_occupation;
    private TextView pro_emap_in;
    private Spinner pro_annual_sal;
    private TextView pro_manglic;
    private TextView pro_height;

    private TextView pro_descr;
    private Spinner pro_father_alive;
    private Spinner pro_father_occu;
    private EditText pro_father_occ_detail;
    private Spinner pro_mother_alive;
    private Spinner pro_occ_detail;
    private EditText pro_no_brother;
    private EditText pro_no_sister;
    private EditText pro_married_brother;
    private EditText pro_married_sister;

    /**
     * Six first-event guards, one per listener: o_flag for the partner country, o_flag1 for the
     * partner state, p_flag for the occupation country, p_flag1 for the occupation state, f_flag
     * for the father status and m_flag for the mother status. Each starts true and is set to false
     * by the first event its listener receives. That first event only skips rebuilding the
     * dependent list, so the list and selection built from the loaded profile survive it.
     */
    boolean o_flag = true;
    boolean p_flag = true;
    boolean o_flag1 = true;
    boolean p_flag1 = true;
    boolean f_flag = true;
    boolean m_flag = true;
    private EditText pro_unmarried_brother;
    private EditText pro_unmarried_sister;
    private EditText pro_books;
    private EditText pro_interestes;
    private EditText pro_music;
    private EditText pro_movies;
    private EditText pro_telivision;
    private EditText pro_activities;
    private TextView pro_birth_place;
    private TextView pro_email_id;
    private TextView pro_father_name;
    private TextView pro_mother_name;
    private Spinner pro_mother_anual_income;
    private EditText pro_mother_mob_number;
    private EditText pro_father_mob_number;
    private TextView pro_mother_mob_number_t;
    private TextView pro_father_mob_number_t;
    private Button pro_edit;


    private TextView pro_mob_number;
    private TextView pro_contact_number;
    private TextView pro_self_gotra;
    private TextView pro_mama_gotra;
    private TextView pro_self_gotra_t;
    private TextView pro_mama_gotra_t;
    private TextView pro_father_name_t;
    private TextView pro_mother_name_t;
    /**
     * Key of the reply field that the save callback parses as an integer; a value of 1 means the
     * edit was accepted.
     */
    private static String KEY_SUCCESS = "success";
    private static String KEY_ERRORMSG = "error_msg";
    private static String KEY_ERRORMSGDIS = "";
    private static String KEY_ERRORTYPE = "error_type";
    private static String KEY_ERRORTYPEMSG = "";


    private Spinner pro_pre_manglic;

    private Spinner pro_occ_city;
    private Spinner pro_occ_state;
    private Spinner pro_occ_country;
    /**
     * Hold the occupation state and city names copied from the loaded profile when those
     * selections are applied.
     */
    String occ_state_str;
    String occ_city_str;
    String pre_state_str;
    String pre_city_str;
    private Spinner pro_pref_age;
    private Spinner pro_pref_to_age;
    private Spinner pro_pre_height;
    private Spinner pro_pre_toheight;
    private Spinner pro_coplexion;
    private Spinner pro_pre_weight;
    private Spinner pro_pre_country;
    private Spinner pro_pre_state;
    private Spinner pro_pre_city;
    private EditText pro_pre_othe_city;
    private Spinner living_abroad;
    private Spinner pro_blood_group;
    private Spinner pro_body_type;
    private Spinner pro_physical_status;
    private Spinner pro_complexion;
    private TextView pro_mob_number_t;
    private TextView pro_contact_number_t;
    private TextView pro_p_country_t;
    private TextView pro_p_state_t;
    private TextView pro_p_city_t;
    private TextView pro_landmark_t;
    private TextView pro_p_address_t;
    private TextView pro_p_city;
    private TextView pro_p_state;
    private TextView pro_p_country;
    private TextView pro_p_address;
    private TextView pro_landmark;
    private Spinner pro_bachlor_degree;
    private Spinner pro_post_degree;
    private Spinner pro_father_annual_income;
    private Spinner pro_weight;
    private TextView pro_contat_detail_t;
    private TextView pro_birth_date_t;
    private TextView pro_manglic_t;
    private TextView pro_birth_time_t;
    private TextView children_status_t;
    private TextView pro_p_pincode_t;
    private TextView pro_p_pincode;
    private TextView pro_occ_city_t;
    private TextView pro_occ_state_t;
    private TextView pro_occ_country_t;

    private static String intrestedUrl = "http://www.matrimony.example/Android/app/interest.php";
    private static String perfectMatchUrl = "http://www.matrimony.example/Android/app/contact_info.php";

    /**
     * Image loader from the application singleton; NetworkImageView uses it to fetch the profile
     * photo URL from the reply.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Eleven section views looked up by id in onCreate: the e-mail row, the payment block and the
     * contact rows.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;

    private Spinner pro_pre_diat;
    private Spinner pro_pre_smok;
    private Spinner pro_pre_drink;


    /**
     * Builds the form and starts the profile fetch. It also wires the save button and the payment
     * image, each of which later reads _MatriID and the current form state.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_profile);

        ActionBar actionBar = getActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        // The dialog is shown before the request starts. It is dismissed in the fetch callback or,
        // if the screen closes first, by hidePDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // The field initializer already asked AppController for the loader; this asks again only
        // if that returned null.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // Declared final so the anonymous task subclass below can set the photo from inside
        // onPostExecute.
        final NetworkImageView pro_image = (NetworkImageView) findViewById(R.id.profile_photo);
        pro_edit = (Button) findViewById(R.id.pro_edit);
        paymentImage = (ImageView) findViewById(R.id.payment_image);
        pro_id = (TextView) findViewById(R.id.pro_ID);

        paymentText = (TextView) findViewById(R.id.payment_text);
        pro_title = (TextView) findViewById(R.id.pro_title);
        pro_age = (TextView) findViewById(R.id.pro_age);
        pro_gender = (TextView) findViewById(R.id.pro_gender);
        pro_birth_date = (TextView) findViewById(R.id.pro_birth_date);
        pro_birth_time = (TextView) findViewById(R.id.pro_birth_time);
        pro_maritual_status = (TextView) findViewById(R.id.pro_maritual_status);
        pro_children_status = (TextView) findViewById(R.id.pro_children_status);

        pro_education = (Spinner) findViewById(R.id.pro_education);
        pro_bachlor_degree = (Spinner) findViewById(R.id.pro_bachlor_degree);

        pro_bach_specialization = (EditText) findViewById(R.id.pro_bach_specialization);
        pro_post_degree = (Spinner) findViewById(R.id.pro_post_degree);
        pro_post_specialization = (EditText) findViewById(R.id.pro_post_specialization);
        pro_oth_course = (EditText) findViewById(R.id.pro_oth_course);
        pro_occupation = (Spinner) findViewById(R.id.pro_occupation);
        pro_emap_in = (TextView) findViewById(R.id.pro_emap_in);
        pro_annual_sal = (Spinner) findViewById(R.id.pro_annual_sal);
        pro_manglic = (TextView) findViewById(R.id.pro_manglic);
        pro_height = (TextView) findViewById(R.id.pro_height);
        pro_weight = (Spinner) findViewById(R.id.pro_weight);
        pro_blood_group = (Spinner) findViewById(R.id.pro_blood_group);
        pro_body_type = (Spinner) findViewById(R.id.pro_body_type);
        pro_complexion = (Spinner) findViewById(R.id.pro_complexion);
        pro_physical_status = (Spinner) findViewById(R.id.pro_physical_status);
        pro_descr = (TextView) findViewById(R.id.pro_descr);
        pro_family_type = (Spinner) findViewById(R.id.pro_family_type);
        pro_family_resi = (Spinner) findViewById(R.id.pro_family_resi);
        pro_family_status = (Spinner) findViewById(R.id.pro_family_status);
        pro_family_value = (Spinner) findViewById(R.id.pro_family_value);
        pro_father_alive = (Spinner) findViewById(R.id.pro_father_alive);
        pro_father_occu = (Spinner) findViewById(R.id.pro_father_occu);
        pro_father_occ_detail = (EditText) findViewById(R.id.pro_father_occ_detail);
        pro_father_annual_income = (Spinner) findViewById(R.id.pro_father_annual_income);
        pro_mother_alive = (Spinner) findViewById(R.id.pro_mother_alive);
        pro_occ_detail = (Spinner) findViewById(R.id.pro_occ_detail);
        pro_no_brother = (EditText) findViewById(R.id.pro_no_brother);
        pro_no_sister = (EditText) findViewById(R.id.pro_no_sister);
        pro_married_brother = (EditText) findViewById(R.id.pro_married_brother);
        pro_married_sister = (EditText) findViewById(R.id.pro_married_sister);
        pro_unmarried_brother = (EditText) findViewById(R.id.pro_unmarried_brother);
        pro_unmarried_sister = (EditText) findViewById(R.id.pro_unmarried_sister);

        pro_looking_for = (Spinner) findViewById(R.id.pro_looking_for);

        pro_coplexion = (Spinner) findViewById(R.id.pro_coplexion);

        pro_edu_preferance = (Spinner) findViewById(R.id.pro_edu_preferance);
        pro_occu_preferance = (Spinner) findViewById(R.id.pro_occu_preferance);
        pro_pref_age = (Spinner) findViewById(R.id.pro_pref_age);
        pro_pref_to_age = (Spinner) findViewById(R.id.pro_pref_to_age);

        pro_pre_height = (Spinner) findViewById(R.id.pro_pre_height);
        pro_pre_toheight = (Spinner) findViewById(R.id.pro_pre_toheight);

        pro_pre_manglic = (Spinner) findViewById(R.id.pro_pre_manglic);

        pro_pre_weight = (Spinner) findViewById(R.id.pro_pre_weight);
        pro_pre_country = (Spinner) findViewById(R.id.pro_pre_country);
        pro_pre_state = (Spinner) findViewById(R.id.pro_pre_state);
        pro_pre_city = (Spinner) findViewById(R.id.pro_pre_city);
        living_abroad = (Spinner) findViewById(R.id.living_abroad);
        pro_pre_other_exp = (EditText) findViewById(R.id.pro_pre_other_exp);
        pro_self_gotra = (TextView) findViewById(R.id.pro_self_gotra);
        pro_mama_gotra = (TextView) findViewById(R.id.pro_mama_gotra);
        pro_self_gotra_t = (TextView) findViewById(R.id.pro_self_gotra_t);
        pro_mama_gotra_t = (TextView) findViewById(R.id.pro_mama_gotra_t);
        pro_father_name = (TextView) findViewById(R.id.pro_father_name);
        pro_father_name_t = (TextView) findViewById(R.id.pro_father_name_t);
        pro_mother_name = (TextView) findViewById(R.id.pro_mother_name);
        pro_mother_name_t = (TextView) findViewById(R.id.pro_mother_name_t);
        pro_birth_place = (TextView) findViewById(R.id.pro_birth_place);
        pro_email_id = (TextView) findViewById(R.id.pro_email_id);
        pro_mother_anual_income = (Spinner) findViewById(R.id.pro_mother_annual_income);
        pro_mother_mob_number = (EditText) findViewById(R.id.pro_mother_mob_number);
        pro_father_mob_number = (EditText) findViewById(R.id.pro_father_mob_number);

        pro_p_address = (TextView) findViewById(R.id.pro_p_address);
        pro_landmark = (TextView) findViewById(R.id.pro_landmark);
        pro_p_city = (TextView) findViewById(R.id.pro_p_city);
        pro_p_state = (TextView) findViewById(R.id.pro_p_state);
        pro_p_country = (TextView) findViewById(R.id.pro_p_country);
        pro_p_pincode = (TextView) findViewById(R.id.pro_p_pincode);
        pro_contact_number = (TextView) findViewById(R.id.pro_contact_number);
        pro_mob_number = (TextView) findViewById(R.id.pro_mob_number);

        pro_mother_mob_number_t = (TextView) findViewById(R.id.pro_mother_mob_number_t);
        pro_father_mob_number_t = (TextView) findViewById(R.id.pro_father_mob_number_t);
        pro_p_address_t = (TextView) findViewById(R.id.pro_p_address_t);
        pro_landmark_t = (TextView) findViewById(R.id.pro_landmark_t);
        pro_p_city_t = (TextView) findViewById(R.id.pro_p_city_t);
        pro_p_state_t = (TextView) findViewById(R.id.pro_p_state_t);
        pro_p_country_t = (TextView) findViewById(R.id.pro_p_country_t);
        pro_p_pincode_t = (TextView) findViewById(R.id.pro_p_pincode_t);
        pro_contact_number_t = (TextView) findViewById(R.id.pro_contact_number_t);
        pro_mob_number_t = (TextView) findViewById(R.id.pro_mob_number_t);
        pro_contat_detail_t = (TextView) findViewById(R.id.pro_contact_detail_t);
        pro_manglic_t = (TextView) findViewById(R.id.pro_manglic_t);

        pro_occ_city = (Spinner) findViewById(R.id.pro_occupation_city);
        pro_occ_state = (Spinner) findViewById(R.id.pro_occupation_state);
        pro_occ_country = (Spinner) findViewById(R.id.pro_occupation_country);
        children_status_t = (TextView) findViewById(R.id.pro_children_status_t);
        pro_occ_city_t = (TextView) findViewById(R.id.pro_occupation_city_t);
        pro_occ_state_t = (TextView) findViewById(R.id.pro_occupation_state_t);
        pro_occ_country_t = (TextView) findViewById(R.id.pro_occupation_country_t);
        // view10 and view11 are both looked up with the id pro_contact8, so they refer to the same
        // view.
        view1 = findViewById(R.id.pro_email_id_view);
        view2 = findViewById(R.id.pro_payment_view);
        view3 = findViewById(R.id.pro_contact1);
        view4 = findViewById(R.id.pro_contact2);
        view5 = findViewById(R.id.pro_contact3);
        view6 = findViewById(R.id.pro_contact4);
        view7 = findViewById(R.id.pro_contact5);
        view8 = findViewById(R.id.pro_contact6);
        view9 = findViewById(R.id.pro_contact7);
        view10 = findViewById(R.id.pro_contact8);
        view11 = findViewById(R.id.pro_contact8);


        try {

            // With no extras, or no "matriID" key, the id falls back to an empty string, and the
            // GET is still sent with ID set to that empty string.
            Bundle bundle = getIntent().getExtras();
            final String MatriID;

            if (bundle != null && bundle.containsKey("matriID"))
                MatriID = bundle.getString("matriID");
            else
                MatriID = "";

            // Copied into the field so that later code outside this block can read it: the
            // displayed ID label, getEditedValue's "id" key and the payment intent.
            this._MatriID = MatriID;
            // Lists that do not depend on the reply are attached before the request starts, so
            // selectItem in the callback finds an adapter to search. The state, city, parent
            // occupation, parent income and preference lists are attached inside the callback
            // because they depend on loaded values.
            addItem(pro_occ_country, CommanData.county);
            addItem(pro_education, CommanData.edulevel);
            addItem(pro_bachlor_degree, CommanData.bdegree);
            addItem(pro_post_degree, CommanData.pdegree);
            addItem(pro_occupation, CommanData.occupation);
            addItem(pro_annual_sal, CommanData.income);
            addItem(pro_weight, CommanData.p_weight_w);
            addItem(pro_blood_group, CommanData.bloodgroups);
            addItem(pro_body_type, CommanData.bodytype);
            addItem(pro_complexion, CommanData.complexion);
            addItem(pro_physical_status, CommanData.physical_status);
            addItem(pro_family_resi, CommanData.family_residence);
            addItem(pro_looking_for, CommanData.looking_for);
            addItem(pro_family_type, CommanData.family_type);
            addItem(pro_family_value, CommanData.family_value);
            addItem(pro_family_status, CommanData.family_status);

            // HashMap of request parameters; AsyHttpClass turns each entry into a name-value pair
            // for the GET query.
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("ID", MatriID);
            // the form is filled when the profile arrives
            AsyHttpClass task = new AsyHttpClass(data) {
                @Override
                protected void onPostExecute(JSONObject json) {
                    // Set to null by hidePDialog after onDestroy; returning here keeps the
                    // callback from filling a screen that has already closed.
                    if (pDialog == null) // the screen was closed meanwhile
                        return;
                    try {
                        pDialog.dismiss();

                        // If the reply is null, this call throws. The catch below then shows the
                        // network error and disables the edit button, so a form that was never
                        // filled cannot be saved.
                        Log.d("resulttest", json.toString());
                        // photo1 is treated as an image URL; NetworkImageView loads it through
                        // imageLoader.
                        pro_image.setImageUrl(json.getString("photo1"), imageLoader);
                        pro_id.setText("  ID :  " + _MatriID);
                        // The payment image is hidden once the profile has loaded, so its click
                        // listener below only fires while the image is visible.
                        paymentImage.setVisibility(View.GONE);
                        pro_title.setText("Name :" + json.getString("Name") + " " + json.getString("last_name"));
                        pro_gender.setText("Gender : " + json.getString("Gender"));
                        pro_birth_date.setText("Birth Date : " + json.getString("DOB"));
                        pro_birth_time.setText("    Birth Time : " + json.getString("TOB"));
                        pro_manglic.setText("" + json.getString("Manglik"));
                        pro_self_gotra.setText("" + json.getString("gothram"));
                        pro_mama_gotra.setText("" + json.getString("mama_gotra"));
                        pro_birth_place.setText("Birth Place   : " + json.getString("POB"));
                        pro_email_id.setText("Email Id :" + json.getString("confirmEmail"));

                        // Each selectItem matches the reply string exactly against the spinner's
                        // adapter entries. A missing JSON key makes getString throw a
                        // JSONException, which ends the whole fill at that point and leads to the
                        // catch below.
                        selectItem(pro_education, json.getString("Education"));
                        selectItem(pro_post_degree, json.getString("self_post_degree"));
                        selectItem(pro_bachlor_degree, json.getString("self_degree"));

                        // The occupation country is selected before its state list exists, because
                        // that list is built from the same country string just below.
                        selectItem(pro_occ_country, json.getString("Occuption_country"));

                        // State names come from CommanStateCityData keyed by the country string.
                        // If the lookup gives null or an empty array, both the state and city
                        // spinners keep no adapter. For example, an unknown country leaves both
                        // without a selection, so getEditedValue sends "" for state_step3 and
                        // city_step3.
                        if (CommanStateCityData.getState(json.getString("Occuption_country")) != null
                                && CommanStateCityData.getState(json.getString("Occuption_country")).length > 0) {
                            addItem(pro_occ_state, CommanStateCityData.getState(json.getString("Occuption_country")));
                            // An empty Occuption_state skips the selection, leaving the new state
                            // adapter on its first entry, and occ_state_str is not set.
                            if (json.getString("Occuption_state") != null && !json.getString("Occuption_state").equalsIgnoreCase("")) {
                                selectItem(pro_occ_state, json.getString("Occuption_state"));
                                occ_state_str = json.getString("Occuption_state");
                            }

                            // The city list is looked up by the state string from the reply, not
                            // by the spinner's current selection. The city spinner is therefore
                            // filled even when the state string had no match in the state list.
                            if (CommanStateCityData.getCity(json.getString("Occuption_state")) != null
                                    && CommanStateCityData.getCity(json.getString("Occuption_state")).length > 0) {
                                addItem(pro_occ_city, CommanStateCityData.getCity(json.getString("Occuption_state")));
                                if (json.getString("Occuption_city") != null) {
                                    selectItem(pro_occ_city, json.getString("Occuption_city"));
                                    occ_city_str = json.getString("Occuption_city");
                                }

                            }
                        }

                        pro_mother_mob_number.setText("" + json.getString("Mother_m_number"));
                        pro_father_mob_number.setText("" + json.getString("Father_m_number"));
                        pro_p_address.setText("" + json.getString("Address"));
                        pro_landmark.setText("" + json.getString("Landmark"));
                        pro_p_city.setText("" + json.getString("city"));
                        pro_p_state.setText("" + json.getString("State"));
                        pro_p_country.setText("" + json.getString("Country"));
                        pro_p_pincode.setText("" + json.getString("pincode"));

                        pro_contact_number.setText("" + json.getString("Phone"));
                        pro_mob_number.setText("" + json.getString("Mobile"));
                        pro_father_name.setText("" + json.getString("fathername"));
                        pro_mother_name.setText("" + json.getString("mothersname"));
                        pro_age.setText("Age : " + json.getString("Age"));
                        // The status is trimmed before display, and the unmarried test below
                        // compares the raw string without case.
                        pro_maritual_status.setText(" " + json.getString("Maritalstatus").trim());
                        // For an unmarried member, both the children status value and its label
                        // are hidden; in every other case the children status text is shown.
                        if (json.has("Maritalstatus") && json.getString("Maritalstatus").equalsIgnoreCase("unmarried")) {
                            pro_children_status.setVisibility(View.GONE);
                            children_status_t.setVisibility(View.GONE);
                        } else {
                            pro_children_status.setText("  " + json.getString("childrenlivingstatus"));
                        }

                        // The education, degree and post-degree selections are applied a second
                        // time after the rest of the fill, using the same reply values as above.
                        selectItem(pro_education, json.getString("Education"));
                        selectItem(pro_post_degree, json.getString("self_post_degree"));
                        selectItem(pro_bachlor_degree, json.getString("self_degree"));
                        selectItem(pro_occupation, json.getString("Occupation"));
                        selectItem(pro_annual_sal, json.getString("Annualincome"));
                        pro_bach_specialization.setText("" + json.getString("self_degree_specilization"));
                        pro_post_specialization.setText("" + json.getString("self_post_degree_specilization"));
                        pro_oth_course.setText("" + json.getString("other_courses"));
                        pro_emap_in.setText("" + json.getString("Employedin"));

                        selectItem(pro_weight, json.getString("Weight"));
                        selectItem(pro_blood_group, json.getString("BloodGroup"));
                        selectItem(pro_body_type, json.getString("Bodytype"));
                        selectItem(pro_complexion, json.getString("Complexion"));

                        selectItem(pro_physical_status, json.getString("Physical_status"));
                        selectItem(pro_family_resi, json.getString("Residencystatus"));
                        selectItem(pro_looking_for, json.getString("PE_looking_for"));
                        selectItem(pro_family_type, json.getString("FamilyType"));
                        selectItem(pro_family_value, json.getString("Familyvalues"));
                        selectItem(pro_family_status, json.getString("FamilyStatus"));
                        // Both parents share the same alive/not-alive list, attached here so the
                        // living-status selections just below have entries to match.
                        addItem(pro_father_alive, CommanData.alive);
                        addItem(pro_mother_alive, CommanData.alive);
                        selectItem(pro_father_alive, json.getString("Fatherlivingstatus"));
                        selectItem(pro_mother_alive, json.getString("Motherlivingstatus"));

                        // When the father's status reads "alive" in any letter case, his
                        // occupation and income lists are attached and selected. Otherwise his
                        // mobile number, occupation detail, occupation and income views are
                        // hidden, and those spinners get no adapter, so getEditedValue sends ""
                        // for them.
                        if (json.has("Fatherlivingstatus") && (
                                json.getString("Fatherlivingstatus").equalsIgnoreCase("alive") ||
                                        json.getString("Fatherlivingstatus").equalsIgnoreCase("Alive"))) {
                            addItem(pro_father_occu, CommanData.occuptionin);
                            addItem(pro_father_annual_income, CommanData.income);
                            selectItem(pro_father_occu, json.getString("Fathersoccupation"));
                            selectItem(pro_father_annual_income, json.getString("Father_a_income"));
                            // The detail text field is filled with the same Fathersoccupation
                            // value that the occupation spinner selects.
                            pro_father_occ_detail.setText("" + json.getString("Fathersoccupation"));


                        } else {
                            pro_father_mob_number.setVisibility(View.GONE);
                            pro_father_occ_detail.setVisibility(View.GONE);
                            pro_father_occu.setVisibility(View.GONE);
                            pro_father_annual_income.setVisibility(View.GONE);

                        }
                        // Same handling for the mother. When she is not alive, the mother
                        // occupation and income spinners stay without an adapter and are hidden
                        // together with her mobile number.
                        if (json.has("Motherlivingstatus") && (
                                json.getString("Motherlivingstatus").equalsIgnoreCase("alive") ||
                                        json.getString("Motherlivingstatus").equalsIgnoreCase("Alive"))) {

                            addItem(pro_occ_detail, CommanData.occuptionin);
                            addItem(pro_mother_anual_income, CommanData.income);
                            selectItem(pro_occ_detail, json.getString("Mothersoccupation"));
                            selectItem(pro_mother_anual_income, json.getString("Mother_a_income"));
                        } else {
                            pro_mother_anual_income.setVisibility(View.GONE);
                            pro_occ_detail.setVisibility(View.GONE);
                            pro_mother_mob_number.setVisibility(View.GONE);
                        }
                        // Attaching a new adapter resets the spinner to its first entry. That
                        // drops the PE_looking_for selection made earlier, so it is selected again
                        // further down.
                        addItem(pro_looking_for, CommanData.looking_for);
                        addItem(pro_coplexion, CommanData.complexion);
                        addItem(pro_edu_preferance, CommanData.edulevel);
                        addItem(pro_occu_preferance, CommanData.occupation);

                        // The "from" and "to" age spinners share the same list, and each is then
                        // set from its own reply field.
                        addItem(pro_pref_age, CommanData.partner_age);
                        addItem(pro_pref_to_age, CommanData.partner_age);

                        selectItem(pro_pref_age, json.getString("PE_FromAge"));
                        selectItem(pro_pref_to_age, json.getString("PE_ToAge"));

                        addItem(pro_pre_height, CommanData.height_w);
                        addItem(pro_pre_toheight, CommanData.height_w);

                        addItem(pro_pre_manglic, CommanData.manglic);
                        addItem(pro_pre_weight, CommanData.p_weight_w);

                        addItem(living_abroad, CommanData.living_abroad);
                        addItem(pro_pre_country, CommanData.county);
                        // The partner state and city lists are keyed by the reply's PE_country and
                        // PE_state strings. If a lookup returns null, addItem returns early and
                        // leaves that spinner without an adapter, so the following selectItem on
                        // it throws.
                        addItem(pro_pre_state, CommanStateCityData.getState(json.getString("PE_country")));
                        addItem(pro_pre_city, CommanStateCityData.getCity(json.getString("PE_state")));

                        // The city is selected once here and again after the country and state
                        // selections, with the same PE_city value.
                        selectItem(pro_pre_city, json.getString("PE_city"));
                        selectItem(pro_pre_country, json.getString("PE_country"));
                        selectItem(pro_pre_state, json.getString("PE_state"));
                        selectItem(pro_pre_city, json.getString("PE_city"));
                        selectItem(pro_looking_for, json.getString("PE_looking_for"));
                        selectItem(pro_coplexion, json.getString("PE_Complexion"));
                        selectItem(pro_edu_preferance, json.getString("PE_Education"));
                        selectItem(pro_occu_preferance, json.getString("PE_occuption"));

                        // PE_Height is converted through heigh_cm_map into the entry text shown in
                        // the height list. PE_to_height is converted the same way, but only when
                        // PE_Height itself has an entry in the map.
                        if (CommanData.heigh_cm_map.containsKey(json.getString("PE_Height"))) {
                            selectItem(pro_pre_height, CommanData.heigh_cm_map.get(json.getString("PE_Height")));
                            selectItem(pro_pre_toheight, CommanData.heigh_cm_map.get(json.getString("PE_to_height")));
                        }

                        // Weight, manglik and country-living-in preferences are matched directly
                        // against their lists without conversion.
                        selectItem(pro_pre_weight, json.getString("PE_weight"));
                        selectItem(pro_pre_manglic, json.getString("PE_manglik"));
                        selectItem(living_abroad, json.getString("PE_Countrylivingin"));
                        // The sibling counts are shown as plain text in edit fields and are sent
                        // back unchanged by getEditedValue.
                        pro_no_brother.setText("" + json.getString("noofbrothers"));
                        pro_no_sister.setText("" + json.getString("noofsisters"));
                        pro_married_brother.setText("" + json.getString("nbm"));
                        pro_married_sister.setText("" + json.getString("nsm"));
                        pro_unmarried_brother.setText("" + json.getString("brother_unmarid"));
                        pro_unmarried_sister.setText("" + json.getString("sister_unmarid"));

                        pro_pre_other_exp.setText("" + json.getString("PartnerExpectations"));

                        // the listeners follow the loaded selections, so each first event is the load's own
                        pro_father_alive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Fires on the first selection pass after attachment and on every
                            // change the user makes afterwards.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Choosing NotAlive only disables the father's occupation and
                                // income spinners; they stay visible and keep their current
                                // selection, which getEditedValue still sends.
                                if (pro_father_alive.getSelectedItem() != null &&
                                        pro_father_alive.getSelectedItem().toString().equalsIgnoreCase("NotAlive")) {
                                    pro_father_occu.setEnabled(false);
                                    pro_father_annual_income.setEnabled(false);
                                } else {

                                    // On the first event f_flag is still true, so the lists loaded
                                    // above keep their selections. On any later switch back to a
                                    // living status both lists are rebuilt, resetting occupation
                                    // and income to their first entries, and all father fields are
                                    // made visible again.
                                    if (!f_flag) {
                                        addItem(pro_father_occu, CommanData.occuptionin);
                                        addItem(pro_father_annual_income, CommanData.income);
                                    }
                                    f_flag = false;
                                    pro_father_occu.setEnabled(true);
                                    pro_father_annual_income.setEnabled(true);
                                    pro_father_mob_number.setVisibility(View.VISIBLE);
                                    pro_father_occ_detail.setVisibility(View.VISIBLE);
                                    pro_father_occu.setVisibility(View.VISIBLE);
                                    pro_father_annual_income.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        pro_mother_alive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // Mirrors the father listener with the mother's occupation and
                                // income spinners, guarded by m_flag.
                                if (pro_mother_alive.getSelectedItem() != null &&
                                        pro_mother_alive.getSelectedItem().toString().equalsIgnoreCase("NotAlive")) {
                                    pro_occ_detail.setEnabled(false);
                                    pro_mother_anual_income.setEnabled(false);
                                } else {
                                    // A rebuild after the first event resets the mother's
                                    // occupation and income to their first list entries.
                                    if (!m_flag) {
                                        addItem(pro_occ_detail, CommanData.occuptionin);
                                        addItem(pro_mother_anual_income, CommanData.income);
                                    }
                                    m_flag = false;
                                    pro_occ_detail.setEnabled(true);
                                    pro_mother_anual_income.setEnabled(true);
                                    pro_mother_anual_income.setVisibility(View.VISIBLE);
                                    pro_occ_detail.setVisibility(View.VISIBLE);
                                    pro_mother_mob_number.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        pro_pre_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Skipped on the first event so the state list built from
                                // PE_country and its loaded selection stay in place. Later, each
                                // new country rebuilds the state list from CommanStateCityData. A
                                // country with no state array leaves the previous state list
                                // unchanged, because addItem ignores null.
                                if (!o_flag) {
                                    String str = pro_pre_country.getSelectedItem().toString();
                                    addItem(pro_pre_state, CommanStateCityData.getState(str));
                                }
                                o_flag = false;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        pro_pre_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Rebuilds the partner city list from the newly chosen state name,
                                // except on the first event, which belongs to the loaded
                                // selection.
                                if (!o_flag1) {
                                    String str = pro_pre_state.getSelectedItem().toString();
                                    addItem(pro_pre_city, CommanStateCityData.getCity(str));
                                }
                                o_flag1 = false;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        pro_occ_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same guard for the occupation country. Each later change
                                // replaces the occupation state list and resets its selection to
                                // the first entry.
                                if (!p_flag) {
                                    String str = pro_occ_country.getSelectedItem().toString();
                                    addItem(pro_occ_state, CommanStateCityData.getState(str));
                                }
                                p_flag = false;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        pro_occ_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Rebuilds the occupation city list from the chosen state, except
                                // on the guarded first event.
                                if (!p_flag1) {
                                    String str = pro_occ_state.getSelectedItem().toString();
                                    addItem(pro_occ_city, CommanStateCityData.getCity(str));
                                }
                                p_flag1 = false;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } catch (Exception e) {
                        // Any failure while filling lands here: a null reply, a missing key, or a
                        // spinner without an adapter. Fields set before the failure keep their
                        // values, and the edit button is disabled so that partial form is never
                        // posted.
                        e.printStackTrace();
                        popupMessage("Error", "Network Error Please Check.");
                        pro_edit.setEnabled(false);
                    }
                }
            };
            // The URL is passed as the task's only parameter, so doInBackground reads it as
            // params[0].
            task.execute(url);

        } catch (Exception e) {
            // Catches failures while starting the load, such as reading the extras; the screen
            // stays open with the progress dialog still shown.
            e.printStackTrace();
        }

        // Save button: checks connectivity, snapshots the form and posts it.
        pro_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Without a connection, the save stops with a message before any dialog is
                    // shown or any task is created.
                    ConnectionDetector cDetector = new ConnectionDetector(getApplicationContext());
                    if (!cDetector.isConnectingToInternet()) {
                        popupMessage("Message", "Internet Connection Error");
                        return;
                    }

                    // The load dialog is reused with a new message; the save callback dismisses it
                    // on every path except the early null return.
                    pDialog.setMessage("Processing ...");
                    pDialog.show();


                    // the reply is shown when it arrives
                    AsyHttpClassUpdate task = new AsyHttpClassUpdate(getEditedValue()) {
                        @Override
                        protected void onPostExecute(JSONObject json) {
                            if (pDialog == null)
                                return;
                            try {
                                Log.d("resulttest1", json.toString());

                                // getString throws when "success" is absent, which reaches the
                                // catch below. The value is parsed as an integer: for example "1"
                                // shows the success message, "0" shows the edit error, and a
                                // non-numeric value throws NumberFormatException and shows the
                                // network error.
                                if (json.getString(KEY_SUCCESS) != null) {
                                    if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {

                                        popupMessage("Message", "Successfully Edit Profile");
                                    } else {
                                        popupMessage("Error", "Error In Edit");
                                    }
                                    pDialog.dismiss();
                                } else {
                                    pDialog.dismiss();
                                    popupMessage("Error", "Error In  Edit");
                                }
                            } catch (Exception e) {
                                // Also covers a null reply, since the log call above dereferences
                                // json before any check.
                                pDialog.dismiss();
                                popupMessage("Error", "Network Error Please Check.");
                            }
                        }
                    };
                    task.execute(urlUpdate);

                } catch (Exception e) {
                    // Covers failures while building the map or starting the task. pDialog may not
                    // have been shown yet if the connectivity check itself threw.
                    pDialog.dismiss();
                    popupMessage("Error", "Network Error Please Check.");
                }
            }
        });
        // Opens InterestSubmit with the member id and then closes this screen.
        paymentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A session status that is non-empty and neither "Active" nor "InActive" (compared
                // without case) sends Status "Paid". Everything else, including a null or empty
                // status, sends "Active". For example, a status of "inactive" matches "InActive"
                // and sends "Active".
                if (Session.getStatus() != null && !Session.getStatus().equalsIgnoreCase("")
                        && !Session.getStatus().equalsIgnoreCase("Active") && !Session.getStatus().equalsIgnoreCase("InActive")) {
                    Intent paymentIntent = new Intent(getApplicationContext(), InterestSubmit.class);
                    paymentIntent.putExtra("Status", "Paid");
                    paymentIntent.putExtra("ID", _MatriID);
                    startActivity(paymentIntent);

                } else {

                    Intent paymentIntent = new Intent(getApplicationContext(), InterestSubmit.class);
                    paymentIntent.putExtra("Status", "Active");
                    paymentIntent.putExtra("ID", _MatriID);
                    startActivity(paymentIntent);
                }
                finish();
            }
        });

        // Show the Up button in the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds the POST body from the current form. Every spinner is read through a null check and
     * falls back to "" when the spinner has no adapter or no selection; edit fields send their raw
     * text. Several keys differ from the names in the GET reply, for example "Occuption" for
     * Occupation and "country_step3" for Occuption_country. Since this is a HashMap, a key put
     * twice keeps only its last value.
     */
    public HashMap<String, String> getEditedValue() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", _MatriID);
        // The id comes from the intent extra stored in onCreate, not from the reply, so an empty
        // extra posts an empty id.
        map.put("EducationLevel", pro_education != null && pro_education.getSelectedItem() != null ? pro_education.getSelectedItem().toString() : "");

        map.put("ddl_education", pro_bachlor_degree != null && pro_bachlor_degree.getSelectedItem() != null ? pro_bachlor_degree.getSelectedItem().toString() : "");
        map.put("EducationDetails", pro_bach_specialization != null && pro_bach_specialization.getText() != null ? pro_bach_specialization.getText().toString() : "");
        map.put("pgcourse", pro_post_degree != null && pro_post_degree.getSelectedItem() != null ? pro_post_degree.getSelectedItem().toString() : "");

        map.put("P_EducationDetails", pro_post_specialization != null && pro_post_specialization.getText() != null ? pro_post_specialization.getText().toString() : "");
        map.put("other_courses", pro_oth_course != null && pro_oth_course.getText() != null ? pro_oth_course.getText().toString() : "");
        map.put("Occuption", pro_occupation != null && pro_occupation.getSelectedItem() != null ? pro_occupation.getSelectedItem().toString() : "");

        // Employment comes from a read-only text view filled at load, so it is sent back
        // unchanged.
        map.put("OccuptionIn", pro_emap_in != null && pro_emap_in.getText() != null ? pro_emap_in.getText().toString() : "");
        map.put("annaulIncome", pro_annual_sal != null && pro_annual_sal.getSelectedItem() != null ? pro_annual_sal.getSelectedItem().toString() : "");

        map.put("city_step3", pro_occ_city != null && pro_occ_city.getSelectedItem() != null ? pro_occ_city.getSelectedItem().toString() : "");
        map.put("state_step3", pro_occ_state != null && pro_occ_state.getSelectedItem() != null ? pro_occ_state.getSelectedItem().toString() : "");
        map.put("country_step3", pro_occ_country != null && pro_occ_country.getSelectedItem() != null ? pro_occ_country.getSelectedItem().toString() : "");

        map.put("ddl_weight", pro_weight != null && pro_weight.getSelectedItem() != null ? pro_weight.getSelectedItem().toString() : "");
        map.put("bloodGroup", pro_blood_group != null && pro_blood_group.getSelectedItem() != null ? pro_blood_group.getSelectedItem().toString() : "");
        map.put("BodyType", pro_body_type != null && pro_body_type.getSelectedItem() != null ? pro_body_type.getSelectedItem().toString() : "");
        map.put("Complexion", pro_complexion != null && pro_complexion.getSelectedItem() != null ? pro_complexion.getSelectedItem().toString() : "");
        map.put("Physical_status", pro_physical_status != null && pro_physical_status.getSelectedItem() != null ? pro_physical_status.getSelectedItem().toString() : "");
        // This txtmsg entry is replaced further down by the partner expectations text, so the
        // description view's value is not what gets sent.
        map.put("txtmsg", pro_descr != null && pro_descr.getText() != null ? pro_descr.getText().toString() : "");
        map.put("familytype", pro_family_type != null && pro_family_type.getSelectedItem() != null ? pro_family_type.getSelectedItem().toString() : "");
        map.put("familyresidance", pro_family_resi != null && pro_family_resi.getSelectedItem() != null ? pro_family_resi.getSelectedItem().toString() : "");
        map.put("familystatus", pro_family_status != null && pro_family_status.getSelectedItem() != null ? pro_family_status.getSelectedItem().toString() : "");
        map.put("familyvalues", pro_family_value != null && pro_family_value.getSelectedItem() != null ? pro_family_value.getSelectedItem().toString() : "");
        map.put("father_alive", pro_father_alive != null && pro_father_alive.getSelectedItem() != null ? pro_father_alive.getSelectedItem().toString() : "");
        map.put("fatheroccupation", pro_father_occu != null && pro_father_occu.getSelectedItem() != null ? pro_father_occu.getSelectedItem().toString() : "");
        map.put("fatheroccupationdetails", pro_father_occ_detail != null && pro_father_occ_detail.getText() != null ? pro_father_occ_detail.getText().toString() : "");
        map.put("fatherannualincome", pro_father_annual_income != null && pro_father_annual_income.getSelectedItem() != null ? pro_father_annual_income.getSelectedItem().toString() : "");
        map.put("mother_alive", pro_mother_alive != null && pro_mother_alive.getSelectedItem() != null ? pro_mother_alive.getSelectedItem().toString() : "");
        map.put("mother_occupation", pro_occ_detail != null && pro_occ_detail.getSelectedItem() != null ? pro_occ_detail.getSelectedItem().toString() : "");
        map.put("brother", pro_no_brother != null && pro_no_brother.getText() != null ? pro_no_brother.getText().toString() : "");
        map.put("sister", pro_no_sister != null && pro_no_sister.getText() != null ? pro_no_sister.getText().toString() : "");
        map.put("brothermarrid", pro_married_brother != null && pro_married_brother.getText() != null ? pro_married_brother.getText().toString() : "");
        map.put("sistermarrid", pro_married_sister != null && pro_married_sister.getText() != null ? pro_married_sister.getText().toString() : "");
        map.put("brotherunmarrid", pro_unmarried_brother != null && pro_unmarried_brother.getText() != null ? pro_unmarried_brother.getText().toString() : "");
        map.put("sisterunmarrid", pro_unmarried_sister != null && pro_unmarried_sister.getText() != null ? pro_unmarried_sister.getText().toString() : "");
        map.put("complexion", pro_coplexion != null && pro_coplexion.getSelectedItem() != null ? pro_coplexion.getSelectedItem().toString() : "");
        // The education preference is sent under "other_details", and the occupation preference
        // under "Occupational".
        map.put("other_details", pro_edu_preferance != null && pro_edu_preferance.getSelectedItem() != null ? pro_edu_preferance.getSelectedItem().toString() : "");
        map.put("Occupational", pro_occu_preferance != null && pro_occu_preferance.getSelectedItem() != null ? pro_occu_preferance.getSelectedItem().toString() : "");

        // The age keys are added only when a "from" age is selected and non-empty; otherwise
        // min_age and max_age are left out of the request entirely rather than sent as "".
        if (pro_pref_age != null && pro_pref_age.getSelectedItem() != null && !pro_pref_age.getSelectedItem().toString().equalsIgnoreCase("")) {
            map.put("min_age", pro_pref_age.getSelectedItem().toString() == null ? "" : pro_pref_age.getSelectedItem().toString());
            map.put("max_age", pro_pref_to_age.getSelectedItem().toString() == null ? "" : pro_pref_to_age.getSelectedItem().toString());
        }

        // Height entries are converted back through heigh_cm_mapget, which reverses the
        // heigh_cm_map conversion done at load. A display entry with no mapping sends "".
        if (pro_pre_height != null && pro_pre_height.getSelectedItem() != null) {
            map.put("height", CommanData.heigh_cm_mapget.get(pro_pre_height.getSelectedItem().toString()) == null ? "" : CommanData.heigh_cm_mapget.get(pro_pre_height.getSelectedItem().toString()));
            map.put("toheight", CommanData.heigh_cm_mapget.get(pro_pre_toheight.getSelectedItem().toString()) == null ? "" : CommanData.heigh_cm_mapget.get(pro_pre_toheight.getSelectedItem().toString()));
        }
        // Unlike its neighbours, this read has no null check on the spinner or its selection.
        map.put("PE_looking_for", pro_looking_for.getSelectedItem().toString() == null ? "" : pro_looking_for.getSelectedItem().toString());
        map.put("manglik", pro_pre_manglic != null && pro_pre_manglic.getSelectedItem() != null ? pro_pre_manglic.getSelectedItem().toString() : "");

        map.put("ddl_weight_pre", pro_pre_weight != null && pro_pre_weight.getSelectedItem() != null ? pro_pre_weight.getSelectedItem().toString() : "");
        map.put("country_step5", pro_pre_country != null && pro_pre_country.getSelectedItem() != null ? pro_pre_country.getSelectedItem().toString() : "");
        map.put("state_step5", pro_pre_state != null && pro_pre_state.getSelectedItem() != null ? pro_pre_state.getSelectedItem().toString() : "");
        map.put("city_step5", pro_pre_city != null && pro_pre_city.getSelectedItem() != null ? pro_pre_city.getSelectedItem().toString() : "");
        map.put("living_abroad", living_abroad != null && living_abroad.getSelectedItem() != null ? living_abroad.getSelectedItem().toString() : "");

        // The second put under "txtmsg", so the value that is posted is the partner expectations
        // text.
        map.put("txtmsg", pro_pre_other_exp != null && pro_pre_other_exp.getText() != null ? pro_pre_other_exp.getText().toString() : "");
        // Removes the label prefix added at load, so only the value is posted. For example, "
        // Birth Time : 10:30" becomes "10:30". The prefix must match the one set in onPostExecute
        // exactly, spaces included, or it stays in the value.
        map.put("birth_time", pro_birth_time != null && pro_birth_time.getText() != null ? pro_birth_time.getText().toString().replace("    Birth Time : ", "") : "");
        // Same prefix removal for the birth place label; any change to the display text in
        // onPostExecute has to be made here too.
        map.put("Placeofbirth", pro_birth_place != null && pro_birth_place.getText() != null ? pro_birth_place.getText().toString().replace("Birth Place   : ", "") : "");
        map.put("mother_annual_income", pro_mother_anual_income != null && pro_mother_anual_income.getSelectedItem() != null ? pro_mother_anual_income.getSelectedItem().toString() : "");

        // The parents' mobile numbers are sent even when their fields were hidden because the
        // parent is not alive.
        map.put("mother_mobile_no", pro_mother_mob_number != null && pro_mother_mob_number.getText() != null ? pro_mother_mob_number.getText().toString() : "");
        map.put("fathermoblieno", pro_father_mob_number != null && pro_father_mob_number.getText() != null ? pro_father_mob_number.getText().toString() : "");
        Log.d("resulttest", map.toString());
        return map;

    }

    /**
     * Finds the value by exact, case-sensitive equality among the adapter's entries; getPosition
     * returns -1 when nothing matches. The cast requires an ArrayAdapter, and a spinner with no
     * adapter throws a NullPointerException here. Callers inside onPostExecute rely on the
     * surrounding catch for that case.
     */
    public void selectItem(Spinner s, String value) {
        int spinnerPosition = ((ArrayAdapter) s.getAdapter()).getPosition(value);
        s.setSelection(spinnerPosition);
    }

    /**
     * A null spinner or array is ignored, leaving any previous adapter and selection in place.
     * Otherwise the new adapter replaces the old one, which resets the selection to the first
     * entry; callers must apply selectItem afterwards.
     */
    public void addItem(Spinner s, String[] value) {
        if (s == null || value == null)
            return;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, value);
        s.setAdapter(dataAdapter);
    }

    /**
     * Dismissing and clearing the dialog here also marks the screen as closed for any network
     * callback still pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Dismisses the dialog and sets the field to null. The null is what makes both onPostExecute
     * overrides return early after the screen closes.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    private String type = "";
    private String _MatriID = "";
    private String _Pending = "";
    /**
     * One parser instance is shared by the load and save tasks; each calls makeHttpRequest with
     * the URL, the method name and the parameter list.
     */
    public JSONHttp jsonParser = new JSONHttp();


    public void setProfileData(JSONObject json) {
    }

    /**
     * Shows a simple message dialog whose "Ok" and "Cancel" buttons both just close it. It builds
     * the dialog with this activity as context, and every caller here invokes it from a click
     * handler or onPostExecute on the UI thread.
     */
    public void popupMessage(String title, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing
                dialog.dismiss();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Background GET task. The parameter map from the constructor becomes name-value pairs, and
     * the first execute argument is used as the URL. Any exception during the request yields a
     * null result instead of propagating, and the subclass in onCreate handles it.
     */
    class AsyHttpClass extends AsyncTask<String, String, JSONObject> {

        private HashMap<String, String> mData = null;

        public AsyHttpClass(HashMap<String, String> data) {
            mData = data;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject json = null;
            try {

                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

                // HashMap iteration order is unspecified, so parameters may go out in any order.
                for (String name : mData.keySet()) {
                    nameValuePair.add(new BasicNameValuePair(name, mData.get(name)));
                }

                json = jsonParser.makeHttpRequest(params[0], "GET", nameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Default result handler that only logs whether a result arrived; onCreate's subclass
         * overrides it.
         */
        protected void onPostExecute(JSONObject result) {

            if (result == null) {
                Log.d("log.......", "null");
            } else {
                Log.d("log.......", "not null");
            }

        }
    }

    /**
     * Same as AsyHttpClass except that it sends the pairs with "POST"; the save button's subclass
     * overrides its onPostExecute to report the result.
     */
    class AsyHttpClassUpdate extends AsyncTask<String, String, JSONObject> {

        private HashMap<String, String> mData = null;

        public AsyHttpClassUpdate(HashMap<String, String> data) {
            mData = data;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject json = null;
            try {

                ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

                for (String name : mData.keySet()) {
                    nameValuePair.add(new BasicNameValuePair(name, mData.get(name)));
                }

                // Only params[0] is used as the target URL; any extra execute arguments are
                // ignored.
                json = jsonParser.makeHttpRequest(params[0], "POST", nameValuePair);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Default handler that only logs whether a result arrived; the save button's subclass
         * replaces it.
         */
        protected void onPostExecute(JSONObject result) {

            if (result == null) {
                Log.d("log.......", "null");
            } else {
                Log.d("log.......", "not null");
            }

        }
    }

}
