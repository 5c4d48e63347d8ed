/*
 * Reuses the upcoming tab's list setup but changes where the shows come from. Instead of reading
 * the shared list, it fetches the past shows for the artist.
 */
package com.norbetro.artistapp.i15958.activities;

import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.GetShowsApiTask;
import com.norbetro.artistapp.i15958.models.ShowList;

/**
 * Shows' Past tab: the shows the server lists in mode "past".
 */
public class PastShowsActivity extends UpcomingShowsActivity implements GetShowsApiTask.GetShowsApiDelegate {

	@Override
	protected void loadShows() {
		String artistId = getActivityHelper().getApplication().getMobileApplication().getArtistId();
		// UpcomingShowsActivity.onCreate calls this after the layout is set.
		new GetShowsApiTask(this).execute(this, artistId, NorbeTroApi.VERSION, "past");
	}

	public void getShowsStarted() { }

	public void getShowsCancelled() { }

	public void getShowsFinished(ShowList result) {
		// Past shows appear in the order the server sends them, with no date filter or sort.
		if (result == null)
			((TextView) findViewById(android.R.id.empty)).setText(R.string.fetch_failed);
		else
			showShows(result.getShows());
	}
}
