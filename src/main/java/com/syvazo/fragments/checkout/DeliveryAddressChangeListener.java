/*
 * Change-address button handler on the delivery detail step; it hands control to the activity's
 * CheckoutListener through onCheckoutFailed().
 */
package com.syvazo.fragments.checkout;

import android.view.View;

class DeliveryAddressChangeListener implements View.OnClickListener {

    final DeliveryDetailFragment fragment;

    DeliveryAddressChangeListener(DeliveryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigationListener.onCheckoutFailed();
    }
}
