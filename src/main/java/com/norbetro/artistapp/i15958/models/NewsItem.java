/*
 * Holds a list of news entries, each with a title and a body.
 */
package com.norbetro.artistapp.i15958.models;

import java.util.List;

public class NewsItem {

	private List<Entry> entries;

	public List<Entry> getEntries() {
		return entries;
	}

	public static class Entry {
		private String title;
		private String body;

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
