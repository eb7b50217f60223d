package com.mivorio.dev680484.app767365;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. A long press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_ASSET_PATH = "asset_path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

	private ThumbnailCache thumbnailCache;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, ThumbnailCache thumbnailCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.thumbnailCache = thumbnailCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));

		String assetPath = args.getString(ARG_ASSET_PATH);
		ImageView photo = view.findViewById(R.id.photo);
		// A fragment restored by the system was not handed the cache.
		ThumbnailCache cache = thumbnailCache != null ? thumbnailCache : ThumbnailCache.getInstance(getActivity());
		photo.setTag(assetPath);
		BitmapDrawable drawable = cache.loadThumbnail(assetPath, new ThumbnailRequest(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
		getActivity().registerForContextMenu(photo);

		showCaption(view, args.getBoolean(ARG_CAPTIONS_VISIBLE));
		return view;
	}

	/**
	 * Shows or hides the caption; with reset, the photo is measured again for the space left.
	 */
	public void setCaptionState(boolean visible, boolean reset) {
		// Kept in the arguments, so a page whose view is made later or restored shows it too.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		View view = getView();
		if (view != null) {
			showCaption(view, visible);
			if (reset) {
				view.findViewById(R.id.photo).requestLayout();
			}
		}
	}

	private static void showCaption(View view, boolean visible) {
		view.findViewById(R.id.caption).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
