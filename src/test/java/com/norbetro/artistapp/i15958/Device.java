/*
 * startServer readies a run before any activity is built; waitFor is how every test waits for
 * asynchronous work, by pumping the main looper in short steps; text turns a view tree into the
 * newline-joined strings the tests compare against.
 */
package com.norbetro.artistapp.i15958;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ApiServer;

/**
 * The device's part under Robolectric, shared by the tests and Start: the server stand-in on a
 * free loopback port with api_base_url pointed at it, media that plays, and a main looper that
 * runs until the app is done.
 */
public class Device {

	public static ApiServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, so repeated or parallel runs don't collide; the
		// data folder path is relative to the working directory.
		ApiServer server = ApiServer.start(new File("stubs/data"), 0);
		// Written before any activity is built, so the first request already goes to this server.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("api_base_url", server.getBaseUrl()).commit();
		// Every source reports a duration of 180000 ms and no preparation delay, so Robolectric's
		// MediaPlayer has info for any song URL and prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		return server;
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline is 10000 ms from the call; done is checked only after an idle, so even a
		// condition already true costs one pump.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			// idle runs every task due on the main looper, including results that background
			// AsyncTasks post back, before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			try {
				// The short sleep gives background threads time to progress between pumps.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Reached only when done never held before the deadline.
		throw new AssertionError("timed out");
	}

	/** The text of every shown TextView under view, one per line. */
	public static String text(View view) {
		StringBuilder text = new StringBuilder();
		// A hidden or gone view yields nothing, and its children are skipped with it.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// Buttons are TextViews too; empty texts add no line, so a tab bar labelled BIOGRAPHY and
		// LINKS gives "BIOGRAPHY\nLINKS\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			// Children in layout order, depth first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}
}
