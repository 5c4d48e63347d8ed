/*
 * Fetches the artist's links using the id from the stored app record and lists them. Each row's
 * text is the link's name, through Link.toString. A tap hands the link's url to whichever app
 * handles ACTION_VIEW for it.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.GetArtistLinksApiTask;
import com.norbetro.artistapp.i15958.models.Links;

/**
 * Band info's Links tab: the artist's links by name; a tap opens the link.
 */
public class LinksActivity extends BaseListTabChildActivity implements
		GetArtistLinksApiTask.GetArtistLinksApiDelegate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		String artistId = getActivityHelper().getApplication().getMobileApplication().getArtistId();
		new GetArtistLinksApiTask(this).execute(artistId, NorbeTroApi.VERSION, this);
	}

	public void getArtistLinksStarted() { }

	public void getArtistLinksCancelled() { }

	public void getArtistLinksFinished(Links result) {
		// A null result means the fetch failed, and the list then stays empty and shows the
		// failure text.
		if (result == null)
			((TextView) findViewById(android.R.id.empty)).setText(R.string.fetch_failed);
		else
			setListAdapter(new ArrayAdapter<Links.Link>(this, android.R.layout.simple_list_item_1,
					result.getLinks()));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter holds the same Link objects the fetch returned, so a row position maps
		// straight to its link.
		Links.Link link = (Links.Link) getListAdapter().getItem(position);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
	}
}
