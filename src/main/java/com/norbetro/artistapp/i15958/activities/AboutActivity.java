/*
 * Shows the app name with the installed versionName, formatted through the version string
 * resource, under the custom title bar.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, and setArtistTitlebar needs both of these done first.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about_activity);
		getActivityHelper().setArtistTitlebar(getString(R.string.about));
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// This looks up the app's own package name; if the lookup fails, the screen still
			// shows, with ? as the version.
			version = "?";
		}
		((TextView) findViewById(R.id.about_text)).setText(
				getString(R.string.version, getString(R.string.app_name), version));
	}
}
