package com.mivorio.dev680484.app767365;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper: through the "set as" chooser, or, when no app takes that, the
 * system's wallpaper picker where there is one.
 */
public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	public static boolean shouldUseChooser() {
		return true;
	}

	public static boolean isFallbackAvailable() {
		return pickerIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	public static void startFallback(Activity activity) {
		activity.startActivity(pickerIntent());
	}

	private static Intent pickerIntent() {
		return new Intent(Intent.ACTION_SET_WALLPAPER);
	}
}
