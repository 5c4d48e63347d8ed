/*
 * Tests the shows screen: its upcoming, map and past tabs, the date-and-venue rows, dropping the
 * map tab when no upcoming list is held, and a map with one overlay pinning each upcoming show
 * plus an analytics page-view log.
 */
package com.norbetro.artistapp.i15958.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.views.UpcomingShowsOverlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class ShowsActivityTest extends AppTest {

	private ShowsActivity openShows() {
		HomeActivity home = startHome();
		// The shows screen takes the upcoming list from the application, so it must be fetched
		// before the button is clicked.
		Device.waitFor(() -> NorbeTroApplication.getInstance().getUpcomingShowList() != null);
		home.findViewById(R.id.shows_button).performClick();
		return Robolectric.buildActivity(ShowsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Switching creates the tab's activity if needed; indexes follow the tab order asserted below:
	 * 0 upcoming, 1 map, 2 past.
	 */
	private static Activity tab(ShowsActivity shows, int index) {
		shows.getTabHost().setCurrentTab(index);
		return shows.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void tabsListUpcomingAndPastShows() {
		ShowsActivity shows = openShows();
		assertEquals("UPCOMING\nMAP\nPAST\n", Device.text(shows.getTabWidget()));
		// Upcoming rows come from the list the application already holds, so no wait is needed,
		// and they run soonest first.
		assertEquals("2045-04-05  Lantern Theatre, Bath\n2046-09-12  Riverside Hall, Bristol\n",
				Device.text(((UpcomingShowsActivity) tab(shows, 0)).getListView()));
		PastShowsActivity past = (PastShowsActivity) tab(shows, 2);
		// Past shows are fetched when the tab opens, so the list is waited on; they run newest
		// first.
		Device.waitFor(() -> past.getListView().getCount() == 2);
		assertEquals("2021-11-20  Corner Club, York\n2019-03-02  The Old Mill, Leeds\n",
				Device.text(past.getListView()));

		// With the held list cleared, a freshly built ShowsActivity leaves out the map tab and
		// shows "No shows." in the upcoming tab.
		NorbeTroApplication.getInstance().setUpcomingShowList(null);
		ShowsActivity noUpcoming = Robolectric.buildActivity(ShowsActivity.class).setup().get();
		assertEquals("UPCOMING\nPAST\n", Device.text(noUpcoming.getTabWidget()));
		assertEquals("No shows.", text(tab(noUpcoming, 0), android.R.id.empty));
	}

	@Test
	public void mapPinsEachUpcomingShow() {
		MapShowsActivity map = (MapShowsActivity) tab(openShows(), 1);
		MapView mapView = map.findViewById(R.id.map_view);
		UpcomingShowsOverlay overlay = (UpcomingShowsOverlay) mapView.getOverlays().get(0);
		// Exactly one overlay, so index 0 above is the pins.
		assertEquals(1, mapView.getOverlays().size());
		assertEquals(2, overlay.size());
		GeoPoint bath = overlay.getItem(0).getPoint();
		// Microdegrees: 51381100 is 51.3811 degrees latitude and -2359000 is -2.359 degrees
		// longitude, the first upcoming show's venue.
		assertEquals(51381100, bath.getLatitudeE6());
		assertEquals(-2359000, bath.getLongitudeE6());
		assertEquals("Riverside Hall", overlay.getItem(1).getShow().getVenue().getName());
		// Robolectric resets ShadowLog between tests, so entry 0 is the first analytics log of
		// this test.
		assertEquals("page view homescreen/shows/map", ShadowLog.getLogsForTag("AnalyticsHelper").get(0).msg);
	}
}
