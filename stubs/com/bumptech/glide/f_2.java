// Stand-in for Glide's builder: the settings that the modules give it.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    /** The format that bitmaps are decoded in. */
    public DecodeFormat g;
}
