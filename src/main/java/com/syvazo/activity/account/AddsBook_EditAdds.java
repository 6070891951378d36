/*
 * Fills an address form, from the intent extras when editing, then fetches countries and their
 * states through chained requests whose answers all arrive in onItemsLoaded and are told apart by
 * tag. The parsed "Countries" list goes to SignUp.loadStates, and only the "States" answer puts
 * the countries into the spinner and selects the saved one. buildAddressBody turns the form fields
 * plus countryIdValue and stateIdValue into the request body. A save answer tagged
 * "AddressBookPostNew" or "AddressBookPostEdit" closes the screen only on status 200.
 */
package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.activity.user.SignUp;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Address;
import com.syvazo.model.ApiResponse;
import com.syvazo.model.Country;
import com.syvazo.network.ApiRequest;
import com.syvazo.network.NetworkUtils;
import com.syvazo.parser.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Address form of the address book: adds a new address, or edits the one CardEditListener passes.
 * Countries, then the states of each, come from the server ("Countries", "States"); in edit mode
 * the saved country is selected, and StateSelectedListener preselects the saved state.
 */
public class AddsBook_EditAdds extends AppCompatActivity implements ItemsListener {
    EditText firstNameField;
    EditText lastNameField;
    EditText companyField;
    EditText address1Field;
    EditText cityField;
    EditText postCodeField;
    TextView firstNameError;
    TextView lastNameError;
    TextView address1Error;
    TextView cityError;
    TextView countryError;
    TextView stateError;
    /**
     * Sent as the country id by buildAddressBody; starts at "0", and that value goes out unchanged
     * if nothing replaces it.
     */
    String countryIdValue = "0";
    String stateListState = "EMPTY_STATE_LIST";
    String stateIndexState = "STATE_INDEX_INITIAL";
    /**
     * Sent as the zone id by buildAddressBody; starts at "0" like countryIdValue.
     */
    String stateIdValue = "0";
    // The edited address's id; null when adding.
    String existingAddress;
    /**
     * Only its id is set here, and only in edit mode.
     */
    Address addressEditor = new Address();
    /**
     * Listener handed to every request made from this screen, so all answers reach onItemsLoaded.
     */
    ItemsListener callback;
    /**
     * Replaced by the parsed country list once "Countries" answers; position 0 is never picked by
     * the saved-country match, so it stays the default selection.
     */
    ArrayList countries = new ArrayList();
    /**
     * Maps a country id to its state list; findStateIndex reads it, and it is passed to
     * SignUp.showCountries together with the "States" answer.
     */
    HashMap<Integer, ArrayList> statesByCountry = new HashMap<>();
    String selectedCountryCode;
    Integer selectedCountryId;
    String selectedStateCode;
    Integer selectedStateId;
    /**
     * Null when adding, because no extras were read; the match loop in onItemsLoaded then never
     * succeeds and position 0 stays selected.
     */
    Integer savedCountryId;
    /**
     * Saved state id from the extras; like savedCountryId, it is null when adding.
     */
    Integer savedStateId;
    Spinner countrySpinner;
    Spinner stateSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first request, which is given this listener.
        callback = this;
        setContentView(R.layout.account_address_form);
        setSupportActionBar((Toolbar) findViewById(R.id.actionbar));
        firstNameField = (EditText) findViewById(R.id.et_address_first_name);
        lastNameField = (EditText) findViewById(R.id.et_address_last_name);
        companyField = (EditText) findViewById(R.id.et_address_company);
        address1Field = (EditText) findViewById(R.id.et_address_address1);
        cityField = (EditText) findViewById(R.id.et_address_city);
        postCodeField = (EditText) findViewById(R.id.et_address_post_code);
        firstNameError = (TextView) findViewById(R.id.tv_address_error_first_name);
        lastNameError = (TextView) findViewById(R.id.tv_address_error_last_name);
        address1Error = (TextView) findViewById(R.id.tv_address_error_address1);
        cityError = (TextView) findViewById(R.id.tv_address_error_city);
        countryError = (TextView) findViewById(R.id.tv_address_error_country);
        stateError = (TextView) findViewById(R.id.tv_address_error_state);
        countrySpinner = (Spinner) findViewById(R.id.sp_address_country);
        stateSpinner = (Spinner) findViewById(R.id.sp_address_state);
        ((Button) findViewById(R.id.btn_address_back)).setOnClickListener(new AddressBookBackListener(this));
        ((Button) findViewById(R.id.btn_address_save)).setOnClickListener(new AddressSaveListener(this));

