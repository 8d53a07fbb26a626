/*
 * Shows the fragment_home layout as it is; onCreateView inflates and returns it with no data or
 * listeners, and the empty constructor lets Android rebuild the fragment.
 */
package info.daldaVex.slidingmenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.daldaVex.actionbar.R;

public class PerfectMatchFragment extends Fragment {

	public PerfectMatchFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);

		return rootView;
	}

}
