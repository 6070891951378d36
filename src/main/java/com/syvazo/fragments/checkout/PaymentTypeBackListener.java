/*
 * An unnamed popBackStack() reverses only the latest back-stack transaction, unlike
 * PaymentDetailBackListener, which pops through the entry named "Second".
 */
package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Delivery-type button on the payment step; calls popBackStack().
 */
class PaymentTypeBackListener implements View.OnClickListener {

    final PaymentTypeFragment fragment;

    PaymentTypeBackListener(PaymentTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
