/*
 * The base url is read from preferences on every call, so a changed setting applies to the next
 * request. Every request also carries the application_id resource as a header.
 */
package com.norbetro.artistapp.i15958.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.R;

import java.util.Properties;

/**
 * Where the API lives and what each request must carry.
 */
public class NorbeTroApi {

	/** The key the screens pass to getBaseUrl(String). */
	public static final String VERSION = "v1";

	private static final NorbeTroApi instance = new NorbeTroApi();

	public static NorbeTroApi getInstance() {
		return instance;
	}

	/**
	 * The server address: the api_base_url setting, else the api_base_url string resource.
	 */
	public static String getBaseUrl() {
		// This needs the application to exist, since getInstance returns null before its onCreate.
		Context context = NorbeTroApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("api_base_url", context.getString(R.string.api_base_url));
	}

	public static String getBaseUrl(String key) {
		// No separator is added before key, so the base must end with one; a base ending in / with
		// key v1 gives a result ending in /v1/.
		return getBaseUrl() + key + "/";
	}

	public Properties getRequiredHeaderParameters(Context context) {
		Properties headers = new Properties();
		headers.put("X-Application-Id", context.getString(R.string.application_id));
		return headers;
	}
}
