/*
 * Overlay that holds show pins in insertion order and hands them to ItemizedOverlay through size
 * and createItem.
 */
package com.norbetro.artistapp.i15958.views;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The upcoming shows' pins, all drawn with one marker.
 */
public class UpcomingShowsOverlay extends ItemizedOverlay<ShowOverlayItem> {

	/**
	 * The overlay's own list; ItemizedOverlay sees a change to it only after populate runs.
	 */
	private final List<ShowOverlayItem> items = new ArrayList<ShowOverlayItem>();

	public UpcomingShowsOverlay(Drawable marker, MapView mapView) {
		super(marker);
	}

	public void addOverlay(ShowOverlayItem item) {
		items.add(item);
		// Called on every add so the base class rebuilds its items from this list; without it
		// getItem would not see the new pin.
		populate();
	}

	@Override
	protected ShowOverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
