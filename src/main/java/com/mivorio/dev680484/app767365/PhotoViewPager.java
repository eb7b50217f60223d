package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {

	/**
	 * A page view kept by the pager; cleared when another page is selected.
	 */
	View cachedPage;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
