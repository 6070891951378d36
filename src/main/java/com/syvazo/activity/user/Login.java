/*
 * Signs a customer in and holds static helpers that SignUp and ForgetPassword call. onCreate wires
 * the button listeners, which send the request and show the progress dialog. The "LoginPost" reply
 * reaches onItemsLoaded, which closes the dialog and passes the reply to signIn. signIn stores the
 * account and session on a 200 status, and leave exits through onBackPressed so the navigation key
 * is always cleared.
 */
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
    /**
     * Shown by LoginButtonListener while the request runs and closed in onItemsLoaded.
     */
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
     * order follows HashMap iteration. If encoding throws, the method returns null. All new forms use it.
     */
    public static String getLoginParams(HashMap<String, String> body) {
        // Stays null if encoding throws partway, so a half-built body is never returned.
        String params = null;
        try {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : body.entrySet()) {
                // The separator goes only between pairs. For {a=1, b=2} the result is a=1, then
                // PARAM_SEPARATOR, then b=2, with no leading separator.
                if (first) first = false;
                else result.append(FormConstants.PARAM_SEPARATOR);
                // Keys and values are both encoded with CHARSET, so separator characters inside
                // them cannot split a pair.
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
        showNoInternetDialog(this);
    }

    /**
     * Static so that SignUp can show the same dialog. The OK button has no listener and only
     * closes it.
     */
    static void showNoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity)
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
            if (signIn(this, result)) {
                leave();
            }
        }
    }

    /**
     * Reads a login or sign-up answer: on 200 the customer and the session are stored. The
     * server's message is shown. True when signed in.
     */
    static boolean signIn(Activity activity, String[] result) {
        // Only the first answer string is read. On success the same string is parsed again for the
        // account and for the session.
        ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
        if (response == null) {
            DisplayUtils.showToast(activity.getResources().getString(R.string.error));
            return false;
        }
        if (response.getStatusCode() == 200) {
            AccountDatabase.getInstance(activity.getApplicationContext()).saveAccount(ApiClient.parseAccount(result[0]));
            // ReviewPostFragment sends this session with the customer id.
            PreferenceUtils.savePreference(activity.getApplicationContext(), AppConstants.SESSION_PREF_KEY, ApiClient.parseSession(result[0]));
        }
        // The message is shown on success and on refusal alike.
        DisplayUtils.showToast(response.getMessage());
        return response.getStatusCode() == 200;
    }

    @Override
    public void onBackPressed() {
        // Leaving by any way ends the Login/SignUp link pairing.
        PreferenceUtils.removeValue(getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
        super.onBackPressed();
    }

    void leave() {
        // Going through onBackPressed clears the navigation key on every exit, and finish then
        // closes the screen.
        onBackPressed();
        finish();
    }
}
