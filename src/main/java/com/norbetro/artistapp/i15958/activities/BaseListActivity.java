/*
 * Base for list screens with music player controls, binding ReverbMusicService and registering the
 * REVERB_MEDIA_ACTION receiver on resume and releasing both on pause. Events flow from the
 * receiver into handlePlayerEvent, which on MUSIC_READY_EVENT also calls the onMusicReady hook for
 * subclasses. Next and previous reset the helper's music player before broadcasting their key
 * code, and isMusicServiceReady lets subclasses check the service without a null check of their
 * own.
 */
package com.norbetro.artistapp.i15958.activities;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.services.AudioPlayer;
import com.norbetro.artistapp.i15958.services.ReverbMusicService;
import com.norbetro.artistapp.i15958.utils.ActivityHelper;
import com.norbetro.artistapp.i15958.utils.MusicPlayerRemoteControl;
import com.norbetro.artistapp.i15958.utils.SharedMenu;

public class BaseListActivity extends ListActivity implements MusicPlayerRemoteControl {
	
	private static final String TAG = "BaseListActivity";
	
    final ActivityHelper activityHelper = ActivityHelper.getInstance(this);

	/**
	 * Null until connected and after a disconnect; shared by the receiver and isMusicServiceReady.
	 */
	protected ReverbMusicService musicService;
	
	private BroadcastReceiver musicPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.norbetro.artistapp.REVERB_MEDIA_ACTION")) {
            	// musicService is passed as it stands, so it is null if a broadcast arrives before
            	// the binding completes.
            	handlePlayerEvent(musicService, intent);
            }
        }
    };
    
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
        	Log.v(TAG, "Connected to music service");
            musicService  = ((ReverbMusicService.LocalBinder)service).getService();
            onMusicServiceConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
        	Log.v(TAG, "Disconnected from music service");
            musicService = null;
        }
    };
    
    protected void handlePlayerEvent(ReverbMusicService musicService, Intent intent) {
    	// Maps the 'event' extra, an ordinal of MusicActionEvent, back to the enum; a missing
    	// extra gives UNDEFINED_EVENT and an out-of-range value throws.
    	AudioPlayer.MusicActionEvent event = AudioPlayer.MusicActionEvent.values()[
    	                                intent.getIntExtra("event", 
    	                                		   AudioPlayer.MusicActionEvent.UNDEFINED_EVENT.ordinal())];
    	Log.v(TAG, "Received REVERB_MEDIA_ACTION: " + event.toString());
    	switch (event) {
    	    // The activator is enabled and the view synced before onMusicReady, so the hook runs
    	    // after the player view has been synced; the event is still forwarded below.
    	    case MUSIC_READY_EVENT:
    	        activityHelper.enableAudioActivator();
    	        activityHelper.syncMusicPlayerView(musicService);
    	        onMusicReady();
    	        break;
    	}
        activityHelper.handlePlayerEvent(musicService, intent);
    }
	
	protected void onMusicServiceConnected() {
        // musicService was just set by the connection, so it is not null; the view is synced even
        // when the service is not ready.
        if (musicService.isReady())
        	activityHelper.enableAudioActivator();
        activityHelper.syncMusicPlayerView(musicService);
    }
	
	/**
	 * Hook run only on MUSIC_READY_EVENT; empty by default.
	 */
	protected void onMusicReady() { }
    
    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        SharedMenu.onCreateOptionsMenu(this, menu);
        // Returning true shows the menu that SharedMenu filled in.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
        	Intent intent = new Intent(this, SettingsActivity.class);
        	startActivity(intent);
        	return true;
        } else {
        	return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Log.v(TAG, "onResume");
    	registerReceiver(musicPlayerReceiver, 
	    			new IntentFilter("com.norbetro.artistapp.REVERB_MEDIA_ACTION"));

    	Intent intent = new Intent(this, ReverbMusicService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
    
	@Override
	protected void onPause() {
	    super.onPause();
	    unregisterReceiver(musicPlayerReceiver);
	    unbindService(connection);
	}
	

	@Override
	public void onPlayControlClicked(View v) {
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}
	
	@Override
	public void onNextControlClicked(View v) {
		// Unlike play/pause, skipping first resets the helper's music player, then broadcasts the
		// key code.
		getActivityHelper().getMusicPlayer().reset();
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
	}
	
	@Override
	public void onPreviousControlClicked(View v) {
		getActivityHelper().getMusicPlayer().reset();
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
	
	public boolean isMusicServiceReady() {
		// False while unbound, since musicService is null then, and false while the service
		// reports not ready.
		return musicService != null
				&& musicService.isReady();
	}

}