        // Edit mode: CardEditListener's extras fill the form.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            existingAddress = extras.getString(AppConstants.EXTRA_ADDRESS_ID);
            firstNameField.setText(extras.getString(AppConstants.EXTRA_FIRST_NAME));
            lastNameField.setText(extras.getString(AppConstants.EXTRA_LAST_NAME));
            companyField.setText(extras.getString(AppConstants.EXTRA_COMPANY));
            address1Field.setText(extras.getString(AppConstants.EXTRA_ADDRESS1));
            cityField.setText(extras.getString(AppConstants.EXTRA_CITY));
            postCodeField.setText(extras.getString(AppConstants.EXTRA_POST_CODE));
            // A missing key yields 0 rather than null.
            savedCountryId = extras.getInt(AppConstants.EXTRA_COUNTRY_ID, 0);
            savedStateId = extras.getInt(AppConstants.EXTRA_STATE_ID, 0);
            addressEditor.setId(existingAddress);
        }

        // Offline, only a toast is shown, no request goes out, and both spinners stay empty.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            String[] params = {FormConstants.BASE_URL + FormConstants.COUNTRIES_PATH};
            new ApiRequest().send(params, callback, "", AppConstants.METHOD_GET, true, getBaseContext(), "Countries");
        } else {
            showNoInternetConnection();
        }
    }

    /**
     * URL-encoded form of the address and the customer id, with the address id when editing.
     */
    String buildAddressBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put(FormConstants.KEY_FIRST_NAME, firstNameField.getText().toString());
        body.put(FormConstants.KEY_LAST_NAME, lastNameField.getText().toString());
        body.put(FormConstants.KEY_COMPANY, companyField.getText().toString());
        body.put(FormConstants.KEY_ADDRESS_1, address1Field.getText().toString());
        body.put(FormConstants.KEY_CITY, cityField.getText().toString());
        body.put(FormConstants.KEY_POST_CODE, postCodeField.getText().toString());
        body.put(FormConstants.KEY_COUNTRY_ID, countryIdValue);
        body.put(FormConstants.KEY_ZONE_ID, stateIdValue);
        // When adding, no address id key is sent at all.
        if (existingAddress != null) body.put(FormConstants.KEY_ADDRESS_ID, existingAddress);
        // EditAccount.encode also adds the customer id to this map before encoding.
        return EditAccount.encode(this, body);
    }

    void showNoInternetConnection() {
        DisplayUtils.showToast(getResources().getString(R.string.account_no_internet));
    }

    /**
     * Index of the state stateId in the list of countryId, 0 (the empty entry) when it is not there.
     */
    int findStateIndex(HashMap<Integer, ArrayList> states, Integer countryId, Integer stateId) {
        ArrayList list = states.get(countryId);
        // A country without a list, or an empty list, skips the loop and returns 0.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Example: with the list [empty, id 5, id 7] and stateId 7, the loop returns 2.
            if (stateId.equals(((Country) list.get(i)).getId())) return i;
        }
        // Also returned when the id matches nothing in the list.
        return 0;
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        if (which.equals("Countries")) {
            // A null result and a failed parse end in the same error toast.
            ArrayList<Country> loaded = result != null ? ApiClient.parseCountries(result[0]) : null;
            if (loaded != null) {
                countries = loaded;
                // Passes the freshly parsed list, which countries now also holds.
                SignUp.loadStates(this, callback, loaded);
            } else DisplayUtils.showToast(getResources().getString(R.string.error));
        } else if (which.equals("States")) {
            if (result != null) {
                int selected = 0;
                // The last match wins. Example: savedCountryId 38 and country ids [placeholder,
                // 12, 38] give selected = 2.
                for (int i = 1; i < countries.size(); i++) {
                    if (((Country) countries.get(i)).getId().equals(savedCountryId)) selected = i;
                }
                // The spinner is filled first, so that setSelection has items to select.
                SignUp.showCountries(this, countrySpinner, countries, statesByCountry, result);
                countrySpinner.setSelection(selected);
                // The listener is attached only after the spinner has its items and the saved
                // selection.
                countrySpinner.setOnItemSelectedListener(new StateSelectedListener(this));
            } else DisplayUtils.showToast(getResources().getString(R.string.error));
        } else if (which.equals("AddressBookPostNew") || which.equals("AddressBookPostEdit")) {
            // Both save tags share this handling of the status answer.
            ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
            if (response == null) {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            } else {
                DisplayUtils.showToast(response.getMessage());
                // Any other status shows the server's message and leaves the form open for another
                // try.
                if (response.getStatusCode() == 200) finish();
            }
        }
    }
}
