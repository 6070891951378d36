/*
 * Opens the ForgetPassword screen from the login screen when a network connection is reported;
 * otherwise it shows the login screen's no-internet dialog and does not start the screen.
 */
package com.syvazo.activity.user;

import android.content.Intent;
import android.view.View;

import com.syvazo.network.NetworkUtils;

class ForgotPasswordListener implements View.OnClickListener {
    final Login loginActivity;

    ForgotPasswordListener(Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(loginActivity.getApplicationContext())) {
            Intent intent = new Intent(loginActivity, ForgetPassword.class);
            loginActivity.startActivity(intent);
        } else {
            loginActivity.showNoInternetDialog();
        }
    }
}
