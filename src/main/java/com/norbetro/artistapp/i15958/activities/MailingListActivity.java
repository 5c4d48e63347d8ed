/*
 * Sends the trimmed email the user typed to the artist's mailing list through
 * JoinMailingListApiTask, then reports the outcome in a short toast.
 */
package com.norbetro.artistapp.i15958.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.JoinMailingListApiTask;

/**
 * Social's Mailing list tab: type an email and Join.
 */
public class MailingListActivity extends BaseTabChildActivity implements
		JoinMailingListApiTask.JoinMailingListApiDelegate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailing_list_activity);
	}

	public void onJoinClick(View v) {
		String email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
		// An empty entry, or one made only of spaces, never reaches the server.
		if (email.length() == 0) {
			Toast.makeText(this, R.string.email_required, Toast.LENGTH_SHORT).show();
			return;
		}
		String artistId = getActivityHelper().getApplication().getMobileApplication().getArtistId();
		// These arguments must stay in the order in which JoinMailingListApiTask's doInBackground
		// reads them.
		new JoinMailingListApiTask(this).execute(artistId, NorbeTroApi.VERSION, this, email);
	}

	public void joinMailingListStarted() { }

	public void joinMailingListCancelled() { }

	public void joinMailingListFinished(String result) {
		// The task returns the email on success and null otherwise, so a null result alone picks
		// the failure message.
		Toast.makeText(this, result == null ? R.string.join_failed : R.string.join_success,
				Toast.LENGTH_SHORT).show();
	}
}
