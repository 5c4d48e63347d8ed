/*
 * Holds an artist's name and biography text; BiographyActivity shows the bio.
 */
package com.norbetro.artistapp.i15958.models;

public class ArtistData {

	private String name;
	private String bio;

	public String getName() {
		return name;
	}

	public String getBio() {
		return bio;
	}
}
