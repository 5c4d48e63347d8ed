/*
 * Loading runs in two fetches, the song list and then the token, and only after both does song 0
 * get prepared. The loading flag stays true after success, so each service instance loads only
 * once; a failure or cancel clears it so that a later loadSongs can try again. The ready flag
 * gates the media keys and the song title until the first song is prepared. The playing flag
 * records what the user asked for, and it starts from the autoplay setting. Screens bind through
 * LocalBinder to call the service directly, and they follow its changes through broadcasts.
 */
package com.norbetro.artistapp.i15958.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.GetFileTokensApiTask;
import com.norbetro.artistapp.i15958.api.tasks.GetSongsApiTask;
import com.norbetro.artistapp.i15958.models.FileToken;
import com.norbetro.artistapp.i15958.models.SongList;

import java.io.IOException;
import java.util.List;

/**
 * Plays the artist's songs: loads them and a file token, prepares the first, answers the media
 * keys and tells the screens through REVERB_MEDIA_ACTION broadcasts.
 */
public class ReverbMusicService extends Service implements GetSongsApiTask.GetSongsApiDelegate,
		GetFileTokensApiTask.GetFileTokensApiDelegate, MediaPlayer.OnPreparedListener {

	private static final String TAG = "ReverbMusicService";

	public static final String REVERB_MEDIA_ACTION = "com.norbetro.artistapp.REVERB_MEDIA_ACTION";

	private final IBinder binder = new LocalBinder();

	private AudioPlayer player;
	private List<SongList.Song> songs;
	private FileToken token;
	/**
	 * Index into songs of the song prepared last; select keeps it in range.
	 */
	private int current;
	private boolean loading;
	private boolean ready;
	private boolean playing;

	private BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// Only the press is handled, so a press and its release toggle or skip just once. Keys
			// that arrive before the first song is prepared are ignored.
			if (ready && key != null && key.getAction() == KeyEvent.ACTION_DOWN)
				onMediaKey(key.getKeyCode());
		}
	};

	public class LocalBinder extends Binder {
		public ReverbMusicService getService() {
			return ReverbMusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = ((NorbeTroApplication) getApplication()).getAudioPlayer();
		// This is paired with the unregister in onDestroy, so the receiver lives exactly as long
		// as the service.
		registerReceiver(mediaButtonReceiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mediaButtonReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Loads the songs of the app record's artist, once.
	 */
	public void loadSongs() {
		if (loading)
			return;
		loading = true;
		// This needs the app record, and HomeActivity checks that the record exists before
		// calling.
		String artistId = ((NorbeTroApplication) getApplication()).getMobileApplication().getArtistId();
		new GetSongsApiTask(this).execute(artistId, NorbeTroApi.VERSION, this);
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isPlaying() {
		return playing;
	}

	public String getSongTitle() {
		return ready ? songs.get(current).getTitle() : null;
	}

	public List<SongList.Song> getSongs() {
		return songs;
	}

	private void onMediaKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			// The flag flips first, so the broadcast reports the new state.
			playing = !playing;
			if (playing)
				player.play();
			else
				player.pause();
			broadcast(playing ? AudioPlayer.MusicActionEvent.MUSIC_PLAY_EVENT
					: AudioPlayer.MusicActionEvent.MUSIC_PAUSE_EVENT);
			break;
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			select(current + 1);
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			select(current - 1);
			break;
		}
	}

	/**
	 * Prepares the song at index, wrapping at either end; onPrepared plays it if playing.
	 */
	private void select(int index) {
		// Adding the size before taking the remainder makes out-of-range indexes wrap: with 3
		// songs, index -1 gives (-1+3)%3 = 2, and index 3 gives 6%3 = 0.
		current = (index + songs.size()) % songs.size();
		try {
			// The file token is sent with every song url; if loading fails, current has still
			// moved to the new index.
			player.prepare(songs.get(current).getUrl() + "?token=" + token.getToken(), this);
		} catch (IOException e) {
			Log.e(TAG, "Could not load " + songs.get(current).getUrl(), e);
		}
	}

	public void onPrepared(MediaPlayer mp) {
		// The first prepared song announces readiness and every later one announces a song change,
		// so the event is chosen before ready is set.
		AudioPlayer.MusicActionEvent event = ready ? AudioPlayer.MusicActionEvent.SONG_CHANGED_EVENT
				: AudioPlayer.MusicActionEvent.MUSIC_READY_EVENT;
		ready = true;
		if (playing)
			player.play();
		broadcast(event);
	}

	private void broadcast(AudioPlayer.MusicActionEvent event) {
		sendBroadcast(new Intent(REVERB_MEDIA_ACTION).putExtra("event", event.ordinal()));
	}

	public void getSongsStarted() { }

	public void getSongsCancelled() {
		loading = false;
	}

	public void getSongsFinished(SongList result) {
		// An empty list stops here, because select takes the remainder by the list size.
		if (result == null || result.getSongs().isEmpty()) {
			loading = false;
			return;
		}
		songs = result.getSongs();
		new GetFileTokensApiTask(this).execute(NorbeTroApi.VERSION, this);
	}

	public void getFileTokensStarted() { }

	public void getFileTokensCancelled() {
		loading = false;
	}

	public void getFileTokensFinished(FileToken result) {
		if (result == null) {
			loading = false;
			return;
		}
		token = result;
		// This is set before select, so onPrepared starts song 0 playing only when autoplay is on.
		playing = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autoplay", false);
		select(0);
	}
}
