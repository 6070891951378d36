package com.syvazo.callbacks;

/**
 * Receives an error only as a message string, with no exception.
 */
public interface ErrorListener {

    public void onError(String message);
}
