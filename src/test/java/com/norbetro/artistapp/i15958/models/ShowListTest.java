/*
 * Checks that ShowList.getUpcomingShows keeps shows dated today or later and sorts them by date.
 */
package com.norbetro.artistapp.i15958.models;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class ShowListTest {

	@Test
	public void upcomingShowsAreThoseFromTodayOnSoonestFirst() throws Exception {
		LocalDate today = LocalDate.now();
		// Dates relative to LocalDate.now keep the test valid on any day: three days ahead,
		// yesterday and today, out of order.
		String json = "{\"shows\": [{\"date\": \"" + today.plusDays(3) + "\"}, {\"date\": \"" + today.minusDays(1)
				+ "\"}, {\"date\": \"" + today + "\"}]}";
		List<String> dates = new ArrayList<>();
		for (ShowList.Show show : ShowList.getUpcomingShows(new ObjectMapper().readValue(json, ShowList.class).getShows()))
			dates.add(show.getDate());
		// Yesterday is dropped, and today comes before today plus three.
		assertEquals(List.of(today.toString(), today.plusDays(3).toString()), dates);
	}
}
