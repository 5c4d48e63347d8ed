/*
 * Base for plain screens that show music player controls. On each resume it registers a receiver
 * for the REVERB_MEDIA_ACTION broadcast and binds to ReverbMusicService; each pause undoes both,
 * so the calls stay paired. The bound service reference is shared by the connection, the receiver
 * and handlePlayerEvent, which drives the player view through ActivityHelper.
 */
package com.norbetro.artistapp.i15958.activities;

import android.app.Activity;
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

public class BaseActivity extends Activity implements MusicPlayerRemoteControl  {
	
	protected static final String TAG = "BaseActivity";
	
    /**
     * Created at construction with this activity, so it is available before onCreate runs.
     */
    final ActivityHelper activityHelper = ActivityHelper.getInstance(this);

	/**
	 * Null until the service connection reports a connection and again after a disconnect.
	 */
	protected ReverbMusicService musicService;
	
	private BroadcastReceiver musicPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.norbetro.artistapp.REVERB_MEDIA_ACTION")) {
                // Passes musicService as it stands, which is null if the broadcast arrives before
                // the binding completes.
                handlePlayerEvent(musicService, intent);
            }
        }
    };
    
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            musicService = ((ReverbMusicService.LocalBinder)service).getService();
            onMusicServiceConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
        	Log.v(TAG, "Disconnected from music service");
            musicService = null;
        }
    };
	
	protected void handlePlayerEvent(ReverbMusicService musicService, Intent intent) {
    	// The 'event' extra must be an ordinal of MusicActionEvent; a missing extra maps to
    	// UNDEFINED_EVENT and a value past the last constant throws. An extra equal to
    	// MUSIC_READY_EVENT.ordinal() enables the audio activator and syncs the view here, then is
    	// forwarded like every other event.
    	AudioPlayer.MusicActionEvent event = AudioPlayer.MusicActionEvent.values()[
    	                                intent.getIntExtra("event", 
    	                                		   AudioPlayer.MusicActionEvent.UNDEFINED_EVENT.ordinal())];
    	switch (event) {
        case MUSIC_READY_EVENT:  
            activityHelper.enableAudioActivator();
            activityHelper.syncMusicPlayerView(musicService);
            break;
    	}
        activityHelper.handlePlayerEvent(musicService, intent);
    }
    
    protected void onMusicServiceConnected() {
        // Called only after musicService is set, so it is not null here; the view is synced
        // whether or not the service is ready.
        if (musicService.isReady())
        	activityHelper.enableAudioActivator();
        activityHelper.syncMusicPlayerView(musicService);
    }
	
    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        SharedMenu.onCreateOptionsMenu(this, menu);
        // Returning true makes the menu built by SharedMenu display.
        return true;
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is consumed here; others go to the default handling.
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
		// Play, next and previous only broadcast media key codes through the helper.
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}

	@Override
	public void onNextControlClicked(View v) {
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
	}

	@Override
	public void onPreviousControlClicked(View v) {
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
}
