package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Delivery-detail button handler; passes "Second" and 1 to f().a, the same call
 * PaymentDetailBackListener makes.
 */
class ConfirmSecondStepListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmSecondStepListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.c().f().a("Second", 1);
    }
}
