/*
 * The app record: the artist id that every fetch uses and the artist name shown in the title bar.
 */
package com.norbetro.artistapp.i15958.models;

public class MobileApplication {

	private String artistId;
	private String artistName;

	public String getArtistId() {
		return artistId;
	}

	public String getArtistName() {
		return artistName;
	}
}
