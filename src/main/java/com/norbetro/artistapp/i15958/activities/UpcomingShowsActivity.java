/*
 * The list comes from what HomeActivity stored, passed through ShowList.getUpcomingShows.
 * Subclasses change the source by overriding loadShows, which onCreate calls, and they reuse
 * showShows to display the result.
 */
package com.norbetro.artistapp.i15958.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.models.ShowList;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows' Upcoming tab: the upcoming shows Home loaded, soonest first.
 */
public class UpcomingShowsActivity extends BaseListTabChildActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		loadShows();
	}

	protected void loadShows() {
		ShowList upcoming = getActivityHelper().getApplication().getUpcomingShowList();
		// If HomeActivity's fetch has not finished, or has failed, an empty list is shown rather
		// than waiting.
		showShows(upcoming == null ? new ArrayList<ShowList.Show>()
				: ShowList.getUpcomingShows(upcoming.getShows()));
	}

	protected void showShows(List<ShowList.Show> shows) {
		((TextView) findViewById(android.R.id.empty)).setText(R.string.no_shows);
		setListAdapter(new ArrayAdapter<ShowList.Show>(this, android.R.layout.simple_list_item_1, shows));
	}
}
