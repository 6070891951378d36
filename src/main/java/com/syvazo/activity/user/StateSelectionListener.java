package com.syvazo.activity.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syvazo.R;
import com.syvazo.adapter.CountrySpinnerAdapter;
import com.syvazo.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Country spinner listener. It stores the chosen country's name and id in SignUp's static fields,
 * looks up its states in stateMap and swaps the state spinner's adapter.
 */
class StateSelectionListener implements AdapterView.OnItemSelectedListener {
    final SignUp signUpActivity;

    StateSelectionListener(SignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long output) {
//                Getting country selected at country spinner
        Country selectedCountry = (Country) signUpActivity.countries.get(position);
        SignUp.selectedCountryName = selectedCountry.getName();

        if (SignUp.selectedCountryName != null) {
//                    Collecting empty value and selected values to make ArrayList for state
            List<CharSequence> dummyList = new ArrayList<>();
            // A placeholder adapter ("" and "--- None ---") is set first so the previous country's
            // states never remain. It is replaced below when the country has states.
            dummyList.add("");
            dummyList.add("--- None ---");

//                    Creating new adapter for empty value to showing in state when state is not selected in country
            @SuppressWarnings({"unchecked", "rawtypes"})
            ArrayAdapter adapter = new ArrayAdapter(signUpActivity, R.layout.spinner_item_nodata, R.id.spinner_state_no_data, dummyList);
            signUpActivity.stateSpinner.setAdapter(adapter);
        }

//                Getting related country code for further usage
        signUpActivity.selectedCountryKey = selectedCountry.getId();

        if (signUpActivity.selectedCountryKey != null) {
            SignUp.selectedCountryId = signUpActivity.selectedCountryKey.toString();

//            Collecting state data from state map as pair of selected country and list of states for that countries
            ArrayList<ArrayList<Country>> list = new ArrayList<>();
            // The one-element wrapper only holds the stateMap entry for this country id.
            list.add(signUpActivity.stateMap.get(signUpActivity.selectedCountryKey));

            ArrayList<Country> stateCities = list.get(0);

            // A list of size 1 counts as no states. It sets EMPTY_STATE_LIST and state id "0",
            // which lets submit pass without a state pick.
            if (list.get(0).size() == 1) {
                SignUp.stateListStatus = "EMPTY_STATE_LIST";
                SignUp.selectedStateId = "0";
            } else {
                SignUp.stateListStatus = "STATE_CONTAIN_DATA";
            }


            if (list.get(0).size() != 1) {
//                creating state spinner adapter with the states of the selected country
                @SuppressWarnings("unchecked") CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(signUpActivity, android.R.layout.simple_spinner_item, stateCities);
                countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                signUpActivity.stateSpinner.getBaseline();
                signUpActivity.stateSpinner.setAdapter(countrySpinnerAdapter);

//                State spinner listener
                signUpActivity.stateSpinner.setOnItemSelectedListener(new CitySelectionListener(this, stateCities));
            } else {
                List<CharSequence> data = new ArrayList<>();
                data.add("");
                data.add("--- None ---");

//                    Creating new adapter for empty value to showing in state when state is not selected in country
                @SuppressWarnings({"unchecked", "rawtypes"})
                ArrayAdapter stateAdapter = new ArrayAdapter(signUpActivity, R.layout.spinner_item_nodata, R.id.spinner_state_no_data, data);
                signUpActivity.stateSpinner.setAdapter(stateAdapter);
                // The previous country's state listener goes, so the state id stays "0".
                signUpActivity.stateSpinner.setOnItemSelectedListener(null);
            }

        } else {
            // A null id counts as no country, so submit fails and the country label shows.
            SignUp.selectedCountryId = "0";
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
