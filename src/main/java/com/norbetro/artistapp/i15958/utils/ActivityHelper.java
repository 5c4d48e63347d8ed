/*
 * Gives each activity the shared application and the common title bar views: the title, the song
 * title and the player controls. broadcastKeyCode reaches the music service the same way a
 * hardware media key does, through the ACTION_MEDIA_BUTTON broadcast that the service's receiver
 * handles. The view is then redrawn from the service's state on each player event.
 */
package com.norbetro.artistapp.i15958.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.services.AudioPlayer;
import com.norbetro.artistapp.i15958.services.ReverbMusicService;

/**
 * One per activity; made before onCreate, so it only stores the activity until asked.
 */
public class ActivityHelper {

	private static final int[] PLAYER_CONTROLS = {
		R.id.previous_control, R.id.play_control, R.id.next_control };

	private final Activity activity;

	private ActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public static ActivityHelper getInstance(Activity activity) {
		// Each call returns a new helper, so nothing is shared between activities.
		return new ActivityHelper(activity);
	}

	public NorbeTroApplication getApplication() {
		return (NorbeTroApplication) activity.getApplication();
	}

	/**
	 * Shows the custom title bar with the title and the player controls; needs
	 * FEATURE_CUSTOM_TITLE and the content set. Later calls only change the title.
	 */
	public void setArtistTitlebar(String title) {
		// The title view exists only once the custom title layout is installed, so its absence
		// marks the first call.
		if (activity.findViewById(R.id.title_text) == null)
			activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		((TextView) activity.findViewById(R.id.title_text)).setText(title);
	}

	public void enableAudioActivator() {
		for (int id : PLAYER_CONTROLS)
			activity.findViewById(id).setEnabled(true);
	}

	/**
	 * Shows the service's song title and the Play or Pause label; a null service leaves the view.
	 */
	public void syncMusicPlayerView(ReverbMusicService service) {
		if (service == null)
			return;
		((TextView) activity.findViewById(R.id.song_title)).setText(service.getSongTitle());
		((TextView) activity.findViewById(R.id.play_control)).setText(
				service.isPlaying() ? R.string.pause : R.string.play);
	}

	public void handlePlayerEvent(ReverbMusicService service, Intent intent) {
		// The intent's event is not read; every event leads to a full redraw from the service's
		// state.
		syncMusicPlayerView(service);
	}

	/**
	 * Sends the key to ReverbMusicService as a media button broadcast within this package.
	 */
	public void broadcastKeyCode(int keyCode) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// Setting the package limits the broadcast to this app, so media receivers in other apps
		// do not get it.
		intent.setPackage(activity.getPackageName());
		// Only a press is sent, since that is the one action the service's receiver acts on.
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.sendBroadcast(intent);
	}

	public AudioPlayer getMusicPlayer() {
		return getApplication().getAudioPlayer();
	}
}
