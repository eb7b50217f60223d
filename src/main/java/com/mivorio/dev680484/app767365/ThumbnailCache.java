package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Least-recently-used cache of asset photos, decoded down-sampled to about the screen's size. A
 * miss is decoded off the UI thread and handed to its request on the UI thread.
 */
public final class ThumbnailCache {

	private static ThumbnailCache instance;

	private final Resources resources;
	private final int maxSide;
	private final LruCache<String, BitmapDrawable> cache;
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private ThumbnailCache(Context context) {
		resources = context.getApplicationContext().getResources();
		maxSide = Math.max(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels);
		// An eighth of the heap, counted in bytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ThumbnailCache getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailCache(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the asset, or null after starting to load it for the request.
	 */
	public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailRequest request) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				// A request queued behind another for the same asset finds it decoded already.
				BitmapDrawable loaded = cache.get(assetPath);
				final BitmapDrawable drawable = loaded != null ? loaded : decode(assetPath);
				if (drawable != null) {
					cache.put(assetPath, drawable);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							request.onLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(assetPath, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = decode(assetPath, options);
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			return null;
		}
	}

	private Bitmap decode(String assetPath, BitmapFactory.Options options) throws IOException {
		InputStream in = resources.getAssets().open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
