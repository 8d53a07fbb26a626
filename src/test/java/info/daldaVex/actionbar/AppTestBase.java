package info.daldaVex.actionbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldaVex.loginandregister.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** Runs each test against a fresh backend stand-in, as the app reaches it through matrimony.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	@Before
	public void startServer() {
		server = BackendServer.start(0, "stubs/server/seed.txt");
		System.setProperty("matrimony.server", server.url());
		ShadowAlertDialog.reset();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Logs in through the login form and returns the form's activity. */
	protected static LoginActivity login(String email, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.UserName)).setText(email);
		((EditText) login.findViewById(R.id.Password)).setText(password);
		login.findViewById(R.id.Login).performClick();
		return login;
	}

	/** Logs in and opens the dashboard that the login started. */
	protected static DashbordActivity dashboard(String email, String password) {
		DashbordActivity dash = start(DashbordActivity.class, nextStarted(login(email, password)));
		shadowOf(Looper.getMainLooper()).idle();
		return dash;
	}

	/** Clicks the view and returns the screen that the click started, if any. */
	protected static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted(activity);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Selects the entry with this text, which the spinner must hold. */
	protected static void pick(Activity activity, int id, String value) {
		Spinner spinner = activity.findViewById(id);
		int i = spinner.getCount();
		while (--i >= 0 && !value.equals(spinner.getItemAtPosition(i)))
			;
		assertTrue(value, i >= 0);
		spinner.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String dialogMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** The next screen the activity started, passing over the system's permission request. */
	protected static Intent nextStarted(Activity activity) {
		Intent intent;
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}
}
