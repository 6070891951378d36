package com.syvazo.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.syvazo.model.Country;

import java.util.ArrayList;

/**
 * Listens on the state spinner; states holds the current country's states as Country items.
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {

    final ArrayList states;

    final StateSelectedListener parent;

    CitySelectedListener( StateSelectedListener listener, ArrayList states ) {

        this.parent = listener;

        this.states = states;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        Country state = (Country) states.get(position);

        parent.activity.selectedStateCode = state.getCode();

        // The list's first entry has no code and sets STATE_INDEX_INITIAL, which makes save show
        // stateError and refuse while the country has states. A state with a code sets
        // STATE_INDEX_MORE.
        if (parent.activity.selectedStateCode == null) {
            parent.activity.stateIndexState = "STATE_INDEX_INITIAL";
        } else {
            parent.activity.stateIndexState = "STATE_INDEX_MORE";
        }

        parent.activity.selectedStateId = state.getId();

        // stateIdValue keeps its previous value when the selected item has no id.
        if (parent.activity.selectedStateId != null) {
            parent.activity.stateIdValue = parent.activity.selectedStateId.toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
