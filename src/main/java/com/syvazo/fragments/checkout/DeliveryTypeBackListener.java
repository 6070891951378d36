/*
 * Delivery-detail button handler on the delivery type step; an unnamed popBackStack() reverses
 * only the most recent back-stack entry.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

class DeliveryTypeBackListener implements View.OnClickListener {

    final DeliveryTypeFragment fragment;

    DeliveryTypeBackListener(DeliveryTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
