/*
 * Tests the audio player through the title-bar controls: the first song's tokenized URL and title,
 * play and pause toggling the button label, next and previous wrapping around the three songs, two
 * screens showing the same song, and autoplay from preferences.
 */
package com.norbetro.artistapp.i15958.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.activities.BandInfoActivity;
import com.norbetro.artistapp.i15958.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ReverbMusicServiceTest extends AppTest {

	/**
	 * The application's AudioPlayer; both screens below act on it, which is why their song titles
	 * agree.
	 */
	private final AudioPlayer player = NorbeTroApplication.getInstance().getAudioPlayer();

	private HomeActivity startHomeUntilMusicReady() {
		HomeActivity home = startHome();
		// The play control is enabled only once music is ready, so this wait marks the player as
		// prepared.
		Device.waitFor(() -> home.findViewById(R.id.play_control).isEnabled());
		return home;
	}

	private void click(Activity activity, int control, String expectedSong) {
		activity.findViewById(control).performClick();
		// Waits for the shown title, since moving to another song completes asynchronously.
		Device.waitFor(() -> text(activity, R.id.song_title).equals(expectedSong));
	}

	@Test
	public void titleBarPlaysPausesAndMovesThroughTheSongs() {
		HomeActivity home = startHomeUntilMusicReady();
		// Reads the private mediaPlayer field by reflection, so renaming that field breaks this
		// test.
		MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
		String url = ReflectionHelpers.getField(shadowOf(media).getDataSource(), "dataSource");
		// The song URL must carry a token query parameter of 36 hex digits and hyphens.
		assertTrue(url, url.matches(server.getBaseUrl() + "songs/harbour-lights.mp3\\?token=[-0-9a-f]{36}"));
		assertEquals("Harbour Lights", text(home, R.id.song_title));
		// The server lists three songs.
		assertEquals(3, home.getListView().getCount());
		assertFalse(player.isPlaying());

		home.findViewById(R.id.play_control).performClick();
		Device.waitFor(() -> text(home, R.id.play_control).equals("Pause"));
		assertTrue(player.isPlaying());
		// Moving to the next song keeps playback going.
		click(home, R.id.next_control, "Long Drive Home");
		assertTrue(player.isPlaying());
		home.findViewById(R.id.play_control).performClick();
		Device.waitFor(() -> text(home, R.id.play_control).equals("Play"));
		assertFalse(player.isPlaying());

		// A second screen built while Home is still alive; its controls drive the same player.
		BandInfoActivity bandInfo = Robolectric.buildActivity(BandInfoActivity.class).setup().get();
		Device.waitFor(() -> bandInfo.findViewById(R.id.next_control).isEnabled());
		// From song 2, next goes to song 3, then wraps to the first.
		click(bandInfo, R.id.next_control, "Small Town Summer");
		click(bandInfo, R.id.next_control, "Harbour Lights");
		// Previous from the first song wraps back to the last, and the change shows on both
		// screens.
		click(home, R.id.previous_control, "Small Town Summer");
		assertEquals("Small Town Summer", text(bandInfo, R.id.song_title));
	}

	@Test
	public void playsOnStartOnlyWhenAutoplayIsOn() {
		// Set before Home is built, since it is read when music starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("autoplay", true).commit();
		HomeActivity home = startHomeUntilMusicReady();
		// No click happened: playback began on its own and the control already reads Pause.
		assertTrue(player.isPlaying());
		assertEquals("Pause", text(home, R.id.play_control));
	}
}
