/*
 * Shows band information as two tabs, biography then links, each hosting its own activity through
 * an intent, under a title bar carrying the capitalized band information string.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.utils.TitlebarHelper;

public class BandInfoActivity extends BaseTabActivity {
	
	/**
	 * Public tab tags; passing one to TabHost.setCurrentTabByTag selects that tab.
	 */
	public static final String LinksTab = "links_tab";
	public static final String BiographyTab = "biography_tab";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView adds content, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.band_info_activity);
        getActivityHelper().setArtistTitlebar(
        		TitlebarHelper.capitalize(getString(R.string.band_information)));
        setupTabs();
    }
    
    private void setupTabs() {
        TabHost tabHost = getTabHost();
        
        // band biography
        Intent bioIntent = new Intent(this, BiographyActivity.class);
        // Added first, so the biography tab is the one shown when the screen opens.
        TabHost.TabSpec biographySpec = tabHost.newTabSpec(BiographyTab)
        		.setIndicator(createTabView(R.string.biography)).setContent(bioIntent);
        tabHost.addTab(biographySpec);
        
        // links tab
        Intent linksIntent = new Intent(this, LinksActivity.class);
        TabHost.TabSpec linksSpec = tabHost.newTabSpec(LinksTab)
        		.setIndicator(createTabView(R.string.links)).setContent(linksIntent);
        tabHost.addTab(linksSpec); 
    }
}
