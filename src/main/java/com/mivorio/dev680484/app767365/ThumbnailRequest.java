package com.mivorio.dev680484.app767365;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * An image view waiting for an asset's drawable. The view may be rebound to another asset before
 * the drawable arrives, so it is set only while the view's tag still names this asset.
 */
public final class ThumbnailRequest {

	private final ImageView view;
	private final String assetPath;

	public ThumbnailRequest(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	void onLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
