package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Cart button handler on the confirmation step; calls finish() on getActivity().
 */
class ConfirmBackListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmBackListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
