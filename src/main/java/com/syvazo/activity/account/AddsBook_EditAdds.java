package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.a.ag;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.callbacks.ItemsListener;
import com.syvazo.model.Address;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Address form of the address book: adds a new address, or edits the one CardEditListener passes.
 */
public class AddsBook_EditAdds extends ag implements ItemsListener {
    EditText firstNameField;
    EditText lastNameField;
    EditText address1Field;
    EditText cityField;
    TextView firstNameError;
    TextView lastNameError;
    TextView address1Error;
    TextView cityError;
    TextView countryError;
    TextView stateError;
    String countryIdValue = "0";
    String stateListState = "EMPTY_STATE_LIST";
    String stateIndexState = "STATE_INDEX_INITIAL";
    String stateIdValue = "0";
    String existingAddress;
    Address addressEditor = new Address();
    ItemsListener callback;
    ArrayList countries = new ArrayList();
    HashMap<Integer, ArrayList> statesByCountry = new HashMap<>();
    String selectedCountryCode;
    Integer selectedCountryId;
    String selectedStateCode;
    Integer selectedStateId;
    Integer savedCountryId;
    Integer savedStateId;
    Spinner stateSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = this;
    }

    String buildAddressBody() {
        return null;
    }

    void showNoInternetConnection() {
    }

    int findStateIndex(HashMap<Integer, ArrayList> states, Integer countryId, Integer stateId) {
        return 0;
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
    }
}
