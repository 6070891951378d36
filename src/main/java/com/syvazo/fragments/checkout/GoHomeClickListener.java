/*
 * Continue handler that starts Home. NEW_TASK with CLEAR_TASK wipes the current task first, so
 * Back cannot return to the checkout screens.
 */
package com.syvazo.fragments.checkout;

import android.content.Intent;
import android.view.View;

import com.syvazo.activity.Home;

class GoHomeClickListener implements View.OnClickListener {

    final CheckoutSuccessFragment fragment;

    GoHomeClickListener(CheckoutSuccessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
