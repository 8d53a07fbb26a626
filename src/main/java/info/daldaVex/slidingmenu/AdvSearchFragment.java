/*
 * Advanced search form: it fills its spinners from static choice arrays and reloads state and city
 * choices whenever a country or state is picked, for both a living and an occupation location.
 * Depending on the session status, it either hides the paid-info texts or disables the location,
 * occupation-location and income spinners. Pressing search reads every control and builds a
 * relative query starting with "advance_search.php?". Only filters whose value is not a
 * placeholder are added. The query goes to ListActivity as the "url" extra. Back sets
 * DashbordActivity.fragmentId and swaps DashbordFragment into frame_container.
 */
package info.daldaVex.slidingmenu;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldaVex.loginandregister.Session;
import com.webinfoguru.comman.CommanData;
import com.webinfoguru.comman.CommanStateCityData;

import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.ListActivity;

import java.net.URLEncoder;

public class AdvSearchFragment extends Fragment {
	/**
	 * Criteria spinners; each gets its choices through addItem, and the state and city ones are
	 * refilled from the listeners below.
	 */
	Spinner f_age,t_age,f_height,t_height,edu,l_country,l_state;
	Spinner l_city,occu,annual_income;
	RadioGroup maglicGroup,maritualStatusGroup;
	private Spinner oc_country;
	private Spinner oc_state;
	private Spinner oc_city;
	Button search;
	private CheckBox with_photo;
	/**
	 * Pointed at whichever radio button is checked in its group each time search is pressed.
	 */
	RadioButton maritualStatus,manglic;
	View rootView;
	private View occu_paidtext_living_view;
	private TextView occu_paidtext_living;
	private View occu_paidtext_occu_view;
	private TextView occu_paidtext_occu;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.advsearch_layout,container, false);
		f_age = (Spinner)rootView.findViewById(R.id.ad_age_from);
		t_age = (Spinner)rootView.findViewById(R.id.ad_to_age);
		maglicGroup = (RadioGroup)rootView.findViewById(R.id.ad_manglik);
		f_height = (Spinner)rootView.findViewById(R.id.ad_height_from);
		t_height = (Spinner)rootView.findViewById(R.id.ad_to_height);
		edu = (Spinner)rootView.findViewById(R.id.ad_edu);
		l_country = (Spinner)rootView.findViewById(R.id.ad_living_country);
		l_state = (Spinner)rootView.findViewById(R.id.ad_living_state);
		l_city = (Spinner)rootView.findViewById(R.id.ad_living_city);
		occu = (Spinner)rootView.findViewById(R.id.ad_occu);
		oc_country = (Spinner)rootView.findViewById(R.id.ad_occu_country);
		oc_state = (Spinner)rootView.findViewById(R.id.ad_occu_state);
		oc_city = (Spinner)rootView.findViewById(R.id.ad_occu_city);
		annual_income = (Spinner)rootView.findViewById(R.id.ad_annual_income);
		with_photo = (CheckBox)rootView.findViewById(R.id.ad_with_photo);
		search = (Button)rootView.findViewById(R.id.ad_search);
		maritualStatusGroup = (RadioGroup)rootView.findViewById(R.id.ad_maritual_satus);
		occu_paidtext_occu_view = (View)rootView.findViewById(R.id.occu_paidtext_occu_view);
		occu_paidtext_occu = (TextView)rootView.findViewById(R.id.occu_paidtext_occu);
		occu_paidtext_living_view = (View)rootView.findViewById(R.id.occu_paidtext_living_view);
		occu_paidtext_living = (TextView)rootView.findViewById(R.id.occu_paidtext_living);

		Button back = (Button)rootView.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared static fragmentId to 11 before replacing this fragment in
				// frame_container with DashbordFragment.
				DashbordActivity.fragmentId = 11;
				Fragment fragment = new DashbordFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
			}
		});

		// Spinners with fixed choices are filled here; the two state and two city spinners stay
		// empty until a country, then a state, is selected.
		addItem(l_country,CommanData.county);
		addItem(f_height,CommanData.height_w);
		addItem(oc_country, CommanData.county);
		addItem(t_height,CommanData.height_w);
		addItem(occu,CommanData.occupation);
		addItem(edu,CommanData.edulevel);
		addItem(annual_income, CommanData.income);
		// Any non-empty status other than Active or InActive (case ignored) hides the four
		// paid-info views. A null, empty, "Active" or "InActive" status instead disables six
		// spinners, e.g. "active" leaves only living country, age, height, education and
		// occupation usable.
		if(Session.getStatus()!=null && !Session.getStatus().equalsIgnoreCase("") && !Session.getStatus().equalsIgnoreCase("Active")
				&& !Session.getStatus().equalsIgnoreCase("InActive")){
			occu_paidtext_occu_view.setVisibility(View.GONE);
			occu_paidtext_occu.setVisibility(View.GONE);
			occu_paidtext_living_view.setVisibility(View.GONE);
			occu_paidtext_living.setVisibility(View.GONE);

		}else{
			l_state.setEnabled(false);
			l_city.setEnabled(false);
			oc_country.setEnabled(false);
			oc_state.setEnabled(false);
			oc_city.setEnabled(false);
			annual_income.setEnabled(false);
		}
		// Each country selection replaces the living-state choices with
		// CommanStateCityData.getState for that name; if that returns null, addItem leaves the old
		// states in place.
		l_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
				String name=l_country.getSelectedItem().toString();
				addItem(l_state,CommanStateCityData.getState(name));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// A state selection reloads the living-city spinner from getCity in the same way.
		l_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
				String name=l_state.getSelectedItem().toString();
				addItem(l_city,CommanStateCityData.getCity(name));

                                }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// The occupation location uses the same country, then state, then city cascade as the
		// living location.
		oc_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				String name=oc_country.getSelectedItem().toString();
				addItem(oc_state,CommanStateCityData.getState(name));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		oc_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				String name=oc_state.getSelectedItem().toString();
				addItem(oc_city,CommanStateCityData.getCity(name));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each spinner is read with getSelectedItem().toString(), so each one must hold at
				// least one entry when search is pressed.
				String ageFrom = f_age.getSelectedItem().toString();
				String ageTo = t_age.getSelectedItem().toString();

				String heightFrom = f_height.getSelectedItem().toString();
				// The height label is turned into its inch value through heigh_inch_map; a label
				// missing from the map yields null, and the height filter is then skipped.
				String heightFromInch = CommanData.heigh_inch_map.get(heightFrom);
				String heightTo = t_height.getSelectedItem().toString();
				String heightToInch = CommanData.heigh_inch_map.get(heightTo);
				String education = edu.getSelectedItem().toString();
				String livingCountry = l_country.getSelectedItem().toString();
				String livingState = l_state.getSelectedItem().toString();
				String livingCity = l_city.getSelectedItem().toString();

				String occupation = occu.getSelectedItem().toString();
				String occuCountry = oc_country.getSelectedItem().toString();
				String occuState = oc_state.getSelectedItem().toString();
				String occuCity= oc_city.getSelectedItem().toString();
				String income = annual_income.getSelectedItem().toString();
				// check selected radio button
				int selectedId = maritualStatusGroup.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				maritualStatus = (RadioButton) rootView.findViewById(selectedId);
				String maritualstat = maritualStatus.getText().toString();
				// sb collects the query that is actually sent: the script name, "?", then
				// name=value pairs.
				StringBuffer sb = new StringBuffer("advance_search.php?");

				// parma mirrors the same pieces; in the sent result its only role is the "?" test
				// that decides whether a "&" separator is needed.
				String parma = "";
				String withPhoto = (with_photo.isChecked()==true)?"true":"false";
				// With a gender value G, sb becomes "advance_search.php?gender=G" and parma
				// becomes "?gender=G".
				if(Session.getGender()!=null) {
					parma = "?gender=" + Session.getGender();
					sb.append("gender="+Session.getGender());
				}else{
					parma= "?";
				}
				// With no gender, parma is still "?" and no "&" goes before photo. Once photo is
				// added, parma is never "?" again, so every later filter gets a leading "&".
				if(!parma.equalsIgnoreCase("?")) {
					parma = parma +"&";
					sb.append("&");
				}
				// The photo flag is always sent, as "true" or "false".
				parma = parma+"photo="+withPhoto;
				sb.append("photo="+withPhoto);
				// Age is sent only when both ends are chosen and neither is the "Select"
				// placeholder; the values go in unencoded.
				if(ageFrom!=null && !ageFrom.equalsIgnoreCase("") && ageTo!=null && !ageTo.equalsIgnoreCase("") && !ageTo.equalsIgnoreCase("Select") && !ageFrom.equalsIgnoreCase("Select")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"age1="+ageFrom+"&age2="+ageTo;
					sb.append("age1="+ageFrom+"&age2="+ageTo);
				}
				// The test runs on the mapped inch values, so both heights need a map entry.
				if(heightFromInch!=null && !heightFromInch.equalsIgnoreCase("") && heightToInch!=null && !heightToInch.equalsIgnoreCase("") && !heightToInch.equalsIgnoreCase("Height") && !heightFromInch.equalsIgnoreCase("Height")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"height1="+heightFromInch+"&height2="+heightToInch;
					sb.append("height1="+heightFromInch+"&height2="+heightToInch);
				}
				// The education label is swapped for its edumap value before sending.
				if(education!=null && !education.equalsIgnoreCase("") &&  !education.equalsIgnoreCase("Select One")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"edu="+CommanData.edumap.get(education);
					sb.append("edu="+CommanData.edumap.get(education));
				}
				// Each location, occupation and income filter is skipped when its label is that
				// spinner's placeholder ("Country", "Select State", "Select City", ...). The sent
				// value is percent-encoded with Uri.encode.
				if(livingCountry!=null && !livingCountry.equalsIgnoreCase("") &&  !livingCountry.equalsIgnoreCase("Country")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"country_step4="+livingCountry;
					sb.append("country_step4="+Uri.encode(livingCountry));
				}
				if(livingState!=null && !livingState.equalsIgnoreCase("") &&  !livingState.equalsIgnoreCase("Select State")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"state_step4="+livingState;
					sb.append("state_step4="+Uri.encode(livingState));
				}
				if(livingCity!=null && !livingCity.equalsIgnoreCase("") &&  !livingCity.equalsIgnoreCase("Select City")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"city_step4="+livingCity;
					sb.append("city_step4="+Uri.encode(livingCity));
				}
				// Occupation is encoded with URLEncoder as UTF-8, which turns a space into "+"
				// rather than the "%20" from Uri.encode.
				if(occupation!=null && !occupation.equalsIgnoreCase("") &&  !occupation.equalsIgnoreCase("Occupation")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"occu="+occupation;
					try {
						sb.append("occu=" + URLEncoder.encode(occupation, "UTF8"));
					}catch (Exception ex){}
				}
				if(occuCountry!=null && !occuCountry.equalsIgnoreCase("") &&  !occuCountry.equalsIgnoreCase("Country")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"ocountry_search="+occuCountry;
					sb.append("ocountry_search="+Uri.encode(occuCountry));
				}
				if(occuState!=null && !occuState.equalsIgnoreCase("") &&  !occuState.equalsIgnoreCase("Select State")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"ostate_search="+occuState;
					sb.append("ostate_search="+Uri.encode(occuState));
				}
				if(occuCity!=null && !occuCity.equalsIgnoreCase("") &&  !occuCity.equalsIgnoreCase("Select City")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"ocity_search="+occuCity;
					sb.append("ocity_search="+Uri.encode(occuCity));
				}
				if(income!=null && !income.equalsIgnoreCase("") &&  !income.equalsIgnoreCase("Select Annual Income")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"annualincome="+income;
					sb.append("annualincome="+Uri.encode(income));
				}
				// The marital status is the text of the radio button checked in its group, e.g.
				// "ms=Never%20Married" after encoding.
				if(maritualstat!=null && !maritualstat.equalsIgnoreCase("")){
					if(!parma.equalsIgnoreCase("?")) {
						parma = parma +"&";
						sb.append("&");
					}
					parma = parma+"ms="+maritualstat;
					sb.append("ms="+Uri.encode(maritualstat));
				}
				// check selected radio button
				int selectedId1 = maglicGroup.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				manglic = (RadioButton) rootView.findViewById(selectedId1);
				String manglikText = manglic.getText().toString();
				// Manglik is added only to sb, the query that is sent.
				if(manglikText!=null && !manglikText.equalsIgnoreCase("")){
					if(!parma.equalsIgnoreCase("?")) {
							parma = parma +"&";
							sb.append("&");
						}
					sb.append("txtManglik="+Uri.encode(manglikText));
				}
				// A full result looks like
				// "advance_search.php?gender=G&photo=true&age1=21&age2=30"; ListActivity receives
				// it under the "url" key.
				Intent i = new Intent(getActivity(),ListActivity.class);
				i.putExtra("url", sb.toString());
				startActivity(i);
			}
		});

		return rootView;
	}
	/**
	 * Shows the message in a dialog whose Ok and Cancel buttons both just dismiss it.
	 */
	public void popupMessage(String title,String message)
	{
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setMessage(message)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			  })
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Replaces the spinner's adapter with a plain ArrayAdapter over items, which resets its
	 * selection. A null spinner or a null array leaves the spinner unchanged.
	 */
	public void addItem(Spinner spinner,String [] items){
		if(spinner!=null && items!=null){
			ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, items);
			spinner.setAdapter(adapter);
		}
	}
}
