/*
 * Shows interest rows fetched through ListActivity.fetch and refreshes them each time a profile
 * opened from the list returns. The adapter is built on the same interestList object, so the fetch
 * callback clears and refills that list in place and only needs to call notifyDataSetChanged.
 */
package info.daldaVex.customlistviewvolley;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldaVex.dashboard.ProfileViewActivity;

import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.adater.CustomInterestListAdapter;
import info.daldaVex.customlistviewvolley.model.Interest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the member's interests that the "url" extra (interest.php?…) answers. A row opens the
 * other member's profile with the extras this list was given; the list reloads when it returns.
 */
public class InterestListActivity extends Activity {

	private List<Interest> interestList = new ArrayList<Interest>();
	private CustomInterestListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		adapter = new CustomInterestListAdapter(this, interestList);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), ProfileViewActivity.class);
				// Copies all extras, then removes url and the "PerfectMatch" key. The PerfectMatch
				// value is passed on under "perfect_match", the key ListActivity also uses for the
				// profile screen.
				i.putExtras(getIntent());
				i.removeExtra("url");
				i.removeExtra("PerfectMatch");
				if (getIntent().hasExtra("PerfectMatch"))
					i.putExtra("perfect_match", getIntent().getStringExtra("PerfectMatch"));
				i.putExtra("matriID", interestList.get(position).getMatriID());
				// The request code is not checked later, because any return triggers a reload.
				startActivityForResult(i, 1);
			}
		});
		load();
		// RESULT_OK is set as soon as the list is created, so the caller sees it however this
		// screen ends.
		setResult(RESULT_OK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever the request or result code, so a status changed on the profile screen
		// shows up on return.
		load();
	}

	private void load() {
		ListActivity.fetch(getIntent().getStringExtra("url"), new ListActivity.FetchTask() {
			@Override
			protected void onPostExecute(JSONObject reply) {
				// Clearing first keeps a reload from duplicating rows. With a null reply, the next
				// line throws, the catch swallows it and the list stays empty.
				interestList.clear();
				try {
					JSONArray interests = reply.getJSONArray("interests");
					for (int i = 0; i < interests.length(); i++) {
						JSONObject o = interests.getJSONObject(i);
						interestList.add(new Interest(o.getString("MatriID"), o.getString("message"), o.getString("date"),
								o.getString("status")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
}
