/*
 * Shows the advanced search layout and turns on the action bar's up button; it reads no input and
 * starts no search.
 */
package com.daldaVex.dashboard;

import android.app.Activity;
import android.os.Bundle;

import info.daldaVex.actionbar.R;

public class AdvSearchActivity extends Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.advsearch_layout);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
	}
}
