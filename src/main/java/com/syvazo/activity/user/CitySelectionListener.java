/*
 * Records the entry picked on the state spinner that StateSelectionListener sets up for a chosen
 * country. It copies the entry's name and id into SignUp's static fields, where
 * SignUpSubmitListener reads them to decide whether the state requirement is met.
 */
package com.syvazo.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.syvazo.model.Country;

import java.util.ArrayList;

class CitySelectionListener implements AdapterView.OnItemSelectedListener {
    final StateSelectionListener parentListener;
    final ArrayList states;

    CitySelectionListener(StateSelectionListener parentListener, ArrayList states) {
        this.parentListener = parentListener;
        this.states = states;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long output) {
        // position indexes the same list the spinner adapter was built from, so both must keep the
        // same order; each element is cast to Country.
        Country selectedState = (Country) states.get(position);
        SignUp.selectedStateName = selectedState.getName();

        if (SignUp.selectedStateName == null) {
            // The list's first entry has no name and sets "STATE_INDEX_INITIAL", which
            // SignUpSubmitListener reads as no state picked. A named state sets "STATE_INDEX_MORE".
            SignUp.stateIndexStatus = "STATE_INDEX_INITIAL";
        } else {
            SignUp.stateIndexStatus = "STATE_INDEX_MORE";
        }

        // selectedStateId changes only for a non-null id, so a null id keeps the earlier value,
        // such as "0".
        SignUp.selectedStateKey = selectedState.getId();
        if (SignUp.selectedStateKey != null) {
            SignUp.selectedStateId = SignUp.selectedStateKey.toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


}
