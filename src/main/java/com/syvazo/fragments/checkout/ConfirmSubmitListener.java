/*
 * Place-order button handler on the confirmation step. When NetworkUtils reports a connection, it
 * passes the fragment's orderId to the activity's CheckoutListener through showMessage. That
 * orderId is either parsed from the order data or left at the default.
 */
package com.syvazo.fragments.checkout;

import android.content.Intent;
import android.view.View;

import com.syvazo.activity.NoInternetConnection;
import com.syvazo.network.NetworkUtils;

class ConfirmSubmitListener implements View.OnClickListener {

    final CheckoutConfirmationFragment fragment;

    ConfirmSubmitListener(CheckoutConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isConnected(fragment.getActivity().getApplicationContext())) {
            fragment.checkoutListener.showMessage(fragment.orderId);
        } else {
            // When offline, a NoInternetConnection intent is started and finish() is called on
            // getActivity().
            Intent intent = new Intent(fragment.getActivity(), NoInternetConnection.class);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        }
    }
}
