package com.mivorio.dev680484.app767365;

/**
 * Features that a build can switch off.
 */
public final class FeatureFlags {

	private static final boolean WALLPAPER_DISABLED = false;

	private FeatureFlags() {
	}

	public static boolean isWallpaperDisabled() {
		return WALLPAPER_DISABLED;
	}
}
