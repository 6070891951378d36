package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Cart button on the payment step; calls finish() on getActivity().
 */
class PaymentTypeCloseListener implements View.OnClickListener {

    final PaymentTypeFragment fragment;

    PaymentTypeCloseListener(PaymentTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
