/*
 * Holds the token that ReverbMusicService appends to each song url as a query parameter.
 */
package com.norbetro.artistapp.i15958.models;

public class FileToken {

	private String token;

	public String getToken() {
		return token;
	}
}
