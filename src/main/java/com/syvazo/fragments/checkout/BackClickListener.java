package com.syvazo.fragments.checkout;

import android.view.View;

/**
 * Attached in loadForm only when the form response was parsed.
 */
class BackClickListener implements View.OnClickListener {

	final CheckoutAddressFragment fragment;

    BackClickListener(CheckoutAddressFragment fragment1) {
        super();
        this.fragment = fragment1;

    }

	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
}
