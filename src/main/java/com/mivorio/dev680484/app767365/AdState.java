/*
 * Integer codes for an interstitial's state, as the helpers' getState returns them.
 */
package com.mivorio.dev680484.app767365;

/**
 * States of an interstitial ad.
 */
public final class AdState {

	public static final int UNAVAILABLE = 0;
	public static final int FAILED = 1;
	public static final int LOADED = 2;
	public static final int SHOWING = 3;

	private AdState() {
	}
}
