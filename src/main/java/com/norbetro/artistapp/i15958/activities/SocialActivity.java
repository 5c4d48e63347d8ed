/*
 * Shows social features as two tabs, sharing then mailing list, each hosting its own activity,
 * under a title bar carrying the capitalized social string. A caller can pick the opening tab
 * through the show_tag extra.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.utils.TitlebarHelper;

public class SocialActivity extends BaseTabActivity {
	
	private static final String SharingTab = "sharing_tab";
	/**
	 * Public, unlike the sharing tag, so callers can name this tab in the show_tag extra.
	 */
	public static final String MailingListTab = "mailing_list_tab";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.social_activity);
        getActivityHelper().setArtistTitlebar(
        		TitlebarHelper.capitalize(getString(R.string.social)));
        setupTabs();
    }
    
    private void setupTabs() {
        TabHost tabHost = getTabHost();
        
        // sharing tab
        Intent sharingIntent = new Intent(this, SharingActivity.class);
        TabHost.TabSpec sharingSpec = tabHost.newTabSpec(SharingTab)
        		.setIndicator(createTabView(R.string.sharing)).setContent(sharingIntent);
        tabHost.addTab(sharingSpec);
        
        // mailing list tab
        Intent mailingListIntent = new Intent(this, MailingListActivity.class);
        TabHost.TabSpec mailingListSpec = tabHost.newTabSpec(MailingListTab)
        		.setIndicator(createTabView(R.string.mailing_list)).setContent(mailingListIntent);
        tabHost.addTab(mailingListSpec); 
        
        // Read only after both tabs exist, since a tag can select only a tab already added;
        // without the extra, the first-added sharing tab stays current.
        String tag = this.getIntent().getStringExtra("show_tag");
        if (tag != null) {
        	tabHost.setCurrentTabByTag(tag);
        }
    }
}
