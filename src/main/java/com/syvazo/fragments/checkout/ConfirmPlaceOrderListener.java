/*
 * Modify-products button handler on the confirmation step; it calls refresh() on the activity
 * through the fragment's Refreshable field.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

class ConfirmPlaceOrderListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmPlaceOrderListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.orderListener.refresh();
    }
}
