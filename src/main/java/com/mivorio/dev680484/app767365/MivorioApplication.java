package com.mivorio.dev680484.app767365;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The application. It hands the interstitial helpers their context and the in-process broadcast
 * manager, and registers the audio receiver with that manager.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		InterstitialHelperBase.appContext = this;
		InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
		InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
		// The receiver only acts on the action it checks for, so it is registered for that one.
		InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
	}
}
