// Stand-in for Google's maps add-on (not served as a working jar): a plain Activity, no map tiles.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
