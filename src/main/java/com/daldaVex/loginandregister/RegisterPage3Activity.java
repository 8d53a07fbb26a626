/*
 * Runs the third registration step, a form for family details. Its spinners are filled from
 * CommanData arrays, and its alive/not-alive radio groups switch the parent fields on and off. The
 * register button calls register(), which reads every widget, blanks placeholder labels and checks
 * the fields in a fixed order, showing one dialog for the first failure. It then checks the
 * sibling totals. Only if everything passes does it build a map with getRegisterValue() and hand
 * it to an AsyHttpClassUpdate task, whose onPostExecute override shows a success dialog leading to
 * LoginActivity, or an error dialog.
 */
package com.daldaVex.loginandregister;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.daldaVex.library.JSONHttp;
import com.webinfoguru.comman.CommanData;
import com.webinfoguru.validation.Validation;

import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterPage3Activity extends Activity {
	private Spinner family_type,family_residence,number_of_brother,married_brother,unmarried_brother,number_of_sister,married_sister,unmarried_sister,father_occupation,father_annual_income,mother_occupation,mother_annual_income;
	private EditText father_full_name,father_occu_detail,father_mobile_number,mother_full_name,mother_occu_detail,mother_mobile_number;
	/**
	 * Name of the reply field read in onPostExecute; its value must parse to 1 for the upload to
	 * count as a success.
	 */
	private static String KEY_SUCCESS = "success";
	private ActionBar actionBar;
	RadioGroup  father_live_group, mother_live_group;
	/**
	 * Shared by every task this activity starts; each AsyHttpClassUpdate calls makeHttpRequest on
	 * it from its background thread.
	 */
	public JSONHttp jsonParser = new JSONHttp();
	private static String urlRegister = "https://www.matrimony-app.example/Android/Backend/registerUser.php";
    /**
     * Profile id handed over by the previous step under the extra "MatriID". It stays empty when
     * the extra is missing, and it is both sent as "id" and shown in the success dialog.
     */
    String _MatriID = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_page3);
		actionBar = getActionBar();
	    actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    family_type = (Spinner) findViewById(R.id.family_type);
	    family_residence = (Spinner) findViewById(R.id.family_residence);
	    number_of_brother = (Spinner) findViewById(R.id.number_of_brother);
	    married_brother = (Spinner)findViewById(R.id.married_brother);
	    unmarried_brother = (Spinner)findViewById(R.id.unmarried_brother);
	    number_of_sister= (Spinner)findViewById(R.id.number_of_sister);
	    married_sister= (Spinner)findViewById(R.id.married_sister);
	    unmarried_sister= (Spinner)findViewById(R.id.unmarried_sister);
	    father_full_name=(EditText)findViewById(R.id.father_full_name);
	    father_live_group=(RadioGroup)findViewById(R.id.father_live_group);
	    father_occupation= (Spinner)findViewById(R.id.father_occupation);
	    father_occu_detail=(EditText)findViewById(R.id.father_occu_detail);
	    father_annual_income= (Spinner)findViewById(R.id.father_annual_income);
	    father_mobile_number=(EditText)findViewById(R.id.father_mobile_number);
	    mother_full_name=(EditText)findViewById(R.id.mother_full_name);
	    mother_live_group=(RadioGroup)findViewById(R.id.mother_live_group);
	    mother_occupation= (Spinner)findViewById(R.id.mother_occupation);
	    mother_occu_detail=(EditText)findViewById(R.id.mother_occu_detail);
	    mother_annual_income= (Spinner)findViewById(R.id.mother_annual_income);
	    mother_mobile_number=(EditText)findViewById(R.id.mother_mobile_number);
	    //Get data from Intent
	    
	    final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("MatriID")) {
                _MatriID = extras.getString("MatriID");
            }
        }
        // Each spinner gets its own adapter over a shared array, so the father and mother spinners
        // list the same occupation and income entries.
        addItem(family_type,CommanData.family_type);
	    addItem(family_residence,CommanData.family_residence);
	    addItem(number_of_brother,CommanData.no_of_brother);
	    addItem(married_brother,CommanData.married_brother);
	    addItem(unmarried_brother,CommanData.unmarried_brother);
	    addItem(number_of_sister,CommanData.no_of_sister);
	    addItem(married_sister,CommanData.married_sister);
	    addItem(unmarried_sister,CommanData.unmarried_sister);
	    addItem(father_occupation,CommanData.occuptionin);
	    addItem(mother_occupation,CommanData.occuptionin);
	    addItem(father_annual_income,CommanData.income);
	    addItem(mother_annual_income,CommanData.income);
	    // Choosing "not alive" disables the occupation and income spinners and hides the detail
	    // and mobile fields. INVISIBLE keeps their layout space, so the form does not shift. Any
	    // other checked id, such as -1 when cleared, changes nothing. The father's mobile is
	    // checked only while he is marked alive.
	    father_live_group
	    .setOnCheckedChangeListener(new OnCheckedChangeListener() {public void onCheckedChanged(RadioGroup group, int checkedId) {
		    int selectedId = group.getCheckedRadioButtonId();
	        if(selectedId ==R.id.father_alive){
	           father_occupation.setEnabled(true);
	           father_occu_detail.setVisibility(View.VISIBLE);
	           father_annual_income.setEnabled(true);
	           father_mobile_number.setVisibility(View.VISIBLE);
	         }else if(selectedId ==R.id.father_not_alive){
	           father_occupation.setEnabled(false);
	           father_occu_detail.setVisibility(View.INVISIBLE);
	           father_annual_income.setEnabled(false);
	           father_mobile_number.setVisibility(View.INVISIBLE);
	         }
	       }
	    });
	    // Same toggling as the father group, for the mother's fields; no check in register()
	    // depends on this group.
	    mother_live_group
	    .setOnCheckedChangeListener(new OnCheckedChangeListener() {public void onCheckedChanged(RadioGroup group, int checkedId) {
		    int selectedId = group.getCheckedRadioButtonId();
	        if(selectedId ==R.id.mother_alive){
	           mother_occupation.setEnabled(true);
	           mother_occu_detail.setVisibility(View.VISIBLE);
	           mother_annual_income.setEnabled(true);
	           mother_mobile_number.setVisibility(View.VISIBLE);
	         }else if(selectedId ==R.id.mother_not_alive){
	           mother_occupation.setEnabled(false);
	           mother_occu_detail.setVisibility(View.INVISIBLE);
	           mother_annual_income.setEnabled(false);
	           mother_mobile_number.setVisibility(View.INVISIBLE);
	         }
	       }
	    });
	    
	    final Button button = (Button) findViewById(R.id.register);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				register();
			}
		});
	}
	/**
	 * Binds a plain ArrayAdapter using the platform simple_spinner_item layout; with no drop-down
	 * resource set, the open list uses that same layout.
	 */
	public void addItem(Spinner spin,String[] list){
		ArrayAdapter<String> adaptermanually = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		spin.setAdapter(adaptermanually);
	}
	
	/**
	 * Validates the form and starts the upload only when every check passes; each failure shows
	 * one dialog and returns without sending anything.
	 */
	public void register(){
		String _family_type,_family_residence,_number_of_brother,_married_brother,_unmarried_brother,_number_of_sister,_married_sister,_unmarried_sister,_father_occupation,_father_annual_income,_mother_occupation,_mother_annual_income;
		String _father_full_name,_father_occu_detail,_father_mobile_number,_mother_full_name,_mother_occu_detail,_mother_mobile_number;
		
		_family_type=family_type.getSelectedItem().toString();
		_family_residence=family_residence.getSelectedItem().toString();
		_number_of_brother= number_of_brother.getSelectedItem().toString();
		_married_brother=married_brother.getSelectedItem().toString();
		// Sibling spinners whose first entry is a label are compared with that label, ignoring
		// case, and blanked while it is still selected. Family type, residence, occupation and
		// income keep their text as is.
		if(_married_brother.equalsIgnoreCase("Married Brother")){
			_married_brother="";
		}
		_unmarried_brother= unmarried_brother.getSelectedItem().toString();
		_number_of_sister= number_of_sister.getSelectedItem().toString();
		_married_sister= married_sister.getSelectedItem().toString();
		_unmarried_sister= unmarried_sister.getSelectedItem().toString();
		_father_full_name= father_full_name.getText().toString();
		
		if(_unmarried_brother.equalsIgnoreCase("Unmarried Brother")){
			_unmarried_brother="";
		}
		if(_number_of_sister.equalsIgnoreCase("Total Sister")){
			_number_of_sister="";
		}
		if(_married_sister.equalsIgnoreCase("Married Sister")){
			_married_sister="";
		}
		if(_unmarried_sister.equalsIgnoreCase("Unmarried Sister")){
			_unmarried_sister="";
		}
		if(_number_of_brother.equalsIgnoreCase("Total Brother")){
			_number_of_brother="";
		}
		
		_father_occupation= father_occupation.getSelectedItem().toString();
		_father_occu_detail=father_occu_detail.getText().toString();
		_father_annual_income= father_annual_income.getSelectedItem().toString();
		_father_mobile_number=father_mobile_number.getText().toString();
		_mother_full_name= mother_full_name.getText().toString();
		_mother_occupation= mother_occupation.getSelectedItem().toString();
		_mother_occu_detail=mother_occu_detail.getText().toString();
		_mother_annual_income= mother_annual_income.getSelectedItem().toString();
		_mother_mobile_number=mother_mobile_number.getText().toString();
		
		// chk stays false unless the chain reaches its final else, so only the first failing
		// field, in this order, gets a message.
		boolean chk = false;
		if(!Validation.spinnerValidate(_family_type,"")){
			popupMessage("Message","Please Enter Family Type");
		}else if(!Validation.spinnerValidate(_family_residence,"")){
			popupMessage("Message","Please Enter Family Resident");
		}else if(!Validation.spinnerValidate(_number_of_brother,"")){
			popupMessage("Message","Please Enter  Number Of Brother");
		}else if(!Validation.spinnerValidate(_married_brother,"")){
			popupMessage("Message","Please Enter Married Brother");
		}else if(!Validation.spinnerValidate(_unmarried_brother,"")){
			popupMessage("Message","Please Enter Unmarried Brother");
		}else if(!Validation.spinnerValidate(_number_of_sister,"")){
			popupMessage("Message","Please Enter Number Of Sister");
		}else if(!Validation.spinnerValidate(_married_sister,"")){
			popupMessage("Message","Please Enter Married Sister");
		}else if(!Validation.spinnerValidate(_unmarried_sister,"")){
			popupMessage("Message","Please Unmarried Sister");
		}else if(!Validation.spinnerValidate(_father_occupation,"")){
			popupMessage("Message","Please Father Occupation");
		}else if(!Validation.spinnerValidate(_father_annual_income,"")){
			popupMessage("Message","Please Enter Annual Income");
		}else if(!Validation.nameValidate(_father_full_name)){
			popupMessage("Message","Please Enter Father Full Name");
		}else if(!Validation.nameValidate(_mother_full_name)){
			popupMessage("Message","Please Enter Mother Full Name");
		}else if(father_live_group.getCheckedRadioButtonId()==R.id.father_alive && !Validation.mobileValidate(_father_mobile_number)){
			popupMessage("Message","Please Enter Father Mobile Number");
		} else{
			chk=true;
		}
		if(chk){
			//Chk Sister Count
			if(_number_of_sister!=null && _number_of_sister.equalsIgnoreCase("")){
				_number_of_sister="0";
			}
			if(_married_sister!=null && _married_sister.equalsIgnoreCase("")){
				_married_sister="0";
			}
			if(_unmarried_sister!=null && _unmarried_sister.equalsIgnoreCase("")){
				_unmarried_sister="0";
			}
			if(!((_number_of_sister!=null && !_number_of_sister.equalsIgnoreCase("")) || (_married_sister!=null && !_married_sister.equalsIgnoreCase("")) || (_unmarried_sister!=null && !_unmarried_sister.equalsIgnoreCase("")))){
				popupMessage("Message","Sister Count Not Match");
				chk=false;
			} else if(!(Integer.parseInt(_number_of_sister)==(Integer.parseInt(_married_sister)+Integer.parseInt(_unmarried_sister)))){
				popupMessage("Message","Sister Count Not Match");
				chk=false;
			}
		}
		
		// Brothers are checked only after the sisters pass, so at most one count dialog appears
		// per attempt.
		if(chk){
			//Chk Brother Count
			if(_number_of_brother!=null && _number_of_brother.equalsIgnoreCase("")){
				_number_of_brother="0";
			}
			if(_married_brother!=null && _married_brother.equalsIgnoreCase("")){
				_married_brother="0";
			}
			if(_unmarried_brother!=null && _unmarried_brother.equalsIgnoreCase("")){
				_unmarried_brother="0";
			}
			if(!((_number_of_brother!=null && !_number_of_brother.equalsIgnoreCase("")) || (_married_brother!=null && !_married_brother.equalsIgnoreCase("")) || (_unmarried_brother!=null && !_unmarried_brother.equalsIgnoreCase("")))){
				popupMessage("Message","Brother Count Not Match");
				chk=false;
			} else if(!(Integer.parseInt(_number_of_brother)==(Integer.parseInt(_married_brother)+Integer.parseInt(_unmarried_brother)))){
				popupMessage("Message","Brother Count Not Match");
				chk=false;
			}
		}
		if(chk){
			try{
				// getRegisterValue() reads the widgets again, so the raw spinner text is sent,
				// label text included, not the ""/"0" values used for validation above.
				// The reply is handled when it arrives.
				AsyHttpClassUpdate registerTask = new AsyHttpClassUpdate(getRegisterValue()) {
					@Override
					protected void onPostExecute(JSONObject jsonResponse) {
						try {
							// A null reply, as left by a failed background request, makes
							// getString throw and ends in the catch below as an error dialog. A
							// missing key or a non-numeric value ends there too.
							String _SUCCESS =jsonResponse.getString(KEY_SUCCESS);
							if(_SUCCESS!=null){
								// Only the value 1 counts as success; any other number gets the
								// generic error dialog.
								if(Integer.parseInt(_SUCCESS)==1){
									// Shows the profile id taken from the intent, not one from the
									// reply, and uses popupMessageSucess so that pressing Ok
									// leaves this screen.
									popupMessageSucess("Message", " Profile Status is InActive " 
										+ "\n congratulation !!! " 
										+ "\n Your Profile has been created ."
										+ "\n Your Profile ID Number Is : " + _MatriID 
										+ "\n Your Profile Under Screening which usually take up to 72 hour " 
										+ "\n For Further assistance please call : 9000000000");
								} else{
									popupMessage("Error", "Error In Register Page 3");
								}	
							}else {
								popupMessage("Error", "Error In Register Page 3");
							}
						} catch (Exception exp) {
							popupMessage("Error", exp.toString());
						}
					}
				};
				// The URL is the task's only argument and is read as args[0] in doInBackground.
				registerTask.execute(urlRegister);
			} catch (Exception exp) {
				popupMessage("Error", exp.toString());
			}

		
		}
	}
	/**
	 * Reads every widget afresh and maps each value to the server's field name. Each radio group
	 * needs a checked button, because that button's text, not its id, is sent as father_alive and
	 * mother_alive.
	 */
	public HashMap<String, String> getRegisterValue() {
		HashMap<String, String> data = new HashMap<String, String>();
		// A HashMap keeps no insertion order, so the order of the posted parameters is
		// unspecified.
		data.put("id", _MatriID);
		data.put("type", "Page3");
		data.put("familytype", family_type.getSelectedItem().toString());
		data.put("familyresidance", family_residence.getSelectedItem().toString());
		data.put("brother", number_of_brother.getSelectedItem().toString());
		data.put("brothermarrid", married_brother.getSelectedItem().toString());
		data.put("brotherunmarrid", unmarried_brother.getSelectedItem().toString());
		data.put("sister", number_of_sister.getSelectedItem().toString());
		data.put("sistermarrid", married_sister.getSelectedItem().toString());
		data.put("sisterunmarrid", unmarried_sister.getSelectedItem().toString());
		
		data.put("father_name",father_full_name.getText().toString());
		data.put("fatheroccupation",father_occupation.getSelectedItem().toString());
		data.put("fatheroccupationdetails",father_occu_detail.getText().toString());
		data.put("fatherannualincome",father_annual_income.getSelectedItem().toString());
		// Sent even when hidden by the not-alive choice, because INVISIBLE leaves the typed text
		// in place.
		data.put("fathermoblieno",father_mobile_number.getText().toString());
		data.put("mother_name",mother_full_name.getText().toString());
		data.put("mother_occupation",mother_occupation.getSelectedItem().toString());
		data.put("motheroccupationdetails",mother_occu_detail.getText().toString());
		data.put("mother_annual_income",mother_annual_income.getSelectedItem().toString());
		data.put("mother_mobile_no",mother_mobile_number.getText().toString());
		
		RadioButton radButton = (RadioButton) findViewById(father_live_group.getCheckedRadioButtonId());
		data.put("father_alive", radButton.getText().toString());
		radButton = (RadioButton) findViewById(mother_live_group.getCheckedRadioButtonId());
		data.put("mother_alive", radButton.getText().toString());
		return data;
	}
	/**
	 * Posts a string map as form parameters off the UI thread and yields the parsed JSON reply, or
	 * null when the request throws.
	 */
	class AsyHttpClassUpdate extends
			AsyncTask<String, String, JSONObject> {
		/**
		 * Set once in the constructor and read only in doInBackground.
		 */
		private HashMap<String, String> mData = null;

		public AsyHttpClassUpdate(HashMap<String, String> map) {
			mData = map;
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONObject jsonRegister = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Copies each map entry into one NameValuePair per key, in the HashMap's iteration
				// order.
				Iterator<String> keysToCopyIterator = mData.keySet().iterator();
				while (keysToCopyIterator.hasNext()) {
					String key = keysToCopyIterator.next();
					String value = mData.get(key);
					params.add(new BasicNameValuePair(key, value));
				}
				// args[0] is the URL passed to execute(); any further arguments are ignored.
				jsonRegister = jsonParser.makeHttpRequest(args[0], "POST",
						params);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			return jsonRegister;
		}

		@Override
		protected void onPostExecute(JSONObject jsonResponse) {
			// The default handler only logs whether a reply came back; register() overrides it to
			// show dialogs.
			if (jsonResponse == null) {
				Log.d("log.......", "null");
			} else {
				Log.d("log.......", "not null");
			}
		}
	}
	/**
	 * Has a single Ok button: pressing it opens LoginActivity with type "logout" and finishes this
	 * activity, so going back does not return to this form.
	 */
	public void popupMessageSucess(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPage3Activity.this);
		builder.setTitle(title);
		builder.setMessage(message)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.putExtra("type", "logout");
				startActivity(intent);
				finish(); 
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Both buttons only dismiss the dialog, leaving the user on the form to correct it.
	 */
	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPage3Activity.this);
		builder.setTitle(title);
		builder.setMessage(message)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {dialog.dismiss();}});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
