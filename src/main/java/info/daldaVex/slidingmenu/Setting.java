/*
 * Shows the settings menu. Modify profile starts ModifyProfile for the logged-in member, while
 * change password and delete profile replace this fragment in DashbordActivity's frame_container.
 */
package info.daldaVex.slidingmenu;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldaVex.dashboard.ModifyProfile;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.R;

/** Settings: modify profile, change password, delete profile. */
public class Setting extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.setting_layout, container, false);
		rootView.findViewById(R.id.set_modify_profile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ModifyProfile.class);
				// The id comes from Session, so the member must be logged in before this screen
				// opens.
				i.putExtra("matriID", Session.getMatriId());
				startActivity(i);
			}
		});
		rootView.findViewById(R.id.set_change_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new ChangePassword());
			}
		});
		rootView.findViewById(R.id.set_delete_profile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new DeleteProfile());
			}
		});
		return rootView;
	}

	private void show(Fragment fragment) {
		// No back stack entry is added. Back is left to DashbordActivity, which returns to the
		// dashboard because fragmentId is still 11.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
