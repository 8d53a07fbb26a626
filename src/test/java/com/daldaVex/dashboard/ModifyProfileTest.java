/*
 * Drives the settings screens end to end against the test server: editing a profile, changing the
 * password and requesting deletion. Each test logs in through the dashboard, opens settings and
 * checks both the dialogs the app shows and what the server stored or received.
 */
package com.daldaVex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class ModifyProfileTest extends AppTestBase {

	@Test
	public void modifyProfileLoadsSavesAndReloads() {
		// The modify profile button sends the logged-in member's id, so logging in as this member
		// must give M1001.
		Intent i = click(settings("rahul@example.com", "rahul123"), R.id.set_modify_profile);
		assertEquals("M1001", i.getStringExtra("matriID"));
		unreachable(true);
		ModifyProfile m = start(ModifyProfile.class, i);
		// While the server is unreachable, loading fails with a network error dialog and the save
		// button stays disabled.
		assertEquals("Network Error Please Check.", dialogMessage());
		assertFalse(m.findViewById(R.id.pro_edit).isEnabled()); // a half-filled form is not saved
		unreachable(false);
		m = slowStart(ModifyProfile.class, i, R.id.pro_title);
		// Once loaded, the spinners show the stored values. The stored partner height 152 appears
		// as "5ft 0in" through CommanData's centimetre map.
		assertEquals("Name :Rahul Sharma", text(m, R.id.pro_title));
		assertEquals("Software Professional", item(m, R.id.pro_occupation));
		assertEquals("Maharashtra", item(m, R.id.pro_occupation_state));
		assertEquals("Pune", item(m, R.id.pro_occupation_city));
		assertEquals("Maharashtra", item(m, R.id.pro_pre_state));
		assertEquals("Pune", item(m, R.id.pro_pre_city));
		assertEquals("5ft 0in", item(m, R.id.pro_pre_height));

		// Country, state and city are picked in order, because each choice fills the list of the
		// next spinner.
		pick(m, R.id.pro_occupation, "Business");
		pick(m, R.id.pro_pre_country, "United States");
		pick(m, R.id.pro_pre_state, "New York");
		pick(m, R.id.pro_pre_city, "Buffalo");
		((EditText) m.findViewById(R.id.pro_pre_other_exp)).setText("Kind");
		slowClick(m, R.id.pro_edit);
		assertEquals("Successfully Edit Profile", dialogMessage());
		Map<String, String> stored = server.member("M1001");
		assertEquals("Business", stored.get("Occupation"));
		assertEquals("Buffalo", stored.get("PE_city"));
		// The occupation city was not touched, so it keeps its loaded value. The height stays at
		// 152, which shows the label is turned back into centimetres when saving.
		assertEquals("Pune", stored.get("Occuption_city"));
		assertEquals("152", stored.get("PE_Height"));

		// Opening the screen again shows that the saved values come back from the server,
		// including the free text field.
		m = start(ModifyProfile.class, i);
		assertEquals("Business", item(m, R.id.pro_occupation));
		assertEquals("United States", item(m, R.id.pro_pre_country));
		assertEquals("New York", item(m, R.id.pro_pre_state));
		assertEquals("Buffalo", item(m, R.id.pro_pre_city));
		assertEquals("Kind", text(m, R.id.pro_pre_other_exp));
	}

	@Test
	public void changePassword() {
		Activity d = settings("rahul@example.com", "rahul123");
		click(d, R.id.set_change_password);
		// An empty new password is reported before the mismatch check, and a wrong old password is
		// reported only after both.
		assertEquals("Please Enter Password", change(d, "rahul123", "", ""));
		assertEquals("New Password and Confirmed Pasword Not Match", change(d, "rahul123", "newpass1", "newpass2"));
		assertEquals("Error In Change Password ", change(d, "wrong123", "newpass1", "newpass1"));
		unreachable(true);
		// A network failure gives the same message as a wrong old password.
		assertEquals("Error In Change Password ", change(d, "rahul123", "newpass1", "newpass1"));
		unreachable(false);
		// Submits again with the fields left from the last change call, now that the server is
		// reachable.
		slowClick(d, R.id.ch_submit);
		assertEquals("successfully Change Password ", dialogMessage());
		assertFalse(server.requestUris().toString().contains("newpass1")); // the passwords travel in the body
		// After the change, only the new password logs in, and the old one gets the invalid login
		// message.
		assertEquals(DashbordActivity.class.getName(),
				nextStarted(login("rahul@example.com", "newpass1")).getComponent().getClassName());
		assertNull(nextStarted(login("rahul@example.com", "rahul123")));
		assertEquals("Invalid User Name Or Password ", dialogMessage());
	}

	@Test
	public void deleteProfileRequest() {
		Activity d = settings("priya@example.com", "priya123");
		click(d, R.id.set_delete_profile);
		// The delete form opens already filled with the member's id and email.
		assertEquals("M1002", text(d, R.id.d_martri_id));
		assertEquals("priya@example.com", text(d, R.id.d_email));
		click(d, R.id.d_submit);
		assertEquals("Please Enter Reason", dialogMessage());
		// With no reason, nothing is sent to the server.
		assertEquals(0, server.deleteRequests().size());
		((EditText) d.findViewById(R.id.d_reason)).setText("Found a match");
		slowClick(d, R.id.d_submit);
		assertEquals("Successfully Message To Delete Your Profile", dialogMessage());
		// The server records the request as id, email and reason joined by "|".
		assertEquals(Arrays.asList("M1002|priya@example.com|Found a match"), server.deleteRequests());
	}

	private static DashbordActivity settings(String email, String pass) {
		DashbordActivity d = dashboard(email, pass);
		click(d, R.id.btn_setting);
		return d;
	}

	/**
	 * Fills the three password fields, submits, and returns the dialog text the app shows.
	 */
	private static String change(Activity d, String old, String pass, String confirm) {
		((EditText) d.findViewById(R.id.ch_old_pass)).setText(old);
		((EditText) d.findViewById(R.id.ch_new_pass)).setText(pass);
		((EditText) d.findViewById(R.id.ch_confirm_new_pass)).setText(confirm);
		d.findViewById(R.id.ch_submit).performClick();
		return dialogMessage();
	}

	/**
	 * Returns the spinner's selected item as text, or "null" when nothing is selected.
	 */
	private static String item(Activity a, int id) {
		return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem());
	}
}
