/*
 * Holds a list of videos, each with a title and a url.
 */
package com.norbetro.artistapp.i15958.models;

import java.util.List;

public class Videoset {

	private List<Video> videos;

	public List<Video> getVideos() {
		return videos;
	}

	public static class Video {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}
}
