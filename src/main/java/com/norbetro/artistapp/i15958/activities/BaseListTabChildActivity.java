/*
 * Base for list screens hosted inside a tab, giving them the shared options menu and the settings
 * shortcut but, unlike BaseListActivity, no music service binding or player receiver.
 */
package com.norbetro.artistapp.i15958.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.utils.ActivityHelper;
import com.norbetro.artistapp.i15958.utils.SharedMenu;

public class BaseListTabChildActivity extends ListActivity {
	
    final ActivityHelper activityHelper = ActivityHelper.getInstance(this);
    
    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        SharedMenu.onCreateOptionsMenu(this, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens SettingsActivity for the settings item and consumes it; other items fall through
        // to the default handling.
        if (item.getItemId() == R.id.settings) {
        	Intent intent = new Intent(this, SettingsActivity.class);
        	startActivity(intent);
        	return true;
        } else {
        	return super.onOptionsItemSelected(item);
        }
    }

}
