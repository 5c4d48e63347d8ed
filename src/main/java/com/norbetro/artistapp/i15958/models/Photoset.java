/*
 * Holds an artist's photos, each with a full image url and a thumbnail url; BiographyActivity's
 * gallery gets this list.
 */
package com.norbetro.artistapp.i15958.models;

import java.util.List;

public class Photoset {

	private List<Photo> photos;

	public List<Photo> getPhotos() {
		return photos;
	}

	public static class Photo {
		private String imageUrl;
		private String thumbnailUrl;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getThumbnailUrl() {
			return thumbnailUrl;
		}
	}
}
