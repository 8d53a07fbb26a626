/*
 * Lets the user change their password. A click on submit checks the three text fields, then an
 * AsyHttpClass task posts the session id and the old and new passwords on a background thread. The
 * reply reaches an onPostExecute override on the UI thread, which shows a dialog. Only a success
 * value of 1 leads, once Ok is tapped, to the dashboard replacing this fragment.
 */
package info.daldaVex.slidingmenu;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePassword extends Fragment {

	/**
	 * Endpoint passed to execute and read by doInBackground as uri[0].
	 */
	private static String changePass = "http://www.matrimony.example/Android/Matrimony_App/change_password.php";
	// JSON Response node names
	private static String KEY_SUCCESS = "success";

	private EditText old_pass;
	private EditText new_pass;
	private EditText confirm_new_pass;
	private Button submit;

	/**
	 * Shared by every task this fragment starts; doInBackground calls it off the UI thread.
	 */
	public JSONHttp jsonParser = new JSONHttp();

	View rootView;
	Fragment fragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.change_pass_layout, container, false);
		old_pass = (EditText) rootView.findViewById(R.id.ch_old_pass);
		new_pass = (EditText) rootView.findViewById(R.id.ch_new_pass);
		confirm_new_pass = (EditText) rootView.findViewById(R.id.ch_confirm_new_pass);

		submit = (Button) rootView.findViewById(R.id.ch_submit);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oPass = old_pass.getText().toString();
				String nPass = new_pass.getText().toString();
				String cNPass = confirm_new_pass.getText().toString();

				// All three fields must be non-empty; if any one is blank, the prompt in the else
				// branch is shown and nothing is sent.
				if (oPass != null && nPass != null && cNPass != null && !oPass.equalsIgnoreCase("") && !nPass.equalsIgnoreCase("") && !cNPass.equalsIgnoreCase("")) {
					// This comparison is case-sensitive, so "Abc" and "abc" count as a mismatch
					// and no request is sent.
					if (!nPass.equals(cNPass)) {
						popupMessageOth("Error", "New Password and Confirmed Pasword Not Match");
					} else {
						HashMap<String, String> map = new HashMap<String, String>();

						// These four keys become the POST form fields; the HashMap gives them no
						// fixed order.
						map.put("id", Session.getMatriId());
						map.put("type", "changePassword");
						map.put("oldPassword", oPass);
						map.put("newPassword", nPass);

						// the server's reply is handled when it arrives
						AsyHttpClass custom = new AsyHttpClass(map) {
							@Override
							protected void onPostExecute(JSONObject json) {
								// The reply can arrive after the fragment has been detached; with
								// no activity there is no context for a dialog, so the result is
								// dropped.
								if (getActivity() == null)
									return;
								try {
									// A missing or non-numeric success field, or a null reply,
									// throws here and reaches the catch, which shows the same
									// error as a non-1 value.
									if (json.getString(KEY_SUCCESS) != null) {
										int success = Integer.parseInt(json.getString(KEY_SUCCESS));
										if (success == 1) {
											popupMessage("Message", "successfully Change Password ");
										} else {
											popupMessageOth("Message", "Error In Change Password ");
										}
									} else {
										popupMessageOth("Message", "Error In Change Password ");
									}

								} catch (Exception e) {
									e.printStackTrace();
									popupMessageOth("Message", "Error In Change Password ");
								}
							}
						};
						// Returns at once; the request runs in doInBackground and the dialog
						// appears later.
						custom.execute(changePass);
					}
				} else {
					popupMessageOth("Error", "Please Enter Password");
				}

			}
		});

		return rootView;
	}

	/**
	 * Its Ok handler swaps in a new DashbordFragment before dismissing, so the user leaves this
	 * screen after success.
	 */
	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				fragment = new DashbordFragment();
				if (fragment != null) {
					getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				}

				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Ok only dismisses, which leaves the form on screen for another try.
	 */
	public void popupMessageOth(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Turns mData into name-value pairs, sends them with POST to the first URL given to execute,
	 * and returns the parsed JSON. Callers override onPostExecute, which replaces the logging
	 * below.
	 */
	class AsyHttpClass extends AsyncTask<String, String, JSONObject> {

		private HashMap<String, String> mData = null;// request parameters

		/**
		 * constructor
		 */
		public AsyHttpClass(HashMap<String, String> mData) {
			this.mData = mData;
		}

		@Override
		protected JSONObject doInBackground(String... uri) {
			JSONObject json = null;
			try {

				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				for (String k : mData.keySet()) {
					params.add(new BasicNameValuePair(k, mData.get(k)));
				}
				String method = "POST";
				json = jsonParser.makeHttpRequest(uri[0], method, params);

			} catch (Exception e) {
				// Any failure is printed and null is returned, so the reply handler must cope with
				// null.
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			if (json == null) {
				Log.d("log.......", "null");
			} else {
				Log.d("log.......", "not null");
			}

		}
	}

}
