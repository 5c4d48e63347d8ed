/*
 * Keeps one shared instance whatever context is passed, and trackPageView writes each path to the
 * info log.
 */
package com.norbetro.artistapp.i15958.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: page views go to the log.
 */
public class AnalyticsHelper {

	private static final String TAG = "AnalyticsHelper";

	private static final AnalyticsHelper instance = new AnalyticsHelper();

	/**
	 * The context argument is not used.
	 */
	public static AnalyticsHelper getInstance(Context context) {
		return instance;
	}

	public void trackPageView(String path) {
		Log.i(TAG, "page view " + path);
	}
}
