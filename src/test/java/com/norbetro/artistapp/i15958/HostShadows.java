/*
 * Groups the shadow classes Robolectric swaps in for tab hosting, plus one that keeps every
 * activity intent out of the SDK sandbox check.
 */
package com.norbetro.artistapp.i15958;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's setup, listed in robolectric.properties: Robolectric's own TabHost and TabActivity
 * shadows start no tab, so these give the real code back and let the real LocalActivityManager
 * create each tab's activity.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup { }

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec { }

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup { }

	@Implements(SdkSandboxActivityAuthority.class)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent counts as an ordinary activity intent, so launching a tab's activity
			// never takes the sandbox path.
			return false;
		}
	}
}
