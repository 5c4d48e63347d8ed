/*
 * Holds the artist's named links: each Link's name is the row text in LinksActivity, and its url
 * is what a tap opens.
 */
package com.norbetro.artistapp.i15958.models;

import java.util.List;

public class Links {

	private List<Link> links;

	public List<Link> getLinks() {
		return links;
	}

	public static class Link {
		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		/** The list row. */
		@Override
		public String toString() {
			return name;
		}
	}
}
