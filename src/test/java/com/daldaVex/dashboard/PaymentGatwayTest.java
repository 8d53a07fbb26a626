/*
 * Follows the payment screen opened from the dashboard. Its two detail panels start hidden, open
 * one at a time and close on a second click. The pay-now button starts the web view screen with
 * order, merchant, currency and amount extras, and that screen shows the order as unpaid and
 * reports a cancelled result.
 */
package com.daldaVex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldaVex.lib.activity.WebViewActivity;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import org.junit.Test;

public class PaymentGatwayTest extends AppTestBase {

	@Test
	public void panelsTogglePayNowReachesTheUnpaidBillingStandIn() {
		DashbordActivity dash = dashboard("neha@example.com", "neha1234");
		dash.findViewById(R.id.payment).performClick();
		PaymentGatway pay = start(PaymentGatway.class, nextStarted(dash));
		View online = pay.findViewById(R.id.online_pay_detail), paytm = pay.findViewById(R.id.online_paytm_detail);
		assertEquals(View.GONE, online.getVisibility());
		assertEquals(View.GONE, paytm.getVisibility());
		// Opening the second panel first lets the next click show that opening one panel hides the
		// other.
		pay.findViewById(R.id.online_paytm).performClick();
		assertEquals(View.VISIBLE, paytm.getVisibility());
		pay.findViewById(R.id.online_pay).performClick();
		assertEquals(View.VISIBLE, online.getVisibility());
		assertEquals(View.GONE, paytm.getVisibility());
		pay.findViewById(R.id.online_pay).performClick();
		assertEquals(View.GONE, online.getVisibility());
		pay.findViewById(R.id.online_pay).performClick();

		pay.findViewById(R.id.pay_pay_now).performClick();
		Intent i = nextStarted(pay);
		assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
		// Only the order id's range is fixed, so the test parses it and checks its bounds instead
		// of comparing it to a value; a non-numeric id fails here with NumberFormatException.
		int order = Integer.parseInt(i.getStringExtra("order_id"));
		assertTrue(order >= 0 && order <= 9999999);
		assertEquals("YOUR_ACCESS_CODE", i.getStringExtra("access_code"));
		assertEquals("YOUR_MERCHANT_ID", i.getStringExtra("merchant_id"));
		assertEquals("INR", i.getStringExtra("currency"));
		assertEquals("1800.00", i.getStringExtra("amount"));
		assertEquals("http://matrimony.example/Android/api/getRSA.php", i.getStringExtra("rsa_key_url"));

		WebViewActivity web = start(WebViewActivity.class, i);
		// The first child of the web screen's content root is a TextView, and its text carries the
		// order, amount and status checked below.
		String shown = ((TextView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString();
		assertTrue(shown, shown.contains("Order: " + order) && shown.contains("Amount: 1800.00 INR"));
		assertTrue(shown, shown.contains("Payment status: unpaid"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
	}
}
