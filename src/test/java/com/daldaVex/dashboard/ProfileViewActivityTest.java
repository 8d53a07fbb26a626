/*
 * Checks what the profile screen shows to different viewers, using the shared login and screen
 * helpers against seeded members whose paid status each test changes on the server. A paid viewer
 * sees the contact row for M1002 but not for M1003, and an unpaid viewer sees it for neither; the
 * payment image instead leads to interest submission or to the payment screen. Interest flows are
 * followed end to end: expressing one raises the receiver's pending count, and accepting or
 * declining moves it into the accepted or declined count.
 */
package com.daldaVex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.InterestListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.khandelwalShaadi.touchgallery.GalleryUrlActivity;

public class ProfileViewActivityTest extends AppTestBase {

	@Test
	public void profileShowsContactOnlyToAPaidMemberWithAnAcceptedInterest() {
		// This login makes M1001 the viewer while still unpaid, so the contact row is hidden and
		// the payment image is shown.
		dashboard("rahul@example.com", "rahul123");
		ProfileViewActivity p = profile("M1002");
		assertEquals("ID :  M1002", text(p, R.id.pro_ID));
		assertEquals("Priya Gupta", text(p, R.id.pro_title));
		assertEquals("Doctor", text(p, R.id.pro_occupation));
		assertEquals(View.GONE, p.findViewById(R.id.pro_tablerow1).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.payment_image).getVisibility());
		// The photo opens the gallery with the member's photo URL under gphoto1.
		Intent gallery = click(p, R.id.profile_photo);
		assertEquals(GalleryUrlActivity.class.getName(), gallery.getComponent().getClassName());
		assertTrue(gallery.getStringExtra("gphoto1").endsWith("/memphoto/M1002.jpg"));

		// With the server unreachable, loading a profile ends in the network error dialog;
		// unreachable(false) then restores the address for the later logins.
		unreachable(true);
		profile("M1002");
		assertEquals("Network Error Please Check.", dialogMessage());
		unreachable(false);

