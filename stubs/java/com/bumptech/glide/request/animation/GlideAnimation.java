// A stand-in for Glide's com.bumptech.glide.request.animation.GlideAnimation, written for this app (no animations).
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
