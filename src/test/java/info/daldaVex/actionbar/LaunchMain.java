package info.daldaVex.actionbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaVex.loginandregister.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The start command: runs the backend stand-in on loopback, launches LoginActivity under
 * Robolectric with matrimony.server pointing at it, and prints what the screen shows.
 */
public class LaunchMain {

	public static void main(String[] args) {
		BackendServer server = BackendServer.start(0, "stubs/server/seed.txt");
		System.setProperty("matrimony.server", server.url());
		System.out.println("Backend stand-in at " + server.url());
		// The property is set before the run so that the activity built inside it reaches this
		// server; the Robolectric runner is what allows an activity to be created at all.
		Result result = new JUnitCore().run(Screen.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		@Test
		public void show() {
			LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.findViewById(android.R.id.content));
		}

		/**
		 * Depth-first walk of the view tree. An invisible view is skipped together with all its
		 * children, even visible ones. Any TextView subclass (buttons and edit fields included)
		 * prints its text, or its hint in brackets when the text is empty.
		 */
		static void print(View view) {
			if (view.getVisibility() != View.VISIBLE)
				return;
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				System.out.println(view.getClass().getSimpleName() + ": "
						+ (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
			}
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					print(((ViewGroup) view).getChildAt(i));
		}
	}
}
