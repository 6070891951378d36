package com.syvazo.fragments.checkout;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Delivery-detail button on the payment step; same popBackStack("Second", POP_BACK_STACK_INCLUSIVE) call as
 * ConfirmSecondStepListener.
 */
class PaymentDetailBackListener implements View.OnClickListener {

    final PaymentTypeFragment fragment;

    PaymentDetailBackListener(PaymentTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack("Second", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
