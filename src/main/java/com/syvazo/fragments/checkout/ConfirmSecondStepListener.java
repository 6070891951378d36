package com.syvazo.fragments.checkout;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Delivery-detail button handler; pops the back stack to "Second", inclusive, the same call
 * PaymentDetailBackListener makes.
 */
class ConfirmSecondStepListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmSecondStepListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack("Second", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
