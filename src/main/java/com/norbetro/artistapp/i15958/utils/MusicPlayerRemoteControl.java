/*
 * Declares the play, next and previous handlers an activity must supply, each given the View that
 * was clicked.
 */
package com.norbetro.artistapp.i15958.utils;

import android.view.View;

/**
 * The title bar's player controls call these through android:onClick.
 */
public interface MusicPlayerRemoteControl {

	public void onPlayControlClicked(View v);

	public void onNextControlClicked(View v);

	public void onPreviousControlClicked(View v);
}
