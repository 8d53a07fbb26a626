/*
 * Walks the three registration pages against the server and checks both the records it stores and
 * the validation each page applies. The page helpers fill every field with valid values. When
 * check is set, page2 submits before each field and asserts the message naming it, so the order of
 * the calls fixes the order of the checks. The end-to-end test chains the pages through their
 * MatriID extra and ends at the login form with a logout intent; the other tests start a single
 * page directly on seeded member M1006.
 */
package com.daldaVex.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.daldaVex.dashboard.ProfileViewActivity;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationTest extends AppTestBase {

	/**
	 * When true, page2 submits before each required field and asserts its message; when false it
	 * only fills the fields.
	 */
	private boolean check;

	@Test
	public void registrationCreatesAMemberEndToEnd() {
		RegisterPage1Activity p1 = Robolectric.setupActivity(RegisterPage1Activity.class);
		page1(p1);
		// Page 1 submits from its menu item rather than a button, and the reply carries the new
		// member's ID as MatriID.
		shadowOf(p1).clickMenuItem(R.id.next_screen);
		settle();
		Intent next = nextStarted(p1);
		assertEquals(RegisterPage2Activity.class.getName(), next.getComponent().getClassName());
		String id = next.getStringExtra("MatriID");
		Map<String, String> m = server.member(id);
		// The new record starts InActive and keeps the page 1 choices.
		assertEquals("InActive", m.get("Status"));
		assertEquals("Parents", m.get("ProfileCreatedby"));
		assertEquals("9876500007", m.get("Mobile"));
		assertEquals("0221234567", m.get("Phone"));

		RegisterPage2Activity p2 = start(RegisterPage2Activity.class, next);
		page2(p2, "Teacher");
		slowClick(p2, R.id.reg2_Submit);
		settle();
		next = nextStarted(p2);
		assertEquals(RegisterPage3Activity.class.getName(), next.getComponent().getClassName());
		// Each page passes the same MatriID on to the next.
		assertEquals(id, next.getStringExtra("MatriID"));

		RegisterPage3Activity p3 = start(RegisterPage3Activity.class, next);
		page3(p3, "2", "1", "1");
		slowClick(p3, R.id.register);
		// The success message names the new ID followed by a line break; pressing OK then sends
		// the user to the login form as a logout.
		assertTrue(dialogMessage().contains("Your Profile ID Number Is : " + id + "\n"));
		ok();
		next = nextStarted(p3);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("logout", next.getStringExtra("type"));

		m = server.member(id);
		// Stored values are reformatted: the picker's zero-based month 2 with day 7 becomes
		// 1995-3-7, the time 13:30 becomes 1:30:PM, and the height 5ft 4in is stored as 64, that
		// is 5 × 12 + 4.
		assertEquals("1995-3-7", m.get("DOB"));
		assertEquals("1:30:PM", m.get("TOB"));
		assertEquals("Pune", m.get("city"));
		assertEquals("64", m.get("Height"));
		assertEquals("Buffalo", m.get("Occuption_city"));
		assertEquals("2", m.get("noofsisters"));
		assertEquals("Ramesh Verma", m.get("fathername"));
		// mother_occu_detail is stored under motheroccupationdetails.
		assertEquals("Tailor", m.get("motheroccupationdetails"));

		// The new member's login shows only the profile ID, while an existing member can already
		// open the profile by ID.
		login("sita@example.com", "sita1234");
		assertTrue(dialogMessage().contains("Your Profile ID Number Is : " + id));
		login("rahul@example.com", "rahul123");
		Intent view = new Intent(RuntimeEnvironment.getApplication(), ProfileViewActivity.class).putExtra("matriID", id);
		assertEquals("Sita Verma", text(start(ProfileViewActivity.class, view), R.id.pro_title));
	}

	@Test
	public void page1ChecksEmailAndValidatesInOrder() {
		RegisterPage1Activity p = Robolectric.setupActivity(RegisterPage1Activity.class);
		EditText email = p.findViewById(R.id.reg_email);
		// Moving focus off the email field sends the duplicate check to the server; the hold shows
		// that no dialog appears until the reply comes back.
		email.requestFocus();
		email.setText("rahul@example.com");
		server.hold();
		p.findViewById(R.id.reg_password).requestFocus();
		assertNull(ShadowDialog.getLatestDialog()); // the check waits for the reply off the UI thread
		server.release();
		assertTrue(dialogMessage().startsWith("Email Id Already Exist."));

		// Each fix below clears one error and reveals the next, so the messages come out in
		// validation order.
		email.setText("");
		assertEquals("Please enter valid email id....", submit(p, R.id.reg1_Submit));
		email.setText("rahul@example.com");
		set(p, R.id.reg_password, "abc12");
		set(p, R.id.confirm_password, "abc12");
		// The length error still appears once the confirmation has six characters, so length is
		// judged on the password field before the two are compared.
		assertEquals("Password Must be atleast 6 characters.", submit(p, R.id.reg1_Submit));
		set(p, R.id.confirm_password, "abcdef");
		assertEquals("Password Must be atleast 6 characters.", submit(p, R.id.reg1_Submit));
		set(p, R.id.reg_password, "abcdeg");
		assertEquals("Password and Confirm Password Not Match", submit(p, R.id.reg1_Submit));
		set(p, R.id.reg_password, "abcdef");
		set(p, R.id.contact_number, "98765");
		// Five digits fail the mobile check, and next the phone check.
		assertEquals("Invalid Mobile Number", submit(p, R.id.reg1_Submit));
		set(p, R.id.contact_number, "9876500007");
		set(p, R.id.phone_number, "02212");
		assertEquals("Invalid Phone Number", submit(p, R.id.reg1_Submit));
		set(p, R.id.phone_number, "0221234567");
		assertEquals("Please Accept Terms and Conditions ", submit(p, R.id.reg1_Submit));
		p.findViewById(R.id.term).performClick();
		assertEquals("Please Accept for receive SMS ", submit(p, R.id.reg1_Submit));
		p.findViewById(R.id.sms_check).performClick();
		// With the email still that of an existing member, the final submit shows an error dialog,
		// starts no page and creates no member M1007.
		slowClick(p, R.id.reg1_Submit);
		assertEquals("Error In Register Page 1", dialogMessage());
		assertNull(nextStarted(p));
		assertNull(server.member("M1007"));
	}

	@Test
	public void page2CascadesTogglesAndValidatesInOrder() {
		RegisterPage2Activity p = start(RegisterPage2Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), RegisterPage2Activity.class).putExtra("MatriID", "M1006"));
		// check makes page2 assert every validation message along the way.
		check = true;
		page2(p, "Teacher");
		// pick fails unless the entry exists, so picking a Canadian state and city shows the lists
		// were reloaded for the new country.
		pick(p, R.id.r_country, "Canada");
		pick(p, R.id.r_state, "Ontario");
		pick(p, R.id.r_city, "Toronto");

		// Divorced enables the children fields; going back to Unmarried disables both and resets
		// living_child to its first entry.
		pick(p, R.id.marital_status, "Divorced");
		assertTrue(p.findViewById(R.id.no_of_children).isEnabled());
		pick(p, R.id.living_child, "Not Living With Me");
		pick(p, R.id.marital_status, "Unmarried");
		assertFalse(p.findViewById(R.id.no_of_children).isEnabled());
		assertFalse(p.findViewById(R.id.living_child).isEnabled());
		assertEquals(0, ((Spinner) p.findViewById(R.id.living_child)).getSelectedItemPosition());

		// Not working makes the five occupation fields INVISIBLE, so they keep their space, and
		// disables the detail text; Doctor brings them back.
		pick(p, R.id.occ_cat, "Not working");
		for (int id : new int[] { R.id.occ_sub, R.id.occ_country, R.id.occ_state, R.id.occ_city, R.id.annual_income })
			assertEquals(View.INVISIBLE, p.findViewById(id).getVisibility());
		assertFalse(p.findViewById(R.id.occu_detail).isEnabled());
		pick(p, R.id.occ_cat, "Doctor");
		assertEquals(View.VISIBLE, p.findViewById(R.id.occ_city).getVisibility());
		assertTrue(p.findViewById(R.id.occu_detail).isEnabled());

		// A fresh page from the same intent, filled without checks and with Not working, submits
		// straight to page 3, so the hidden occupation fields are not required; only the first
		// name is stored under Name.
		check = false;
		RegisterPage2Activity idle = start(RegisterPage2Activity.class, p.getIntent());
		page2(idle, "Not working");
		assertEquals(RegisterPage3Activity.class.getName(), click(idle, R.id.reg2_Submit).getComponent().getClassName());
		assertEquals("Sita", server.member("M1006").get("Name"));
	}

	@Test
	public void page3TogglesParentsAndChecksSiblingCounts() {
		RegisterPage3Activity p = start(RegisterPage3Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), RegisterPage3Activity.class).putExtra("MatriID", "M1006"));
		// Each row lists, for one parent, the not-alive and alive choices, occupation, income,
		// detail text and mobile number.
		int[][] parents = { { R.id.father_not_alive, R.id.father_alive, R.id.father_occupation, R.id.father_annual_income,
				R.id.father_occu_detail, R.id.father_mobile_number }, { R.id.mother_not_alive, R.id.mother_alive,
				R.id.mother_occupation, R.id.mother_annual_income, R.id.mother_occu_detail, R.id.mother_mobile_number } };
		for (int[] v : parents) {
			// Not alive disables occupation and income and hides detail and mobile; alive enables
			// the first two and shows the mobile again.
			p.findViewById(v[0]).performClick();
			assertFalse(p.findViewById(v[2]).isEnabled() || p.findViewById(v[3]).isEnabled());
			assertEquals(View.INVISIBLE, p.findViewById(v[4]).getVisibility());
			assertEquals(View.INVISIBLE, p.findViewById(v[5]).getVisibility());
			p.findViewById(v[1]).performClick();
			assertTrue(p.findViewById(v[2]).isEnabled() && p.findViewById(v[3]).isEnabled());
			assertEquals(View.VISIBLE, p.findViewById(v[5]).getVisibility());
		}

		// With nothing picked, the brother count is checked first; the message contains two
		// spaces.
		assertEquals("Please Enter  Number Of Brother", submit(p, R.id.register));
		page3(p, "2", "1", "0");
		// Two sisters with one married and none unmarried do not add up.
		assertEquals("Sister Count Not Match", submit(p, R.id.register));
		pick(p, R.id.unmarried_sister, "1");
		// The sisters now add up (1 + 1 = 2), but one brother with one married and one unmarried
		// gives 2, not 1.
		pick(p, R.id.unmarried_brother, "1");
		assertEquals("Brother Count Not Match", submit(p, R.id.register));
		// step_status is still 2 after the rejected submits.
		assertEquals("2", server.member("M1006").get("step_status"));

		pick(p, R.id.unmarried_brother, "0");
		set(p, R.id.father_mobile_number, "");
		// Father mobile is required while the father is alive; choosing not alive lifts that rule,
		// and the submit then succeeds and stores NotAlive.
		assertEquals("Please Enter Father Mobile Number", submit(p, R.id.register));
		p.findViewById(R.id.father_not_alive).performClick();
		assertTrue(submit(p, R.id.register).contains("Your Profile ID Number Is : M1006\n"));
		assertEquals("NotAlive", server.member("M1006").get("Fatherlivingstatus"));
	}

	private void page1(Activity p) {
		set(p, R.id.reg_email, "sita@example.com");
		set(p, R.id.reg_password, "sita1234");
		set(p, R.id.confirm_password, "sita1234");
		pick(p, R.id.profile_created, "Parents");
		set(p, R.id.contact_number, "9876500007");
		set(p, R.id.phone_number, "0221234567");
		p.findViewById(R.id.term).performClick();
		p.findViewById(R.id.sms_check).performClick();
	}

	private void page2(Activity p, String occupation) {
		// Each expect submits before the field it names is filled, so the calls follow the page's
		// check order; a field with no expect before it is filled without a check of its own.
		expect(p, "Please Enter Valid Name");
		set(p, R.id.fist_name, "Sita");
		set(p, R.id.last_name, "Verma");
		expect(p, "Please Select Self Gotra");
		pick(p, R.id.self_gotra, "Garg");
		expect(p, "Please Check Birth Date");
		p.findViewById(R.id.birth_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1995, 2, 7);
		ok();
		p.findViewById(R.id.birth_time).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(13, 30);
		ok();
		expect(p, "Please Select Marital Status");
		pick(p, R.id.marital_status, "Unmarried");
		expect(p, "Please Enter Portal Adress");
		set(p, R.id.address, "7 Hill Road");
		expect(p, "Please Select Country");
		pick(p, R.id.r_country, "India");
		expect(p, "Please Select State");
		pick(p, R.id.r_state, "Maharashtra");
		expect(p, "Please Select City");
		pick(p, R.id.r_city, "Pune");
		expect(p, "Please Select Height");
		pick(p, R.id.height, "5ft 4in");
		pick(p, R.id.body_type, "Slim");
		expect(p, "Please Select Complextion");
		pick(p, R.id.complextion, "Fair");
		expect(p, "Please Select Physical Status");
		pick(p, R.id.physical_status, "Normal");
		expect(p, "Please Select Education");
		pick(p, R.id.edu_cat, "Bachelors");
		expect(p, "Please Select Education SubCat");
		pick(p, R.id.edu_sub, "B.Sc");
		expect(p, "Please Select Occupation");
		pick(p, R.id.occ_cat, occupation);
		// For Not working the remaining occupation fields are hidden, so filling stops here.
		if (occupation.equals("Not working"))
			return;
		expect(p, "Please Select Sub-Occupation");
		pick(p, R.id.occ_sub, "Government");
		expect(p, "Please Select Occupation Country");
		pick(p, R.id.occ_country, "United States");
		expect(p, "Please Select Occupation State");
		pick(p, R.id.occ_state, "New York");
		pick(p, R.id.occ_city, "Buffalo");
		expect(p, "Please Select Annual Income");
		pick(p, R.id.annual_income, "2-5 Lakh");
	}

	private void page3(Activity p, String sisters, String married, String unmarried) {
		// One brother, married, with none unmarried keeps the brother counts matched; the split of
		// the sisters comes from the arguments.
		pick(p, R.id.number_of_brother, "1");
		pick(p, R.id.married_brother, "1");
		pick(p, R.id.unmarried_brother, "0");
		pick(p, R.id.number_of_sister, sisters);
		pick(p, R.id.married_sister, married);
		pick(p, R.id.unmarried_sister, unmarried);
		set(p, R.id.father_full_name, "Ramesh Verma");
		set(p, R.id.mother_full_name, "Gita Verma");
		set(p, R.id.mother_occu_detail, "Tailor");
		set(p, R.id.father_mobile_number, "9876500017");
	}

	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void expect(Activity p, String message) {
		// Without check, the form is only filled and never submitted here.
		if (check)
			assertEquals(message, submit(p, R.id.reg2_Submit));
	}

	private static String submit(Activity p, int button) {
		p.findViewById(button).performClick();
		// The message is read after settle, so background replies have shown their dialogs; it is
		// null when no alert dialog has appeared since the last reset.
		return dialogMessage();
	}

	private static void set(Activity p, int id, String text) {
		((EditText) p.findViewById(id)).setText(text);
	}
}
