/*
 * Word-capitalizing string helper.
 */
package com.norbetro.artistapp.i15958.utils;

public class TitlebarHelper {

	/**
	 * Upper-cases the first letter of each word: "band information" becomes "Band Information".
	 */
	public static String capitalize(String s) {
		StringBuilder sb = new StringBuilder(s);
		for (int i = 0; i < sb.length(); i++) {
			// Only a space starts a new word, and the rest of each word is left as is, so "ROCK
			// band" gives "ROCK Band"; an empty string returns empty, and a null s throws in the
			// StringBuilder constructor.
			if (i == 0 || sb.charAt(i - 1) == ' ')
				sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
		}
		return sb.toString();
	}
}
