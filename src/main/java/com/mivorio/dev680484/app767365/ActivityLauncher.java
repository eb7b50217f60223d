package com.mivorio.dev680484.app767365;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen after the interstitial, whatever the ad does.
 */
public final class ActivityLauncher {

	private ActivityLauncher() {
	}

	public static void start(final Activity activity, final Intent intent) {
		AdHelper.getInterstitial().show(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
