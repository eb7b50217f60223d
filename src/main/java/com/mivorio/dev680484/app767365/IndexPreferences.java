package com.mivorio.dev680484.app767365;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Keeps the index of the section last opened from the home grid, and handles the options items
 * that every screen shares.
 */
public final class IndexPreferences {

	private static final String KEY_INDEX = "section_index";

	private IndexPreferences() {
	}

	public static int getIndex(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_INDEX, 0);
	}

	public static void setIndex(Context context, int index) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_INDEX, index).apply();
	}

	/**
	 * Opens the settings screen for the Settings item; any other item is left to the caller.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			activity.startActivity(new Intent(activity, SettingsActivity.class));
			return true;
		}
		return false;
	}
}
