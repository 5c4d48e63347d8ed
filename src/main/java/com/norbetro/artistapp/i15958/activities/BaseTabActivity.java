/*
 * Base for tabbed screens with music player controls. Resuming registers the REVERB_MEDIA_ACTION
 * receiver and binds ReverbMusicService, and pausing releases both, so the calls must stay paired.
 * Broadcast events reach handlePlayerEvent, which syncs the player view through ActivityHelper,
 * and createTabView builds the upper-cased tab headers that subclasses pass to their tab specs.
 */
package com.norbetro.artistapp.i15958.activities;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbetro.artistapp.i15958.R;
import com.norbetro.artistapp.i15958.services.AudioPlayer;
import com.norbetro.artistapp.i15958.services.ReverbMusicService;
import com.norbetro.artistapp.i15958.utils.ActivityHelper;
import com.norbetro.artistapp.i15958.utils.MusicPlayerRemoteControl;

public class BaseTabActivity extends TabActivity implements MusicPlayerRemoteControl {
	
	private static final String TAG = "BaseTabActivity";
	
    final ActivityHelper activityHelper = ActivityHelper.getInstance(this);

	/**
	 * Null until the connection reports in and again after a disconnect.
	 */
	protected ReverbMusicService musicService;
	
	private BroadcastReceiver musicPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.norbetro.artistapp.REVERB_MEDIA_ACTION")) {
            	// Passes musicService as it stands, null if the broadcast comes before the binding
            	// completes.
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
    	// The 'event' extra is read as an ordinal of MusicActionEvent: a missing extra yields
    	// UNDEFINED_EVENT, a value past the last constant throws. An extra equal to
    	// MUSIC_READY_EVENT.ordinal() enables the audio activator and syncs the view here; every
    	// event is then forwarded to the helper.
    	AudioPlayer.MusicActionEvent event = AudioPlayer.MusicActionEvent.values()[
    	                                intent.getIntExtra("event", 
    	                                		   AudioPlayer.MusicActionEvent.UNDEFINED_EVENT.ordinal())];
    	Log.v(TAG, "Received REVERB_MEDIA_ACTION: " + event.toString());
    	switch (event) {
    	    case MUSIC_READY_EVENT:
    	        activityHelper.enableAudioActivator();
    	        activityHelper.syncMusicPlayerView(musicService);
    	        break;
    	}
        activityHelper.handlePlayerEvent(musicService, intent);
    }
	
	protected void onMusicServiceConnected() {
        // Runs right after musicService is set, so it is not null; syncing happens whether or not
        // the service is ready.
        if (musicService.isReady())
        	activityHelper.enableAudioActivator();
        activityHelper.syncMusicPlayerView(musicService);
    }
    
    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }
	
    protected View createTabView(int textResourceId) {
        // Inflates with a null parent, since the TabHost attaches the view itself when it becomes
        // a tab indicator.
        FrameLayout v = (FrameLayout) getLayoutInflater()
            .inflate(R.layout.tab_layout, null);
        TextView tabTitle = (TextView) v.findViewById(R.id.text_tabs);
        // Headers are upper-cased in the default locale; a string "Links" shows as "LINKS".
        String title = getString(textResourceId).toUpperCase();
        tabTitle.setText(title);
        return v;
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
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	}
	
	@Override
	public void onNextControlClicked(View v) {
		// Next and previous first reset the helper's music player, then broadcast the media key;
		// play/pause only broadcasts.
		getActivityHelper().getMusicPlayer().reset();
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
	}
	
	@Override
	public void onPreviousControlClicked(View v) {
		getActivityHelper().getMusicPlayer().reset();
		getActivityHelper().broadcastKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	}
}
