/*
 * The app record and the show list stay null until HomeActivity's fetches succeed and store them,
 * while the AudioPlayer exists from onCreate on. Other code reaches this object through
 * getInstance or by casting getApplication, so any screen that reads the app record depends on
 * HomeActivity having stored it first.
 */
package com.norbetro.artistapp.i15958;

import android.app.Application;

import com.norbetro.artistapp.i15958.models.MobileApplication;
import com.norbetro.artistapp.i15958.models.ShowList;
import com.norbetro.artistapp.i15958.services.AudioPlayer;

/**
 * Holds what the screens share: the app record, the upcoming shows and the one AudioPlayer.
 */
public class NorbeTroApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the application.
	 */
	private static NorbeTroApplication instance;

	private MobileApplication mobileApplication;
	private ShowList upcomingShowList;
	private AudioPlayer audioPlayer;

	public static NorbeTroApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		audioPlayer = new AudioPlayer();
	}

	public MobileApplication getMobileApplication() {
		return mobileApplication;
	}

	public void setMobileApplication(MobileApplication mobileApplication) {
		this.mobileApplication = mobileApplication;
	}

	public ShowList getUpcomingShowList() {
		return upcomingShowList;
	}

	public void setUpcomingShowList(ShowList upcomingShowList) {
		this.upcomingShowList = upcomingShowList;
	}

	/**
	 * Returns false before the shows have loaded, and also when every loaded show is dated before
	 * today.
	 */
	public boolean artistHasUpcomingShows() {
		return upcomingShowList != null
				&& !ShowList.getUpcomingShows(upcomingShowList.getShows()).isEmpty();
	}

	public AudioPlayer getAudioPlayer() {
		return audioPlayer;
	}
}
