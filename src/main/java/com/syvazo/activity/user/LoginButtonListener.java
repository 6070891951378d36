/*
 * Handles the login button by running checks in order: the network, then both fields non-empty,
 * then the email format. Only when all of them pass does it show a non-cancelable progress dialog
 * and post the email and password to the login path with the activity's loginCallback. Each failed
 * check ends in the no-internet dialog or a short message, and no request is sent.
 */
package com.syvazo.activity.user;

import android.view.View;

import com.syvazo.R;
import com.syvazo.network.ApiRequest;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.network.NetworkUtils;
import com.syvazo.images.DisplayUtils;

import java.util.HashMap;

class LoginButtonListener implements View.OnClickListener {
    final Login loginActivity;

    LoginButtonListener(Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(loginActivity.getApplicationContext())) {
//                Checking for values in the field

            if (!loginActivity.emailField.getText().toString().equals("") && !loginActivity.passwordField.getText().toString().equals("")) {
//                Checking for email is valid ot not
                String validEmailStatus = Boolean.toString(DisplayUtils.isValidEmail(loginActivity.emailField.getText().toString()));
                // The boolean from DisplayUtils.isValidEmail is switched on as its text, so
                // exactly one of the two cases, "true" or "false", runs.
                switch (validEmailStatus) {
                    case "true":
                        loginActivity.progressDialog.setMessage("Loading Please Wait ...");
                        loginActivity.progressDialog.setTitle("Logging in...");
                        loginActivity.progressDialog.show();
                        // The dialog cannot be cancelled while the request is pending; on the send
                        // path nothing in this method closes it.
                        loginActivity.progressDialog.setCancelable(false);

                        // The raw field values go under the form's email and password keys, and
                        // getLoginParams builds the actual request parameters from this map.
                        HashMap<String, String> body = new HashMap<>();
                        body.put(FormConstants.KEY_EMAIL, loginActivity.emailField.getText().toString());
                        body.put(FormConstants.KEY_PASSWORD, loginActivity.passwordField.getText().toString());
                        // getLoginParams is called twice, once for the null check and again for
                        // the body. When it returns null, nothing is sent and the dialog closes.
                        if (loginActivity.getLoginParams(body) != null) {
                            // sendRequest takes the URL as a String array, so the single login
                            // address is wrapped in a one-element array.
                            String[] LOGIN_URL = {FormConstants.BASE_URL + FormConstants.LOGIN_PATH};
                            new ApiRequest().sendRequest(LOGIN_URL, loginActivity.loginCallback,
                                    loginActivity.getLoginParams(body),
                                    AppConstants.REQUEST_TYPE, true, loginActivity.getBaseContext(), "LoginPost");
                        } else {
                            loginActivity.progressDialog.dismiss();
                        }
                        break;
                    case "false":
                        DisplayUtils.showMessage(loginActivity.getResources().getString(R.string.please_enter_valid_email));
                        break;
                }

            } else if (loginActivity.emailField.getText().toString().equals("") && loginActivity.passwordField.getText().toString().equals("")) {
                DisplayUtils.showMessage(loginActivity.getResources().getString(R.string.enter_email_id_and_pwd));
            } else if (!loginActivity.emailField.getText().toString().equals("") && loginActivity.passwordField.getText().toString().equals("")) {
                DisplayUtils.showMessage(loginActivity.getResources().getString(R.string.please_enter_your_pwd));
            } else if (loginActivity.emailField.getText().toString().equals("") && !loginActivity.passwordField.getText().toString().equals("")) {
                DisplayUtils.showMessage(loginActivity.getResources().getString(R.string.please_enter_your_email_id));
            }
        } else {
            loginActivity.showNoInternetDialog();
        }
    }
}
