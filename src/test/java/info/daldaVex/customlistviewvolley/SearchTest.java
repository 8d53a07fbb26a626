/*
 * Drives the member searches through the screens a member would use: simple, keyword, ID,
 * perfect-match, advanced and interest lists. Each search opens a ListActivity whose rows are read
 * into one '|'-joined string and compared with the seeded members. Spinners are set by position
 * (the trailing comments give the values those positions hold), and `narrows` shows that each
 * filter reaches the query. A row click must open ProfileViewActivity with the expected extras.
 */
package info.daldaVex.customlistviewvolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldaVex.dashboard.KeywordIdActivity;
import com.daldaVex.dashboard.KeywordSearchActivity;
import com.daldaVex.dashboard.ProfileViewActivity;
import com.daldaVex.dashboard.SearchActivity;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTestBase {

	@Test
	public void simpleSearchListsActiveMembersAndOpensTheProfile() {
		SearchActivity search = open(dashboard("priya@example.com", "priya123"), R.id.sf_search, SearchActivity.class);
		click(search, R.id.male);
		select(search, R.id.age_from, 6); // 30
		select(search, R.id.to_age, 2); // 40
		click(search, R.id.with_photo);
		ListActivity list = results(search, R.id.search_result);
		// The age is worked out from the birth date against today, so the expectation holds on any
		// run date.
		assertEquals("Rahul Sharma|" + age(1994, 6, 15) + "|70|Bachelors|Software Professional|Pune, Maharashtra|",
				rows(list, R.id.title, R.id.age, R.id.list_height, R.id.education, R.id.occupation, R.id.location));
		View row = view(list, 0);
		assertEquals(server.url() + "/memphoto/M1001.jpg", (String) ReflectionHelpers.getField(row.findViewById(R.id.thumbnail), "mUrl"));
		assertEquals("M1001", profile(list, 0).getStringExtra("matriID"));
	}

	@Test
	public void keywordSearchChecksAgesAndKeyword() {
		KeywordSearchActivity search = open(dashboard("priya@example.com", "priya123"), R.id.sf_keyword_search,
				KeywordSearchActivity.class);
		click(search, R.id.k_male);
		select(search, R.id.k_age_from, 6); // 30
		// A from-age of 30 with a to-age of 18 is refused. Once the ages are fixed, the empty
		// keyword is refused next, and no list opens.
		select(search, R.id.k_age_to, 11); // 18
		search.findViewById(R.id.k_search_result).performClick();
		assertEquals("From Age Less than To age ", dialogMessage());
		select(search, R.id.k_age_to, 0); // 50
		search.findViewById(R.id.k_search_result).performClick();
		assertEquals("Please Enter Keyword", dialogMessage());
		assertNull(nextStarted(search));
		((EditText) search.findViewById(R.id.k_search_keyword)).setText("Sharma&Co");
		assertEquals("", rows(results(search, R.id.k_search_result), R.id.title));
		((EditText) search.findViewById(R.id.k_search_keyword)).setText("software professional");
		assertEquals("Rahul Sharma|", rows(results(search, R.id.k_search_result), R.id.title));
	}

	@Test
	public void searchByIdListsThatActiveMemberOrSaysNoMatch() {
		KeywordIdActivity search = open(dashboard("rahul@example.com", "rahul123"), R.id.sf_id_search, KeywordIdActivity.class);
		search.findViewById(R.id.kId_search_result).performClick();
		assertEquals("Please Enter Keyword", dialogMessage());
		assertNull(nextStarted(search));
		EditText id = search.findViewById(R.id.kId_search_Id);
		id.setText("M1002");
		ListActivity list = results(search, R.id.kId_search_result);
		assertEquals("Priya Gupta|New York City, New York|", rows(list, R.id.title, R.id.location));
		assertEquals("M1002", profile(list, 0).getStringExtra("matriID"));
		// An ID with no active member gives an empty list plus a "No Match Found" dialog.
		id.setText("M1005");
		assertEquals("", rows(results(search, R.id.kId_search_result), R.id.title));
		assertEquals("No Match Found", dialogMessage());
	}

	@Test
	public void perfectMatchListsTheOtherGenderInThePartnerAgeRange() {
		DashbordActivity dash = dashboard("priya@example.com", "priya123");
		// Perfect match opens its list straight from the dashboard grid; row 1 is Amit Jain,
		// M1003.
		ListActivity list = results(dash, R.id.btn_perfect_match);
		assertEquals("Rahul Sharma|Amit Jain|", rows(list, R.id.title));
		Intent profile = profile(list, 1);
		assertEquals("M1003", profile.getStringExtra("matriID"));
		assertEquals("Active", profile.getStringExtra("perfect_match"));
	}

	@Test
	public void advancedSearchNarrowsByEachFilter() {
		DashbordActivity dash = advanced("priya@example.com", "priya123");
		// For an unpaid member, the location and income filters start disabled; they are used
		// below only after M1001 is made paid.
		for (int id : new int[] { R.id.ad_living_state, R.id.ad_living_city, R.id.ad_occu_country,
				R.id.ad_occu_state, R.id.ad_occu_city, R.id.ad_annual_income })
			assertFalse(dash.findViewById(id).isEnabled());
		// With the defaults only Rahul matches. The Manglik, Divorced and photo choices each
		// change the result, and the second photo click clears that filter again.
		assertEquals("Rahul Sharma|", adv(dash));
		click(dash, R.id.manglik_yes);
		assertEquals("", adv(dash));
		click(dash, R.id.divorced);
		assertEquals("Amit Jain|", adv(dash));
		click(dash, R.id.ad_with_photo);
		assertEquals("", adv(dash));
		click(dash, R.id.ad_with_photo);
		click(dash, R.id.manglik_no);
		click(dash, R.id.unmarried);
		select(dash, R.id.ad_to_age, 12); // 50
		narrows(dash, R.id.ad_age_from, 10, 8); // 40, 32
		select(dash, R.id.ad_to_height, 8); // 6ft 0in
		narrows(dash, R.id.ad_height_from, 8, 7); // 6ft 0in, 5ft 10in
		narrows(dash, R.id.ad_edu, 2, 1); // Masters, Bachelors
		narrows(dash, R.id.ad_occu, 4, 2); // Doctor, Software Professional
		narrows(dash, R.id.ad_living_country, 2, 1); // United States, India
		assertEquals("Rahul Sharma|", adv(dash));

		// Paying lifts the location and income limits, so the paid-only notice is hidden and those
		// filters can be set.
		server.setPaid("M1001");
		dash = advanced("rahul@example.com", "rahul123");
		assertEquals(View.GONE, dash.findViewById(R.id.occu_paidtext_living).getVisibility());
		click(dash, R.id.manglik_yes);
		select(dash, R.id.ad_living_country, 2); // United States
		narrows(dash, R.id.ad_living_state, 2, 1); // California, New York
		narrows(dash, R.id.ad_living_city, 2, 1); // Buffalo, New York City
		select(dash, R.id.ad_occu_country, 2);
		narrows(dash, R.id.ad_occu_state, 2, 1);
		narrows(dash, R.id.ad_occu_city, 2, 1);
		narrows(dash, R.id.ad_annual_income, 4, 5); // 10-20 Lakh, Above 20 Lakh
		assertEquals("Priya Gupta|", adv(dash));
		dash.findViewById(R.id.ad_search).performClick();
		// The search URL carries the income and marital status last, with spaces encoded as %20.
		assertTrue(nextStarted(dash).getStringExtra("url").contains("&annualincome=Above%2020%20Lakh&ms=Unmarried"));
	}

	@Test
	public void interestListsShowTheMembersInterestsAndOpenTheProfile() {
		// Each case gives the email, password, dashboard button id name, the profile extra key,
		// the expected perfect_match extra (null for none), and the expected row text.
		String[][] cases = { { "rahul@example.com", "rahul123", "rec_pending", "Pending", null,
				"M1004|I liked your profile. Please get in touch.|2026-11-02|Pending|" },
				{ "rahul@example.com", "rahul123", "send_accept", "Accept", "Active",
						"M1002|I am interested in your profile.|2026-10-15|Accepted|" },
				{ "priya@example.com", "priya123", "rec_accept", "Accept", "Active",
						"M1001|I am interested in your profile.|2026-10-15|Accepted|" },
				{ "amit@example.com", "amit1234", "rec_decline", "Decline", null,
						"M1004|I am interested in your profile.|2026-09-30|Declined|" },
				{ "amit@example.com", "amit1234", "send_pending", "SendPending", "Active",
						"M1002|Would like to know you better.|2026-11-20|Pending|" },
				{ "neha@example.com", "neha1234", "send_decline", "Decline", null,
						"M1003|I am interested in your profile.|2026-09-30|Declined|" } };
		for (String[] c : cases) {
			DashbordActivity dash = dashboard(c[0], c[1]);
			// The id name is turned into its resource id at run time, so one loop covers all six
			// buttons.
			dash.findViewById(dash.getResources().getIdentifier(c[2], "id", dash.getPackageName())).performClick();
			InterestListActivity list = start(InterestListActivity.class, nextStarted(dash));
			assertEquals(c[2], c[5], rows(list, R.id.int_id, R.id.int_msg, R.id.int_date, R.id.int_status));
			Intent profile = profile(list, 0);
			// The first five characters of the expected row are the other member's ID, for example
			// "M1004".
			assertEquals(c[5].substring(0, 5), profile.getStringExtra("matriID"));
			// The profile gets an extra named by c[3] whose value drops any "Send" prefix; for
			// instance "SendPending" maps to "Pending".
			assertEquals(c[2], c[3].replace("Send", ""), profile.getStringExtra(c[3]));
			assertEquals(c[2], c[4], profile.getStringExtra("perfect_match"));
			assertNull(profile.getStringExtra("url"));
		}
	}

	/**
	 * The advanced-search fragment is shown inside the dashboard, so its views are looked up on
	 * `dash`.
	 */
	private static DashbordActivity advanced(String email, String password) {
		DashbordActivity dash = dashboard(email, password);
		click(dash, R.id.btn_advance_search);
		return dash;
	}

	private static String adv(Activity dash) {
		return rows(results(dash, R.id.ad_search), R.id.title);
	}

	/**
	 * Picks a value no member matches and expects an empty list, then leaves the matching value
	 * selected. Filters therefore pile up across calls.
	 */
	private static void narrows(Activity dash, int spinner, int wrong, int right) {
		select(dash, spinner, wrong);
		assertEquals("", adv(dash));
		select(dash, spinner, right);
	}

	/**
	 * Goes through the simple-search fragment, whose buttons open the three search screens.
	 */
	private static <T extends Activity> T open(DashbordActivity dash, int button, Class<T> screen) {
		click(dash, R.id.btn_simple_search);
		dash.findViewById(button).performClick();
		return start(screen, nextStarted(dash));
	}

	/**
	 * `start` settles, so the list's rows are loaded before it returns.
	 */
	private static ListActivity results(Activity from, int button) {
		from.findViewById(button).performClick();
		return start(ListActivity.class, nextStarted(from));
	}

	/**
	 * No row view is passed; the position and the id are both the row index.
	 */
	private static Intent profile(Activity list, int row) {
		((ListView) list.findViewById(R.id.list)).performItemClick(null, row, row);
		Intent intent = nextStarted(list);
		assertEquals(ProfileViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds the row afresh from the adapter, without a recycled view, so it doesn't rely on the
	 * ListView having laid out its children.
	 */
	private static View view(Activity list, int row) {
		ListView view = list.findViewById(R.id.list);
		return view.getAdapter().getView(row, null, view);
	}

	/**
	 * Every cell is followed by '|', so an empty list gives "" and one row with one column gives
	 * "Name|".
	 */
	private static String rows(Activity list, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < ((ListView) list.findViewById(R.id.list)).getCount(); i++)
			for (int id : ids)
				s.append(((TextView) view(list, i).findViewById(id)).getText()).append('|');
		return s.toString();
	}

	/**
	 * Whole years between the birth date and today, followed by " Yrs" as shown in the rows.
	 */
	private static String age(int y, int m, int d) {
		return Period.between(LocalDate.of(y, m, d), LocalDate.now()).getYears() + " Yrs";
	}

	/**
	 * Unlike `pick`, this selects by position and only idles the main looper, without waiting for
	 * background requests.
	 */
	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
