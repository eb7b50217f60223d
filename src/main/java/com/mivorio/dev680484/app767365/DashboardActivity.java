/*
 * Base activity for dashboard screens, built on MivorioRecyclerActivity. On creation it either
 * hides the action bar or records which entry of getActivityClasses() names the running class. It
 * then sets up a content banner when the subclass allows ads and reports the screen's creation to
 * AdHelper. Its options menu adds a share action, always shown in the action bar, beside the
 * inflated dashboard menu.
 */
package com.mivorio.dev680484.app767365;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	
	private ImageView backgroundImage;
	
	/**
	 * Currently selected index.
	 */
	int selectedIndex = -1;

	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		
		// When the action bar is hidden, selectedIndex is left as it is.
		if (shouldHideActionBar()) {
	        ActionBar actionBar = getSupportActionBar();
	        if (actionBar != null) {
	        	actionBar.b(false);
	        }
		}
		else if (selectedIndex == -1) {
			 // Get the selected item
	    	String[] activityNames = getActivityClasses();
	    	
	    	int index = -1;
	    	String className = this.getClass().getName();
	    	String packageName = getPackageName() + ".";
	    	// Each name is read as relative to the application package: entry "Home" under package
	    	// "a.b" matches class "a.b.Home". With no match the index stays -1.
	    	for (int i = 0, tot = activityNames.length; i < tot; i++) {
	    		String activityName = activityNames[i];
	    		String activityClass = packageName + activityName;
	    		if (className.equals(activityClass)) {
	    			index = i;
	    			break;
	    		}
	    	}
	    	
	    	// Set the selection based on the activity
	    	selectedIndex = index;
		}
		
        if (shouldShowAds()) {
        	LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        	AdHelper.setupBanner(this, contentAdLayout, AdConfig.Placement.CONTENT);
		}
        
        // Called on every creation, whether or not a banner was set up.
        AdHelper.onScreenCreated();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after the inflated menu, with group 0 and order 0, and
		// pinned to the action bar with its icon.
		MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);  
			}
			
		}
		
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Items other than share go first to IndexPreferences; the superclass sees them only when
		// that call returns false.
		if (id != R.id.share) {
			return IndexPreferences.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
		}
		startActivity(ShareHelper.createShareIntent(this));
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Should hide the action bar.
	 */
	protected abstract boolean shouldHideActionBar();
	
	/**
	 * Should show ads.
	 */
	protected abstract boolean shouldShowAds();
	
}
