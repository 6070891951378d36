package com.syvazo.callbacks;

/**
 * Single callback with no arguments; refresh() returns nothing to the caller.
 */
public interface Refreshable {
    public void refresh();
}
