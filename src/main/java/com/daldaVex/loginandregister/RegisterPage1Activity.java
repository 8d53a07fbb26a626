/*
 * Runs the first registration screen: it reads email, password, profile-creator choice, two phone
 * numbers and two checkboxes, checks them locally, then posts them to the server. When the email
 * field loses focus, a background request asks loginURL whether that address already exists. The
 * Submit button and the next_screen menu item both call nextScreen, which validates, stores the
 * map in RegistrationData, posts to urlRegister, and on success opens RegisterPage2Activity with
 * the returned MatriID. Both requests use AsyHttpClassUpdate, which posts off the UI thread while
 * each caller overrides onPostExecute to handle the reply on the UI thread.
 */
package com.daldaVex.loginandregister;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldaVex.library.JSONHttp;
import com.daldaVex.library.RegistrationData;
import com.daldaVex.library.UserFunctions;
import com.webinfoguru.validation.Validation;

import info.daldaVex.actionbar.ConnectionDetector;
import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterPage1Activity extends Activity implements ActionBar.OnNavigationListener {
	
	TextView loginScreen;
    TextView back_btn;
	EditText inputEmail;
	protected UserFunctions uFun;
    /**
     * Both callbacks read this key as a string and parse it as an int, where 1 means success or,
     * for the email check, that the address already exists.
     */
    private static String KEY_SUCCESS = "success";
    private static String KEY_ERROR = "error";
    private static String KEY_ERROR_MSG = "error_msg";
    
    public JSONHttp jsonParser = new JSONHttp();
    /**
     * Target of the full page-1 submission in nextScreen, while loginURL only receives the
     * email_exist check.
     */
    private static String urlRegister = "https://www.matrimony.example/Android/app/registerUser.php";
    private static String loginURL = "https://www.matrimony.example/Android/app/AndroidCall.php";
    EditText pass;
    EditText confirm_pass;
    Spinner profile_created;
    EditText contact_number;
    EditText phone_number;
    CheckBox sms_alert;
    CheckBox term_cond;
    Button reg1_Submit;
    private static String KEY_NAME = "name";
    private static String KEY_EMAIL = "email";
    private static String KEY_UID = "uid";
    private static String KEY_CREATED_AT = "created_at";
    private ActionBar actionBar;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page1);
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#125688"));
		actionBar.setBackgroundDrawable(colorDrawable);
    	uFun = new UserFunctions();
    	inputEmail = (EditText) findViewById(R.id.reg_email);
    	pass = (EditText) findViewById(R.id.reg_password);
    	confirm_pass = (EditText) findViewById(R.id.confirm_password);
    	profile_created = (Spinner) findViewById(R.id.profile_created);
    	contact_number = (EditText) findViewById(R.id.contact_number);
    	sms_alert = (CheckBox) findViewById(R.id.sms_check);
    	term_cond = (CheckBox) findViewById(R.id.term);
    	reg1_Submit = (Button) findViewById(R.id.reg1_Submit);
    	phone_number = (EditText) findViewById(R.id.phone_number);
    	// Same entry point as the next_screen menu item, so both paths run identical validation.
    	reg1_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				nextScreen();				
			}
		});
        // Runs when the field loses focus. Only addresses that pass emailValidate reach the server.
        inputEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				String email = inputEmail.getText().toString();
				// hasFocus is false when the user leaves the field, so each exit with a
				// well-formed address sends one new request.
				if (!hasFocus && Validation.emailValidate(email)) {
					// Ask the server whether this email is already registered
					HashMap<String, String> emailCheck = new HashMap<String, String>();
					emailCheck.put("type","email_exist");
					emailCheck.put("email",email);
					// The reply is handled when it arrives. If doInBackground failed it is null,
					// so the getString below throws and the exception goes to the catch, which
					// shows nothing.
					AsyHttpClassUpdate MyTask = new AsyHttpClassUpdate(emailCheck) {
						@Override
						protected void onPostExecute(JSONObject json) {
							try {
								if (json.getString(KEY_SUCCESS) != null) {
									if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
										popupMessage("Message", "Email Id Already Exist.For Assistance Please Call. Please Login.Do not Register for same candidate");
										// Sends the user back to the field, so leaving it again
										// repeats the check.
										inputEmail.requestFocus();
									}
								}
							} catch (Exception e) {
							}
						}
					};
					MyTask.execute(loginURL);
				}
			}
		});
    }
	
    public void popupMessage(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// set dialog message
		alertDialog.setMessage(message)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.dismiss();
					}
				})

		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.dismiss();
			}
		});
		// create alert dialog
		AlertDialog alertDialog1 = alertDialog.create();
		// show it
		alertDialog1.show();
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_register_action, menu);
		return super.onCreateOptionsMenu(menu);
	}
    
    
    /**
     * Checks run in a fixed order and stop at the first failure: connectivity, email, password
     * format, length, match, profile creator, mobile, phone, terms, SMS consent. Each failure
     * shows one popup and leaves isDataValid false, so the request is only built when every check
     * passes.
     */
    public void nextScreen(){
    	UserFunctions userFunction = new UserFunctions();
		String email = inputEmail.getText().toString();
		String password = pass.getText().toString();
		String confirm_password = confirm_pass.getText().toString();
		String profileCreatedby = profile_created.getSelectedItem().toString();
		String contact_no = contact_number.getText().toString();
		String ph_no = phone_number.getText().toString();
		boolean isActivated = sms_alert.isChecked();
		// Starts true and is overwritten by the detector before any use.
		boolean isConnected = true;
		boolean isDataValid = true;
		try {

			// Check for Internet Connection
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			isConnected = cd.isConnectingToInternet();
			if (!isConnected) {
				popupMessage("Message", "Internet Connection Error");
			} else {

				// Check for valid email id
				if (!Validation.emailValidate(email)) {
					isDataValid = false;
					popupMessage("Message", "Please enter valid email id....");
				}
				// Check for valid password
				else if (Validation.passValidate(confirm_password)
						|| Validation.passValidate(password)) {
					// Counts characters, so "abcde" (5) is rejected with the length popup and
					// "abcdef" (6) moves on to the match check.
					if (password.length() >= 6) {
						if (confirm_password.equals(password)) {
							// The spinner's displayed text must pass the same check used for
							// names.
							if (!Validation.nameValidate(profileCreatedby)) {
								isDataValid = false;
								popupMessage("Message",
										"Profile Created By Invalid");
							} else if (!Validation.mobileValidate(contact_no)) {
								isDataValid = false;
								popupMessage("Message",
										"Invalid Mobile Number");
							} else if (!Validation.phoneValidate(ph_no)) {
								isDataValid = false;
								popupMessage("Message",
										"Invalid Phone Number");
							}else if (!term_cond.isChecked()) {
					    		isDataValid = false;
								popupMessage("Message","Please Accept Terms and Conditions ");
					    	}else if (!isActivated) {
					    		isDataValid = false;
								popupMessage("Message","Please Accept for receive SMS ");
					    	}
						}else{
							popupMessage("Message",
							"Password and Confirm Password Not Match");
							isDataValid = false;
						}
						
					}else{
						isDataValid = false;
						popupMessage("Message",
						"Password Must be atleast 6 characters.");
					}

				} else {
					isDataValid = false;
					popupMessage("Message",
							"Password Must be atleast 6 characters.");
				}

				// When a check failed, its popup has already been shown and nothing is sent.
				if (isDataValid) {
					// Both checkboxes were required above, so the flags are always sent as "true".
					HashMap<String, String> page1Data = new HashMap<String, String>();
					page1Data.put("type","Page1");
					page1Data.put("confirmemail",email);
					// Sent under the confirmpassword key; at this point password and
					// confirm_password are equal.
					page1Data.put("confirmpassword",password);
					page1Data.put("ProfileCreatedby",profileCreatedby);
					page1Data.put("contact_no",contact_no);
					page1Data.put("phone_no", ph_no);
					page1Data.put("sms_alert_flag","true");
					page1Data.put("acceptcondition","true");
					// Stored before the server replies, so RegistrationData holds this page even
					// if the request later fails.
					RegistrationData.setFirstPageData(page1Data);
					AsyHttpClassUpdate MyTask = new AsyHttpClassUpdate(page1Data) {
						@Override
						protected void onPostExecute(JSONObject json) {
							try {
								// json success element
								String res = json.getString(KEY_SUCCESS);
								if (res != null) {
									if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
										Intent registerPage2 = new Intent(getApplicationContext(), RegisterPage2Activity.class);
										// If the reply has no MatriID, getString throws and the
										// catch shows the exception instead of opening page 2.
										registerPage2.putExtra("MatriID",json.getString("MatriID"));
										startActivity(registerPage2);
										// Closes this screen so back navigation from page 2 does
										// not return to it.
										finish();
									} else {
										String error = "Error In Register Page 1";
										popupMessage("Error", error);

									}
								} else {
									String error = "Error In Register Page 1";
									popupMessage("Error", error);
								}
							} catch (Exception ex) {
								String error = ex.toString();
								popupMessage("Error", error);
							}
						}
					};
					MyTask.execute(urlRegister);
				}

			}
		} catch (Exception ex) {
			String error = ex.toString();
			popupMessage("Error", error);
			ex.printStackTrace();
		}
    	
    }
   /**
    * Builds a smaller map than nextScreen, with no validation: it reports acceptcondition as
    * "false" when the box is unchecked or term_cond is null, and leaves out the phone numbers and
    * SMS flag.
    */
   public HashMap<String, String> getRegisterValue(){
	   HashMap<String, String> registerData = new HashMap<String, String>();
	   if(term_cond != null && term_cond.isChecked()){
		   registerData.put("acceptcondition","true");
	   }else{
		   registerData.put("acceptcondition","false");
	   }
	   registerData.put("ProfileCreatedby",profile_created.getSelectedItem().toString());
	   registerData.put("confirmemail",inputEmail.getText().toString());
	   registerData.put("confirmpassword",pass.getText().toString());
	   registerData.put("type","Page1");
	   return registerData;
	   
   }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	
    	// Same action as the Submit button.
    	case R.id.next_screen:
    		nextScreen();
    		return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports the navigation event as not handled.
		return false;
	}
	  // Asynchronous
    class AsyHttpClassUpdate extends AsyncTask<String, String, JSONObject> {

		/**
		 * Request fields, given once through the constructor and read on the background thread.
		 */
		private HashMap<String, String> mData = null;

		public AsyHttpClassUpdate(HashMap<String, String> reqData) {
			mData = reqData;
		}

		@Override
		protected JSONObject doInBackground(String... uri) {
			JSONObject json = null;
			try {
				// Building Parameters
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				// Each map entry becomes one POST parameter. HashMap iteration order is
				// unspecified, so parameter order can vary between requests.
				for (String s : mData.keySet()) {
					params.add(new BasicNameValuePair(s, mData.get(s)));
				}

				// Only the first URL is used, which matches the single URL each caller passes to
				// execute.
				json = jsonParser.makeHttpRequest(uri[0], "POST",
						params);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Null on any exception, so the callers' onPostExecute must expect null.
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// Only logs. The callers override this to act on the result.
			if (json == null) {
				Log.d("log.......", "null");
			} else {
				Log.d("log.......", "not null");
			}
		}
	}

}
