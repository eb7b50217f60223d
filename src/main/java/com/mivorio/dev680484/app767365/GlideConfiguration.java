/*
 * Glide module that tells the builder to prefer ARGB_8888 when decoding bitmaps and registers no
 * extra components, so Glide's default loaders stay in place.
 */
package com.mivorio.dev680484.app767365;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // prefer ARGB_8888 when decoding images
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * Left empty, so only Glide's built-in components are registered.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
