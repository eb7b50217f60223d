package com.mivorio.dev680484.app767365;

/**
 * Attribute arrays of the app's custom views, in the order that each view reads them.
 */
public final class ViewResources {

	private ViewResources() {
	}

	public static final class Styleable {

		/** 0 adjust (flags: width 1, height 2), 1 heightRatio, 2 ratioParent, 3 widthRatio. */
		public static final int[] AspectRatioImageView = {
				R.attr.adjust, R.attr.heightRatio, R.attr.ratioParent, R.attr.widthRatio};

		private Styleable() {
		}
	}
}
