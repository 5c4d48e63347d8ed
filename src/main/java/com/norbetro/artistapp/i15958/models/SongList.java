/*
 * Holds the songs that ReverbMusicService loads. Each url is played with the file token appended,
 * and each title is the row text in HomeActivity's list.
 */
package com.norbetro.artistapp.i15958.models;

import java.util.List;

public class SongList {

	private List<Song> songs;

	public List<Song> getSongs() {
		return songs;
	}

	public static class Song {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		/** The list row. */
		@Override
		public String toString() {
			return title;
		}
	}
}
