// Stand-in for Google's maps add-on (not served as a working jar): an empty View that holds overlays.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean builtInZoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		// Only stored; unlike Google's MapView, no zoom controls ever appear.
		builtInZoomControls = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
