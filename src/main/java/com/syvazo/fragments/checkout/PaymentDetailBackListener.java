package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Delivery-detail button on the payment step; same f().a("Second", 1) call as
 * ConfirmSecondStepListener.
 */
class PaymentDetailBackListener implements View.OnClickListener {

    final PaymentTypeFragment fragment;

    PaymentDetailBackListener(PaymentTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.c().f().a("Second", 1);
    }
}
