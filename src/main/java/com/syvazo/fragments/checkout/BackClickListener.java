/*
 * Back button handler that pops the host activity's support fragment back stack, reversing its
 * latest recorded transaction.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final CheckoutAddressFragment fragment;

    BackClickListener(CheckoutAddressFragment fragment) {
        super();
        this.fragment = fragment;

    }

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
