/*
 * Tests that Home titles itself with the artist name the server returns, and that it shows the
 * fetch-failure message when no server answers.
 */
package com.norbetro.artistapp.i15958.activities;

import static org.junit.Assert.assertEquals;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTest {

	@Test
	public void titlesItselfWithTheArtistFromTheServer() {
		HomeActivity home = startHome();
		assertEquals("The Paper Lanterns", text(home, R.id.title_text));
	}

	@Test
	public void saysSoWhenTheServerIsDown() {
		// Stopped before the activity is built so the first fetch fails; startHome is not used, as
		// it waits for an app record that never comes.
		server.stop();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Device.waitFor(() -> text(home, android.R.id.empty).length() > 0);
		// Compared against the string resource, so rewording the message doesn't break the test.
		assertEquals(home.getString(R.string.fetch_failed), text(home, android.R.id.empty));
	}
}
