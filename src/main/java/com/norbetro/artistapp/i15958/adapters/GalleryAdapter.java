/*
 * Builds one ImageView per Photoset.Photo for a Gallery, preferring images the shared
 * DrawableManager has already cached. getView picks a source in a fixed order: a cached full-size
 * image; else a cached thumbnail, plus a background request to cache the full-size one; else it
 * hands the full-size URL to bindDrawable to load into the view. The scale type given at
 * construction is applied to every view, new or recycled.
 */
package com.norbetro.artistapp.i15958.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.models.Photoset;
import com.norbetro.artistapp.i15958.utils.DrawableManager;

import java.io.FileNotFoundException;
import java.util.List;

public class GalleryAdapter extends ArrayAdapter<Photoset.Photo> {

	private static final String TAG = "GalleryAdapter";

    private ImageView.ScaleType scaleType;
    private DrawableManager drawableManager;
	
	public GalleryAdapter(Context context, List<Photoset.Photo> photos, ImageView.ScaleType scaleType) {
		// Resource id 0 is passed because getView creates its views in code and never inflates a
		// layout.
		super(context, 0, photos);
		this.scaleType = scaleType;
        this.drawableManager = DrawableManager.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to ImageView, so only views created here may come back
		// as convertView.
		ImageView v = (ImageView) convertView;
		if (v == null) {
			v = new ImageView(getContext());
			v.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			v.setBackgroundResource(R.color.photo_gallery_background);
		}
		final Photoset.Photo photo = getItem(position);
		v.setScaleType(scaleType);
		// Resets a recycled view to the background colour before any lookup, so the previous photo
		// does not stay visible while bindDrawable loads.
		v.setImageResource(R.color.photo_gallery_background);
        try {
            // getCachedDrawable reports a cache miss by throwing FileNotFoundException, and that
            // exception drives the fallback chain below.
            v.setImageDrawable(drawableManager.getCachedDrawable(photo.getImageUrl()));
            Log.v(TAG, "Gallery found a cached full size photo");
        } catch (FileNotFoundException e) {
            try {
                // No match. See if we have a cached thumbnail already.
                v.setImageDrawable(drawableManager.getCachedDrawable(photo.getThumbnailUrl()));
                Log.v(TAG, "Gallery found a cached thumbnail");
                // The thumbnail shows now; once the full-size file is cached, a later getView for
                // this photo takes the first branch instead.
                requestFullsizePhotoCache(photo);
            } catch (FileNotFoundException e1) {
                // No match at all. Bind to fullsize image.
                drawableManager.bindDrawable(photo.getImageUrl(), v);
            }
        }
        return v;
	}
	
	/**
	 * Starts a new thread on every call, so the caching work stays off the UI thread. It never
	 * touches the view.
	 */
	private void requestFullsizePhotoCache(final Photoset.Photo photo) {
        new Thread(new Runnable() {
            public void run() {
                drawableManager.pleaseCacheDrawable(photo.getImageUrl());
            }
        }).start();
	}
}
