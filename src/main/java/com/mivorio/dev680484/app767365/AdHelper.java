package com.mivorio.dev680484.app767365;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * The app's ads: banners in the screens' ad layouts, and the interstitial shown before a screen
 * starts, kept loaded for the next one.
 */
public final class AdHelper {

	private static final InterstitialHelperBase interstitial = new NetworkInterstitial();

	private AdHelper() {
	}

	static InterstitialHelperBase getInterstitial() {
		return interstitial;
	}

	public static void setupBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		if (adLayout != null) {
			new AdNetwork.Banner(activity, placement.name()).loadInto(adLayout);
		}
	}

	public static void onScreenCreated() {
		preloadInterstitial();
	}

	public static void onInterstitialFinished() {
		preloadInterstitial();
	}

	private static void preloadInterstitial() {
		if (interstitial.canLoad(InterstitialHelperBase.appContext)) {
			interstitial.load();
		}
	}

	/**
	 * The ad network's interstitial: available once the network has filled it.
	 */
	static final class NetworkInterstitial extends InterstitialHelperBase {

		private final AdNetwork.Interstitial ad = new AdNetwork.Interstitial(getPlacementName());

		@Override
		protected boolean canShowOn(Activity activity) {
			return !activity.isFinishing();
		}

		@Override
		protected boolean canLoad(Context caller) {
			return isEnabled && !ad.isLoaded();
		}

		@Override
		protected void load() {
			ad.load();
		}

		@Override
		protected boolean isReady() {
			return ad.isLoaded();
		}

		@Override
		protected boolean showAd(Activity activity) {
			return isReady() && canShowOn(activity) && ad.show(activity);
		}

		@Override
		protected int getState() {
			return ad.isLoaded() ? AdState.LOADED : AdState.UNAVAILABLE;
		}
	}
}
