/*
 * Base for plain screens hosted inside a tab, giving them the shared options menu and settings
 * shortcut but, unlike BaseActivity, no music service binding or player receiver.
 */
package com.norbetro.artistapp.i15958.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.utils.ActivityHelper;
import com.norbetro.artistapp.i15958.utils.SharedMenu;

public class BaseTabChildActivity extends Activity {
	
    final ActivityHelper activityHelper = ActivityHelper.getInstance(this);
    
    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        SharedMenu.onCreateOptionsMenu(this, menu);
        // Returning true makes the menu SharedMenu built visible.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is consumed; it opens SettingsActivity.
        if (item.getItemId() == R.id.settings) {
        	Intent intent = new Intent(this, SettingsActivity.class);
        	startActivity(intent);
        	return true;
        } else {
        	return super.onOptionsItemSelected(item);
        }
    }

}
