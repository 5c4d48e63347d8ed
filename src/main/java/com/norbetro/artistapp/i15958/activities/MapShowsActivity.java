/*
 * Shows upcoming shows as pins on a map. After the layout loads, it filters the application's
 * upcoming show list through ShowList.getUpcomingShows, converts each venue's latitude and
 * longitude to a GeoPoint and adds a ShowOverlayItem per show to a single pushpin overlay, which
 * is attached to the map once all items are in.
 */
package com.norbetro.artistapp.i15958.activities;

import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.models.ShowList;
import com.norbetro.artistapp.i15958.utils.AnalyticsHelper;
import com.norbetro.artistapp.i15958.views.ShowOverlayItem;
import com.norbetro.artistapp.i15958.views.UpcomingShowsOverlay;

import java.util.Iterator;
import java.util.List;

public class MapShowsActivity extends MapActivity {
    
    private MapView mapView;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_shows_activity);
        setupViews();
        addOverlays();
    }
    
    private void setupViews() {
		mapView = (MapView) findViewById(R.id.map_view);
	    mapView.setBuiltInZoomControls(true);
    }

    private void addOverlays() {
        NorbeTroApplication application = NorbeTroApplication.getInstance();
        UpcomingShowsOverlay showsOverlay = new UpcomingShowsOverlay(
        				getResources().getDrawable(R.drawable.icon_pushpin), mapView);
        
        List<ShowList.Show> upcoming = ShowList.getUpcomingShows(
        		application.getUpcomingShowList().getShows());
        Iterator<ShowList.Show> iter = upcoming.iterator(); // map overlay
        while (iter.hasNext()) {
        	ShowList.Show show = iter.next();
        	ShowList.Show.Venue.Location location = show.getVenue().getLocation();
       	 	// GeoPoint takes integer microdegrees, so degrees are scaled by a million and
       	 	// truncated toward zero: 51.5 becomes 51500000 and -0.25 becomes -250000.
       	 	int latitude = (int)(location.getLatitude() * 1E6F);
        	int longitude = (int)(location.getLongitude() * 1E6F);
        	GeoPoint geo = new GeoPoint(latitude, longitude);
        	showsOverlay.addOverlay(new ShowOverlayItem(geo, show));
        }
        // The overlay is added to the map once, after every show has been added to it.
        mapView.getOverlays().add(showsOverlay);  	 
    }
    
    @Override
    protected void onResume() {
    	// Records the map page view before calling through to super.onResume.
    	AnalyticsHelper.getInstance(this).trackPageView("homescreen/shows/map");
    	super.onResume();
    }

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
