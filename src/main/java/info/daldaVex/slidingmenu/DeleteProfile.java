/*
 * Lets the user ask for their profile to be deleted. It shows the session's id and email, and on
 * submit, if a reason was typed, sends id, email and reason with GET through AsyHttpClass. The
 * reply is handled on the UI thread. A success value of 1 shows a confirmation, and every other
 * outcome, exceptions included, falls through to one error dialog.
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
import android.widget.TextView;

import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DeleteProfile extends Fragment {

	private static String deleteProfile = "http://www.matrimony.example/Android/Matrimony_App/delete_profile.php";
	// JSON Response node names
	private static String KEY_SUCCESS = "success";

	private EditText reason;
	private TextView id;
	private TextView email;

	private Button submit;

	/**
	 * Used by doInBackground off the UI thread.
	 */
	public JSONHttp jsonParser = new JSONHttp();

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.delete_profile_layout, container, false);
		reason = (EditText) rootView.findViewById(R.id.d_reason);
		id = (TextView) rootView.findViewById(R.id.d_martri_id);
		email = (TextView) rootView.findViewById(R.id.d_email);

		// set Data In TextView From Session
		id.setText(Session.getMatriId());
		email.setText(Session.getEmail());

		submit = (Button) rootView.findViewById(R.id.d_submit);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String r = reason.getText().toString();

				// A blank reason stops here with a prompt, and no request is sent.
				if (r != null && !r.equalsIgnoreCase("")) {
					HashMap<String, String> map = new HashMap<String, String>();

					// Id and email are sent under the keys hidid and hidemail, next to the reason
					// text.
					map.put("hidid", Session.getMatriId());
					map.put("hidemail", Session.getEmail());
					map.put("reason", r);

					// the server's reply is handled when it arrives
					AsyHttpClass custom = new AsyHttpClass(map) {
						@Override
						protected void onPostExecute(JSONObject json) {
							// No dialog is shown if the fragment lost its activity while the
							// request ran.
							if (getActivity() == null)
								return;
							try {
								if (json.getString(KEY_SUCCESS) != null) {
									int success = Integer.parseInt(json.getString(KEY_SUCCESS));
									if (success == 1) {
										popupMessage("Message", "Successfully Message To Delete Your Profile");
										// Returning here keeps the error dialog below from also
										// showing on success.
										return;
									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Reached for a non-1 success value, a missing or non-numeric success
							// field, or a null reply, since each either fails the test or throws
							// into the catch.
							popupMessage("Error", "Error In Delete Profile Request");
						}
					};
					custom.execute(deleteProfile);

				} else {
					popupMessage("Error", "Please Enter Reason");
				}

			}
		});

		return rootView;
	}

	/**
	 * Sets the title as well as the message; Ok and Cancel both just dismiss, so the user stays on
	 * this screen.
	 */
	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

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
				// The reason text goes out as a GET parameter.
				String method = "GET";
				json = jsonParser.makeHttpRequest(uri[0], method, params);

			} catch (Exception e) {
				// Any failure is printed and null returned, which the override in onClick turns
				// into the error dialog.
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
