/*
 * Checkbox preference whose title can span several lines; its constructors only pass their
 * arguments to CheckBoxPreference.
 */
package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {

	
	/**
	 * Constructor.
	 */
	public CustomCheckboxPreference(Context context) {
		super(context);
	}
	
	/**
	 * Constructor.
	 */
	public CustomCheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Constructor.
	 */
	public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Constructor.
	 */
	public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Runs after the superclass has bound the row and turns off single-line mode on the title so
	 * long titles wrap. Rows without an android.R.id.title view are left unchanged.
	 */
	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) 
	{
		super.onBindViewHolder(holder);
		TextView textView = (TextView) holder.findViewById(android.R.id.title);
		if (textView != null) {
			textView.setSingleLine(false);
		}
	}
}
