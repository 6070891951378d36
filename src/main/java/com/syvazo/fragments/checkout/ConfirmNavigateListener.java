package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Payment-type button handler; calls popBackStack(), like the other back listeners.
 */
class ConfirmNavigateListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmNavigateListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
