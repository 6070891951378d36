/*
 * Checks ChangePwd's new-password and confirmation fields on each click and updates three error
 * views. Only when every check passes does it post ChangePwd.buildRequestBody under the tag
 * "ChangePassword", with the answer going to ChangePwd.resultCallback.
 */
package com.syvazo.activity.account;

import android.view.View;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.network.ApiRequest;
import com.syvazo.network.NetworkUtils;

/**
 * Continue control of ChangePwd: checks the two fields, then posts the new password.
 */
class ContinueClickListener implements View.OnClickListener {

    /**
     * The screen whose fields, error views and callback are read on every click.
     */
    final ChangePwd activity;

    ContinueClickListener(ChangePwd changePwd) {
        activity = changePwd;
    }

    @Override
    public void onClick(View v) {
        String password = activity.newPasswordField.getText().toString();
        String confirm = activity.confirmPasswordField.getText().toString();
        // The password needs 4 to 20 characters; the confirmation must be given and match it.
        boolean passwordOk = password.length() >= 4 && password.length() <= 20;
        boolean confirmGiven = !confirm.equals("");
        boolean matches = confirm.equals(password);
        // All three views are set on every click, so errors from an earlier attempt are cleared
        // once fixed.
        activity.passwordErrorView.setVisibility(passwordOk ? View.GONE : View.VISIBLE);
        activity.confirmPasswordErrorView1.setVisibility(confirmGiven ? View.GONE : View.VISIBLE);
        // The mismatch error appears only when a confirmation was typed. For password "abcd" with
        // an empty confirmation, only confirmPasswordErrorView1 shows.
        activity.confirmPasswordErrorView2.setVisibility(!confirmGiven || matches ? View.GONE : View.VISIBLE);
        if (passwordOk && confirmGiven && matches) {
            // Offline, nothing is sent and the fields keep their text.
            if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                String[] params = {FormConstants.BASE_URL + FormConstants.CHANGE_PASSWORD_PATH};
                new ApiRequest().send(params, activity.resultCallback, activity.buildRequestBody(), AppConstants.POST_METHOD, true,
                        activity.getBaseContext(), "ChangePassword");
            } else {
                DisplayUtils.showToast(activity.getResources().getString(R.string.account_no_internet));
            }
        }
    }
}
