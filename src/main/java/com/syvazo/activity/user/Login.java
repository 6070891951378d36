package com.syvazo.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Address;
import com.syvazo.model.ApiResponse;
import com.syvazo.parser.JsonParser;
import com.syvazo.preference.PreferenceUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen. LoginButtonListener posts email and password; the "LoginPost" answer either
 * stores the customer in AccountDatabase and returns, or shows the server's message.
 */
public class Login extends Activity implements ItemsListener {
    EditText emailField;
    EditText passwordField;
    Button loginButton;
    TextView signUpLink;
    TextView forgotPasswordLink;
    ProgressDialog progressDialog;
    ItemsListener loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        // Kept so LoginButtonListener can hand the answer back to this screen.
        loginCallback = this;
        progressDialog = new ProgressDialog(this);
        emailField = (EditText) findViewById(R.id.login_email);
        passwordField = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        signUpLink = (TextView) findViewById(R.id.login_sign_up_link);
        forgotPasswordLink = (TextView) findViewById(R.id.login_forgot_password_link);
        loginButton.setOnClickListener(new LoginButtonListener(this));
        signUpLink.setOnClickListener(new LoginSignUpListener(this));
        forgotPasswordLink.setOnClickListener(new ForgotPasswordListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A sign-up started from here signs the customer in; nothing is left to do on this screen.
        if (AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
            finish();
        }
    }

    /**
     * Builds the URL-encoded form body from the given pairs, e.g. "a b&c" becomes "a+b%26c". Pair
     * order follows HashMap iteration. If encoding throws, the method returns null.
     */
    public String getLoginParams(HashMap<String, String> body) {
        String params = null;
        try {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : body.entrySet()) {
                if (first) first = false;
                else result.append(FormConstants.PARAM_SEPARATOR);
                result.append(URLEncoder.encode(entry.getKey(), FormConstants.CHARSET));
                result.append(FormConstants.KEY_VALUE_SEPARATOR);
                result.append(URLEncoder.encode(entry.getValue(), FormConstants.CHARSET));
            }
            params = result.toString();
        } catch (Exception ex) {

        }
        return params;
    }

    public void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.user_no_internet_title)
                .setMessage(R.string.user_no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onItemsLoaded(String[] result, String tag) {
        if (tag.equals("LoginPost")) {
            // The listener left the dialog non-cancelable; every answer closes it here.
            progressDialog.dismiss();
            ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
            if (response == null) {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            } else if (response.getStatusCode() == 200) {
                Address account = ApiClient.parseAccount(result[0]);
                AccountDatabase.getInstance(getApplicationContext()).saveAccount(account);
                // ReviewPostFragment sends this session with the customer id.
                PreferenceUtils.savePreference(getApplicationContext(), AppConstants.SESSION_PREF_KEY, ApiClient.parseSession(result[0]));
                DisplayUtils.showToast(response.getMessage());
                leave();
            } else {
                DisplayUtils.showToast(response.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by any way ends the Login/SignUp link pairing.
        PreferenceUtils.removeValue(getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
        super.onBackPressed();
    }

    void leave() {
        onBackPressed();
        finish();
    }
}
