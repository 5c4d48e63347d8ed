/*
 * Runnable entry point that runs itself as a one-test JUnit suite so Robolectric sets up Android,
 * then launches the manifest's launcher activity, waits for its song list or empty message, and
 * prints the screen's text. The exit status is 0 only when the run succeeds, and each failure's
 * stack trace goes to stderr.
 */
package com.norbetro.artistapp.i15958;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The start for a person (not a test; surefire leaves it alone): under Robolectric as the host,
 * starts the server stand-in, launches the manifest's launcher activity and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// JUnitCore runs the class under RobolectricTestRunner, which builds the Android
		// environment start() needs; a plain call from main would have none.
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ApiServer server = Device.startServer();
		// The launcher activity is resolved from the manifest, so no class is named here; with
		// none declared launch is null and the next step throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// The launcher screen must use the standard list and empty ids for the wait below to work.
		ListView songs = home.findViewById(android.R.id.list);
		TextView message = home.findViewById(android.R.id.empty);
		// Done once songs arrive or a message such as a fetch failure is set, whichever comes
		// first; otherwise waitFor fails after ten seconds.
		Device.waitFor(() -> songs.getCount() > 0 || message.getText().length() > 0);
		System.out.println(Device.text(home.getWindow().getDecorView()));
		server.stop();
	}
}
