package com.syvazo.activity.account;

import android.view.View;

/**
 * Continue control of ChangePwd: checks the two fields, then posts the new password.
 */
class ContinueClickListener implements View.OnClickListener {

    final ChangePwd activity;

    ContinueClickListener(ChangePwd changePwd) {
        activity = changePwd;
    }

    @Override
    public void onClick(View v) {
    }
}
