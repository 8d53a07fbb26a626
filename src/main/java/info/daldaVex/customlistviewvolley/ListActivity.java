/*
 * Lists search results and also provides the fetch helper that InterestListActivity reuses. fetch
 * splits a relative page into path and query, decodes the query into parameters and hands both to
 * a FetchTask. The task's doInBackground calls JSONHttp with GET off the main thread, and the
 * caller's onPostExecute override then reads the reply on the main thread.
 */
package info.daldaVex.customlistviewvolley;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldaVex.dashboard.ProfileViewActivity;
import com.daldaVex.library.JSONHttp;

import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.adater.CustomListAdapter;
import info.daldaVex.customlistviewvolley.model.Movie;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the profiles that a search page of the backend answers. The "url" extra names the page
 * relative to the backend's base, e.g. "search_user.php?search_type=normal&gender=Female"; the
 * "matriID" extra lists that one member.
 */
public class ListActivity extends Activity {

	/**
	 * Every relative page given to fetch is appended to this base.
	 */
	static final String BASE_URL = "http://www.matrimony.example/Android/app/";

	private List<Movie> movieList = new ArrayList<Movie>();
	private String perfectMatch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();
		String url = "";
		// When both extras are present, "matriID" wins, because it is applied after "url" and
		// replaces it.
		if (extras != null && extras.containsKey("url"))
			url = extras.getString("url");
		if (extras != null && extras.containsKey("matriID"))
			url = "search_user.php?search_type=id&id=" + extras.getString("matriID");
		// "perfect_match" is only passed on to the profile screen opened from a row.
		if (extras != null)
			perfectMatch = extras.getString("perfect_match");

		final CustomListAdapter adapter = new CustomListAdapter(this, movieList);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), ProfileViewActivity.class);
				i.putExtra("matriID", movieList.get(position).getMatriID());
				if (perfectMatch != null)
					i.putExtra("perfect_match", perfectMatch);
				startActivity(i);
			}
		});
		// Runs once per creation, so rotating the screen fetches again into a new list.
		fetch(url, new FetchTask() {
			@Override
			protected void onPostExecute(JSONObject reply) {
				try {
					// A null reply throws here and is caught, leaving the list empty, so the user
					// sees "No Match Found" for network failures too.
					JSONArray profiles = reply.getJSONArray("profiles");
					for (int i = 0; i < profiles.length(); i++) {
						JSONObject p = profiles.getJSONObject(i);
						// Age gets a " Yrs" suffix and location is built as "city, State", so the
						// row adapter receives display-ready text.
						movieList.add(new Movie(p.getString("MatriID"), p.getString("Name"), p.getString("Age") + " Yrs",
								p.getString("Height"), p.getString("Education"), p.getString("Occupation"),
								p.getString("city") + ", " + p.getString("State"), p.getString("photo1")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
				if (movieList.isEmpty())
					popupMessage("No Match Found");
			}
		});
	}

	/**
	 * Fetches a backend page given relative to BASE_URL in the background; its query goes as request
	 * parameters, so that values holding spaces reach the server as the same text. The task's
	 * onPostExecute gets the reply, or null when the request failed.
	 */
	static void fetch(String url, FetchTask task) {
		// The limit of 2 splits only at the first "?". For example,
		// "search_user.php?search_type=normal&gender=Female" gives the path "search_user.php" and
		// the parameters search_type=normal and gender=Female.
		String[] parts = url.split("\\?", 2);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (parts.length > 1) {
			// Each pair is decoded here and encoded again by JSONHttp. For example, "New%20York"
			// or "New+York" becomes "New York" and is sent as "New+York". Empty pieces, as in
			// "&&", are skipped, and a name with no "=" gets an empty value.
			for (String pair : parts[1].split("&")) {
				String[] kv = pair.split("=", 2);
				if (!kv[0].equals(""))
					params.add(new BasicNameValuePair(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : ""));
			}
		}
		// Must be set before execute, because doInBackground reads params on the worker thread.
		task.params = params;
		// An AsyncTask can run only once, so every call to fetch needs a new FetchTask.
		task.execute(BASE_URL + parts[0]);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
	}

	void popupMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).create().show();
	}

	static class FetchTask extends AsyncTask<String, String, JSONObject> {
		private List<NameValuePair> params;

		@Override
		protected JSONObject doInBackground(String... uri) {
			try {
				return new JSONHttp().makeHttpRequest(uri[0], "GET", params);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result reaches the caller's onPostExecute, which has to handle it.
				return null;
			}
		}
	}
}
