/*
 * Turns a region spinner position into an id by reading the region list stored for the fragment's
 * current countryId. That list must still be the one the region adapter shows.
 */
package com.syvazo.fragments.checkout;

import android.view.View;
import android.widget.AdapterView;

import com.syvazo.model.Country;

import java.util.ArrayList;

/**
 * Stores the id of the selected region
 */
class RegionSelectedListener implements AdapterView.OnItemSelectedListener {

	final CountrySelectedListener parent;

	RegionSelectedListener(CountrySelectedListener parent) {
		super();
		this.parent = parent;

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.parent.fragment.regionId = ((Country) ((ArrayList) this.parent.fragment.regions
				.get(this.parent.fragment.countryId)).get(position)).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
};
