/*
 * Holds the artist's shows, each with a date string and a venue that has a name, a city and
 * coordinates. The static getUpcomingShows turns any list into the upcoming ones, for
 * UpcomingShowsActivity and NorbeTroApplication.
 */
package com.norbetro.artistapp.i15958.models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ShowList {

	private List<Show> shows;

	public List<Show> getShows() {
		return shows;
	}

	/**
	 * The shows dated today or later, soonest first.
	 */
	public static List<Show> getUpcomingShows(List<Show> shows) {
		// yyyy-MM-dd dates sort as text in date order.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Results go into a new list, so the caller's list keeps its contents and its order.
		List<Show> upcoming = new ArrayList<Show>();
		for (Show show : shows) {
			// As strings, a show dated today compares as 0 and is kept, while one dated yesterday
			// compares negative and is dropped.
			if (show.getDate().compareTo(today) >= 0)
				upcoming.add(show);
		}
		// Collections.sort is stable, so shows on the same date keep the order they came in.
		Collections.sort(upcoming, new Comparator<Show>() {
			public int compare(Show a, Show b) {
				return a.getDate().compareTo(b.getDate());
			}
		});
		return upcoming;
	}

	public static class Show {
		private String date;
		private Venue venue;

		public String getDate() {
			return date;
		}

		public Venue getVenue() {
			return venue;
		}

		/** The list row: date, venue, city. */
		@Override
		public String toString() {
			return date + "  " + venue.getName() + ", " + venue.getCity();
		}

		public static class Venue {
			private String name;
			private String city;
			private Location location;

			public String getName() {
				return name;
			}

			public String getCity() {
				return city;
			}

			public Location getLocation() {
				return location;
			}

			public static class Location {
				private double latitude;
				private double longitude;

				public double getLatitude() {
					return latitude;
				}

				public double getLongitude() {
					return longitude;
				}
			}
		}
	}
}
