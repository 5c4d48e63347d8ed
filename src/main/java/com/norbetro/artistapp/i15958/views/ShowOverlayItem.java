/*
 * Map pin that keeps the show it was built from, so code holding a pin can get back to its venue
 * and date.
 */
package com.norbetro.artistapp.i15958.views;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.norbetro.artistapp.i15958.models.ShowList;

/**
 * A map pin for one show: the venue's name as title, the date as snippet.
 */
public class ShowOverlayItem extends OverlayItem {

	private final ShowList.Show show;

	public ShowOverlayItem(GeoPoint point, ShowList.Show show) {
		// show and its venue must not be null, since both are dereferenced before the field is
		// set.
		super(point, show.getVenue().getName(), show.getDate());
		this.show = show;
	}

	public ShowList.Show getShow() {
		return show;
	}
}
