// A stand-in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy, written for this app (nothing is cached).
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
