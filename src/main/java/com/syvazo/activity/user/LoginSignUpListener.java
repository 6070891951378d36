/*
 * Moves from login to sign-up without stacking the two screens, keeping a page-navigation
 * preference as state shared with the sign-up side.
 */
package com.syvazo.activity.user;

import android.content.Intent;
import android.view.View;

import com.syvazo.constants.AppConstants;
import com.syvazo.network.NetworkUtils;
import com.syvazo.preference.PreferenceUtils;

class LoginSignUpListener implements View.OnClickListener {
    final Login loginActivity;

    LoginSignUpListener(Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(loginActivity.getApplicationContext())) {
            String needToNavigatedPage = PreferenceUtils.getValue(loginActivity.getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
            // When login was opened from sign-up, the flag is cleared and login goes back and
            // finishes. This returns to the sign-up screen underneath instead of opening a second
            // one.
            if (needToNavigatedPage.equals(AppConstants.NAVIGATED_FROM_SIGN_UP)) {
                PreferenceUtils.removeValue(loginActivity.getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
                loginActivity.onBackPressed();
                loginActivity.finish();
            } else {
                Intent intent = new Intent(loginActivity, SignUp.class);
                loginActivity.startActivity(intent);
                // Saving NAVIGATED_FROM_LOGIN records that sign-up was opened from here, which is
                // the counterpart of the check above.
                PreferenceUtils.saveValue(loginActivity.getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY, AppConstants.NAVIGATED_FROM_LOGIN);
            }
        } else {
            loginActivity.showNoInternetDialog();
        }
    }
}
