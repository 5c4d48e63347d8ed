/*
 * Tests the band-information screen reached from Home: its title, its two tabs, the biography
 * tab's text and photo gallery, and the VIEW intent fired by tapping a link in the links tab.
 */
package com.norbetro.artistapp.i15958.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TabWidget;

import com.norbetro.artistapp.i15958.AppTest;
import com.norbetro.artistapp.i15958.Device;
import com.norbetro.artistapp.i15958.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BandInfoActivityTest extends AppTest {

	private BandInfoActivity openBandInfo() {
		HomeActivity home = startHome();
		home.findViewById(R.id.band_info_button).performClick();
		// Robolectric records the start instead of performing it, so the intent is taken from the
		// shadow and built by hand; this also proves the button's intent can launch the screen.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(BandInfoActivity.class, intent).setup().get();
	}

	@Test
	public void biographyTabShowsTheBioAndPhotos() {
		BandInfoActivity bandInfo = openBandInfo();
		assertEquals("Band Information", text(bandInfo, R.id.title_text));
		TabWidget tabs = bandInfo.getTabWidget();
		assertEquals("BIOGRAPHY\nLINKS\n", Device.text(tabs));
		// The first tab is current after setup, and HostShadows lets the LocalActivityManager
		// really create its activity.
		BiographyActivity bio = (BiographyActivity) bandInfo.getLocalActivityManager().getCurrentActivity();
		Gallery gallery = bio.findViewById(R.id.photo_gallery);
		// Photos and bio load asynchronously, so both are waited for; the server data holds two
		// photos.
		Device.waitFor(() -> gallery.getCount() == 2 && text(bio, R.id.bio).length() > 0);
		// "The Paper Lanterns are" is exactly 22 characters, so only that opening of the bio is
		// compared.
		assertEquals("The Paper Lanterns are", text(bio, R.id.bio).substring(0, 22));
	}

	@Test
	public void linksTabOpensTheTappedLink() {
		BandInfoActivity bandInfo = openBandInfo();
		// Switching by tag creates the links activity on demand.
		bandInfo.getTabHost().setCurrentTabByTag(BandInfoActivity.LinksTab);
		LinksActivity links = (LinksActivity) bandInfo.getLocalActivityManager().getCurrentActivity();
		ListView list = links.getListView();
		Device.waitFor(() -> list.getCount() == 2);
		assertEquals("Official site\nTour diary\n", Device.text(list));
		// Index 1 is the second row, "Tour diary", matching the URL asserted below.
		shadowOf(list).performItemClick(1);
		Intent view = shadowOf(links).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/paper-lanterns/diary", view.getDataString());
	}
}
