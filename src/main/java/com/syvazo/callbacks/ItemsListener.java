package com.syvazo.callbacks;

/**
 * Receives the response bodies together with the tag of the request that loaded them.
 */
public interface ItemsListener {

    public void onItemsLoaded(String[] responses,String tag);
}
