// A stand-in for Glide's com.bumptech.glide.Priority, written for this app.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE
}
