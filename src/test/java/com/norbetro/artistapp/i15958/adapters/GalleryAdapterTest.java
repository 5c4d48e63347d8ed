/*
 * Tests which image GalleryAdapter shows for a photo: a colour placeholder while the full image
 * loads from the server, then the full-size bitmap, reused from cache on a second view, and a
 * cached thumbnail shown at once while the full image is still fetched.
 */
package com.norbetro.artistapp.i15958.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.models.Photoset;
import com.norbetro.artistapp.i15958.utils.DrawableManager;

import java.io.FileNotFoundException;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GalleryAdapterTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The test's handle on the drawable cache, used to pre-cache a thumbnail and to check that a
	 * full image got cached.
	 */
	private final DrawableManager drawables = DrawableManager.getInstance(context);

	private ImageView show(Photoset.Photo photo) {
		// One photo at position 0 with no convertView or parent, so each call builds a fresh view
		// and its image reflects only the cache.
		return (ImageView) new GalleryAdapter(context, List.of(photo), ImageView.ScaleType.CENTER).getView(0, null, null);
	}

	private Photoset.Photo photo(String name) throws Exception {
		// Built through Jackson from imageUrl and thumbnailUrl keys; both point at PNGs under the
		// server's images folder.
		return new ObjectMapper().readValue("{\"imageUrl\": \"" + server.getBaseUrl() + "images/" + name
				+ ".png\", \"thumbnailUrl\": \"" + server.getBaseUrl() + "images/" + name + "_thumb.png\"}", Photoset.Photo.class);
	}

	private static int width(ImageView view) {
		// Widths tell the images apart: stage's full image is 64 px wide and band's thumbnail 16
		// px.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsTheCachedFullSizeElseTheThumbnailElseBindsFromTheServer() throws Exception {
		Photoset.Photo stage = photo("stage");
		ImageView bound = show(stage);
		// Nothing is cached yet, so the view starts with a ColorDrawable placeholder.
		assertTrue(bound.getDrawable() instanceof ColorDrawable);
		Device.waitFor(() -> bound.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, width(bound));
		// A second view of the same photo gets the 64 px image straight away, from cache.
		assertEquals(64, width(show(stage)));

		Photoset.Photo band = photo("band");
		// With only the thumbnail cached, the next view shows it at once at 16 px.
		drawables.pleaseCacheDrawable(band.getThumbnailUrl());
		assertEquals(16, width(show(band)));
		// The full image is still fetched and cached; getCachedDrawable may throw
		// FileNotFoundException while it is absent, which counts as not yet.
		Device.waitFor(() -> {
			try {
				return drawables.getCachedDrawable(band.getImageUrl()) != null;
			} catch (FileNotFoundException e) {
				return false;
			}
		});
	}
}
