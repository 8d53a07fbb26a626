/*
 * Collects gender, an age range, a photo flag and a keyword, checks them, and opens ListActivity
 * with a relative search URL. Checks run in order: age range first, then keyword. Only the first
 * failing check shows a popup, and any failure blocks the search.
 */
package com.daldaVex.dashboard;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import info.daldaVex.actionbar.R;

public class KeywordSearchActivity extends Activity {

	private RadioGroup genderGroup;
	private RadioButton radioSexButton;
	private Button searchButton;

	private Spinner ageFrom;
	private Spinner ageTo;
	private EditText keywordSearch;
	private CheckBox photoCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.keyword_search);

		ActionBar actionBar = getActionBar();

		// selecting radio option
		genderGroup = (RadioGroup) findViewById(R.id.k_gender_group);
		ageFrom = (Spinner) findViewById(R.id.k_age_from);
		ageTo = (Spinner) findViewById(R.id.k_age_to);
		keywordSearch = (EditText) findViewById(R.id.k_search_keyword);
		photoCheck = (CheckBox) findViewById(R.id.k_with_photo);
		searchButton = (Button) findViewById(R.id.k_search_result);

		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean flag = true;

				int selectedId = genderGroup.getCheckedRadioButtonId();
				String ageFromString = "";
				String ageToString = "";
				String keyword = keywordSearch.getText().toString();
				// The gender text is read from the checked button, so one button in the group must
				// be checked when searching.
				radioSexButton = (RadioButton) findViewById(selectedId);
				String GENDER = radioSexButton.getText().toString();
				ageFromString = ageFrom.getSelectedItem().toString();
				ageToString = ageTo.getSelectedItem().toString();
				String photo = photoCheck.isChecked() ? "true" : "false";
				if (ageFromString != null && ageToString != null) {
					// Ages are compared as integers, so spinner entries must be plain numbers.
					// Equal ages, e.g. 25 and 25, pass; only From greater than To is rejected.
					if (Integer.parseInt(ageFromString) > Integer
							.parseInt(ageToString)) {
						flag = false;
						popupMessage("Message", "From Age Less than To age ");
					} else {
						// Only an empty keyword is rejected, and only after the ages pass.
						if (keyword != null && !keyword.equalsIgnoreCase("")) {
						} else {
							flag = false;
							popupMessage("Message", "Please Enter Keyword");
						}
					}
				} else {
					flag = false;
					popupMessage("Message", "Please Select Age");
				}
				if (flag) {
					// Only the keyword is encoded. For example, with photo checked, Female, ages
					// 21 to 25 and keyword civil engineer, the url is
					// search_user.php?search_type=keyword&photo_search=true&gender=Female&from_age=21&age_to=25&search_keyword=civil%20engineer.
					String url = "search_user.php?search_type=keyword&photo_search="
							+ photo
							+ "&gender="
							+ GENDER
							+ "&from_age="
							+ ageFromString
							+ "&age_to="
							+ ageToString + "&search_keyword=" + Uri.encode(keyword);
					Intent intent = new Intent(getApplicationContext(),
							info.daldaVex.customlistviewvolley.ListActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}

		});

		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Both buttons only dismiss, leaving the form as filled in.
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
