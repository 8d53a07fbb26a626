/*
 * Lets a user express interest in the profile whose id comes in the launching intent. The request
 * goes only when Session reports zero received pending interests and the status extra is Paid. It
 * is sent on a background task whose reply, back on the UI thread, is parsed by
 * interestFlag(JSONObject) and then shown by interestResult. Parsing stores the server's error
 * type in a static field that interestResult reads next, so parsing must come first. Other
 * statuses, and some failures, open PaymentGatway.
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
import android.widget.Button;

import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InterestSubmit extends Activity {

	public JSONHttp jsonParser = new JSONHttp();
	ProgressDialog pDialog;

	private static String intrestedUrl = "http://www.matrimony.example/Android/api/interest.php";

	private static String KEY_SUCCESS = "success";

	private static String KEY_ERRORTYPE = "error_type";
	private static String KEY_ERRORMSG = "error_msg";
	/**
	 * These are static and rewritten whenever a reply carries error_type, so an earlier reply's
	 * type stays for later instances of this screen until it is replaced.
	 */
	private static String KEY_ERRORMSGDIS = "Error Sending Message";
	private static String KEY_ERRORTYPEMSG = "Error Sending Message";

	// Inner Class properties
	String _MatriID = "";
	String _Status = "";

	Button submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.int_exp_submit);
		ActionBar actionBar = getActionBar();

		pDialog = new ProgressDialog(this);
		actionBar.setDisplayHomeAsUpEnabled(true);
		submit = (Button) findViewById(R.id.int_exp_submit);

		// Both extras are optional; a missing ID or Status keeps the empty default, and an empty
		// Status fails the Paid check below.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("ID")) {
				_MatriID = extras.getString("ID");
			}
		}
		if (extras != null) {
			if (extras.containsKey("Status")) {
				_Status = extras.getString("Status");
			}
		}

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only a pending count of exactly "0", compared as text, lets the request go
				// ahead; any other count shows the message and sends nothing.
				if (Session.getRecPendingCount().equalsIgnoreCase("0")) {
					pDialog.setMessage("Validating Please Wait ........");
					pDialog.show();
					// If the request cannot even be started, the failure path runs at once instead
					// of waiting for a reply.
					if (_Status != null
							&& _Status.equalsIgnoreCase("Paid")) {
						// the reply is handled when it arrives
						if (!interestFlag())
							interestResult(false);
					} else {
						// Any status other than Paid, including empty, skips the request and opens
						// the payment screen.
						Intent next = new Intent(getApplicationContext(),
								PaymentGatway.class);
						pDialog.dismiss();
						startActivity(next);
					}
				} else {
					popupMessage("Message",
							"Kindly clear your received pending express interest. Then you can express your interest.");
				}

			}
		});
	}

	/** Shows the result of an expressed interest; flag is true when the server took it. */
	public void interestResult(boolean flag) {
		// A null, empty, Active or InActive session status, in any case, always leads to the
		// payment screen whatever flag is. For other statuses, true shows a success popup naming
		// _MatriID. False opens payment only when the stored error type is upgrade_package, and
		// otherwise asks the user to try again.
		if (Session.getStatus() != null
				&& !Session.getStatus().equalsIgnoreCase("")
				&& !Session.getStatus().equalsIgnoreCase(
						"Active")
				&& !Session.getStatus().equalsIgnoreCase(
						"InActive")) {
			if (flag) {
				pDialog.dismiss();
				popupMessage(
						"Message",
						"You have successfully expressed interest to "
								+ _MatriID);
			} else {
				if (KEY_ERRORTYPEMSG != null
						&& KEY_ERRORTYPEMSG
								.equalsIgnoreCase("upgrade_package")) {
					Intent next = new Intent(
							getApplicationContext(),
							PaymentGatway.class);
					pDialog.dismiss();
					startActivity(next);
				} else {
					pDialog.dismiss();
					popupMessage("Message", "Please Try Again ");
				}
			}
		} else {
			Intent next = new Intent(getApplicationContext(),
					PaymentGatway.class);
			pDialog.dismiss();
			startActivity(next);
		}
	}

	/** Sends the interest; its reply is handled when it arrives. False when it could not be sent. */
	public boolean interestFlag() {

		try {

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("sendId", Session.getMatriId());
			hashMap.put("receiveId", _MatriID);
			hashMap.put("message",
					"I am interested in your profile. if you are interested in my profile . please contact me.");
			hashMap.put("gender", Session.getGender());
			hashMap.put("status", Session.getStatus());
			hashMap.put("type", "interest");

			// This override replaces the logging onPostExecute, and AsyncTask runs it on the UI
			// thread, so the reply can drive dialogs and activity starts.
			AsyHttpClass asyClass = new AsyHttpClass(hashMap) {
				@Override
				protected void onPostExecute(JSONObject json) {
					interestResult(interestFlag(json));
				}
			};
			asyClass.execute(intrestedUrl);
			// True only means the task was started; the real outcome arrives later through
			// interestResult.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** Reads the server's reply to an interest. */
	public boolean interestFlag(JSONObject json) {
		try {
			// Success needs success to read 1. Any other value gives false, and so do a missing
			// key or a null reply, both through the catch.
			if (json.getString(KEY_SUCCESS) != null) {
				String res = json.getString(KEY_SUCCESS);
				if (res != null && !res.equalsIgnoreCase("")
						&& res.equalsIgnoreCase("1")) {
					return true;
				} else {
					// The error fields are copied only when error_type is present; otherwise the
					// previous static values stay.
					if (json.has(KEY_ERRORTYPE)) {
						KEY_ERRORMSGDIS = json.getString(KEY_ERRORMSG);
						KEY_ERRORTYPEMSG = json.getString(KEY_ERRORTYPE);
					}
					return false;
				}
			} else {
				if (json.has(KEY_ERRORTYPE)) {
					KEY_ERRORMSGDIS = json.getString(KEY_ERRORMSG);
					KEY_ERRORTYPEMSG = json.getString(KEY_ERRORTYPE);
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Async task class
	 * */
	class AsyHttpClass extends AsyncTask<String, String, JSONObject> {

		private HashMap<String, String> mData = null;// post data

		/**
		 * constructor
		 */
		public AsyHttpClass(HashMap<String, String> data) {
			mData = data;
		}

		/**
		 * background
		 */
		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject json = null;
			try {
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Each map entry becomes one pair; HashMap order is unspecified, so pair order is
				// not fixed.
				for (String key : mData.keySet()) {
					// add post data
					nameValuePairs.add(new BasicNameValuePair(key,
							mData.get(key)));
				}
				json = jsonParser.makeHttpRequest(params[0], "GET",
						nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when the request threw, which the reply parser then treats as failure.
			return json;
		}

		/**
		 * after
		 */
		protected void onPostExecute(JSONObject json) {

			// Default handling only logs whether a reply came; interestFlag() overrides it to use
			// the result.
			if (json == null) {
				Log.d("log.......", "null");
			} else {
				Log.d("log.......", "not null");
			}
		}

	}

	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Ok closes this screen as well as the dialog, so every popup here ends
						// the activity.
						finish();
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
