/*
 * Starts two independent fetches for the artist from the stored app record and fills each view as
 * its result arrives, in either order. It reads the app record without a null check, so it relies
 * on HomeActivity having stored the record before this tab can open.
 */
package com.norbetro.artistapp.i15958.activities;

import android.os.Bundle;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.adapters.GalleryAdapter;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.GetArtistDataApiTask;
import com.norbetro.artistapp.i15958.api.tasks.GetArtistPhotosApiTask;
import com.norbetro.artistapp.i15958.models.ArtistData;
import com.norbetro.artistapp.i15958.models.Photoset;

/**
 * Band info's Biography tab: the artist's bio and photos.
 */
public class BiographyActivity extends BaseTabChildActivity implements
		GetArtistDataApiTask.GetArtistDataApiDelegate, GetArtistPhotosApiTask.GetArtistPhotosApiDelegate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biography_activity);
		String artistId = getActivityHelper().getApplication().getMobileApplication().getArtistId();
		new GetArtistDataApiTask(this).execute(artistId, NorbeTroApi.VERSION, this);
		new GetArtistPhotosApiTask(this).execute(artistId, NorbeTroApi.VERSION, this);
	}

	public void getArtistDataStarted() { }

	public void getArtistDataCancelled() { }

	public void getArtistDataFinished(ArtistData result) {
		TextView bio = (TextView) findViewById(R.id.bio);
		// A null result means the fetch failed, and the bio view then shows the failure text
		// instead.
		if (result == null)
			bio.setText(R.string.fetch_failed);
		else
			bio.setText(result.getBio());
	}

	public void getArtistPhotosStarted() { }

	public void getArtistPhotosCancelled() { }

	public void getArtistPhotosFinished(Photoset result) {
		// On failure the gallery gets no adapter, so it stays empty and no message is shown.
		if (result != null)
			((Gallery) findViewById(R.id.photo_gallery)).setAdapter(
					new GalleryAdapter(this, result.getPhotos(), ImageView.ScaleType.FIT_CENTER));
	}
}
