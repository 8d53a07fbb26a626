package info.daldaVex.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.daldaVex.dashboard.AdvSearchActivity;
import com.daldaVex.dashboard.KeywordIdActivity;
import com.daldaVex.dashboard.KeywordSearchActivity;
import com.daldaVex.dashboard.ModifyProfile;
import com.daldaVex.dashboard.PaymentGatway;
import com.daldaVex.dashboard.ProfileViewActivity;
import com.daldaVex.dashboard.SearchActivity;
import com.daldaVex.library.DatabaseHandler;
import com.daldaVex.loginandregister.LoginActivity;

import info.daldaVex.customlistviewvolley.InterestListActivity;
import info.daldaVex.customlistviewvolley.ListActivity;
import info.daldaVex.slidingmenu.*;

import java.net.URL;
import java.time.Duration;

import net.khandelwalShaadi.android.imagechooser.PhotoUploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashbordActivityTest extends AppTestBase {

	/**
	 * The dashboard under test; each test assigns it, and `click` and `opened` act on it.
	 */
	private DashbordActivity dash;

	/**
	 * Returns whatever fragment then fills frame_container, so callers check its type with
	 * instanceof.
	 */
	private Object click(int id) {
		dash.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dash.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	/**
	 * If the click started no screen, `i` is null and the next line throws, failing the test
	 * there.
	 */
	private Intent opened(int id, Class<? extends Activity> screen) {
		click(id);
		Intent i = nextStarted(dash);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void dashboardGridMenuBackAndCounts() throws Exception {
		// The seed gives M1001 one pending received interest, none accepted, and one sent interest
		// accepted; the payment button shows while the member is unpaid.
		dash = dashboard("rahul@example.com", "rahul123");
		assertEquals("1", text(dash, R.id.rec_pending_count));
		assertEquals("0", text(dash, R.id.rec_accept_count));
		assertEquals("1", text(dash, R.id.send_accept_count));
		assertEquals(View.VISIBLE, dash.findViewById(R.id.payment).getVisibility());
		opened(R.id.payment, PaymentGatway.class);

		Intent i = opened(R.id.btn_my_profile, ProfileViewActivity.class);
		assertEquals("M1001", i.getStringExtra("matriID"));
		assertEquals("myprofile", i.getStringExtra("type"));
		// The perfect-match list is handed a relative URL carrying the member's own ID.
		assertEquals("perfect_match.php?ID=M1001",
				opened(R.id.btn_perfect_match, ListActivity.class).getStringExtra("url"));
		opened(R.id.btn_photo_load, PhotoUploadActivity.class);

		assertTrue(click(R.id.btn_advance_search) instanceof AdvSearchFragment);
		dash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(click(R.id.btn_simple_search) instanceof SearchFragment);
		opened(R.id.sf_search, SearchActivity.class);
		opened(R.id.sf_keyword_search, KeywordSearchActivity.class);
		opened(R.id.sf_id_search, KeywordIdActivity.class);
		dash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(click(R.id.btn_setting) instanceof Setting);
		assertEquals("M1001", opened(R.id.set_modify_profile, ModifyProfile.class).getStringExtra("matriID"));
		assertTrue(click(R.id.set_change_password) instanceof ChangePassword);
		dash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Settings is opened again after back because the delete entry is looked up inside that
		// fragment.
		click(R.id.btn_setting);
		assertTrue(click(R.id.set_delete_profile) instanceof DeleteProfile);

		// The arrays are index-aligned with the menu positions. Each position is also passed as
		// the item id, so the menu's ids must equal their positions 0 to 6. The loop counts down,
		// so the last screen shown is the Dashboard fragment, which the back press below answers
		// with the quit dialog.
		Class<?>[] screens = { DashbordFragment.class, MyProfileFragment.class, PerfectMatchFragment.class,
				InterestFragment.class, SearchFragment.class, AdvSearchFragment.class, Setting.class };
		String[] titles = { "Dashboard", "My Profile", "Perfect Match", "Interest", "Search", "Advance Search", "Setting" };
		Menu menu = shadowOf(dash).getOptionsMenu();
		for (int m = 6; m >= 0; m--) {
			assertEquals(titles[m], menu.getItem(m).getTitle());
			menu.performIdentifierAction(m, 0);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[m], dash.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
		}
		dash.onBackPressed();
		assertEquals("Do you want to Quit ?", dialogMessage());

		// M1001, now paid, accepts M1004's interest; the list started from the dashboard returns
		server.setPaid("M1001");
		// The accept goes straight to the server, outside the app, so the dashboard's counts stay
		// stale until it asks again.
		new URL(server.url() + "/interest.php?type=AcceptRequest&sendId=M1004&recId=M1001").openStream().close();
		Intent list = opened(R.id.rec_pending, InterestListActivity.class);
		// Delivering the list's result makes the dashboard ask for fresh counts; the hold keeps
		// that reply back.
		server.hold();
		shadowOf(dash).receiveResult(list, Activity.RESULT_OK, null);
		assertEquals("1", text(dash, R.id.rec_pending_count)); // until the slow reply arrives
		server.release();
		settle();
		// The accepted interest moves from pending to accepted: pending goes 1 to 0 and accepted
		// goes 0 to 1.
		assertEquals("0", text(dash, R.id.rec_pending_count));
		assertEquals("1", text(dash, R.id.rec_accept_count));

		// A fresh login after the member became paid hides the payment button.
		dash = dashboard("rahul@example.com", "rahul123");
		assertEquals(View.GONE, dash.findViewById(R.id.payment).getVisibility());
	}

	@Test
	public void logoutOpensALoginFormThatForgetsTheMember() {
		LoginActivity login = login("priya@example.com", "priya123");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the form's own remembered login
		dash = start(DashbordActivity.class, nextStarted(login));
		// Drains every screen started so far, so the next `nextStarted` sees only what logout
		// starts.
		while (nextStarted(dash) != null)
			;
		// Logout sits at position 7, after the seven screen items.
		assertEquals("Logout", shadowOf(dash).getOptionsMenu().getItem(7).getTitle());
		shadowOf(dash).getOptionsMenu().performIdentifierAction(7, 0);
		Intent i = nextStarted(dash);
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("logout", i.getStringExtra("type"));
		assertTrue(dash.isFinishing());
		LoginActivity form = start(LoginActivity.class, i);
		// The same four seconds that let the first form log in on its own here start nothing, and
		// the local database holds no row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(nextStarted(form));
		assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCount());
	}

	@Test
	public void advSearchActivityShowsItsForm() {
		// Built without a login or `settle`; only the presence of the form's search button is
		// checked.
		assertNotNull(Robolectric.setupActivity(AdvSearchActivity.class).findViewById(R.id.ad_search));
	}
}
