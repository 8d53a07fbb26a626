/*
 * Inflates the search menu and wires each of its three buttons to start a separate search
 * activity. open binds one button id to one activity class, and no extras are passed.
 */
package info.daldaVex.slidingmenu;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldaVex.dashboard.KeywordIdActivity;
import com.daldaVex.dashboard.KeywordSearchActivity;
import com.daldaVex.dashboard.SearchActivity;

import info.daldaVex.actionbar.R;

/** Search menu: simple search, keyword search and search by ID. */
public class SearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.search_fragment_layout, container, false);
		open(rootView, R.id.sf_search, SearchActivity.class);
		open(rootView, R.id.sf_keyword_search, KeywordSearchActivity.class);
		open(rootView, R.id.sf_id_search, KeywordIdActivity.class);
		return rootView;
	}

	/**
	 * The class is final so the click listener can capture it. getActivity is read at click time.
	 */
	private void open(View rootView, int buttonId, final Class<?> screen) {
		rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), screen));
			}
		});
	}
}
