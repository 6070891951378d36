package com.syvazo.callbacks;

/**
 * Single callback with no arguments; complete() returns nothing to the caller.
 */
public interface Completable {
    public void complete();
}
