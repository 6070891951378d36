/*
 * Closes the transactions screen on a back click by running the activity's back handling and then
 * finishing it.
 */
package com.syvazo.activity.account;

import android.view.View;

class TransactionsBackListener implements View.OnClickListener {

    final Transactions activity;

    TransactionsBackListener(Transactions transactions) {
        activity = transactions;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}
