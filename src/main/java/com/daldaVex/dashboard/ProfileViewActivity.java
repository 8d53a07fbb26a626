/*
 * Shows one member's profile from a server reply and lets the viewer accept or decline an interest
 * from that member. onCreate binds the views, copies the intent extras into fields, and starts an
 * AsyHttpClass request; its onPostExecute fills the screen. It chooses one of three layouts from
 * Session.getStatus() and the "type" extra: own profile, a viewer whose status is not empty,
 * Active or InActive (this one starts a second request that decides whether contact details stay),
 * or a reduced view for everyone else. pDialog also works as a liveness flag: onDestroy nulls it,
 * and callbacks check it before touching the UI. Accept and decline open PaymentGatway instead of
 * sending anything when the session status is null, empty, Active or InActive.
 */
package com.daldaVex.dashboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;
import com.webinfoguru.comman.CommanData;

import info.daldaVex.actionbar.ConnectionDetector;
import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.app.AppController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import ru.khandelwalShaadi.touchgallery.GalleryUrlActivity;
import ru.khandelwalShaadi.touchgallery.GalleryWidget.GalleryViewPager;
import ru.khandelwalShaadi.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ProfileViewActivity extends Activity implements ActionBar.OnNavigationListener {

	/**
	 * Set from the "photo2" key of the profile reply; showImage reads it, so it is null until that
	 * reply has been handled.
	 */
	private String pop_photo1;

	/**
	 * Taken from the AppController singleton when the activity is constructed; onCreate fetches it
	 * again if it came back null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/**
	 * Progress dialog shown while a request runs. Callbacks read a null value to mean the screen
	 * has been destroyed, because hidePDialog sets it to null. onOptionsItemSelected replaces it
	 * with a fresh dialog for each menu action.
	 */
	ProgressDialog pDialog;

	/**
	 * Buttons start hidden in onCreate. They are shown only when the profile reply has iestatus
	 * "1", and hidden again if the intent carries SendPending, Decline or Accept.
	 */
	Button accept;
	Button decline;

	/**
	 * Pager that image() looks up and fills with a fixed list of photo URLs.
	 */
	private GalleryViewPager mViewPager;

	/**
	 * Value views for the general profile. Each one is filled from a same-named JSON key of the
	 * profile reply, after the layout branches in onPostExecute have run.
	 */
	private TextView pro_title, pro_age, pro_gender, pro_birth_date,pro_email_id,
			pro_birth_time, pro_maritual_status, pro_children_status,
			pro_education, pro_bachlor_degree, pro_bach_specialization,
			pro_post_degree, pro_post_specialization, pro_oth_course,
			pro_occupation, pro_emap_in, pro_annual_sal, pro_manglic,
			pro_height, pro_weight, pro_blood_group, pro_body_type,
			pro_complexion, pro_physical_status, pro_descr, pro_family_type,
			pro_family_resi, pro_family_status, pro_family_value,
			pro_father_alive, pro_father_occu, pro_father_occ_detail,
			pro_mother_anual_income, pro_mother_alive, pro_occ_detail,
			pro_no_brother, pro_no_sister, pro_unmarried_brother,
			pro_unmarried_sister, pro_married_brother, pro_married_sister,
			pro_father_annual_income, pro_looking_for, pro_coplexion,
			pro_edu_preferance, pro_occu_preferance, pro_pref_age,
			pro_pre_height, pro_pre_manglic, pro_pre_weight, pro_pre_country, pro_pre_state,
			pro_pre_city, pro_pre_othe_city, pro_pre_diat, pro_pre_smok,
			pro_pre_drink, pro_pre_other_exp, pro_activities, pro_interestes,
			pro_music, pro_books, pro_movies, pro_telivision,children_status_t;
	/**
	 * pro_id shows "ID :  " followed by _MatriID; profile_status_p shows iestatusmessage, and only
	 * when iestatus is "1".
	 */
	private TextView pro_id, profile_status_p;

	/**
	 * Contact-detail values, each paired with a *_t view. Every branch that withholds contact
	 * details hides both members of a pair together, so a label never stays without its value.
	 */
	private TextView pro_p_address,pro_p_address_t, pro_landmark,pro_landmark_t,
			pro_p_city,pro_p_city_t, pro_p_state,pro_p_state_t, pro_p_country,pro_p_country_t,
			pro_p_pincode,pro_p_pincode_t, pro_contact_number,pro_contact_number_t, pro_mob_number,pro_mob_number_t,
			pro_father_mob_number, pro_mother_mob_number, pro_father_mob_number_t,pro_mother_mob_number_t;

	/**
	 * The nine table rows of the contact section. They are hidden as a group whenever contact
	 * details are not shown.
	 */
	private TableRow pro_tablerow1, pro_tablerow2, pro_tablerow3,
			pro_tablerow4, pro_tablerow5, pro_tablerow6, pro_tablerow7,
			pro_tablerow8, pro_tablerow9;


	private View pro_annual_income_view ;
	private View pro_occupation_view1, pro_occupation_view2, pro_occupation_view3;
	private TextView pro_self_gotra ;
	private TextView pro_mama_gotra ;
	private View pro_self_gotra_view ;
	private View pro_mama_gotra_view ;
	private View pro_manglic_view ;
	private View pro_father_mob_number_view ;


	private View pro_mother_alive_view ;
	private View pro_payment_view ;
	private TextView pro_self_gotra_t  ;
	private TextView pro_mama_gotra_t ;

	private TextView pro_father_name;
	private TextView pro_mother_name;
	private TextView pro_father_name_t;
	private TextView pro_mother_name_t;
	private View pro_father_name_view;
	private View pro_mother_name_view;



	private TextView pro_contact_detail_t, pro_contat_detail_t, pro_manglic_t  ;
	private TextView pro_occ_city,pro_occ_city_t;
	private TextView pro_occ_state,pro_occ_state_t;
	private TextView pro_occ_country,pro_occ_country_t;
	private View pro_birth1,pro_header_view;

	private TextView pro_birth_place  ;

	/**
	 * Intent extras copied in onCreate. The empty string stands for an absent extra, and later
	 * checks compare these case-insensitively with the words "Pending", "Decline" and "Accept".
	 */
	private String _MatriID = "";
	private String _Pending = "";
	private String _SendPending = "";
	private String _Decline = "";
	private String _Accept = "";


    /**
     * Gallery photo URLs from the profile reply, handed to GalleryUrlActivity when the main photo
     * is tapped. They are null if the photo is tapped before the reply arrives.
     */
    private String gphoto1,gphoto2,gphoto3;

	/**
	 * JSON keys read from server replies. The two empty static strings receive the error text and
	 * error type that interestFlag copies from a failed reply; being static, every instance of the
	 * activity shares them.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_ERRORTYPE = "error_type";
	private static String KEY_ERRORMSG = "error_msg";
	private static String KEY_ERRORMSGDIS = "";
	private static String KEY_ERRORTYPEMSG = "";

	/**
	 * Endpoint for the interest, accept and decline requests; each request tells the server its
	 * action through a "type" parameter.
	 */
	private static String intrestedUrl = "http://matrimony-site.example/Android/app/interest.php";
	/**
	 * Profile endpoint queried with ID and UID. declineRequest and acceptRequest also pass it as
	 * the "url" extra to PaymentGatway.
	 */
	private static String url =	"http://matrimony-site.example/Android/app/profile_search.php";
	/**
	 * Endpoint whose reply decides whether the viewed member's contact details may be shown.
	 */
	private static String perfectMatchUrl =	"http://matrimony-site.example/Android/app/contact_info.php";

	/**
	 * Tappable image that leads to InterestSubmit. It is hidden when contact details are shown,
	 * for the viewer's own profile, for Pending, Decline or Accept states, and when iestatus is
	 * "1".
	 */
	private ImageView paymentImage;
	/**
	 * One parser shared by every AsyHttpClass task of this activity, each task using it on its own
	 * background thread.
	 */
	public JSONHttp jsonParser = new JSONHttp();
    
	/**
	 * Views of the contact block. The perfect-match callback and the reduced layout hide all
	 * eleven together.
	 */
	private View view1,view2,view3,view4,view5,view6,view7,view8,view9,view10,view11;

    /**
     * The value "myprofile" (any case) selects the own-profile layout; any other value, including
     * empty, leaves it to the session status.
     */
    private String type = "";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binds all views, reads the extras and starts the profile request; everything that
		// depends on server data happens later in the request's onPostExecute, on the main thread.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_view);

		// hide the title in the action bar
		ActionBar actionBar = getActionBar();

		// The screen shows its own name headline, so the action bar title is hidden; the up arrow
		// is enabled at the end of onCreate.
		actionBar.setDisplayShowTitleEnabled(false);

		// Shown before the request starts and dismissed first thing in its onPostExecute, so the
		// dialog covers the whole network wait.
		pDialog = new ProgressDialog(ProfileViewActivity.this);
		pDialog.setMessage("Loading...");
		pDialog.show();

		// Guards against the field initializer having received null from AppController.
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// Kept as a local variable, so the anonymous callback below captures it rather than
		// reading a field.
		NetworkImageView profilephoto = (NetworkImageView) findViewById(R.id.profile_photo);
		paymentImage = (ImageView) findViewById(R.id.payment_image);

		// Profile Data Intialize
		pro_id = (TextView) findViewById(R.id.pro_ID);
		pro_title = (TextView) findViewById(R.id.pro_title);
		pro_age = (TextView) findViewById(R.id.pro_age);
		pro_gender = (TextView) findViewById(R.id.pro_gender);
		pro_birth_date = (TextView) findViewById(R.id.pro_birth_date);
		pro_birth_time = (TextView) findViewById(R.id.pro_birth_time);
		pro_maritual_status = (TextView) findViewById(R.id.pro_maritual_status);
		pro_children_status = (TextView) findViewById(R.id.pro_children_status);
		pro_education = (TextView) findViewById(R.id.pro_education);
		pro_bachlor_degree = (TextView) findViewById(R.id.pro_bachlor_degree);
		pro_bach_specialization = (TextView) findViewById(R.id.pro_bach_specialization);
		pro_post_degree = (TextView) findViewById(R.id.pro_post_degree);
		pro_post_specialization = (TextView) findViewById(R.id.pro_post_specialization);
		pro_oth_course = (TextView) findViewById(R.id.pro_oth_course);
		pro_occupation = (TextView) findViewById(R.id.pro_occupation);
		pro_emap_in = (TextView) findViewById(R.id.pro_emap_in);
		pro_annual_sal = (TextView) findViewById(R.id.pro_annual_sal);
		pro_manglic = (TextView) findViewById(R.id.pro_manglic);
		pro_height = (TextView) findViewById(R.id.pro_height);
		pro_weight = (TextView) findViewById(R.id.pro_weight);
		pro_blood_group = (TextView) findViewById(R.id.pro_blood_group);
		pro_body_type = (TextView) findViewById(R.id.pro_body_type);
		pro_complexion = (TextView) findViewById(R.id.pro_complexion);
		pro_physical_status = (TextView) findViewById(R.id.pro_physical_status);
		pro_descr = (TextView) findViewById(R.id.pro_descr);
		pro_family_type = (TextView) findViewById(R.id.pro_family_type);
		pro_family_resi = (TextView) findViewById(R.id.pro_family_resi);
		pro_family_status = (TextView) findViewById(R.id.pro_family_status);
		pro_family_value = (TextView) findViewById(R.id.pro_family_value);
		pro_father_alive = (TextView) findViewById(R.id.pro_father_alive);
		pro_father_occu = (TextView) findViewById(R.id.pro_father_occu);
		pro_father_occ_detail = (TextView) findViewById(R.id.pro_father_occ_detail);
		pro_father_annual_income = (TextView) findViewById(R.id.pro_father_annual_income);
		pro_mother_alive = (TextView) findViewById(R.id.pro_mother_alive);
		pro_occ_detail = (TextView) findViewById(R.id.pro_occ_detail);
		pro_no_brother = (TextView) findViewById(R.id.pro_no_brother);
		pro_no_sister = (TextView) findViewById(R.id.pro_no_sister);
		pro_married_brother = (TextView) findViewById(R.id.pro_married_brother);
		pro_married_sister = (TextView) findViewById(R.id.pro_married_sister);
		pro_unmarried_brother = (TextView) findViewById(R.id.pro_unmarried_brother);
		pro_unmarried_sister = (TextView) findViewById(R.id.pro_unmarried_sister);
		pro_looking_for = (TextView) findViewById(R.id.pro_looking_for);
		pro_coplexion = (TextView) findViewById(R.id.pro_coplexion);
		pro_edu_preferance = (TextView) findViewById(R.id.pro_edu_preferance);
		pro_occu_preferance = (TextView) findViewById(R.id.pro_occu_preferance);
		pro_pref_age = (TextView) findViewById(R.id.pro_pref_age);
		pro_pre_height = (TextView) findViewById(R.id.pro_pre_height);
		pro_pre_manglic = (TextView) findViewById(R.id.pro_pre_manglic);

		pro_pre_weight = (TextView) findViewById(R.id.pro_pre_weight);
		pro_pre_country = (TextView) findViewById(R.id.pro_pre_country);
		pro_pre_state = (TextView) findViewById(R.id.pro_pre_state);
		pro_pre_city = (TextView) findViewById(R.id.pro_pre_city);
		pro_pre_othe_city = (TextView) findViewById(R.id.pro_pre_othe_city);
		pro_pre_diat = (TextView) findViewById(R.id.pro_pre_diat);
		pro_pre_smok = (TextView) findViewById(R.id.pro_pre_smok);
		pro_pre_drink = (TextView) findViewById(R.id.pro_pre_drink);

		pro_pre_other_exp = (TextView) findViewById(R.id.pro_pre_other_exp);
		pro_activities = (TextView) findViewById(R.id.pro_activities);
		pro_interestes = (TextView) findViewById(R.id.pro_interestes);
		pro_music = (TextView) findViewById(R.id.pro_music);
		pro_books = (TextView) findViewById(R.id.pro_books);
		pro_movies = (TextView) findViewById(R.id.pro_movies);
		pro_telivision = (TextView) findViewById(R.id.pro_telivision);
		profile_status_p = (TextView) findViewById(R.id.profile_status_p);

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


		pro_mother_anual_income = (TextView) findViewById(R.id.pro_mother_annual_income);
		pro_mother_mob_number = (TextView) findViewById(R.id.pro_mother_mob_number);
		pro_father_mob_number = (TextView) findViewById(R.id.pro_father_mob_number);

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

		pro_occ_city = (TextView) findViewById(R.id.pro_occupation_city);
		pro_occ_state = (TextView) findViewById(R.id.pro_occupation_state);
		pro_occ_country = (TextView) findViewById(R.id.pro_occupation_country);
		children_status_t = (TextView) findViewById(R.id.pro_children_status_t);

		pro_occ_city_t = (TextView) findViewById(R.id.pro_occupation_city_t);
		pro_occ_state_t = (TextView) findViewById(R.id.pro_occupation_state_t);
		pro_occ_country_t = (TextView) findViewById(R.id.pro_occupation_country_t);



		pro_contact_detail_t = (TextView) findViewById(R.id.pro_contact_detail_t);

		pro_tablerow1 = (TableRow) findViewById(R.id.pro_tablerow1);
		pro_tablerow2 = (TableRow) findViewById(R.id.pro_tablerow2);
		pro_tablerow3 = (TableRow) findViewById(R.id.pro_tablerow3);
		pro_tablerow4 = (TableRow) findViewById(R.id.pro_tablerow4);
		pro_tablerow5 = (TableRow) findViewById(R.id.pro_tablerow5);
		pro_tablerow6 = (TableRow) findViewById(R.id.pro_tablerow6);
		pro_tablerow7 = (TableRow) findViewById(R.id.pro_tablerow7);
		pro_tablerow8 = (TableRow) findViewById(R.id.pro_tablerow8);
		pro_tablerow9 = (TableRow) findViewById(R.id.pro_tablerow9);

		decline = (Button) findViewById(R.id.decline);
		accept = (Button) findViewById(R.id.accept);
		// Hidden until the profile reply shows a pending incoming interest (iestatus "1").
		decline.setVisibility(View.GONE);
		accept.setVisibility(View.GONE);
		decline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boolean result is ignored here: the button path shows no message, whereas
				// the menu path in onOptionsItemSelected reports the outcome.
				declineRequest();

			}
		});

		accept.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// false means the reply is processed but acceptResult is not called, so no dialog
				// appears and the screen stays open.
				acceptRequest(false);
			}
		});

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
		// view10 and view11 are looked up with the same id, so both fields refer to one view and
		// hiding either hides it.
		view11 = findViewById(R.id.pro_contact8);

		pro_header_view = findViewById(R.id.pro_header_view);
		pro_annual_income_view = findViewById(R.id.pro_annual_income_view);
		pro_father_name_view = findViewById(R.id.pro_father_name_view);
		pro_mother_name_view = findViewById(R.id.pro_mother_name_view);
		pro_occupation_view1 = findViewById(R.id.pro_occupation_view1);
		pro_occupation_view2 = findViewById(R.id.pro_occupation_view2);
		pro_occupation_view3 = findViewById(R.id.pro_occupation_view3);
		pro_self_gotra_view = 	findViewById(R.id.pro_self_gotra_view);
		pro_mama_gotra_view	= 	findViewById(R.id.pro_mama_gotra_view);
		pro_manglic_view	= 	findViewById(R.id.pro_manglic_view);
		pro_father_mob_number_view	= 	findViewById(R.id.pro_father_mob_number_view);
		pro_mother_alive_view	= 	findViewById(R.id.pro_mother_alive_view);
		pro_payment_view	= 	findViewById(R.id.pro_payment_view);
		// Uses the same id as pro_payment_view and view2, so these three fields refer to one view.
		pro_birth1	= 	findViewById(R.id.pro_payment_view);


		// Exceptions raised while reading extras or starting the request are only logged; the
		// progress dialog then stays up until onDestroy.
		try {
			Bundle extras = getIntent().getExtras();

			String ID = "";
			// Without a matriID extra, ID stays "" and the request is still sent with an empty ID.
			if (extras != null && extras.containsKey("matriID")) {
				ID = extras.getString("matriID");
				_MatriID = ID;
			}

			if (extras != null && extras.containsKey("Pending")) {
				_Pending = extras.getString("Pending");
			}

			if (extras != null && extras.containsKey("SendPending")) {
				_SendPending = extras.getString("SendPending");
			}

			if (extras != null && extras.containsKey("Decline")) {
				_Decline = extras.getString("Decline");
			}

			if (extras != null && extras.containsKey("Accept")) {
				_Accept = extras.getString("Accept");
			}

            if (extras != null && extras.containsKey("type")) {
                type = extras.getString("type");
            }


			// An offline device gets an error dialog whose Ok finishes the activity, but the
			// profile request below is still started.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			// Check if Internet present
			if (!cd.isConnectingToInternet()) {
				// Internet Connection is not present
				popupError("Message", "Internet Connection Error");
			}

				// ID names the profile to show and UID the logged-in member, taken from Session.
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("ID", ID);
				data.put("UID", Session.getMatriId());

				// the profile is shown when it arrives
				AsyHttpClass ahc = new AsyHttpClass(data) {
					@Override
					protected void onPostExecute(JSONObject jObj) {
						if (pDialog == null) // the screen was closed meanwhile
							return;
						try {

							pDialog.dismiss();

							// The main photo loads asynchronously through Volley's ImageLoader,
							// with the URL taken from "photo1".
							profilephoto.setImageUrl(jObj.getString("photo1"), imageLoader);

							pop_photo1 = jObj.getString("photo2");

                            String jObstatus = Session.getStatus();

                            // Chooses the layout. Example: status "Paid" with type "" opens the
                            // contact check below; status "Active" with type "" takes the reduced
                            // else-if branch; type "myprofile" skips both and is handled by the
                            // block after them.
                            if ((jObstatus != null && !Session.getStatus().equalsIgnoreCase(""))
                                    && (!Session.getStatus().equalsIgnoreCase("Active")
                                    && !Session.getStatus().equalsIgnoreCase("InActive"))
                                    && ((type == null) || !type.equalsIgnoreCase("myprofile"))) {


                                // Defaults to "InActive". It becomes "Active" only when the
                                // perfect_match extra equals Active, ignoring case; any other
                                // value leaves it InActive.
                                String perfectFlag = "InActive";

                                if (extras != null && extras.containsKey("perfect_match")) {
                                    if (extras.getString("perfect_match").equalsIgnoreCase("Active")) {
                                        perfectFlag = "Active";
                                    } else {
                                        perfectFlag = "InActive";
                                    }
                                }


                                // The contact check names the viewed member as recId and the
                                // viewer as sendId.
                                HashMap<String, String> data1 = new HashMap<String, String>();
                                data1.put("recId", _MatriID);
                                data1.put("sendId", Session.getMatriId());
                                data1.put("perfect", perfectFlag);

                                // This callback runs after the outer onPostExecute has returned,
                                // so the general fields below are already filled when it runs. The
                                // contact values it shows come from the outer profile reply jObj;
                                // its own reply jObj1 only decides whether they are shown.
                                AsyHttpClass ahc1 = new AsyHttpClass(data1) {
                                    @Override
                                    protected void onPostExecute(JSONObject jObj1) {
                                        try {
                                            // true once the contact details are shown
                                            boolean bl = false;
                                            try {

                                                Log.i("StatusObj : {}", String.valueOf(jObj1));

                                                // success counts when it is "1" or parses to 1: "01"
                                                // passes through parseInt, while a non-numeric value
                                                // such as "yes" throws NumberFormatException and
                                                // lands in the catch that hides the contact section.
                                                if (jObj1 != null && jObj1.has(KEY_SUCCESS)) {
                                                    if (jObj1.getString(KEY_SUCCESS) != null && !jObj1.getString(KEY_SUCCESS).equalsIgnoreCase("")
                                                            && (jObj1.getString(KEY_SUCCESS).equalsIgnoreCase("1") || (Integer.parseInt(jObj1.getString(KEY_SUCCESS)) == 1))) {

                                                            // A missing key here throws before bl is set, so the
                                                            // catch hides the contact block and paymentImage
                                                            // keeps its payment drawable.
                                                            pro_p_address.setText("" + jObj.getString("Address"));
                                                            pro_landmark.setText("" + jObj.getString("Landmark"));
                                                            pro_p_city.setText("" + jObj.getString("city"));
                                                            pro_p_state.setText("" + jObj.getString("State"));
                                                            pro_p_country.setText("" + jObj.getString("Country"));
                                                            pro_p_pincode.setText("" + jObj.getString("pincode"));
                                                            pro_contact_number.setText("" + jObj.getString("Phone"));
                                                            pro_mob_number.setText("" + jObj.getString("Mobile"));
                                                            // With contact details shown, the payment prompt and
                                                            // the email row are removed.
                                                            pro_payment_view.setVisibility(View.GONE);
                                                            findViewById(R.id.pro_email_id_view).setVisibility(View.GONE);

                                                            bl = true;
                                                            // The parents' numbers are optional. If either key
                                                            // is missing, the catch hides the whole contact
                                                            // section, but bl is already true, so paymentImage
                                                            // still ends up hidden at the bl check.
                                                            try {
                                                                pro_mother_mob_number.setText("" + jObj.getString("Mother_m_number"));
                                                                pro_father_mob_number.setText("" + jObj.getString("Father_m_number"));
                                                            } catch (Exception e) {
                                                                pro_tablerow1.setVisibility(View.GONE);
                                                                pro_tablerow2.setVisibility(View.GONE);
                                                                pro_tablerow3.setVisibility(View.GONE);
                                                                pro_tablerow4.setVisibility(View.GONE);
                                                                pro_tablerow5.setVisibility(View.GONE);
                                                                pro_tablerow6.setVisibility(View.GONE);
                                                                pro_tablerow7.setVisibility(View.GONE);
                                                                pro_tablerow8.setVisibility(View.GONE);
                                                                pro_tablerow9.setVisibility(View.GONE);
                                                                pro_payment_view.setVisibility(View.GONE);
                                                                pro_contact_detail_t.setVisibility(View.GONE);
                                                                pro_p_address.setVisibility(View.GONE);
                                                                pro_landmark.setVisibility(View.GONE);
                                                                pro_p_city.setVisibility(View.GONE);
                                                                pro_p_state.setVisibility(View.GONE);
                                                                pro_p_country.setVisibility(View.GONE);
                                                                pro_p_pincode.setVisibility(View.GONE);
                                                                pro_contact_number.setVisibility(View.GONE);
                                                                pro_mob_number.setVisibility(View.GONE);
                                                                pro_p_address_t.setVisibility(View.GONE);
                                                                pro_landmark_t.setVisibility(View.GONE);
                                                                pro_p_city_t.setVisibility(View.GONE);
                                                                pro_p_state_t.setVisibility(View.GONE);
                                                                pro_p_country_t.setVisibility(View.GONE);
                                                                pro_p_pincode_t.setVisibility(View.GONE);
                                                                pro_contact_number_t.setVisibility(View.GONE);
                                                                pro_mob_number_t.setVisibility(View.GONE);
                                                            }
                                                    } else if (_Accept != null && !_Accept.equalsIgnoreCase("")
                                                            && _Accept.equalsIgnoreCase("Accept")) {

                                                            pro_p_address.setText("" + jObj.getString("Address"));
                                                            pro_landmark.setText("" + jObj.getString("Landmark"));
                                                            pro_p_city.setText("" + jObj.getString("city"));
                                                            pro_p_state.setText("" + jObj.getString("State"));
                                                            pro_p_country.setText("" + jObj.getString("Country"));
                                                            pro_p_pincode.setText("" + jObj.getString("pincode"));
                                                            pro_contact_number.setText("" + jObj.getString("Phone"));
                                                            pro_mob_number.setText("" + jObj.getString("Mobile"));

                                                            pro_payment_view.setVisibility(View.GONE);
                                                            findViewById(R.id.pro_email_id_view).setVisibility(View.GONE);

                                                            bl = true;
                                                            try {
                                                                pro_mother_mob_number.setText("" + jObj.getString("Mother_m_number"));
                                                                pro_father_mob_number.setText("" + jObj.getString("Father_m_number"));
                                                            } catch (Exception e) {
                                                                pro_tablerow1.setVisibility(View.GONE);
                                                                pro_tablerow2.setVisibility(View.GONE);
                                                                pro_tablerow3.setVisibility(View.GONE);
                                                                pro_tablerow4.setVisibility(View.GONE);
                                                                pro_tablerow5.setVisibility(View.GONE);
                                                                pro_tablerow6.setVisibility(View.GONE);
                                                                pro_tablerow7.setVisibility(View.GONE);
                                                                pro_tablerow8.setVisibility(View.GONE);
                                                                pro_tablerow9.setVisibility(View.GONE);
                                                                pro_payment_view.setVisibility(View.GONE);
                                                                pro_contact_detail_t.setVisibility(View.GONE);
                                                                pro_p_address.setVisibility(View.GONE);
                                                                pro_landmark.setVisibility(View.GONE);
                                                                pro_p_city.setVisibility(View.GONE);
                                                                pro_p_state.setVisibility(View.GONE);
                                                                pro_p_country.setVisibility(View.GONE);
                                                                pro_p_pincode.setVisibility(View.GONE);
                                                                pro_contact_number.setVisibility(View.GONE);
                                                                pro_mob_number.setVisibility(View.GONE);
                                                                pro_p_address_t.setVisibility(View.GONE);
                                                                pro_landmark_t.setVisibility(View.GONE);
                                                                pro_p_city_t.setVisibility(View.GONE);
                                                                pro_p_state_t.setVisibility(View.GONE);
                                                                pro_p_country_t.setVisibility(View.GONE);
                                                                pro_p_pincode_t.setVisibility(View.GONE);
                                                                pro_contact_number_t.setVisibility(View.GONE);
                                                                pro_mob_number_t.setVisibility(View.GONE);
                                                            }
                                                    } else {
                                                            pro_tablerow1.setVisibility(View.GONE);
                                                            pro_tablerow2.setVisibility(View.GONE);
                                                            pro_tablerow3.setVisibility(View.GONE);
                                                            pro_tablerow4.setVisibility(View.GONE);
                                                            pro_tablerow5.setVisibility(View.GONE);
                                                            pro_tablerow6.setVisibility(View.GONE);
                                                            pro_tablerow7.setVisibility(View.GONE);
                                                            pro_tablerow8.setVisibility(View.GONE);
                                                            pro_tablerow9.setVisibility(View.GONE);
                                                            pro_payment_view.setVisibility(View.GONE);
                                                            pro_contact_detail_t.setVisibility(View.GONE);
                                                            pro_p_address.setVisibility(View.GONE);
                                                            pro_landmark.setVisibility(View.GONE);
                                                            pro_p_city.setVisibility(View.GONE);
                                                            pro_p_state.setVisibility(View.GONE);
                                                            pro_p_country.setVisibility(View.GONE);
                                                            pro_p_pincode.setVisibility(View.GONE);
                                                            pro_contact_number.setVisibility(View.GONE);
                                                            pro_mob_number.setVisibility(View.GONE);
                                                            pro_p_address_t.setVisibility(View.GONE);
                                                            pro_landmark_t.setVisibility(View.GONE);
                                                            pro_p_city_t.setVisibility(View.GONE);
                                                            pro_p_state_t.setVisibility(View.GONE);
                                                            pro_p_country_t.setVisibility(View.GONE);
                                                            pro_p_pincode_t.setVisibility(View.GONE);
                                                            pro_contact_number_t.setVisibility(View.GONE);
                                                            pro_mob_number_t.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                        pro_tablerow1.setVisibility(View.GONE);
                                                        pro_tablerow2.setVisibility(View.GONE);
                                                        pro_tablerow3.setVisibility(View.GONE);
                                                        pro_tablerow4.setVisibility(View.GONE);
                                                        pro_tablerow5.setVisibility(View.GONE);
                                                        pro_tablerow6.setVisibility(View.GONE);
                                                        pro_tablerow7.setVisibility(View.GONE);
                                                        pro_tablerow8.setVisibility(View.GONE);
                                                        pro_tablerow9.setVisibility(View.GONE);
                                                        pro_payment_view.setVisibility(View.GONE);
                                                        pro_contact_detail_t.setVisibility(View.GONE);
                                                        pro_p_address.setVisibility(View.GONE);
                                                        pro_landmark.setVisibility(View.GONE);
                                                        pro_p_city.setVisibility(View.GONE);
                                                        pro_p_state.setVisibility(View.GONE);
                                                        pro_p_country.setVisibility(View.GONE);
                                                        pro_p_pincode.setVisibility(View.GONE);
                                                        pro_contact_number.setVisibility(View.GONE);
                                                        pro_mob_number.setVisibility(View.GONE);
                                                        pro_p_address_t.setVisibility(View.GONE);
                                                        pro_landmark_t.setVisibility(View.GONE);
                                                        pro_p_city_t.setVisibility(View.GONE);
                                                        pro_p_state_t.setVisibility(View.GONE);
                                                        pro_p_country_t.setVisibility(View.GONE);
                                                        pro_p_pincode_t.setVisibility(View.GONE);
                                                        pro_contact_number_t.setVisibility(View.GONE);
                                                        pro_mob_number_t.setVisibility(View.GONE);
                                                }

                                            } catch (Exception e) {
                                                pro_tablerow1.setVisibility(View.GONE);
                                                pro_tablerow2.setVisibility(View.GONE);
                                                pro_tablerow3.setVisibility(View.GONE);
                                                pro_tablerow4.setVisibility(View.GONE);
                                                pro_tablerow5.setVisibility(View.GONE);
                                                pro_tablerow6.setVisibility(View.GONE);
                                                pro_tablerow7.setVisibility(View.GONE);
                                                pro_tablerow8.setVisibility(View.GONE);
                                                pro_tablerow9.setVisibility(View.GONE);
                                                pro_payment_view.setVisibility(View.GONE);
                                                pro_contact_detail_t.setVisibility(View.GONE);
                                                pro_p_address.setVisibility(View.GONE);
                                                pro_landmark.setVisibility(View.GONE);
                                                pro_p_city.setVisibility(View.GONE);
                                                pro_p_state.setVisibility(View.GONE);
                                                pro_p_country.setVisibility(View.GONE);
                                                pro_p_pincode.setVisibility(View.GONE);
                                                pro_contact_number.setVisibility(View.GONE);
                                                pro_mob_number.setVisibility(View.GONE);
                                                pro_p_address_t.setVisibility(View.GONE);
                                                pro_landmark_t.setVisibility(View.GONE);
                                                pro_p_city_t.setVisibility(View.GONE);
                                                pro_p_state_t.setVisibility(View.GONE);
                                                pro_p_country_t.setVisibility(View.GONE);
                                                pro_p_pincode_t.setVisibility(View.GONE);
                                                pro_contact_number_t.setVisibility(View.GONE);
                                                pro_mob_number_t.setVisibility(View.GONE);
                                            }

                                            // Runs whatever the contact outcome was. It overwrites
                                            // header fields that the outer callback may already
                                            // have set; a missing key here skips the remaining
                                            // lines to the catch at the end.
                                            pro_gender.setVisibility(View.GONE);
                                            pro_id.setText("ID :  " + _MatriID);
                                            pro_title.setText("" + jObj.getString("Name") + " " + jObj.getString("last_name"));
                                            pro_birth_date.setText("Birth Date : " + jObj.getString("DOB"));

                                            pro_birth_time.setText("    Birth Time : " + jObj.getString("TOB"));
                                            pro_manglic.setText("" + jObj.getString("Manglik"));

                                            pro_self_gotra.setText("" + jObj.getString("gothram"));
                                            pro_mama_gotra.setText("" + jObj.getString("mama_gotra"));

                                            pro_father_name.setText("" + jObj.getString("fathername"));
                                            pro_mother_name.setText("" + jObj.getString("mothersname"));

                                            pro_birth_place.setText("Birth Place   : " + jObj.getString("POB"));

                                            // The email row is shown only in the own-profile
                                            // layout.
                                            pro_email_id.setVisibility(View.GONE);

                                            pro_occ_city.setText("" + jObj.getString("Occuption_city"));
                                            pro_occ_state.setText("" + jObj.getString("Occuption_state"));
                                            pro_occ_country.setText("" + jObj.getString("Occuption_country"));



                                            // bl is true only when contact values were written.
                                            // Otherwise paymentImage shows the address_phone
                                            // drawable as a prompt and the eleven contact views
                                            // are hidden.
                                            if (bl) {
                                                paymentImage.setVisibility(View.GONE);

                                            } else {
                                                paymentImage.setBackgroundResource(R.drawable.address_phone);
                                                view1.setVisibility(View.GONE);
                                                view2.setVisibility(View.GONE);
                                                view3.setVisibility(View.GONE);
                                                view4.setVisibility(View.GONE);
                                                view5.setVisibility(View.GONE);
                                                view6.setVisibility(View.GONE);
                                                view7.setVisibility(View.GONE);
                                                view8.setVisibility(View.GONE);
                                                view9.setVisibility(View.GONE);
                                                view10.setVisibility(View.GONE);
                                                view11.setVisibility(View.GONE);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                };
                                ahc1.execute(perfectMatchUrl);
                            }else if( (type == null) || !type.equalsIgnoreCase("myprofile") ) {

                                pro_father_name_view.setVisibility(View.GONE);
                                pro_mother_name_view.setVisibility(View.GONE);

                                pro_tablerow1.setVisibility(View.GONE);
                                pro_tablerow2.setVisibility(View.GONE);
                                pro_tablerow3.setVisibility(View.GONE);
                                pro_tablerow4.setVisibility(View.GONE);
                                pro_tablerow5.setVisibility(View.GONE);
                                pro_tablerow6.setVisibility(View.GONE);
                                pro_tablerow7.setVisibility(View.GONE);
                                pro_tablerow8.setVisibility(View.GONE);
                                pro_tablerow9.setVisibility(View.GONE);

                                pro_annual_income_view.setVisibility(View.GONE);
                                pro_header_view.setVisibility(View.GONE);

                                pro_id.setText("ID :  " + _MatriID);
                                pro_title.setText("" + jObj.getString("Name") + " " + jObj.getString("last_name"));
                                pro_gender.setVisibility(View.GONE);
                                pro_birth_date.setVisibility(View.GONE);
                                pro_birth_time.setVisibility(View.GONE);
                                pro_manglic.setVisibility(View.GONE);
                                pro_self_gotra.setVisibility(View.GONE);
                                pro_mama_gotra.setVisibility(View.GONE);
                                pro_occupation_view1.setVisibility(View.GONE);
                                pro_occupation_view2.setVisibility(View.GONE);
                                pro_occupation_view3.setVisibility(View.GONE);

                                pro_birth_place.setVisibility(View.GONE);

                                pro_self_gotra_view.setVisibility(View.GONE);
                                pro_mama_gotra_view.setVisibility(View.GONE);
                                pro_manglic_view.setVisibility(View.GONE);
                                pro_father_mob_number_view.setVisibility(View.GONE);
                                pro_mother_alive_view.setVisibility(View.GONE);

                                pro_self_gotra_t.setVisibility(View.GONE);
                                pro_mama_gotra_t.setVisibility(View.GONE);


                                pro_father_name.setVisibility(View.GONE);
                                pro_mother_name.setVisibility(View.GONE);
                                pro_father_name_t.setVisibility(View.GONE);
                                pro_mother_name_t.setVisibility(View.GONE);

                                pro_email_id.setVisibility(View.GONE);
                                pro_mother_mob_number.setVisibility(View.GONE);
                                pro_father_mob_number.setVisibility(View.GONE);
                                pro_p_address.setVisibility(View.GONE);
                                pro_landmark.setVisibility(View.GONE);
                                pro_p_city.setVisibility(View.GONE);
                                pro_p_state.setVisibility(View.GONE);
                                pro_p_country.setVisibility(View.GONE);
                                pro_p_pincode.setVisibility(View.GONE);
                                pro_contact_number.setVisibility(View.GONE);
                                pro_mob_number.setVisibility(View.GONE);
                                pro_mother_mob_number_t.setVisibility(View.GONE);
                                pro_father_mob_number_t.setVisibility(View.GONE);
                                pro_p_address_t.setVisibility(View.GONE);
                                pro_landmark_t.setVisibility(View.GONE);
                                pro_p_city_t.setVisibility(View.GONE);
                                pro_p_state_t.setVisibility(View.GONE);
                                pro_p_country_t.setVisibility(View.GONE);
                                pro_p_pincode_t.setVisibility(View.GONE);
                                pro_contact_number_t.setVisibility(View.GONE);
                                pro_mob_number_t.setVisibility(View.GONE);
                                pro_occ_city.setVisibility(View.GONE);
                                pro_occ_state.setVisibility(View.GONE);
                                pro_occ_country.setVisibility(View.GONE);
                                pro_contat_detail_t.setVisibility(View.GONE);
                                pro_occ_city_t.setVisibility(View.GONE);
                                pro_occ_state_t.setVisibility(View.GONE);
                                pro_occ_country_t.setVisibility(View.GONE);

                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                                view7.setVisibility(View.GONE);
                                view8.setVisibility(View.GONE);
                                view9.setVisibility(View.GONE);
                                view10.setVisibility(View.GONE);
                                view11.setVisibility(View.GONE);

                                pro_manglic_t .setVisibility(View.GONE);
                                pro_birth1.setVisibility(View.GONE);
                            }

                            // Own profile: every section is filled from the reply, including email
                            // and contact details, the headline gets a "Name :" prefix, and the
                            // payment prompt is hidden.
                            if( (type != null) && type.equalsIgnoreCase("myprofile") ) {

                                pro_id.setText("ID :  " + _MatriID);
                                paymentImage.setVisibility(View.GONE);
                                pro_title.setText("Name :" + jObj.getString("Name") + " " + jObj.getString("last_name"));
                                pro_gender.setText("Gender : " + jObj.getString("Gender"));
                                pro_birth_date.setText("Birth Date : " + jObj.getString("DOB"));

                                pro_birth_time.setText("    Birth Time : " + jObj.getString("TOB"));
                                pro_manglic.setText("" + jObj.getString("Manglik"));

                                pro_self_gotra.setText("" + jObj.getString("gothram"));
                                pro_mama_gotra.setText("" + jObj.getString("mama_gotra"));

                                pro_birth_place.setText("Birth Place   : " + jObj.getString("POB"));
                                pro_email_id.setText("Email Id :" + jObj.getString("confirmEmail"));


                                pro_occ_city.setText("" + jObj.getString("Occuption_city"));
                                pro_occ_state.setText("" + jObj.getString("Occuption_state"));
                                pro_occ_country.setText("" + jObj.getString("Occuption_country"));

                                pro_mother_mob_number.setText("" + jObj.getString("Mother_m_number"));
                                pro_father_mob_number.setText("" + jObj.getString("Father_m_number"));

                                pro_payment_view.setVisibility(View.GONE);
                                pro_p_address.setText("" + jObj.getString("Address"));
                                pro_landmark.setText("" + jObj.getString("Landmark"));
                                pro_p_city.setText("" + jObj.getString("city"));
                                pro_p_state.setText("" + jObj.getString("State"));
                                pro_p_country.setText("" + jObj.getString("Country"));
                                pro_p_pincode.setText("" + jObj.getString("pincode"));
                                pro_contact_number.setText("" + jObj.getString("Phone"));
                                pro_mob_number.setText("" + jObj.getString("Mobile"));



                                pro_father_name.setText("" + jObj.getString("fathername"));
                                pro_mother_name.setText("" + jObj.getString("mothersname"));
                            }

							// Pending, SendPending, Decline and Accept extras hide the payment
							// prompt only when their value matches the expected word; the button
							// checks further down test only whether the key is present.
							if (_Pending != null && !_Pending.equalsIgnoreCase(""))
								if (_Pending.equalsIgnoreCase("Pending"))
									paymentImage.setVisibility(View.GONE);


							if (_SendPending != null
									&& !_SendPending.equalsIgnoreCase(""))
								if (_SendPending.equalsIgnoreCase("Pending"))
									paymentImage.setVisibility(View.GONE);


							if (_Decline != null && !_Decline.equalsIgnoreCase(""))
								if (_Decline.equalsIgnoreCase("Decline"))
									paymentImage.setVisibility(View.GONE);


							// An accepted interest also shows both parents' mobile numbers; a
							// missing key throws to the catch at the end and skips the rest of the
							// fill.
							if (_Accept != null && !_Accept.equalsIgnoreCase("")) {
								if (_Accept.equalsIgnoreCase("Accept")) {
									paymentImage.setVisibility(View.GONE);
                                pro_mother_mob_number.setText("" + jObj.getString("Mother_m_number"));
                                pro_father_mob_number.setText("" + jObj.getString("Father_m_number"));
							}
							}

							// The fields from here on are filled in every layout, synchronously in
							// this callback, so they are set before any contact-check reply
							// arrives.
							pro_age.setText("Age : " + jObj.getString("Age"));
							pro_maritual_status.setText("" + jObj.getString("Maritalstatus").trim());



							// "unmarried" (any case) hides the children value and its label. Any
							// other value shows childrenlivingstatus with two leading spaces; a
							// reply without Maritalstatus has already thrown on the line above.
							if( jObj.has("Maritalstatus") && jObj.getString("Maritalstatus").equalsIgnoreCase("unmarried")){
								pro_children_status .setVisibility(View.GONE);
								children_status_t .setVisibility(View.GONE);

							}else{
								pro_children_status.setText("  "
									+ jObj.getString("childrenlivingstatus"));
							}


							pro_education.setText("" + jObj.getString("Education"));
							pro_bachlor_degree.setText("" + jObj.getString("self_degree"));
							pro_bach_specialization.setText(""
									+ jObj.getString("self_degree_specilization"));
							pro_post_degree.setText("" + jObj.getString("self_post_degree"));
							pro_post_specialization.setText(""+ jObj.getString("self_post_degree_specilization"));
							pro_oth_course.setText("" + jObj.getString("other_courses"));
							pro_occupation.setText("" + jObj.getString("Occupation"));
							pro_emap_in.setText("" + jObj.getString("Employedin"));
							pro_annual_sal.setText("" + jObj.getString("Annualincome"));
							pro_height.setText("Height : " + jObj.getString("Height"));
							pro_weight.setText("" + jObj.getString("Weight"));
							pro_blood_group.setText("" + jObj.getString("BloodGroup"));
							pro_body_type.setText("" + jObj.getString("Bodytype"));
							pro_complexion.setText("" + jObj.getString("Complexion"));
							pro_physical_status.setText("" + jObj.getString("Physical_status"));
							pro_family_resi.setText("" + jObj.getString("Residencystatus"));
							pro_looking_for.setText("" + jObj.getString("Looking"));
							pro_family_type.setText("" + jObj.getString("FamilyType"));
							pro_family_value.setText("" + jObj.getString("FamilyOrigin"));
							pro_family_status.setText("" + jObj.getString("FamilyStatus"));

							// A father living status of "alive" in any case fills both occupation
							// views from Fathersoccupation, plus the income. Any other value, or a
							// missing key, hides those views together with the father's mobile
							// number.
							if (jObj.has("Fatherlivingstatus") && (jObj.getString("Fatherlivingstatus").equalsIgnoreCase("alive") ||
									jObj.getString("Fatherlivingstatus").equalsIgnoreCase("Alive"))) {
								pro_father_occu.setText(""+ jObj.getString("Fathersoccupation"));
								pro_father_occ_detail.setText(""
										+ jObj.getString("Fathersoccupation"));
								pro_father_annual_income.setText(""
										+ jObj.getString("Father_a_income"));
							} else {
								pro_father_mob_number.setVisibility(View.GONE);
								pro_father_occ_detail.setVisibility(View.GONE);
								pro_father_occu.setVisibility(View.GONE);
								pro_father_annual_income.setVisibility(View.GONE);
							}
							// Same rule for the mother: alive in any case shows her income and
							// occupation; otherwise those views and her mobile number are hidden.
							if (jObj.has("Motherlivingstatus") && (jObj.getString("Motherlivingstatus").equalsIgnoreCase("alive") ||
									jObj.getString("Motherlivingstatus").equalsIgnoreCase("Alive"))) {
								pro_mother_anual_income.setText("" + jObj.getString("Mother_a_income"));
								pro_occ_detail.setText("" + jObj.getString("Mothersoccupation"));
							} else {
								pro_mother_anual_income.setVisibility(View.GONE);
								pro_occ_detail.setVisibility(View.GONE);
								pro_mother_mob_number.setVisibility(View.GONE);
							}
							pro_father_alive.setText("" + jObj.getString("Fatherlivingstatus"));
							pro_mother_alive.setText("" + jObj.getString("Motherlivingstatus"));
							pro_no_brother.setText("" + jObj.getString("noofbrothers"));
							pro_no_sister.setText("" + jObj.getString("noofsisters"));
							pro_married_brother.setText("" + jObj.getString("nbm"));
							pro_married_sister.setText("" + jObj.getString("nsm"));
							pro_unmarried_brother.setText("" + jObj.getString("brother_unmarid"));
							pro_unmarried_sister.setText("" + jObj.getString("sister_unmarid"));
							// The text shown is PE_looking_for, which replaces the "Looking" value
							// written to the same view earlier.
							pro_looking_for.setText("" + jObj.getString("PE_looking_for"));
							pro_coplexion.setText("" + jObj.getString("PE_Complexion"));
							pro_edu_preferance.setText("" + jObj.getString("PE_Education"));
							pro_occu_preferance.setText("" + jObj.getString("PE_occuption"));
							// Built from two keys, for example "21" and "27" become "21  to 27".
							pro_pref_age.setText(jObj.getString("PE_FromAge") + "  to " + jObj.getString("PE_ToAge"));

                            // PE_Height is used as a key into CommanData.heigh_cm_map. A key the
                            // map lacks gives an empty text instead of the word "null".
                            String h_incm = CommanData.heigh_cm_map.get(jObj.getString("PE_Height")) == null ? "" : CommanData.heigh_cm_map.get(jObj.getString("PE_Height"));
                            pro_pre_height.setText("" + h_incm);

							pro_pre_manglic.setText(""	+ jObj.getString("PE_manglik"));
							pro_pre_weight.setText("" + jObj.getString("PE_weight"));
							pro_pre_country.setText("" + jObj.getString("PE_country"));
							pro_pre_state.setText("" + jObj.getString("PE_state"));
							pro_pre_city.setText("" + jObj.getString("PE_city"));
							pro_pre_othe_city.setText("Living Abroad will do :"+ jObj.getString("PE_Countrylivingin"));
							pro_pre_diat.setText("" + jObj.getString("PE_diet"));
							pro_pre_smok.setText("" + jObj.getString("PE_smoke"));
							pro_pre_drink.setText("" + jObj.getString("PE_drink"));
							pro_pre_other_exp
									.setText("" + jObj.getString("PartnerExpectations"));
							pro_activities.setText("" + jObj.getString("self_activity"));
							pro_interestes.setText("" + jObj.getString("self_interests"));
							pro_music.setText("" + jObj.getString("self_music"));
							pro_books.setText("" + jObj.getString("self_books"));
							pro_movies.setText("" + jObj.getString("self_movies"));
							pro_telivision.setText("" + jObj.getString("self_television"));

							// Stored for the photo tap handler; they stay null if any earlier
							// getString threw.
							gphoto1 = jObj.getString("gphoto1");
							gphoto2 = jObj.getString("gphoto2");
							gphoto3 = jObj.getString("gphoto3");

							// "1" shows the server's status message and the accept and decline
							// buttons, and hides the payment prompt. Any other value hides the
							// status line; a missing key throws to the catch below.
							if (jObj.getString("iestatus").equalsIgnoreCase("1")) {
								profile_status_p.setText(jObj.getString("iestatusmessage"));
								profile_status_p.setVisibility(View.VISIBLE);
								paymentImage.setVisibility(View.GONE);
								decline.setVisibility(View.VISIBLE);
								accept.setVisibility(View.VISIBLE);
							} else
								profile_status_p.setVisibility(View.GONE);


							// Only the presence of these keys matters: for example, a Decline
							// extra holding "" still hides both buttons.
							if (extras != null && extras.containsKey("SendPending")) {
								decline.setVisibility(View.GONE);
								accept.setVisibility(View.GONE);
							}

							if (extras != null && extras.containsKey("Decline")) {
								decline.setVisibility(View.GONE);
								accept.setVisibility(View.GONE);
							}

							if (extras != null && extras.containsKey("Accept")) {
								decline.setVisibility(View.GONE);
								accept.setVisibility(View.GONE);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
							popupError("Message", "Network Error Please Check.");
						}
					}
				};
				// The profile endpoint is passed as params[0], which doInBackground uses as the
				// request URL.
				ahc.execute(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Opens the gallery with the three photo URLs from the reply; before the reply is applied
		// the extras are null.
		profilephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentGlallery = new Intent(getApplicationContext(),GalleryUrlActivity.class);
                intentGlallery.putExtra("gphoto1",gphoto1);
                intentGlallery.putExtra("gphoto2",gphoto2);
                intentGlallery.putExtra("gphoto3",gphoto3);
                startActivity(intentGlallery);	
			}
		});

		// Opens InterestSubmit, then finishes this screen in either case.
		paymentImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A status other than null, empty, Active or InActive (any case) is sent as
				// "Paid"; every other status is sent as "Active".
				if (Session.getStatus() != null
						&& !Session.getStatus().equalsIgnoreCase("")
						&& (!Session.getStatus().equalsIgnoreCase("Active") && !Session
						.getStatus().equalsIgnoreCase("InActive"))) {
					Intent i = new Intent(getApplicationContext(),InterestSubmit.class);
					i.putExtra("Status","Paid");
					i.putExtra("ID", _MatriID);
					startActivity(i);
					} else {
						Intent i = new Intent(getApplicationContext(),InterestSubmit.class);
						i.putExtra("Status","Active");
						i.putExtra("ID", _MatriID);
						startActivity(i);
				}

				finish();

			}
		});
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	/**
	 * Sends an "interest" request with the fixed message "test" and waits for the reply. It
	 * returns true only when success is "1"; otherwise it copies error_msg and error_type into the
	 * static message fields when error_type is present, and returns false.
	 */
	public boolean interestFlag() {
		try {

			HashMap<String, String> data = new HashMap<String, String>();
			data.put("sendId", Session.getMatriId());
			data.put("receiveId", _MatriID);
			data.put("message", "test");
			data.put("gender", Session.getGender());
			data.put("status", Session.getStatus());
			data.put("type", "interest");

			AsyHttpClass ahc = new AsyHttpClass(data);
			ahc.execute(intrestedUrl);

			// Blocks the calling thread up to 5000 ms while the task runs in the background. A
			// timeout, or a null reply (which throws NullPointerException on the next line), ends
			// in the catch and returns false.
			JSONObject jObj = ahc.get(5000, TimeUnit.MILLISECONDS);

			// org.json's getString throws when the key is missing, so a reply without success also
			// ends in the catch and returns false.
			if (jObj.getString(KEY_SUCCESS) == null) {
				if (jObj.has(KEY_ERRORTYPE)) {
					KEY_ERRORMSGDIS = jObj.getString(KEY_ERRORMSG);
					KEY_ERRORTYPEMSG = jObj.getString(KEY_ERRORTYPE);
				}
				return false;
			} else {
				String res = jObj.getString(KEY_SUCCESS);

				if (res != null && !res.equalsIgnoreCase("")
						&& res.equalsIgnoreCase("1"))
					return true;

				else {
					if (jObj.has(KEY_ERRORTYPE)) {
						KEY_ERRORMSGDIS = jObj.getString(KEY_ERRORMSG);
						KEY_ERRORTYPEMSG = jObj.getString(KEY_ERRORTYPE);
					}
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Adds Accept (id 1) and Decline (id 2) as always-visible action items only when the Pending
	 * extra equals "Pending"; onOptionsItemSelected switches on these ids.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (_Pending != null && !_Pending.equalsIgnoreCase(""))
			if (_Pending.equalsIgnoreCase("Pending")) {
				menu.add(Menu.NONE, 1, 1, "Accept")
						.setIcon(R.drawable.accept_profile)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menu.add(Menu.NONE, 2, 1, "Decline")
						.setIcon(R.drawable.decline_profile)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Declines the viewed member's interest and waits up to 5000 ms for the reply, returning true
	 * only when success parses to 1. For a session status of null, empty, Active or InActive it
	 * opens PaymentGatway instead and returns false.
	 */
	public boolean declineRequest() {
		try {
			if (Session.getStatus() != null
					&& !Session.getStatus().equalsIgnoreCase("")
					&& (!Session.getStatus().equalsIgnoreCase("Active") && !Session
							.getStatus().equalsIgnoreCase("InActive"))) {
				HashMap<String, String> data = new HashMap<String, String>();
				// The roles are reversed compared with the contact check: the viewed member is the
				// sender of the interest and the viewer is its receiver.
				data.put("sendId", _MatriID);
				data.put("recId", Session.getMatriId());
				data.put("type", "DeclineRequest");

				AsyHttpClass ahc = new AsyHttpClass(data);
				ahc.execute(intrestedUrl);

				// A timeout, a null reply or a non-numeric success value throws, and the method
				// returns false through the catch.
				JSONObject jObj = ahc.get(5000, TimeUnit.MILLISECONDS);

				if (jObj.getString(KEY_SUCCESS) != null
						&& Integer.parseInt(jObj.getString(KEY_SUCCESS)) == 1) {
					return true;
				}

			} else {

				Intent i = new Intent(getApplicationContext(),
						PaymentGatway.class);
				i.putExtra("url", url);
				startActivity(i);

			}

		}

		catch (Exception e) {

			e.printStackTrace();
		}
		return false;

	}

	/** Sends the accept; true when it went out. With report, its result is shown when it arrives. */
	public boolean acceptRequest(final boolean report) {
		// Same status gate and parameter roles as declineRequest, but the reply is not waited for.
		try {
			if (Session.getStatus() != null
					&& !Session.getStatus().equalsIgnoreCase("")
					&& (!Session.getStatus().equalsIgnoreCase("Active") && !Session
							.getStatus().equalsIgnoreCase("InActive"))) {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("sendId", _MatriID);
				data.put("recId", Session.getMatriId());
				data.put("type", "AcceptRequest");

				// the reply is handled when it arrives
				AsyHttpClass ahc = new AsyHttpClass(data) {
					@Override
					protected void onPostExecute(JSONObject jObj) {
						// Stays false for a null reply (the getString call throws), a missing key
						// or a non-numeric success value.
						boolean accepted = false;
						try {
							if (jObj.getString(KEY_SUCCESS) != null
									&& Integer.parseInt(jObj.getString(KEY_SUCCESS)) == 1) {
								accepted = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (report && pDialog != null) // unless the screen was closed meanwhile
							acceptResult(accepted);
					}
				};
				ahc.execute(intrestedUrl);
				// True means only that the request was queued; the server's answer reaches
				// acceptResult later, when report is set.
				return true;

			} else {

				// Reached for a session status of null, empty, Active or InActive: the payment
				// screen opens and false is returned, so the menu path shows "Please Try Again".
				Intent i = new Intent(getApplicationContext(),
						PaymentGatway.class);
				i.putExtra("url", url);
				startActivity(i);

			}

		}

		catch (Exception e) {

			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Each action gets a fresh progress dialog stored in pDialog. acceptResult or the decline
	 * branch dismisses it, and for home, onDestroy does.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		pDialog = new ProgressDialog(ProfileViewActivity.this);
		pDialog.setMessage("Wait...");
		pDialog.show();
		switch (item.getItemId()) {

		case 1:

			// When the request could not be sent, the result is reported at once, which also
			// dismisses the dialog; otherwise the acceptRequest callback reports it.
			if (!acceptRequest(true))
				acceptResult(false);

			return true;

		case 2:

			// Synchronous: the main thread waits up to 5 s for declineRequest before the outcome
			// dialog is shown.
			if (declineRequest()) {

				popupOkMessage("Message",
						"Your Decline Message has been sent to the Member Successful. ");
			} else {
				popupErrorMessage("Message", "Please Try Again ");
			}
			pDialog.dismiss();
			return true;

		// Finishes, then continues to the default case and hands the item to the superclass.
		case android.R.id.home:
			finish();

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the accept outcome and dismisses pDialog, so callers must ensure pDialog is not null;
	 * both callers do. On success the text depends on whether Session.getRecDeclineCount() is "0",
	 * and either message's Ok finishes the screen with RESULT_OK.
	 */
	public void acceptResult(boolean accepted) {
		if (accepted) {

			if (Session.getRecDeclineCount().equalsIgnoreCase("0"))
				popupOkMessage("Message",
						"Your Accept Message has been sent to the Member Successful.");
			else
				popupOkMessage(
						"Message",
						"Kindly clear your received pending express interest. Then you can express your interest.");

		} else {
			popupErrorMessage("Message", "Please Try Again ");
		}
		pDialog.dismiss();
	}

	/**
	 * Dialog with only an Ok button that closes it; the activity stays open.
	 */
	public void popupErrorMessage(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Its Ok button returns RESULT_OK, with no data intent, to the activity that started this one,
	 * then finishes.
	 */
	public void popupOkMessage(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent resultIntent = null;
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Its Ok button finishes the activity, for both the offline notice and the network error.
	 */
	public void popupError(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						dialog.dismiss();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Both buttons only close the dialog.
	 */
	public void popupMessage(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * No navigation list items are handled; false leaves the selection unprocessed.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	/**
	 * Runs one HTTP GET in the background and returns its JSON reply, or null on any exception.
	 * The base onPostExecute only logs whether the reply was null, so every caller that needs the
	 * data overrides it or waits with get().
	 */
	class AsyHttpClass extends AsyncTask<String, String, JSONObject> {

		private HashMap<String, String> mData = null;

		
		  
		   /**
		    * The map becomes the request's query parameters and is read on the background thread,
		    * so callers should not change it after execute.
		    */
		   public AsyHttpClass(HashMap<String, String> data) {
		   this.mData = data; 
		   
		   }
		      
		        
		
		
		  
		  /**
		   * params[0] is the URL given to execute; every map entry becomes one name/value pair.
		   */
		  @Override 
		
		protected JSONObject doInBackground(String... params) { // Building Parameters 
		  List<NameValuePair>  nameValuePairs = new ArrayList<NameValuePair>(); 
		  try { 
		  
		
		  
		  // Parameters follow HashMap iteration order, so their order in the request is not fixed.
		  Set<String> keys = mData.keySet();
		  
		  for (String key : keys) { 
		  nameValuePairs.add(new BasicNameValuePair(key,mData.get(key))); }
		  
		  
		  JSONObject json = jsonParser.makeHttpRequest(params[0],"GET",nameValuePairs);
		  
		  
		  return json; 
		  
		  } catch (Exception e) { e.printStackTrace();} return null; }
		  
		  /**
		   * Default handler for tasks whose reply is read through get(), as in declineRequest and
		   * interestFlag.
		   */
		  @Override 
		  protected void onPostExecute(JSONObject result) {
		  
              if(result == null){
				  Log.d("log.......", "null"); 
				  }else{
				  Log.d("log.......", "not null"); 
				  }
		  
		  }
		 

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling pDialog here is what the pending callbacks test to skip work after the screen is
		// gone.
		hidePDialog();
	}

	/**
	 * Safe to call repeatedly: after the first call pDialog is null and the check skips the
	 * dismiss.
	 */
	private void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	/**
	 * Holds the most recently built photo dialog, shared by image() and showImage(); each close
	 * button dismisses whichever dialog the field holds at that moment.
	 */
	Dialog builder = null;

	/**
	 * Builds a full-screen dialog from the screen's pixel size and fills the pager with six fixed
	 * photo URLs.
	 */
	public void image() {
		builder = new Dialog(this);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

		builder.setContentView(R.layout.imggalary);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		builder.getWindow().setLayout(width, height);

		String[] urls1 = {
				"http://matrimony-site.example/memphoto1/photo1.jpg",
				"http://matrimony-site.example/memphoto1/photo2.jpg",
				"http://matrimony-site.example/memphoto1/photo3.jpg",
				"http://matrimony-site.example/memphoto1/photo4.jpg",
				"http://matrimony-site.example/memphoto1/photo5.jpg",
				"http://matrimony-site.example/memphoto1/photo6.jpg" };

		ArrayList<String> urls = new ArrayList<String>();
		Collections.addAll(urls, urls1);

		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(ProfileViewActivity.this, urls);
		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps three pages on each side of the current one in memory, so nearby photos are not
		// reloaded while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(pagerAdapter);

		ImageView dialogButton = (ImageView) builder.findViewById(R.id.dia_cancel_btn);
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				builder.dismiss();
			}
		});

		builder.closeOptionsMenu();
		builder.show();

	}

	/**
	 * Shows pop_photo1 in a borderless dialog; it depends on the profile reply having been applied
	 * first, since pop_photo1 is null until then.
	 */
	public void showImage() {

		builder = new Dialog(this);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {

			}

		});

		NetworkImageView image = (NetworkImageView) builder
				.findViewById(R.id.dia_thumbnail);
		image.setImageUrl(pop_photo1, imageLoader);

		ImageView dialogButton = (ImageView) builder.findViewById(R.id.dia_cancel_btn);
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				builder.dismiss();
			}
		});
		builder.show();

	}

	public void setProfileData(JSONObject obj){




	}

}