		// M1001 is marked paid on the server and logs in again before the profile is reopened.
		server.setPaid("M1001");
		dashboard("rahul@example.com", "rahul123");
		// slowStart shows the title is empty while the reply is held, so the fields come from the
		// server's answer.
		p = slowStart(ProfileViewActivity.class, intent("M1002"), R.id.pro_title);
		assertEquals("45 Park Avenue", text(p, R.id.pro_p_address));
		assertEquals("9876500002", text(p, R.id.pro_mob_number));
		assertEquals(View.VISIBLE, p.findViewById(R.id.pro_tablerow1).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.payment_image).getVisibility());
		// Being paid is not enough for M1003: the row stays hidden and the image shows the
		// address_phone drawable instead.
		p = profile("M1003");
		assertEquals("Amit Jain", text(p, R.id.pro_title));
		assertEquals(View.GONE, p.findViewById(R.id.pro_tablerow1).getVisibility());
		assertEquals(R.drawable.address_phone,
				shadowOf(p.findViewById(R.id.payment_image).getBackground()).getCreatedFromResId());
	}

	@Test
	public void myProfileShowsOwnDetailsWithEmailAndContact() {
		// My-profile opens the viewer's own profile, which labels name and email, shows address
		// and mobile, and hides the payment image.
		Intent i = click(dashboard("rahul@example.com", "rahul123"), R.id.btn_my_profile);
		ProfileViewActivity p = start(ProfileViewActivity.class, i);
		assertEquals("Name :Rahul Sharma", text(p, R.id.pro_title));
		assertEquals("Email Id :rahul@example.com", text(p, R.id.pro_email_id));
		assertEquals("12 MG Road", text(p, R.id.pro_p_address));
		assertEquals("9876500001", text(p, R.id.pro_mob_number));
		assertEquals(View.GONE, p.findViewById(R.id.payment_image).getVisibility());
	}

	@Test
	public void expressInterest() {
		dashboard("rahul@example.com", "rahul123");
		// M1001 still has one received pending interest, so submitting asks to clear it first
		// instead of sending anything.
		click(start(InterestSubmit.class, click(profile("M1002"), R.id.payment_image)), R.id.int_exp_submit);
		assertEquals("Kindly clear your received pending express interest. Then you can express your interest.",
				dialogMessage());

		// For unpaid M1003 the submission leads to the payment screen; the intent names the target
		// member under ID.
		dashboard("amit@example.com", "amit1234");
		Intent i = click(profile("M1004"), R.id.payment_image);
		assertEquals("M1004", i.getStringExtra("ID"));
		assertEquals(PaymentGatway.class.getName(), click(start(InterestSubmit.class, i), R.id.int_exp_submit)
				.getComponent().getClassName());

		server.setPaid("M1003");
		dashboard("amit@example.com", "amit1234");
		InterestSubmit submit = start(InterestSubmit.class, click(profile("M1004"), R.id.payment_image));
		// Once paid, a failed request shows the retry dialog, and the same screen can submit again
		// after the server is back.
		unreachable(true);
		click(submit, R.id.int_exp_submit);
		assertEquals("Please Try Again ", dialogMessage());
		unreachable(false);
		slowClick(submit, R.id.int_exp_submit);
		assertEquals("You have successfully expressed interest to M1004", dialogMessage());

		// The receiver's dashboard now counts one pending interest and lists M1003 first.
		DashbordActivity d = dashboard("neha@example.com", "neha1234");
		assertEquals("1", text(d, R.id.rec_pending_count));
		InterestListActivity list = start(InterestListActivity.class, click(d, R.id.rec_pending));
		assertEquals("M1003", row(list, 0));
	}

	@Test
	public void acceptAndDeclineAReceivedInterest() {
		// While unpaid, both option items 1 and 2 go to the payment screen.
		ProfileViewActivity p = pending("rahul@example.com", "rahul123");
		assertEquals(PaymentGatway.class.getName(), menu(p, 1).getComponent().getClassName());
		assertEquals(PaymentGatway.class.getName(), menu(p, 2).getComponent().getClassName());

		server.setPaid("M1001");
		p = pending("rahul@example.com", "rahul123");
		assertEquals("M1004 has expressed interest in your profile", text(p, R.id.profile_status_p));
		assertEquals(View.VISIBLE, p.findViewById(R.id.accept).getVisibility());
		ProfileViewActivity accepting = p;
		// Option item 1 sends the accept, and slow checks that nothing starts while the reply is
		// held; the lambda needs an effectively final copy of p, hence accepting.
		slow(p, () -> accepting.onOptionsItemSelected(shadowOf(accepting).getOptionsMenu().findItem(1)));
		assertEquals("Your Accept Message has been sent to the Member Successful.", dialogMessage());
		// After acceptance the pending count drops to zero, the accepted count rises to one, and
		// M1004's address becomes visible to M1001.
		DashbordActivity d = dashboard("rahul@example.com", "rahul123");
		assertEquals("0", text(d, R.id.rec_pending_count));
		assertEquals("1", text(d, R.id.rec_accept_count));
		assertEquals("M1004", row(start(InterestListActivity.class, click(d, R.id.rec_accept)), 0));
		assertEquals("3 Marine Drive", text(profile("M1004"), R.id.pro_p_address));

		server.setPaid("M1002");
		p = pending("priya@example.com", "priya123");
		assertEquals(View.VISIBLE, p.findViewById(R.id.decline).getVisibility());
		// The decline button rejects the first pending interest, moving it from the pending count
		// to the declined count.
		p.findViewById(R.id.decline).performClick();
		d = dashboard("priya@example.com", "priya123");
		assertEquals("0", text(d, R.id.rec_pending_count));
		assertEquals("1", text(d, R.id.rec_decline_count));
	}

	/** Opens the first received pending interest from the dashboard's list. */
	private ProfileViewActivity pending(String email, String pass) {
		InterestListActivity list = start(InterestListActivity.class, click(dashboard(email, pass), R.id.rec_pending));
		ListView lv = (ListView) list.findViewById(R.id.list);
		// Clicking the first row starts the profile screen with a Pending extra, which the
		// assertion requires.
		shadowOf(lv).performItemClick(0);
		Intent i = nextStarted(list);
		assertEquals("Pending", i.getStringExtra("Pending"));
		return start(ProfileViewActivity.class, i);
	}

	private static Intent menu(Activity a, int id) {
		a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(id));
		// Only the main looper is idled, not settle(), so this returns what the menu handler
		// started without waiting on background requests.
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted(a);
	}

	private static String row(InterestListActivity list, int i) {
		ListView lv = (ListView) list.findViewById(R.id.list);
		// populateItems makes the ListView build its child rows; without it getChildAt has no row
		// to return in the test.
		shadowOf(lv).populateItems();
		return ((TextView) lv.getChildAt(i).findViewById(R.id.int_id)).getText().toString();
	}

	private static ProfileViewActivity profile(String id) {
		return start(ProfileViewActivity.class, intent(id));
	}

	private static Intent intent(String id) {
		// matriID names the member whose profile the screen loads.
		return new Intent(RuntimeEnvironment.getApplication(), ProfileViewActivity.class).putExtra("matriID", id);
	}
}
