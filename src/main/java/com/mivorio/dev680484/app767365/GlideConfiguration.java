package com.mivorio.dev680484.app767365;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Each ARGB_8888 pixel takes 4 bytes, twice the RGB_565 cost.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(f_2 builder) {
        // prefer ARGB_8888 when decoding images
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
