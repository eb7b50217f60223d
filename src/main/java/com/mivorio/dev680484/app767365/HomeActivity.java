package com.mivorio.dev680484.app767365;

/**
 * The launcher: the home grid of the app's sections, with the action bar and ads.
 */
public class HomeActivity extends DashboardActivity {

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getScreenName() {
		return "Home";
	}

	@Override
	protected boolean isAdsEnabled() {
		return true;
	}

	@Override
	protected boolean shouldShowRating() {
		return false;
	}

	@Override
	protected boolean shouldHideActionBar() {
		return false;
	}

	@Override
	protected boolean shouldShowAds() {
		return true;
	}
}
