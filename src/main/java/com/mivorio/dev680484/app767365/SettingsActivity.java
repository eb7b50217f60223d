/*
 * Shows the preferences from the preferences XML resource, including the adaptive-columns switch
 * that ScreenUtils reads.
 */
package com.mivorio.dev680484.app767365;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
