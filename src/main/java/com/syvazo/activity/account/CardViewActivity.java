package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.a.ag;

import com.syvazo.callbacks.ItemsListener;

/**
 * Address book: the customer's saved addresses, with add, edit and delete.
 */
public class CardViewActivity extends ag implements ItemsListener {
    boolean isDefaultAddress;
    int countryId;
    int stateId;
    ItemsListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = this;
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
    }
}
