/*
 * Stand-in for the payment provider's checkout screen (a billing service is not rebuilt here). It
 * shows the order it was given and answers unpaid: it calls no server and nothing makes it pay.
 */
package com.daldaVex.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText("Order: " + getIntent().getStringExtra("order_id") + "\nAmount: "
				+ getIntent().getStringExtra("amount") + " " + getIntent().getStringExtra("currency")
				+ "\nPayment status: unpaid\n(payment stand-in: no payment is made)");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
