/*
 * The app record is fetched by the application_id resource, and everything else waits for it: the
 * navigation buttons, the shows fetch and the music. The music needs both the record and the bound
 * musicService from the base class, and these can arrive in either order. Both paths therefore
 * call startMusic, and only the call that comes second gets past its check. The song list is
 * filled from the service once it reports ready.
 */
package com.norbetro.artistapp.i15958.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.NorbeTroApplication;
import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.api.NorbeTroApi;
import com.norbetro.artistapp.i15958.api.tasks.GetMobileApplicationApiTask;
import com.norbetro.artistapp.i15958.api.tasks.GetShowsApiTask;
import com.norbetro.artistapp.i15958.models.MobileApplication;
import com.norbetro.artistapp.i15958.models.ShowList;
import com.norbetro.artistapp.i15958.models.SongList;
import com.norbetro.artistapp.i15958.services.ReverbMusicService;

/**
 * The start: fetches the app record, then the upcoming shows, starts the music and lists the
 * songs once they are ready.
 */
public class HomeActivity extends BaseListActivity implements
		GetMobileApplicationApiTask.GetMobileApplicationApiDelegate, GetShowsApiTask.GetShowsApiDelegate {

	/**
	 * These stay disabled until the app record arrives, because the screens they open read the
	 * artist id from it.
	 */
	private static final int[] BUTTONS = { R.id.band_info_button, R.id.shows_button, R.id.social_button };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_activity);
		getActivityHelper().setArtistTitlebar(getString(R.string.app_name));
		new GetMobileApplicationApiTask(this).execute(getString(R.string.application_id), this);
	}

	public void getMobileApplicationStarted() { }

	public void getMobileApplicationCancelled() { }

	public void getMobileApplicationFinished(MobileApplication result) {
		// On failure nothing is stored, the buttons stay disabled and the list's empty view shows
		// the failure text.
		if (result == null) {
			((TextView) findViewById(android.R.id.empty)).setText(R.string.fetch_failed);
			return;
		}
		NorbeTroApplication application = getActivityHelper().getApplication();
		application.setMobileApplication(result);
		getActivityHelper().setArtistTitlebar(result.getArtistName());
		for (int id : BUTTONS)
			findViewById(id).setEnabled(true);
		// Unlike the other tasks, this one takes the context first; upcoming is the mode.
		new GetShowsApiTask(this).execute(this, result.getArtistId(), NorbeTroApi.VERSION, "upcoming");
		startMusic();
	}

	public void getShowsStarted() { }

	public void getShowsCancelled() { }

	public void getShowsFinished(ShowList result) {
		// A failed fetch keeps whatever list was stored before, if there was one.
		if (result != null)
			getActivityHelper().getApplication().setUpcomingShowList(result);
	}

	@Override
	protected void onMusicServiceConnected() {
		super.onMusicServiceConnected();
		startMusic();
	}

	/**
	 * Starts the music service once both the app record and the service connection are in.
	 */
	private void startMusic() {
		// Repeat calls are harmless, because loadSongs ignores every call after a load has begun.
		if (musicService == null || getActivityHelper().getApplication().getMobileApplication() == null)
			return;
		// Starting the service, and not only binding to it, keeps it running when the screens
		// unbind.
		startService(new Intent(this, ReverbMusicService.class));
		musicService.loadSongs();
		// If the service was already ready, its first ready broadcast has already gone out, so the
		// list is filled here directly.
		if (musicService.isReady())
			onMusicReady();
	}

	@Override
	protected void onMusicReady() {
		setListAdapter(new ArrayAdapter<SongList.Song>(this, android.R.layout.simple_list_item_1,
				musicService.getSongs()));
	}

	public void onBandInfoClick(View v) {
		startActivity(new Intent(this, BandInfoActivity.class));
	}

	public void onShowsClick(View v) {
		startActivity(new Intent(this, ShowsActivity.class));
	}

	public void onSocialClick(View v) {
		startActivity(new Intent(this, SocialActivity.class));
	}
}
