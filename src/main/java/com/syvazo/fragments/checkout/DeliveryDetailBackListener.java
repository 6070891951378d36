package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Cart button handler on the delivery detail step; calls finish() on getActivity().
 */
class DeliveryDetailBackListener implements View.OnClickListener {

    final DeliveryDetailFragment fragment;

    DeliveryDetailBackListener(DeliveryDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();

    }
}
