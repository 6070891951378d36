// A stand-in for Glide's com.bumptech.glide.request.target.SimpleTarget, written for this app.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.animation.GlideAnimation;

/** Receives a loaded resource on the main thread; the animation passed is null. */
public abstract class SimpleTarget<Z> {

    public SimpleTarget() {
    }

    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);
}
