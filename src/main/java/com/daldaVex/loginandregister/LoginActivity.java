/*
 * Runs the login screen and signs the user in against a remote service in two chained requests.
 * Each request runs on an AsyncTask subclass whose onPostExecute is overridden inline, so replies
 * are handled on the UI thread. The first request POSTs the credentials; on success a GET for
 * interest counts follows, and only its reply opens the dashboard. On start, a four-second delayed
 * task either clears the local database (when launched with type "logout") or replays stored
 * credentials through rememberMe. The callbacks share the progress dialog and the _STATUS field,
 * and they fill Session with profile data and counts before leaving the screen.
 */
package com.daldaVex.loginandregister;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daldaVex.library.DatabaseHandler;
import com.daldaVex.library.JSONHttp;
import com.daldaVex.library.UserFunctions;
import com.webinfoguru.validation.Validation;

import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
		protected EditText userName;
		protected Button login;
		protected EditText pass;
		protected TextView registerScreen;
        public String PREFS_USERNAME="prefsUsername";
        public String PREFS_PASSWORD="prefsPassword";
		public static final String PREFS_NAME = "MyPrefsFile";
		public static final String PREFS_USER = "prefsUsername";
		public static final String PREFS_PASS = "prefsPassword";


		/**
		 * Nothing in this class reassigns it, so each successful manual login saves the typed
		 * credentials.
		 */
		private boolean rememberMe=true;
		Switch remember_me;
		/**
		 * Filled from the launching intent's "type" extra; "logout" in any letter case makes the
		 * delayed start task clear stored data instead of logging in again.
		 */
		String logout="";

		UserFunctions uFun;

	/**
	 * Field names read from the login and count replies. success holds a number parsed with
	 * Integer.parseInt, so a non-numeric value throws into the caller's catch.
	 */
	private static String KEY_SUCCESS = "success";
	private static String KEY_ERROR = "error";
	private static String KEY_ERROR_MSG = "error_msg";
	private static String KEY_UID = "uid";
	private static String KEY_NAME = "name";
	private static String KEY_EMAIL = "ConfirmEmail";
	private static String KEY_GENDER = "gender";
	private static String KEY_MID = "MatriID";
	private static String KEY_STATUS="Status";
	private static String KEY_RecPendingCount="RecPendingCount";
	private static String KEY_RecDeclineCount="RecDeclineCount";
	private static String KEY_RecAcceptCount="RecAcceptCount";
	private static String KEY_SendPendingCount="SendPendingCount";
	private static String KEY_SendDeclineCount="SendDeclineCount";
	private static String KEY_SendAcceptCount="SendAcceptCount";
	/**
	 * Last Status seen in a login reply; the start-up catch block reads it to tell an inactive
	 * profile apart from a connection problem.
	 */
	String _STATUS="";

	/**
	 * Shared by manual login and rememberMe, with the "type" field set to "login"; the interest
	 * endpoint gets type "count", and forgotPassword gets only an email.
	 */
	private static String loginURL = "https://www.matrimony-app.example/Android/MobileApi/AndroidCall.php";
	private static String interest = "https://www.matrimony-app.example/Android/MobileApi/interest.php";
	private static String forgotPassword="https://www.matrimony-app.example/Android/MobileApi/forgot_password.php";


	protected TextView forgetPass;
		protected TextView searchScreen;
		/**
		 * Created on the main thread, so the delayed start-up task runs there and may touch views
		 * and dialogs.
		 */
		private Handler handler = new Handler();
		/**
		 * One dialog reused for every wait message; the reply paths dismiss it before showing a
		 * popup or leaving the screen.
		 */
		ProgressDialog pDialog;
		public JSONHttp jsonParser = new JSONHttp();

	String []PERMISSIONS={
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE"
	};

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.login);

			getSupportActionBar().hide();
			// Asks for storage permissions without waiting for the answer; set-up continues at
			// once.
			ActivityCompat.requestPermissions(this,PERMISSIONS,1);
		 registerScreen=(TextView)findViewById(R.id.link_to_register);
			forgetPass=(TextView)findViewById(R.id.forgate_password);
			login=(Button)findViewById(R.id.Login);
			searchScreen=(TextView)findViewById(R.id.profile_search);
			userName=(EditText)findViewById(R.id.UserName);
			pass=(EditText)findViewById(R.id.Password);
			// Created before any listener or the delayed task can show it.
			pDialog=new ProgressDialog(LoginActivity.this);

			forgetPass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changePassword();
				}
			});
			//Listening to register new account link
			registerScreen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupMessage("Message","For Registration, \n\nWhatsapp/Call: \n\n(+91) 9000000001 / 9000000002");


				}
			});


			searchScreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupMessage("Message","For any assistance, \n\nWhatsapp/Call: \n\n(+91) 9000000001 / 9000000002");
				}
			});

			// Extras are null when the screen is launched without any, and logout then stays "".
			Bundle bundle =getIntent().getExtras();
			if(bundle!=null){

				if(bundle.containsKey("type"))
					logout=bundle.getString("type");

			}

			pDialog.setMessage("Validating Please Wait ........");
			pDialog.show();
				// The dialog shown just above stays up for the whole 4000 ms, because run
				// dismisses it first.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							pDialog.dismiss();
							if(logout!=null && logout.equalsIgnoreCase("logout")){
								DatabaseHandler db = new DatabaseHandler(getApplicationContext());
								// Wiping the tables removes stored credentials, so the next start
								// shows an empty form instead of signing in again.
								db.resetTables();
							}else{
								DatabaseHandler db = new DatabaseHandler(getApplicationContext());
								// Auto-login runs only when a row exists and holds both "user" and
								// "pass"; otherwise the form is left for manual entry.
								if(db.getRowCount() > 0){
									HashMap<String,String> user = db.getUserDetails();
									if(user.containsKey("user") && user.containsKey("pass"))
									rememberMe(user.get("user"), user.get("pass"));
								}
							}
						} catch (Exception exception) {
							// Only synchronous failures reach here, such as a database error or
							// one thrown while rememberMe sets up its request; reply errors are
							// caught inside rememberMe's own callback.
							pDialog.dismiss();
							if(_STATUS!=null && !_STATUS.equalsIgnoreCase("") && _STATUS.equalsIgnoreCase("InActive")){

								popupMessage("Message"," Profile Status is InActive \n congratulation !!! \n Your Profile has been created .  Your Profile Under Screening which usually take up to 72 hour \n For Further assistance please call : 9000000001");

							}else
								popupMessage("Login Message", "Please Check Connection");
						}


					}
				}, 4000);
			login.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View v) {

					try {
						String UserName = userName.getText().toString();
						String Password = pass.getText().toString();
						// Only the password is checked here; the user name is sent as typed in the
						// "email" field.
						if (Validation.passValidate(Password)) {


							String url = loginURL;
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("email", UserName);
							data.put("password", Password);
							data.put("type", "login");
							pDialog.setMessage("wait........");
							pDialog.show();

							// the server's reply is handled when it arrives
							AsyHttpLoginClass Ahttp = new AsyHttpLoginClass(data) {
								@Override
								protected void onPostExecute(JSONObject json) {
									try {

										// getString throws when a key is absent, so a reply
										// without success or Status drops to the catch below,
										// which reports a connection problem when json is null and
										// invalid credentials otherwise.
										if (json.getString(KEY_SUCCESS) != null) {
											System.out.print("fffffffffffffffffff     " + json.getString(KEY_SUCCESS));
											String res = json.getString(KEY_SUCCESS);
											String mathch_id="";
											// Status doubles as the activation marker: any
											// non-empty value other than "InActive" counts as
											// active.
											if (json.getString(KEY_STATUS) != null) {
												_STATUS = json.getString(KEY_STATUS);
												mathch_id = _STATUS;
											}
											String step_status = "";
											if (json.has("step_status") && json.getString("step_status") != null) {
			                                     step_status =  json.getString("step_status");
											}
												// Example: success "1" with Status "Active"
												// continues here; Status "InActive" goes to the next
												// branch whatever success holds, even "0"; success
												// "0" with Status "Active" ends in the
												// invalid-credentials popup.
												if(Integer.parseInt(res)==1 && mathch_id!=null && !mathch_id.equalsIgnoreCase("") && !mathch_id.equalsIgnoreCase("InActive")){
													// Each profile field is optional; only keys present
													// in the reply overwrite Session values.
													if(json.has(KEY_MID))
														Session.setMatriId(json.getString(KEY_MID));
													if (json.has(KEY_STATUS))
														Session.setStatus(json.getString(KEY_STATUS));

													if (json.has(KEY_GENDER))
														Session.setGender(json.getString(KEY_GENDER));
													if (json.has(KEY_EMAIL))
														Session.setEmailId(json.getString(KEY_EMAIL));
													if(json.has(KEY_NAME))
														Session.setName(json.getString(KEY_NAME));

													HashMap<String, String> requestData = new HashMap<String, String>();
													String url = interest;
													// Keyed by the MatriID just stored; if the reply
													// lacked it, Session keeps whatever value it held
													// before.
													requestData.put("sendId", Session.getMatriId());
													requestData.put("type", "count");
													// the counts are set and the dashboard opened when the reply arrives
													AsyHttpClass countHttp = new AsyHttpClass(requestData) {
														@Override
														protected void onPostExecute(JSONObject json) {
															try {

																		// Each count is copied only when present, so missing
																		// ones keep earlier Session values.
																		if (json.has(KEY_RecPendingCount)) {

																			Session.setRecPendingCount(json.getString(KEY_RecPendingCount));
																		}
																if (json.has(KEY_RecDeclineCount)) {

																	Session.setRecDeclineCount(json.getString(KEY_RecDeclineCount));
																}
																if (json.has(KEY_RecAcceptCount)) {

																	Session.setRecAcceptCount(json.getString(KEY_RecAcceptCount));
																}
																if (json.has(KEY_SendPendingCount)) {

																	Session.setSendPendingCount(json.getString(KEY_SendPendingCount));
																}

																if (json.has(KEY_SendDeclineCount)) {

																	Session.setSendDeclineCount(json.getString(KEY_SendDeclineCount));
																}
																if (json.has(KEY_SendAcceptCount)) {

																	Session.setSendAcceptCount(json.getString(KEY_SendAcceptCount));
																}

																try {
																	// Saved only after both requests succeed, so a
																	// failed login never replaces stored credentials; an
																	// existing row is updated, which keeps a single
																	// stored user.
																	if (rememberMe) {
																		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
																		if (db.getRowCount() > 0) {
																			db.updateUser(UserName,Password);
																		} else {
																			db.addUser(UserName, Password);
																		}
																	}
																} catch (Exception e) {
																	// A save failure shows a popup, but the code still
																	// goes on to the dashboard.
																	pDialog.dismiss();
																	popupMessage("Login Message", "Can not remember  ");

																}
																pDialog.dismiss();

																	Intent myIntent = new Intent(getApplicationContext(),
																			DashbordActivity.class);

																		startActivity(myIntent);
																		// Removing the login screen means Back from the
																		// dashboard does not return here.
																		finish();
															} catch (Exception ex) {
																pDialog.dismiss();
																ex.printStackTrace();
																// json here is the count reply; null means that
																// second request failed.
																popupMessage("Login Message", json == null ? "Please Check Connection" : "Invalid User Name Or Password\n");
															}
														}
													};
													countHttp.execute(url);

											}else if(mathch_id!=null && mathch_id.equalsIgnoreCase("InActive")){
													// Any step_status other than "6", including the
													// empty default when the field is absent, resumes
													// registration on RegisterPage2Activity with the
													// MatriID; "6" shows the screening message instead.
													if(step_status!=null && !step_status.equalsIgnoreCase("6")){
														pDialog.dismiss();
														Intent intent = new Intent(getApplicationContext(),
																RegisterPage2Activity.class);

														intent.putExtra("MatriID",json.getString(KEY_MID));
														startActivity(intent);

													  finish();
													}else{
														pDialog.dismiss();
														popupMessage("Message"," Profile Status is InActive \n congratulation !!! \n Your Profile has been created . \n Your Profile ID Number Is : "+json.getString(KEY_MID) +
																"\n Your Profile Under Screening which usually take up to 72 hour \n For Further assistance please call  :09000000001/09000000002");

													}

										}else{
												pDialog.dismiss();
												popupMessage("Login Message", "Invalid User Name Or Password ");
											}}
										else {
											pDialog.dismiss();
											popupMessage("Login Message", "Invalid User Name Or Password ");
										}
									} catch (Exception ex) {
										pDialog.dismiss();
										ex.printStackTrace();
										popupMessage("Login Message", json == null ? "Please Check Connection" : "Invalid User Name Or Password\n");
									}
								}
							};
							// The reply is handled in onPostExecute on the UI thread after
							// doInBackground finishes.
							Ahttp.execute(url);
						}
						else {
							pDialog.dismiss();
							popupMessage("Login Message", "Invalid Password ");
						}
					} catch (Exception ex) {
						pDialog.dismiss();
						ex.printStackTrace();
						popupMessage("Login Message", "Invalid User Name Or Password\n");
					}

				}
						});

	}

	/**
	 * Replays stored credentials through the same login request as the button, but quietly: an
	 * unsuccessful or inactive reply just returns and leaves the form visible. Only success goes
	 * on to the count request and the dashboard. Unlike manual login, it does not copy the name
	 * into Session and does not save the credentials again.
	 */
	public void rememberMe(String userName,String Password) throws Exception{

		String url = loginURL;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("email", userName);
		data.put("password", Password);
		data.put("type", "login");
		pDialog.setMessage("wait........");
		pDialog.show();

		// the reply is handled when it arrives; a failure is shown as the caller showed it
		AsyHttpLoginClass Ahttp = new AsyHttpLoginClass(data) {
			@Override
			protected void onPostExecute(JSONObject json) {
				try {
					// Dismissing first leaves the dialog closed on every return path below.
					pDialog.dismiss();

					if (json.getString(KEY_SUCCESS) != null) {
						String res = json.getString(KEY_SUCCESS);
						String mathch_id="";
						if (json.getString(KEY_STATUS) != null) {
							_STATUS = json.getString(KEY_STATUS);
							mathch_id = _STATUS;
						}

						// Looser than the manual check: an empty Status string also passes here,
						// so success "1" with Status "" still opens the dashboard.
						if(Integer.parseInt(res)==1 && !mathch_id.equalsIgnoreCase("InActive")){
							if(json.has(KEY_MID))
								Session.setMatriId(json.getString(KEY_MID));
							if (json.has(KEY_STATUS))
								Session.setStatus(json.getString(KEY_STATUS));

							if (json.has(KEY_GENDER))
								Session.setGender(json.getString(KEY_GENDER));
							if (json.has(KEY_EMAIL))
								Session.setEmailId(json.getString(KEY_EMAIL));

							HashMap<String, String> requestData = new HashMap<String, String>();
							String url = interest;
							requestData.put("sendId", Session.getMatriId());
							requestData.put("type", "count");
							// the counts are set and the dashboard opened when the reply arrives
							AsyHttpClass countHttp = new AsyHttpClass(requestData) {
								@Override
								protected void onPostExecute(JSONObject json) {
									try {

										if (json.has(KEY_RecPendingCount)) {

											Session.setRecPendingCount(json.getString(KEY_RecPendingCount));
										}
										if (json.has(KEY_RecDeclineCount)) {

											Session.setRecDeclineCount(json.getString(KEY_RecDeclineCount));
										}
										if (json.has(KEY_RecAcceptCount)) {

											Session.setRecAcceptCount(json.getString(KEY_RecAcceptCount));
										}
										if (json.has(KEY_SendPendingCount)) {

											Session.setSendPendingCount(json.getString(KEY_SendPendingCount));
										}

										if (json.has(KEY_SendDeclineCount)) {

											Session.setSendDeclineCount(json.getString(KEY_SendDeclineCount));
										}
										if (json.has(KEY_SendAcceptCount)) {

											Session.setSendAcceptCount(json.getString(KEY_SendAcceptCount));
										}

										pDialog.dismiss();

										Intent myIntent = new Intent(getApplicationContext(),
												DashbordActivity.class);

										startActivity(myIntent);
										finish();

										return;
									} catch (Exception exception) {
										pDialog.dismiss();
										popupMessage("Login Message", "Please Check Connection");
									}
								}
							};
							countHttp.execute(url);

						}else{
							// A failed or inactive auto-login ends with no message, leaving the
							// form for manual entry.
							return;
						}
					}else
						return;
				} catch (Exception exception) {
					pDialog.dismiss();
					popupMessage("Login Message", "Please Check Connection");
				}
			}
		};
		Ahttp.execute(url);
	}

	/**
	 * Asks for an email in a dialog and POSTs it to the forgot-password endpoint. success "1"
	 * confirms that a password was sent, any other number asks for a valid email, and a null or
	 * malformed reply shows a generic error. No progress dialog is shown while it waits.
	 */
	public void changePassword()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Forgot Password ?");

		alert.setMessage("Kindly provide your registered email to proceed with password recovery.");

// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setHint("Enter your Email");
		input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		alert.setView(input);

		alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The email is sent as typed; only the server's success value decides the message.
				String email = input.getText().toString();
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("email", email);

				// the server's reply is handled when it arrives
				AsyHttpLoginClass Ahttp = new AsyHttpLoginClass(data) {
					@Override
					protected void onPostExecute(JSONObject json) {
						try {

							// A missing success key throws here, so the catch shows the generic
							// error.
							if (json.getString(KEY_SUCCESS) != null) {

								String res = json.getString(KEY_SUCCESS);

								if(Integer.parseInt(res)==1){
									popupMessage("Message","Password has been sent to your email.");

								}else
									popupMessage("Message","Please enter valid email.");
							}

						}catch (Exception e){
							popupMessage("Error","Error! Please try again later.");
						}
					}
				};
				Ahttp.execute(forgotPassword);
			}
		});

		alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			// Canceled.
				dialog.dismiss();
			}
		});

		alert.create().show();
	}

	/**
	 * Builds a fresh dialog on each call, and both buttons only dismiss it, so it is purely
	 * informational; calls from several callbacks can stack more than one popup.
	 */
	public void popupMessage(String Title,String Message) {

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(Title);
			builder1.setMessage(Message).setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder1.create().show();

	}

		@Override
		public void onBackPressed() {
			doExit();
		}
		/**
		 * Asks for confirmation before quitting; Cancel only closes the dialog and leaves the
		 * screen as it was.
		 */
		private void doExit() {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("Do you want to Quit ?").setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							System.exit(0);
							finish();
						}
					}).setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			builder1.create().show();
	}

	/**
	 * POSTs mData as form pairs to the URL passed as the first execute argument. The parsed
	 * JSONObject, or null after any exception, goes to onPostExecute. Callers override
	 * onPostExecute inline; the base version only logs whether a reply arrived.
	 */
	class AsyHttpLoginClass extends AsyncTask<String, String, JSONObject> {
		private HashMap<String,String> mData = null;// post data

		/**
		 * constructor
		 */
		public AsyHttpLoginClass(HashMap<String,String> data) {
			mData = data;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject json = null;

			try {
				String url = params[0];

				List<NameValuePair> postParams = new ArrayList<NameValuePair>();

				// set post data
				for (String key : mData.keySet()) {
					// HashMap key order is unspecified, so the order of the pairs may vary between
					// runs.
					postParams.add(new BasicNameValuePair(key, mData.get(key)));
				}

				json = jsonParser.makeHttpRequest(url, "POST", postParams);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Null here is the only failure signal the callback receives.
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject res) {
			if (res == null) {
				Log.d("log.......", "null");
				return;
			} else {
				Log.d("log.......", "not null");
			}
		}
	}

	/**
	 * Sends mData the same way as AsyHttpLoginClass, but passes "GET" as the method to
	 * makeHttpRequest; the count requests use it.
	 */
	class AsyHttpClass extends AsyncTask<String, String, JSONObject> {
		private HashMap<String,String> mData = null;// request data

		/**
		 * constructor
		 */
		public AsyHttpClass(HashMap<String,String> data) {
			mData = data;
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject json = null;

			try {
				String url = params[0];

				List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

				// set query parameters
				for (String key : mData.keySet()) {
					queryParams.add(new BasicNameValuePair(key, mData.get(key)));
				}

				// Any exception leaves json null, and the inline callbacks treat that as a
				// connection problem.
				json = jsonParser.makeHttpRequest(url, "GET", queryParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return json;
		}

		@Override
		protected void onPostExecute(JSONObject res) {
			if (res == null) {
				Log.d("log.......","null");
				return;
			} else {
				Log.d("log.......","not null");
			}
		}
	}}
