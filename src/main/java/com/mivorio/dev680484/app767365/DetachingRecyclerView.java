/*
 * RecyclerView that drops its adapter whenever it leaves the window. swapAdapter(null, true)
 * removes and recycles the current views, so an adapter must be set again after reattaching.
 */
package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

	
	
	/**
	 * Constructor
	 */
	public DetachingRecyclerView(Context context){
		super(context);
	}
	
	
	/**
	 * Constructor
	 */
	public DetachingRecyclerView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	
	/**
	 * Constructor
	 */
	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}
	
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		swapAdapter(null, true);
	}
	
}
