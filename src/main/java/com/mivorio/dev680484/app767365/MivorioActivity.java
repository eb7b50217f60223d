package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme, sets the layout and title, and sets up ads when the
 * screen has them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		setMainLayout();
		setTitle(getActivityTitle());
		if (isAdsEnabled()) {
			setupAds();
		}
	}

	/**
	 * The class names, relative to the package, of the app's sections.
	 */
	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract String getScreenName();

	protected abstract boolean isAdsEnabled();

	protected abstract void setMainLayout();

	protected abstract boolean shouldShowRating();

	/**
	 * Subclasses put their ads in again here.
	 */
	public void refreshAds() {
	}

	/**
	 * Subclasses put their ads in their layout here; it runs from onCreate when ads are enabled.
	 */
	public void setupAds() {
	}

	/**
	 * The theme of the screen: the one the application declares.
	 */
	protected int getThemeStyle() {
		return getApplicationInfo().theme;
	}

	protected void applyTheme() {
		setTheme(getThemeStyle());
	}

	protected void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.b(true);
		}
	}

	/**
	 * Decides from a mode name whether a prompt is shown; "none" means never.
	 */
	public static class ActivityHelper {

		public boolean shouldShow(Context context, String mode) {
			return !"none".equals(mode);
		}
	}
}
