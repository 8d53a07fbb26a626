/*
 * Runs the member area in one activity. Each action bar item's index is both its menu id and the
 * position passed to displayView, which swaps fragments in frame_container, except for Logout,
 * which hands over to LoginActivity. displayView is the one place that sets fragmentId, and
 * onBackPressed reads it to decide whether Back returns to the dashboard or asks before quitting.
 */
package info.daldaVex.actionbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.daldaVex.loginandregister.LoginActivity;

import info.daldaVex.slidingmenu.AdvSearchFragment;
import info.daldaVex.slidingmenu.DashbordFragment;
import info.daldaVex.slidingmenu.InterestFragment;
import info.daldaVex.slidingmenu.MyProfileFragment;
import info.daldaVex.slidingmenu.PerfectMatchFragment;
import info.daldaVex.slidingmenu.SearchFragment;
import info.daldaVex.slidingmenu.Setting;

/**
 * The member's home: frame_container shows DashbordFragment first; the action bar menu opens the
 * other screens in it. fragmentId is 11 while a screen opened from the dashboard is shown.
 */
public class DashbordActivity extends Activity {

	/**
	 * The field is static, so its value outlives this activity instance and is shared by any other
	 * DashbordActivity.
	 */
	public static int fragmentId;

	/**
	 * An item's position here must match its case in displayView. For example, index 6 "Setting"
	 * opens Setting.
	 */
	private static final String[] MENU = { "Dashboard", "My Profile", "Perfect Match", "Interest", "Search",
			"Advance Search", "Setting", "Logout" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashbord);
		// Shows the dashboard only on a fresh start. After a recreation the fragment manager
		// restores the shown fragment, but fragmentId keeps its static value.
		if (savedInstanceState == null)
			displayView(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU.length; i++)
			menu.add(Menu.NONE, i, i, MENU[i]);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids outside 0 to 7, such as the home button, go to the default handling.
		if (item.getItemId() >= 0 && item.getItemId() < MENU.length) {
			displayView(item.getItemId());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void displayView(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new MyProfileFragment();
			break;
		case 2:
			fragment = new PerfectMatchFragment();
			break;
		case 3:
			fragment = new InterestFragment();
			break;
		case 4:
			fragment = new SearchFragment();
			break;
		case 5:
			fragment = new AdvSearchFragment();
			break;
		case 6:
			fragment = new Setting();
			break;
		case 7:
			// The "type" extra set to "logout" tells LoginActivity the member is logging out.
			// Finishing this activity means Back cannot return to it.
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			intent.putExtra("type", "logout");
			startActivity(intent);
			finish();
			return;
		default:
			fragment = new DashbordFragment();
		}
		// Any screen other than the dashboard sets 11, so one Back press from it returns to the
		// dashboard.
		fragmentId = position == 0 ? 0 : 11;
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Fragments that Setting puts into the same container leave fragmentId at 11, so Back from
		// them also returns to the dashboard.
		if (fragmentId == 11) {
			displayView(0);
			return;
		}
		new AlertDialog.Builder(this).setMessage("Do you want to Quit ?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						finish();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
