/*
 * Exercises the login form: its hints, a login that fills the session and stores one remembered
 * row, the delayed automatic login from that row until a logout intent clears it, each server
 * verdict on a login, the forgot-password dialog and the two help links. Server replies are held
 * and then released to show that a login waits for its reply off the UI thread.
 */
package com.daldaVex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaVex.library.DatabaseHandler;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void startShowsTheLoginForm() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("User Name (email)", ((EditText) login.findViewById(R.id.UserName)).getHint().toString());
		assertEquals("Password", ((EditText) login.findViewById(R.id.Password)).getHint().toString());
		assertEquals("Login", ((TextView) login.findViewById(R.id.Login)).getText().toString());
	}

	@Test
	public void activeMemberLogsInToTheDashboard() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.UserName)).setText("rahul@example.com");
		((EditText) login.findViewById(R.id.Password)).setText("rahul123");
		// slowClick shows that nothing starts while the reply is held; settle then lets the reply
		// reach the form.
		slowClick(login, R.id.Login);
		settle();
		assertEquals(DashbordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// The session values come from the login reply, with counts kept as strings: M1001 has one
		// received pending interest and one sent accepted interest.
		assertEquals("M1001", Session.getMatriId());
		assertEquals("Active", Session.getStatus());
		assertEquals("Male", Session.getGender());
		assertEquals("rahul@example.com", Session.getEmail());
		assertEquals("Rahul Sharma", Session.getName());
		assertEquals("1", Session.getRecPendingCount());
		assertEquals("1", Session.getSendAcceptCount());
		assertEquals("0", Session.getRecAcceptCount());
		assertEquals("0", Session.getSendPendingCount());
		// A successful login stores exactly one row, which a later start of the form uses to log
		// in again.
		assertEquals(1, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCount());
	}

	@Test
	public void rememberedLoginLogsInAfterTheDelayUntilLogout() {
		// This login leaves the remembered row; its dashboard intent is consumed here.
		nextStarted(login("priya@example.com", "priya123"));
		LoginActivity restart = Robolectric.setupActivity(LoginActivity.class);
		server.hold();
		// Four seconds of looper time let the start-up delay pass while the server holds its
		// reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(nextStarted(restart)); // the remembered login waits for the reply off the UI thread
		server.release();
		settle();
		assertEquals(DashbordActivity.class.getName(), nextStarted(restart).getComponent().getClassName());
		assertEquals("M1002", Session.getMatriId());
		while (nextStarted(restart) != null)
			; // the first form's own delayed login started the dashboard too

		// A form started with type logout does not log in after the delay and leaves no stored
		// row.
		Intent logout = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "logout");
		LoginActivity form = start(LoginActivity.class, logout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(nextStarted(form));
		assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCount());
	}

	@Test
	public void loginBranches() {
		// A wrong password starts no screen and shows only the dialog; messages are compared
		// including their trailing space.
		assertNull(nextStarted(login("rahul@example.com", "wrong-pass")));
		assertEquals("Invalid User Name Or Password ", dialogMessage());
		// A different wrong password for the same email yields the shorter message.
		login("rahul@example.com", "rahul");
		assertEquals("Invalid Password ", dialogMessage());

		// M1006's login resumes registration on page 2 and passes its ID as MatriID.
		Intent page2 = nextStarted(login("pooja@example.com", "pooja123"));
		assertEquals(RegisterPage2Activity.class.getName(), page2.getComponent().getClassName());
		assertEquals("M1006", page2.getStringExtra("MatriID"));

		// M1005 gets only the dialog naming its profile ID, and no login row is kept.
		assertNull(nextStarted(login("vikas@example.com", "vikas123")));
		assertTrue(dialogMessage().contains("Your Profile ID Number Is : M1005"));
		assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCount());
	}

	@Test
	public void forgotPassword() {
		assertEquals("Password has been sent to your email.", forgot("neha@example.com"));
		assertEquals("Please enter valid email.", forgot("nobody@example.com"));
	}

	private String forgot(String email) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.forgate_password).performClick();
		// The forgot-password dialog's view is the EditText for the email; its positive button
		// sends the request, and the message of the reply's dialog is returned.
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(email);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		return dialogMessage();
	}

	@Test
	public void registerAndSearchLinksShowHelp() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.link_to_register).performClick();
		// Only the openings of the help texts are compared.
		assertTrue(dialogMessage().startsWith("For Registration"));
		login.findViewById(R.id.profile_search).performClick();
		assertTrue(dialogMessage().startsWith("For any assistance"));
	}
}
