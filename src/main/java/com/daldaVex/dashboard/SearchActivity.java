/*
 * Builds a normal search from gender, age range and photo flag and opens ListActivity with it. The
 * relative URL goes in the url extra and loginsearch is set to true. Unlike the keyword screen,
 * nothing is checked, so any age pair, even From above To, is sent as chosen.
 */
package com.daldaVex.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import info.daldaVex.actionbar.R;

public class SearchActivity extends Activity {

	private RadioGroup genderGroup;
	private RadioButton radioSexButton;
	Button search_result;
	
	private Spinner age_from;
	private Spinner to_age;
	private CheckBox with_photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_layout);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		search_result = (Button) findViewById(R.id.search_result);

		// selecting radio option
		genderGroup = (RadioGroup) findViewById(R.id.genderGroup);
		age_from = (Spinner) findViewById(R.id.age_from);
		to_age = (Spinner) findViewById(R.id.to_age);
		with_photo = (CheckBox) findViewById(R.id.with_photo);

		search_result.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				String ageFromString = "";
				String ageToString = "";

				int selectedId = genderGroup.getCheckedRadioButtonId();
				// The gender label comes from the checked button, so one must be checked.
				radioSexButton = (RadioButton) findViewById(selectedId);
				String GENDER = radioSexButton.getText().toString();
				ageFromString = age_from.getSelectedItem().toString();
				ageToString = to_age.getSelectedItem().toString();
				String photo = with_photo.isChecked() ? "true" : "false";
				// For example, no photo, Male, ages 25 to 30 gives
				// search_user.php?search_type=normal&photo_search=false&gender=Male&from_age=25&age_to=30;
				// no value is encoded.
				String url = "search_user.php?search_type=normal&photo_search="
						+ photo + "&gender=" + GENDER + "&from_age="
						+ ageFromString + "&age_to=" + ageToString;
				Intent intent = new Intent(getApplicationContext(),
						info.daldaVex.customlistviewvolley.ListActivity.class);
				intent.putExtra("url", url);
				// An extra the other search screens do not set.
				intent.putExtra("loginsearch", "true");
				startActivity(intent);
			}

		});

	}

}
