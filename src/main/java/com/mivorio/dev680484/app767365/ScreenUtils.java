package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Screen settings for the grids.
 */
public final class ScreenUtils {

	private ScreenUtils() {
	}

	/**
	 * The adaptive-columns setting of the settings screen; on until it is unchecked.
	 */
	public static boolean useAdaptiveColumns(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.pref_adaptive_columns_key), true);
	}

	/**
	 * The width, in pixels, that the base number of columns should share.
	 */
	public static int getColumnReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.column_reference_width);
	}
}
