/*
 * Reads a profile id from a text field and opens ListActivity with it as the matriID extra. An
 * empty field shows a popup instead and keeps the user on this screen.
 */
package com.daldaVex.dashboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import info.daldaVex.actionbar.R;

public class KeywordIdActivity extends Activity {

	private Button searchButton;
	private EditText keywordSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchid_layout);
		ActionBar actionBar = getActionBar();

		keywordSearch = (EditText) findViewById(R.id.kId_search_Id);
		searchButton = (Button) findViewById(R.id.kId_search_result);

		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean flag = true;
				String ID = keywordSearch.getText().toString();
				// Only an empty string is rejected; whitespace-only text still counts as an id and
				// is passed on unchanged.
				if (ID != null && !ID.equalsIgnoreCase("")) {
				} else {
					flag = false;
					popupMessage("Message", "Please Enter Keyword");
				}
				if (flag) {
					Intent intent = new Intent(getApplicationContext(),
							info.daldaVex.customlistviewvolley.ListActivity.class);
					// The raw text goes under matriID, not url as in the other search screens.
					intent.putExtra("matriID", ID);
					startActivity(intent);
				}
			}

		});

		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Both buttons just dismiss the dialog, so the user stays here to correct the input.
	 */
	public void popupMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
