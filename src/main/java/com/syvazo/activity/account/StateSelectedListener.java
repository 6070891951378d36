/*
 * Reacts to a country choice on the address editor by recording the chosen country's code and id
 * on the activity. It then rebuilds the state spinner from the activity's per-country state lists.
 * It sets stateListState and countryIdValue, which the save listener reads to decide whether a
 * state must be chosen. When the country has states, a state listener is attached that updates the
 * state fields as the user picks one.
 */
package com.syvazo.activity.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syvazo.R;
import com.syvazo.adapter.CountrySpinnerAdapter;
import com.syvazo.model.Country;

import java.util.ArrayList;
import java.util.List;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {

    final AddsBook_EditAdds activity;

    StateSelectedListener( AddsBook_EditAdds addsBook_editAdds ) {
        activity = addsBook_editAdds;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

        final Country country = (Country) activity.countries.get(position);
        activity.selectedCountryCode = country.getCode();

        // Any country with a code first gets the placeholder adapter, which is replaced below if
        // the country has states.
        if (activity.selectedCountryCode != null) {
            List placeholderEntries = new ArrayList<String>();
            placeholderEntries.add("");
            placeholderEntries.add("--- None ---");
            ArrayAdapter<String> placeholderAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_nodata, R.id.spinner_state_no_data, placeholderEntries);
            activity.stateSpinner.setAdapter(placeholderAdapter);
        }

        Integer countryId = country.getId();
        activity.selectedCountryId = countryId;

        if ( activity.selectedCountryId != null ){

            activity.countryIdValue = activity.selectedCountryId.toString();

            ArrayList stateArrayList = new ArrayList();
            // statesByCountry needs a list for every selectable country id; the list is wrapped in
            // a one-item list and taken straight back out, so a missing entry gives null here.
            stateArrayList.add(activity.statesByCountry.get(activity.selectedCountryId));
            final ArrayList stateArray = (ArrayList) stateArrayList.get(0);

            // A list of exactly one entry counts as no states, so stateIdValue is forced to "0"
            // and save needs no state choice. Two or more entries mean the user must pick an entry
            // past the first one.
            if (((ArrayList) stateArrayList.get(0)).size() == 1) {
                activity.stateListState = "EMPTY_STATE_LIST";
                activity.stateIdValue = "0";
            } else {
                activity.stateListState = "STATE_CONTAIN_DATA";
            }

            if (((ArrayList) stateArrayList.get(0)).size() != 1){
                CountrySpinnerAdapter stateDataAdapter = new CountrySpinnerAdapter( activity,
                        android.R.layout.simple_spinner_item, stateArray);
                stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                activity.stateSpinner.getBaseline();

                activity.stateSpinner.setAdapter(stateDataAdapter);

                // Preselect state for Edit Address feature
                if (activity.savedStateId != null) {
                    String selectedCountryId = activity.countryIdValue;
                    // The saved state is preselected only when the chosen country matches the
                    // saved one, so a newly picked country starts at its first entry;
                    // savedCountryId must be non-null whenever savedStateId is.
                    if (selectedCountryId.equals(activity.savedCountryId.toString())) {
                        int stateIndex = activity.findStateIndex(activity.statesByCountry, activity.savedCountryId, activity.savedStateId);
                        activity.stateSpinner.setSelection(stateIndex);
                    }
                }

                // The state listener gets this country's own list, so spinner positions map onto
                // its entries.
                activity.stateSpinner.setOnItemSelectedListener(new CitySelectedListener(this, stateArray));
            }else{
                List placeholderEntries = new ArrayList<String>();
                placeholderEntries.add("");
                placeholderEntries.add("--- None ---");
                ArrayAdapter<String> placeholderAdapter = new ArrayAdapter<String>( activity, R.layout.spinner_item_nodata, R.id.spinner_state_no_data, placeholderEntries );
                activity.stateSpinner.setAdapter(placeholderAdapter);
                // The previous country's state listener goes, so stateIdValue stays "0".
                activity.stateSpinner.setOnItemSelectedListener(null);
            }
        }else{
            // A country item with no id counts as no country chosen, so save shows the country
            // error.
            activity.countryIdValue = "0";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
