/*
 * prepare loads a new source asynchronously, and its listener hears when the song can play. The
 * other methods act on the MediaPlayer directly, so a song must be prepared before play can start
 * it.
 */
package com.norbetro.artistapp.i15958.services;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The app's one MediaPlayer, held by NorbeTroApplication and driven by ReverbMusicService.
 */
public class AudioPlayer {

	/**
	 * Sent as the "event" extra of REVERB_MEDIA_ACTION, by ordinal.
	 */
	public enum MusicActionEvent {
		/**
		 * Receivers get the ordinal, so reordering these constants changes the number each event
		 * sends; UNDEFINED_EVENT is 0.
		 */
		UNDEFINED_EVENT, MUSIC_READY_EVENT, MUSIC_PLAY_EVENT, MUSIC_PAUSE_EVENT, SONG_CHANGED_EVENT
	}

	private final MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Loads the song at url; the listener hears when it can play.
	 */
	public void prepare(String url, MediaPlayer.OnPreparedListener listener) throws IOException {
		// Resetting first lets a player that is playing, or that holds an earlier song, take a new
		// data source.
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDataSource(url);
		mediaPlayer.setOnPreparedListener(listener);
		mediaPlayer.prepareAsync();
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	/**
	 * Stops and unloads the song.
	 */
	public void reset() {
		mediaPlayer.reset();
	}
}
