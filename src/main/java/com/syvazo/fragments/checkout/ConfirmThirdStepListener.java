package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Delivery-type button handler; passes "Third" and 3 to f().a.
 */
class ConfirmThirdStepListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmThirdStepListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.c().f().a("Third", 3);
    }
}
