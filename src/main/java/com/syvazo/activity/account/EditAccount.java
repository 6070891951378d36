/*
 * Besides its own screen, provides two static helpers for the other account screens. load sends a
 * GET for a path with the stored customer id appended and routes the answer to the calling
 * activity by tag. encode adds that customer id to a form map before encoding it. On this screen,
 * "AccountGet" fills the four fields, and the "AccountEdit" answer is parsed both as a status and
 * as a customer record; both are needed before the local copy is updated.
 */
package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvazo.R;
import com.syvazo.activity.user.Login;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Address;
import com.syvazo.model.ApiResponse;
import com.syvazo.network.ApiRequest;
import com.syvazo.network.NetworkUtils;
import com.syvazo.parser.JsonParser;

import java.util.HashMap;

/**
 * Edits the signed-in customer's first name, last name, email and phone. The fields are filled
 * from the server ("AccountGet"); continue posts them ("AccountEdit") and, once the server took
 * them, stores them with AccountDatabase.updateContact and leaves.
 */
public class EditAccount extends AppCompatActivity implements ItemsListener, View.OnClickListener {
    EditText firstNameField;
    EditText lastNameField;
    EditText emailField;
    EditText telephoneField;
    Button backButton;
    Button continueButton;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_edit);
        toolbar = (Toolbar) findViewById(R.id.actionbar);
        setSupportActionBar(toolbar);
        firstNameField = (EditText) findViewById(R.id.et_account_first_name);
        lastNameField = (EditText) findViewById(R.id.et_account_last_name);
        emailField = (EditText) findViewById(R.id.et_account_email);
        telephoneField = (EditText) findViewById(R.id.et_account_telephone);
        backButton = (Button) findViewById(R.id.btn_account_back);
        continueButton = (Button) findViewById(R.id.btn_account_continue);
        backButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // Fields stay empty until the "AccountGet" answer arrives.
        load(this, FormConstants.ACCOUNT_PATH, "AccountGet");
    }

    /**
     * Gets path for the signed-in customer, answered to activity as tag; offline only a toast.
     */
    static void load(AppCompatActivity activity, String path, String tag) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // The URL is BASE_URL + path + CUSTOMER_PARAM + the customer id. For example,
            // OrderHistory passes ORDERS_PATH.
            String[] params = {FormConstants.BASE_URL + path + FormConstants.CUSTOMER_PARAM
                    + AccountDatabase.getInstance(activity.getApplicationContext()).getCustomerId()};
            // Every caller must implement ItemsListener; otherwise this cast throws
            // ClassCastException.
            new ApiRequest().send(params, (ItemsListener) activity, "", AppConstants.METHOD_GET, true, activity.getBaseContext(), tag);
        } else {
            DisplayUtils.showToast(activity.getResources().getString(R.string.account_no_internet));
        }
    }

    @Override
    public void onClick(View v) {
        // Back leaves without sending anything.
        if (v.getId() == R.id.btn_account_back) {
            finish();
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            String[] params = {FormConstants.BASE_URL + FormConstants.ACCOUNT_EDIT_PATH};
            new ApiRequest().send(params, this, buildAccountBody(), AppConstants.POST_METHOD, true, getBaseContext(), "AccountEdit");
        } else {
            DisplayUtils.showToast(getResources().getString(R.string.account_no_internet));
        }
    }

    String buildAccountBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put(FormConstants.KEY_FIRST_NAME, firstNameField.getText().toString());
        body.put(FormConstants.KEY_LAST_NAME, lastNameField.getText().toString());
        body.put(FormConstants.KEY_EMAIL, emailField.getText().toString());
        body.put(FormConstants.KEY_TELEPHONE, telephoneField.getText().toString());
        return encode(this, body);
    }

    /**
     * URL-encoded form of body and the signed-in customer's id; null if encoding throws.
     */
    static String encode(AppCompatActivity activity, HashMap<String, String> body) {
        // Changes the caller's map: the customer id entry is added, replacing any earlier value
        // under that key.
        body.put(AppConstants.CUSTOMER_ID, String.valueOf(AccountDatabase.getInstance(activity).getCustomerId()));
        return Login.getLoginParams(body);
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        // Both answers carry the customer: {"status","message","customer":{...}}.
        Address account = result != null ? ApiClient.parseAccount(result[0]) : null;
        if (which.equals("AccountGet")) {
            if (account != null) {
                firstNameField.setText(account.getFirstName());
                lastNameField.setText(account.getLastName());
                emailField.setText(account.getEmail());
                telephoneField.setText(account.getPhoneNumber());
            } else DisplayUtils.showToast(getResources().getString(R.string.error));
        } else if (which.equals("AccountEdit")) {
            ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
            if (response == null) {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            } else if (response.getStatusCode() == 200 && account != null) {
                // Stores the customer as the answer returned it, not the text typed in the fields.
                AccountDatabase.getInstance(getApplicationContext()).updateContact(account);
                DisplayUtils.showToast(response.getMessage());
                finish();
            } else DisplayUtils.showToast(response.getMessage());
        }
    }
}
