package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Delivery-type button handler; pops the back stack to "Third" with flags 3.
 */
class ConfirmThirdStepListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmThirdStepListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack("Third", 3);
    }
}
