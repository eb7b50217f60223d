package com.mivorio.dev680484.app767365;

/**
 * Told which photo of a grid was tapped.
 */
public interface ItemClickListener {
	void onPhotoClick(int position);
}
