// Stand-in for Glide's module interface: Glide hands each module registered in the manifest its
// builder before it is built.
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a_2 {
    void a(f_2 builder);
}
