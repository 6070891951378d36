package com.syvazo.callbacks;

/**
 * Argument order is action then items, the reverse of ItemsListener.
 */
public interface ResultListener {

    public void onResult(String action,String[] items);
}
