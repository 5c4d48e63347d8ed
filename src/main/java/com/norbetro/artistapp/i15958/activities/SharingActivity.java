/*
 * Builds a plain-text share intent that names the artist from the stored app record, then lets the
 * user pick the app to send it with.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norbetro.artistapp.i15958.R;

/**
 * Social's Sharing tab: shares the artist through Android's share sheet.
 */
public class SharingActivity extends BaseTabChildActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharing_activity);
	}

	public void onShareClick(View v) {
		String artistName = getActivityHelper().getApplication().getMobileApplication().getArtistName();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, artistName));
		// The chooser appears every time, with the share string as its title, even if the user has
		// set a default app.
		startActivity(Intent.createChooser(share, getString(R.string.share)));
	}
}
