/*
 * Collects a new customer's details, loads the country and state lists, and posts the new account.
 * onCreate resets the shared static state and requests "Countries". That answer starts loadStates,
 * one request for every country's states. The "States" answer fills stateMap and the country
 * spinner, and only then is StateSelectionListener attached. The submit listener checks the form
 * and posts buildSignUpParams; the "SignUpPost" reply goes through Login.signIn and, on success,
 * the screen leaves through goBack.
 */
package com.syvazo.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.adapter.CountrySpinnerAdapter;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Country;
import com.syvazo.network.ApiRequest;
import com.syvazo.network.NetworkUtils;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sign-up screen. Countries, then each country's states, are loaded from the server into the two
 * spinners; SignUpSubmitListener checks the form and posts it as "SignUpPost", whose answer signs
 * the new customer in as Login does.
 */
public class SignUp extends Activity implements ItemsListener, View.OnClickListener {
    // Shared with StateSelectionListener, CitySelectionListener and SignUpSubmitListener; reset in
    // onCreate. "0" stands for no country or no state.
    static String selectedCountryName;
    static String selectedCountryId = "0";
    static String stateListStatus = "EMPTY_STATE_LIST";
    static String stateIndexStatus = "STATE_INDEX_INITIAL";
    static String selectedStateId = "0";
    static String selectedStateName;
    static Integer selectedStateKey;

    EditText firstNameField;
    EditText lastNameField;
    EditText emailField;
    EditText userNameField;
    EditText addressField;
    EditText address2Field;
    EditText zipField;
    EditText passwordField;
    EditText confirmPasswordField;
    RadioButton maleCheckBox;
    CheckBox termsCheckBox;
    TextView errFirstName;
    TextView errLastName;
    TextView errEmail;
    TextView errEmailMismatch;
    TextView errUserName;
    TextView errAddress;
    TextView errAddress2;
    TextView errZip;
    TextView errPassword;
    TextView errConfirmPassword;
    TextView errPasswordMismatch;
    TextView errAgreement;
    TextView errCountry;
    TextView errState;
    Spinner countrySpinner;
    Spinner stateSpinner;
    Button submitButton;
    Button cancelButton;
    TextView loginLink;

    /**
     * Sent as KEY_GENDER by buildSignUpParams. onCreate never sets it, so it stays null until
     * something else assigns it.
     */
    String genderCode;
    int maleCode = 1;
    int femaleCode = 2;
    StringBuffer agreementFlags = new StringBuffer();
    // The terms box's state when the screen opened; submitting needs a different one.
    StringBuffer savedAgreementFlags = new StringBuffer();
    String passwordMatchState = "NOT_MATCH";

