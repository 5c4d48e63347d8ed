/*
 * Base for the Robolectric tests, starting the HTTP API server before each test and stopping it
 * after, with helpers to reach a ready Home screen and read a TextView's text.
 */
package com.norbetro.artistapp.i15958;

import android.widget.TextView;

import com.norbetro.artistapp.i15958.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Each test gets the server stand-in on a fresh port, as Start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = Device.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Home, started, once the app record is in. */
	protected HomeActivity startHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// setup runs create, start and resume, but the app record arrives asynchronously, so the
		// main looper is pumped until the application holds it.
		Device.waitFor(() -> NorbeTroApplication.getInstance().getMobileApplication() != null);
		return home;
	}

	protected static String text(android.app.Activity activity, int id) {
		// Throws ClassCastException if id is not a TextView, and NullPointerException if the
		// activity has no view with that id.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
