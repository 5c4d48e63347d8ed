/*
 * Shows an artist's shows as tabs under a custom title bar: upcoming, then a map when the
 * application reports upcoming shows, then past. Each tab hosts its own activity through an
 * intent, and headers come from the inherited createTabView.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.NorbeTroApplication;

public class ShowsActivity extends BaseTabActivity {

	private static final String PastTab = "past_tab";
	private static final String MapTab = "map_tab";
	private static final String UpcomingTab = "upcoming_tab"; 	
		
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android allows window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.shows_activity);
        getActivityHelper().setArtistTitlebar(getString(R.string.shows));
        setupTabs();
    }
    
    private void setupTabs() {
    	TabHost tabHost = getTabHost();
    	NorbeTroApplication application = 
    			getActivityHelper().getApplication();
    	// Read once when the tabs are built, so the map tab is fixed for this screen instance.
    	boolean hasUpcomingShows = application.artistHasUpcomingShows();
    	
    	// upcoming tab
        Intent upcomingIntent = new Intent(this, UpcomingShowsActivity.class);
        TabSpec upcomingShowsSpec = tabHost.newTabSpec(UpcomingTab)
        		.setIndicator(createTabView(R.string.upcoming))
        		.setContent(upcomingIntent);
        // Added first, so the upcoming tab is the one shown on open.
        tabHost.addTab(upcomingShowsSpec);
        
        // map tab
        if (hasUpcomingShows) {
            Intent mapIntent = new Intent(this, MapShowsActivity.class);
            TabSpec mapShowsSpec = tabHost.newTabSpec(MapTab)
            		.setIndicator(createTabView(R.string.map))
            		.setContent(mapIntent);
            tabHost.addTab(mapShowsSpec);
        }
        
        // past tab
        Intent pastIntent = new Intent(this, PastShowsActivity.class);
        TabSpec pastShowsSpec = tabHost.newTabSpec(PastTab)
        		.setIndicator(createTabView(R.string.past))
        		.setContent(pastIntent);
        tabHost.addTab(pastShowsSpec);
    }
}