    ArrayList<Country> countries = new ArrayList<>();
    Integer selectedCountryKey;
    /**
     * Keyed by country id. showCountries fills it with each country's parsed zones.
     */
    HashMap<Integer, ArrayList<Country>> stateMap = new HashMap<>();
    ProgressDialog progressDialog;
    ItemsListener signUpCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_sign_up);
        signUpCallback = this;
        progressDialog = new ProgressDialog(this);
        // Static fields outlive this activity, so they are reset here. Otherwise a second visit
        // would start with the previous visit's country, state and status strings.
        selectedCountryName = null;
        selectedCountryId = "0";
        stateListStatus = "EMPTY_STATE_LIST";
        stateIndexStatus = "STATE_INDEX_INITIAL";
        selectedStateId = "0";
        selectedStateName = null;
        selectedStateKey = null;

        firstNameField = (EditText) findViewById(R.id.sign_up_first_name);
        lastNameField = (EditText) findViewById(R.id.sign_up_last_name);
        emailField = (EditText) findViewById(R.id.sign_up_email);
        userNameField = (EditText) findViewById(R.id.sign_up_user_name);
        addressField = (EditText) findViewById(R.id.sign_up_address);
        address2Field = (EditText) findViewById(R.id.sign_up_address2);
        zipField = (EditText) findViewById(R.id.sign_up_zip);
        passwordField = (EditText) findViewById(R.id.sign_up_password);
        confirmPasswordField = (EditText) findViewById(R.id.sign_up_confirm_password);
        maleCheckBox = (RadioButton) findViewById(R.id.sign_up_male);
        termsCheckBox = (CheckBox) findViewById(R.id.sign_up_terms);
        errFirstName = (TextView) findViewById(R.id.sign_up_err_first_name);
        errLastName = (TextView) findViewById(R.id.sign_up_err_last_name);
        errEmail = (TextView) findViewById(R.id.sign_up_err_email);
        errEmailMismatch = (TextView) findViewById(R.id.sign_up_err_email_invalid);
        errUserName = (TextView) findViewById(R.id.sign_up_err_user_name);
        errAddress = (TextView) findViewById(R.id.sign_up_err_address);
        errAddress2 = (TextView) findViewById(R.id.sign_up_err_address2);
        errZip = (TextView) findViewById(R.id.sign_up_err_zip);
        errPassword = (TextView) findViewById(R.id.sign_up_err_password);
        errConfirmPassword = (TextView) findViewById(R.id.sign_up_err_confirm_password);
        errPasswordMismatch = (TextView) findViewById(R.id.sign_up_err_password_mismatch);
        errAgreement = (TextView) findViewById(R.id.sign_up_err_agreement);
        errCountry = (TextView) findViewById(R.id.sign_up_err_country);
        errState = (TextView) findViewById(R.id.sign_up_err_state);
        countrySpinner = (Spinner) findViewById(R.id.sign_up_country);
        stateSpinner = (Spinner) findViewById(R.id.sign_up_state);
        submitButton = (Button) findViewById(R.id.btn_sign_up_submit);
        cancelButton = (Button) findViewById(R.id.btn_sign_up_cancel);
        loginLink = (TextView) findViewById(R.id.sign_up_login_link);
        // Appends "true" or "false". onCreate runs once per instance, so the buffer holds that one
        // value.
        savedAgreementFlags.append(termsCheckBox.isChecked());

        submitButton.setOnClickListener(new SignUpSubmitListener(this));
        cancelButton.setOnClickListener(new SignUpCancelListener(this));
        loginLink.setOnClickListener(this);

        // Without a connection no request is sent and the spinners stay empty. The dialog tells
        // the user why.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            String[] countriesUrl = {FormConstants.BASE_URL + FormConstants.COUNTRIES_PATH};
            new ApiRequest().send(countriesUrl, this, "", AppConstants.METHOD_GET, true, getBaseContext(), "Countries");
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * The counterpart of LoginSignUpListener: back to Login when it opened this screen, otherwise
     * Login is opened and told that it came from here.
     */
    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            String needToNavigatedPage = PreferenceUtils.getValue(getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
            if (needToNavigatedPage.equals(AppConstants.NAVIGATED_FROM_LOGIN)) {
                goBack();
            } else {
                startActivity(new Intent(this, Login.class));
                // Marks that this Login was opened from here, the mirror of the
                // NAVIGATED_FROM_LOGIN check above.
                PreferenceUtils.saveValue(getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY, AppConstants.NAVIGATED_FROM_SIGN_UP);
            }
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onItemsLoaded(String[] result, String tag) {
        if (tag.equals("Countries")) {
            ArrayList<Country> loaded = result != null ? ApiClient.parseCountries(result[0]) : null;
            if (loaded != null) {
                // Stored before the states request, so the "States" answer can be paired with the
                // countries by position.
                countries = loaded;
                loadStates(this, this, loaded);
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        } else if (tag.equals("States")) {
            if (result != null) {
                // The selection listener is attached only after stateMap has been filled.
                showCountries(this, countrySpinner, countries, stateMap, result);
                countrySpinner.setOnItemSelectedListener(new StateSelectionListener(this));
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        } else if (tag.equals("SignUpPost")) {
            progressDialog.dismiss();
            if (Login.signIn(this, result)) {
                // goBack passes through onBackPressed, so the navigation key is cleared here as
                // well.
                goBack();
            }
        }
    }

    /**
     * One request ("States") for the states of every country, in the order of the list; the first
     * entry is the "please select" one and has no id.
     */
    public static void loadStates(Activity activity, ItemsListener listener, ArrayList<Country> countries) {
        // The array is one shorter than the list because entry 0 is skipped. For example, 4
        // countries give 3 URLs, and URL i-1 belongs to country i.
        String[] stateUrls = new String[countries.size() - 1];
        for (int i = 1; i < countries.size(); i++) {
            stateUrls[i - 1] = FormConstants.BASE_URL + FormConstants.COUNTRY_PATH + countries.get(i).getId();
        }
        new ApiRequest().send(stateUrls, listener, "", AppConstants.METHOD_GET, true, activity.getBaseContext(), "States");
    }

    /**
     * Keeps the "States" answers (in the order of countries, after the first entry) as each
     * country's states and shows the countries in spinner.
     */
    public static void showCountries(Activity activity, Spinner spinner, ArrayList countries, HashMap states, String[] result) {
        for (int i = 1; i < countries.size(); i++) {
            // result[i - 1] is paired with stateUrls[i - 1] from loadStates, so the answers must
            // arrive in request order. The first, "please select" entry gets no states.
            states.put(((Country) countries.get(i)).getId(), ApiClient.parseZones(result[i - 1]));
        }
        // The spinner shows the full list, including the first entry that has no states.
        CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(activity, android.R.layout.simple_spinner_item, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(countryAdapter);
    }

    /**
     * URL-encoded form body of the sign-up fields. Pair order follows HashMap iteration. If
     * encoding throws, the method returns null.
     */
    public String buildSignUpParams() {
        // Country and state ids come from the static fields the selection listeners set, and are
        // "0" when nothing was chosen.
        HashMap<String, String> body = new HashMap<>();
        body.put(FormConstants.KEY_FIRST_NAME, firstNameField.getText().toString());
        body.put(FormConstants.KEY_LAST_NAME, lastNameField.getText().toString());
        body.put(FormConstants.KEY_EMAIL, emailField.getText().toString());
        body.put(FormConstants.KEY_USER_NAME, userNameField.getText().toString());
        body.put(FormConstants.KEY_ADDRESS_1, addressField.getText().toString());
        body.put(FormConstants.KEY_ADDRESS_2, address2Field.getText().toString());
        body.put(FormConstants.KEY_POST_CODE, zipField.getText().toString());
        body.put(FormConstants.KEY_COUNTRY_ID, selectedCountryId);
        body.put(FormConstants.KEY_ZONE_ID, selectedStateId);
        body.put(FormConstants.KEY_PASSWORD, passwordField.getText().toString());
        body.put(FormConstants.KEY_CONFIRM, confirmPasswordField.getText().toString());
        body.put(FormConstants.KEY_GENDER, genderCode);
        return Login.getLoginParams(body);
    }

    public void showNoInternetDialog() {
        Login.showNoInternetDialog(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving by any way ends the Login/SignUp link pairing.
        PreferenceUtils.removeValue(getApplicationContext(), AppConstants.PAGE_NAVIGATION_KEY);
        super.onBackPressed();
    }

    public void goBack() {
        // Going through onBackPressed clears the navigation key on every exit, and finish then
        // closes the screen.
        onBackPressed();
        finish();
    }
}
