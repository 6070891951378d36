/*
 * Cart button handler on the delivery type step; it closes the host activity with finish() instead
 * of popping fragments.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

class DeliveryTypeCloseListener implements View.OnClickListener {

    final DeliveryTypeFragment fragment;

    DeliveryTypeCloseListener(DeliveryTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
