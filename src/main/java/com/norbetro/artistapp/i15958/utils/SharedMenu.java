/*
 * Inflates the one shared options-menu resource into whatever menu a screen passes in.
 */
package com.norbetro.artistapp.i15958.utils;

import android.app.Activity;
import android.view.Menu;

import com.norbetro.artistapp.i15958.R;

/**
 * The options menu every screen shares; its Settings item is handled by the base activities.
 */
public class SharedMenu {

	public static void onCreateOptionsMenu(Activity activity, Menu menu) {
		// inflate adds items to menu, so calling this twice on one menu would show each item
		// twice.
		activity.getMenuInflater().inflate(R.menu.shared_menu, menu);
	}
}
