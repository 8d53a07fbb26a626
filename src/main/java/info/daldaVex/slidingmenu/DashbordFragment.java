/*
 * Shows six interest counters cached in Session and hides the payment link for some account
 * statuses. It wires each label and grid button either to an activity started for result or to a
 * fragment that replaces this one in the frame container. Whenever a started activity returns,
 * onActivityResult fetches fresh counts with a GET through AsyHttpClass. It writes each count
 * found in the reply back into Session and redraws all six counters from Session.
 */
package info.daldaVex.slidingmenu;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daldaVex.dashboard.PaymentGatway;
import com.daldaVex.dashboard.ProfileViewActivity;
import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.InterestListActivity;
import info.daldaVex.customlistviewvolley.ListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.khandelwalShaadi.android.imagechooser.PhotoUploadActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DashbordFragment extends Fragment {

	/**
	 * URL of the count request sent from onActivityResult; the list screens are given relative
	 * interest.php paths instead.
	 */
	private static String interest = "http://www.matrimony.example/Android/Matrimony_App/interest.php";
	// JSON Response node names
	private static String KEY_RecPendingCount = "RecPendingCount";
	/**
	 * Each key is looked up in the count reply and is paired with one Session setter and one
	 * counter TextView.
	 */
	private static String KEY_RecAcceptCount = "RecAcceptCount";
	private static String KEY_RecDeclineCount = "RecDeclineCount";
	private static String KEY_SendPendingCount = "SendPendingCount";
	private static String KEY_SendAcceptCount = "SendAcceptCount";
	private static String KEY_SendDeclineCount = "SendDeclineCount";

	TextView payment;
	TextView recPCount;
	TextView recACount;
	TextView recDCount;
	TextView sendPCount;
	TextView sendACount;
	TextView sendDCount;

	/**
	 * Holds the fragment most recently created by a grid button; each click overwrites it.
	 */
	Fragment fragment = null;
	public JSONHttp jsonParser = new JSONHttp();

	/**
	 * Public no-argument constructor, which Android needs to recreate the fragment.
	 */
	public DashbordFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid_fragment_layout, container, false);

		Button btnAdvanceSearch = (Button) rootView.findViewById(R.id.btn_advance_search);
		Button btnMyProfile = (Button) rootView.findViewById(R.id.btn_my_profile);
		Button btnPerfectMatch = (Button) rootView.findViewById(R.id.btn_perfect_match);
		Button btnPhotoLoad = (Button) rootView.findViewById(R.id.btn_photo_load);
		Button btnSetting = (Button) rootView.findViewById(R.id.btn_setting);
		Button btnSimpleSearch = (Button) rootView.findViewById(R.id.btn_simple_search);

		TextView recAccept = (TextView) rootView.findViewById(R.id.rec_accept);
		TextView recDecline = (TextView) rootView.findViewById(R.id.rec_decline);
		TextView recPending = (TextView) rootView.findViewById(R.id.rec_pending);

		TextView sendAccept = (TextView) rootView.findViewById(R.id.send_accept);
		TextView sendDecline = (TextView) rootView.findViewById(R.id.send_decline);
		TextView sendPending = (TextView) rootView.findViewById(R.id.send_pending);

		// These six views are fields, not locals, because the count reply in onActivityResult
		// updates them after onCreateView has returned.
		recPCount = (TextView) rootView.findViewById(R.id.rec_pending_count);
		recACount = (TextView) rootView.findViewById(R.id.rec_accept_count);
		recDCount = (TextView) rootView.findViewById(R.id.rec_decline_count);

		sendPCount = (TextView) rootView.findViewById(R.id.send_pending_count);
		sendACount = (TextView) rootView.findViewById(R.id.send_accept_count);
		sendDCount = (TextView) rootView.findViewById(R.id.send_decline_count);
		payment = (TextView) rootView.findViewById(R.id.payment);

		// hide the payment link for any status other than Active / InActive
		if (Session.getStatus() != null && !Session.getStatus().equalsIgnoreCase("")) {

			// Only Active and InActive keep the link visible. A null or empty status skips the
			// whole test, so the link also stays visible in that case.
			if (Session.getStatus().equalsIgnoreCase("Active") || Session.getStatus().equalsIgnoreCase("InActive")) {

			} else {
				payment.setVisibility(View.GONE);
			}

		}

		// Counts come from the Session cache, so they show the last fetched values until
		// onActivityResult fetches new ones.
		recPCount.setText(Session.getRecPendingCount());
		recACount.setText(Session.getRecAcceptCount());
		recDCount.setText(Session.getRecDeclineCount());
		sendPCount.setText(Session.getSendPendingCount());
		sendACount.setText(Session.getSendAcceptCount());
		sendDCount.setText(Session.getSendDeclineCount());

		payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), PaymentGatway.class);
				// Starting the activity through the fragment with request code 1 routes its return
				// to this fragment's onActivityResult, which triggers a count refresh.
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		recAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Builds a relative path for the list screen; for example, matri id M7 gives
				// interest.php?sendId=M7&type=recAccept.
				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=recAccept";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				// Both accepted lists pass PerfectMatch and Accept. The other four pass one flag
				// each, except sent-pending, which adds PerfectMatch beside its own flag.
				i.putExtra("PerfectMatch", "Active");
				i.putExtra("Accept", "Accept");
				DashbordFragment.this.startActivityForResult(i, 1);

			}
		});

		recDecline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=recDecline";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				i.putExtra("Decline", "Decline");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		recPending.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=recPending";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				i.putExtra("Pending", "Pending");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		sendAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=sendAccept";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				i.putExtra("PerfectMatch", "Active");
				i.putExtra("Accept", "Accept");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		sendDecline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=sendDecline";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				i.putExtra("Decline", "Decline");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		sendPending.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "interest.php?" + "sendId=" + Session.getMatriId() + "&type=sendPending";

				Intent i = new Intent(getActivity(), InterestListActivity.class);
				i.putExtra("url", url);
				// Uses the key SendPending, where the received-pending list uses Pending.
				i.putExtra("SendPending", "Pending");
				i.putExtra("PerfectMatch", "Active");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		// on grid button Advance Search
		btnAdvanceSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Static field of DashbordActivity. Every grid button sets it to 11 before
				// leaving, while the interest labels and payment link leave it unchanged.
				DashbordActivity.fragmentId = 11;
				fragment = new AdvSearchFragment();
				if (fragment != null) {
					// Replaces the content of frame_container with the new fragment; the
					// transaction is not added to the back stack.
					getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				}

			}
		});

		btnMyProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DashbordActivity.fragmentId = 11;

				// The profile screen gets this user's own id plus type myprofile.
				String matriId = Session.getMatriId();

				Intent i = new Intent(getActivity(), ProfileViewActivity.class);
				i.putExtra("matriID", matriId);
				i.putExtra("type", "myprofile");
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		btnPerfectMatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DashbordActivity.fragmentId = 11;

				// Perfect matches open a different list activity and pass the id as the ID query
				// parameter.
				String url = "perfect_match.php?ID=" + Session.getMatriId();

				Intent i = new Intent(getActivity(), ListActivity.class);
				i.putExtra("url", url);
				i.putExtra("perfect_match", "Active");
				DashbordFragment.this.startActivityForResult(i, 1);

			}
		});

		btnPhotoLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DashbordActivity.fragmentId = 11;

				Intent i = new Intent(getActivity(), PhotoUploadActivity.class);
				DashbordFragment.this.startActivityForResult(i, 1);
			}
		});

		btnSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DashbordActivity.fragmentId = 11;
				fragment = new Setting();
				if (fragment != null) {
					getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			}
		});

		btnSimpleSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DashbordActivity.fragmentId = 11;
				fragment = new SearchFragment();
				if (fragment != null) {
					getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			}
		});

		return rootView;
	}

	/**
	 * Both buttons only dismiss the dialog.
	 */
	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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

	// refresh the interest counters whenever a started activity returns
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Runs for every request and result code, including a cancelled activity, so any return
		// from a started screen costs one count request.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("sendId", Session.getMatriId());
		map.put("type", "count");
		// the counters are set when the server's reply arrives
		AsyHttpClass custom = new AsyHttpClass(map) {
			@Override
			protected void onPostExecute(JSONObject json) {
				try {

					// Each count is copied only when its key is present, and a missing key keeps
					// the previous Session value. For example, a reply holding only
					// RecPendingCount changes one counter and redraws the other five unchanged.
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

					// Redrawing from Session rather than from json means cached values show for
					// keys the reply lacked.
					recPCount.setText(Session.getRecPendingCount());
					recACount.setText(Session.getRecAcceptCount());
					recDCount.setText(Session.getRecDeclineCount());
					sendPCount.setText(Session.getSendPendingCount());
					sendACount.setText(Session.getSendAcceptCount());
					sendDCount.setText(Session.getSendDeclineCount());

				} catch (Exception e) {
					// A null reply throws at the first has call, before any counter is touched;
					// the exception is only printed.
					e.printStackTrace();
				}
			}
		};
		// The request runs off the UI thread, and this method returns before the counters change.
		custom.execute(interest);

	}

	/**
	 * Sends mData as GET parameters to uri[0] and returns the parsed JSON, or null after printing
	 * any exception; the override in onActivityResult replaces the logging below.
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
				String method = "GET";
				json = jsonParser.makeHttpRequest(uri[0], method, params);

			} catch (Exception e) {
				// A null return makes the onActivityResult override throw at json.has, which its
				// catch absorbs.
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
