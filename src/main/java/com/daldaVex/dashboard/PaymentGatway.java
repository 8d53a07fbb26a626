/*
 * Shows payment options as panels that open and close when their headings are tapped, and starts
 * WebViewActivity with an order when Pay now is pressed. Both detail panels start hidden. The
 * order id is drawn fresh in onCreate; currency, amount and the other settings are fixed values.
 * All of them are passed to WebViewActivity as intent extras.
 */
package com.daldaVex.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaVex.lib.activity.WebViewActivity;
import com.daldaVex.lib.utility.ServiceUtility;

import info.daldaVex.actionbar.R;

public class PaymentGatway extends Activity {

	LinearLayout payonlinedetail;
	LinearLayout online_paytmdetail;
	LinearLayout paycheckdetail;
	LinearLayout paycashdetail;
	TextView payonline;
	TextView online_paytm;
	TextView paycheck;
	TextView payCash;
	Button pay_now;

	/**
	 * Always replaced in onCreate, so the id sent comes from the random draw.
	 */
	private String _ORDER_ID = "7657";
	private final String _ACCESS_CODE = "YOUR_ACCESS_CODE";
	private final String _MERCHANT_ID = "YOUR_MERCHANT_ID";
	private final String _CURRENCY = "INR";
	private final String _AMOUNT = "1800.00";
	private final String _RSA_KEY_URL = "http://matrimony.example/Android/api/getRSA.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment_gatway_layout);
		payonlinedetail = (LinearLayout) findViewById(R.id.online_pay_detail);
		payonline = (TextView) findViewById(R.id.online_pay);
		pay_now = (Button) findViewById(R.id.pay_pay_now);
		online_paytm = (TextView) findViewById(R.id.online_paytm);
		online_paytmdetail = (LinearLayout) findViewById(R.id.online_paytm_detail);
		online_paytmdetail.setVisibility(View.GONE);
		payonlinedetail.setVisibility(View.GONE);
		// One id is drawn per creation of this activity and kept as decimal text; repeated Pay now
		// clicks on the same instance reuse it.
		_ORDER_ID = Integer.valueOf(ServiceUtility.randInt(0, 9999999))
				.toString();

		pay_now.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						WebViewActivity.class);
				intent.putExtra("order_id",
						ServiceUtility.chkNull(_ORDER_ID).toString().trim());
				intent.putExtra("access_code",
						ServiceUtility.chkNull(_ACCESS_CODE).toString().trim());
				intent.putExtra("merchant_id",
						ServiceUtility.chkNull(_MERCHANT_ID).toString().trim());
				intent.putExtra("currency",
						ServiceUtility.chkNull(_CURRENCY).toString().trim());
				intent.putExtra("amount",
						ServiceUtility.chkNull(_AMOUNT).toString().trim());
				intent.putExtra("rsa_key_url", ServiceUtility
						.chkNull(_RSA_KEY_URL).toString().trim());
				startActivity(intent);
			}
		});

		payonline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A GONE panel reports isShown false and becomes VISIBLE, while a shown one
				// becomes GONE. The other panel is hidden either way, so at most one is open after
				// a click.
				int isShown = payonlinedetail.isShown() ? View.GONE
						: View.VISIBLE;
				payonlinedetail.setVisibility(isShown);
				online_paytmdetail.setVisibility(View.GONE);
			}
		});
		online_paytm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same toggle as the online panel, with the two panels' roles swapped.
				int isShown = online_paytmdetail.isShown() ? View.GONE
						: View.VISIBLE;
				online_paytmdetail.setVisibility(isShown);
				payonlinedetail.setVisibility(View.GONE);
			}
		});

	}

}
