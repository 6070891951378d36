/*
 * Closes the password change screen on a back click by running its back handling and then
 * finishing it.
 */
package com.syvazo.activity.account;

import android.view.View;

class ChangePasswordBackListener implements View.OnClickListener {

    final ChangePwd activity;

    ChangePasswordBackListener(ChangePwd changePwd) {
        activity = changePwd;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}
