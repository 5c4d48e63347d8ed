/*
 * Shows the user preferences from the XML resource inside a custom settings layout, with a click
 * handler that opens AboutActivity.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.norbetro.artistapp.i15958.R;

public class SettingsActivity extends PreferenceActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.user_preferences);
        setContentView(R.layout.settings_activity);
    }
	
	/**
	 * Takes a View so it can serve as an XML onClick handler.
	 */
	public void onAboutClick(View v) {
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
	}

}
