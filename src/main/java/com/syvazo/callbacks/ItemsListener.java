package com.syvazo.callbacks;

/**
 * Receives loaded items together with the action string that produced them.
 */
public interface ItemsListener {

    public void onItemsLoaded(String[] list,String action);
}
