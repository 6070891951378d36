package com.syvazo.callbacks;

/**
 * Takes a request body, then the URLs to send it to.
 */
public interface ResultListener {

    public void onResult(String body,String[] urls);
}
