/*
 * Downloads images into files named after their urls and reads them back as drawables.
 * bindDrawable joins the two steps: it downloads on a new thread, then sets the image on the UI
 * thread. Download failures are only logged, so callers learn of them when the file turns out to
 * be missing.
 */
package com.norbetro.artistapp.i15958.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.norbetro.artistapp.i15958.api.NorbeTroApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Keeps downloaded images in the app's cache dir, one file per url.
 */
public class DrawableManager {

	private static final String TAG = "DrawableManager";

	private static DrawableManager instance;

	private final Context context;

	private DrawableManager(Context context) {
		// The instance stores the application context, so the shared instance keeps no activity
		// alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized DrawableManager getInstance(Context context) {
		if (instance == null)
			instance = new DrawableManager(context);
		return instance;
	}

	private File cacheFile(String url) {
		try {
			// Encoding turns the url's slashes and other characters into one valid file name, so
			// each url maps to exactly one file.
			return new File(context.getCacheDir(), URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public Drawable getCachedDrawable(String url) throws FileNotFoundException {
		File file = cacheFile(url);
		if (!file.exists())
			throw new FileNotFoundException(file.getPath());
		return Drawable.createFromPath(file.getPath());
	}

	/**
	 * Downloads the image into the cache. Blocks, so call it off the UI thread.
	 */
	public void pleaseCacheDrawable(String url) {
		File file = cacheFile(url);
		// The download goes to a .part file that is renamed when complete, so the final name never
		// holds a half-written image.
		File part = new File(file.getPath() + ".part");
		try {
			URLConnection connection = new URL(url).openConnection();
			Properties headers = NorbeTroApi.getInstance().getRequiredHeaderParameters(context);
			// Image requests carry the same required headers as API calls.
			for (String name : headers.stringPropertyNames())
				connection.setRequestProperty(name, headers.getProperty(name));
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			out.close();
			in.close();
			part.renameTo(file);
		} catch (IOException e) {
			Log.w(TAG, "Could not cache " + url, e);
		}
	}

	/**
	 * Caches the image on a thread of its own, then shows it on the UI thread.
	 */
	public void bindDrawable(final String url, final ImageView imageView) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				pleaseCacheDrawable(url);
				// The view is touched only from the main looper, because Android views belong to
				// the UI thread.
				handler.post(new Runnable() {
					public void run() {
						try {
							imageView.setImageDrawable(getCachedDrawable(url));
						} catch (FileNotFoundException e) {
							// This is reached when the download failed and no earlier copy is in
							// the cache.
							Log.w(TAG, "Not cached: " + url);
						}
					}
				});
			}
		}).start();
	}
}
