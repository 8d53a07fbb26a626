package info.daldaVex.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldaVex.loginandregister.LoginActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.BackendServer;

/** Runs each test against a fresh backend stand-in, as the app reaches it through matrimony.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;
	/** The app's background requests run one at a time, as on a device, and are counted till done. */
	private static final ExecutorService requests = Executors.newSingleThreadExecutor();
	private static final AtomicInteger pending = new AtomicInteger();

	@Before
	public void startServer() {
		server = BackendServer.start(0, "stubs/server/seed.txt");
		System.setProperty("matrimony.server", server.url());
		ShadowAlertDialog.reset();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			requests.execute(() -> {
				try {
					task.run();
				} finally {
					pending.decrementAndGet();
				}
			});
		});
	}

	/** Points the app at a port where no server answers, or back at the stand-in. */
	protected void unreachable(boolean down) {
		System.setProperty("matrimony.server", down ? "http://127.0.0.1:1" : server.url());
		ShadowAlertDialog.reset();
	}

	/** Clicks while the server holds its reply, as a slow network would: the click returns before it. */
	protected void slowClick(Activity activity, int id) {
		slow(activity, () -> activity.findViewById(id).performClick());
	}

	protected void slow(Activity activity, Runnable action) {
		server.hold();
		ShadowAlertDialog.reset();
		action.run();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown == null || shown instanceof ProgressDialog);
		assertNull(nextStarted(activity));
		server.release();
	}

	/** Opens the screen while the server holds its reply: the text stays empty until the reply arrives. */
	protected <T extends Activity> T slowStart(Class<T> screen, Intent intent, int text) {
		server.hold();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals("", text(activity, text));
		server.release();
		settle();
		return activity;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Logs in through the login form and returns the form's activity. */
	protected static LoginActivity login(String email, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.UserName)).setText(email);
		((EditText) login.findViewById(R.id.Password)).setText(password);
		login.findViewById(R.id.Login).performClick();
		settle();
		return login;
	}

	/** Logs in and opens the dashboard that the login started. */
	protected static DashbordActivity dashboard(String email, String password) {
		return start(DashbordActivity.class, nextStarted(login(email, password)));
	}

	/** Runs the main looper until no request is left in the background and each result is shown. */
	protected static void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			while (pending.get() > 0)
				Thread.yield();
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Clicks the view and returns the screen that the click started, if any. */
	protected static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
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
		settle();
	}

	protected static String dialogMessage() {
		settle();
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
