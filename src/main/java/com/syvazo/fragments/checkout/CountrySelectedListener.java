/*
 * Reacts to a country choice by storing its id in the fragment and rebuilding the region spinner
 * from the fragment's regions map. A country with a non-null region list gets that list and
 * RegionSelectedListener. Any other country gets one placeholder entry and RegionResetListener. A
 * country id of -1 leaves the region spinner and regionId as they were.
 */
package com.syvazo.fragments.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.syvazo.R;
import com.syvazo.adapter.CountrySpinnerAdapter;
import com.syvazo.model.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the region spinner for the selected country
 */
class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

	final CheckoutAddressFragment fragment;

	CountrySelectedListener(CheckoutAddressFragment fragment) {
		super();
		this.fragment = fragment;

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes fragment.countries, the list the country adapter was built from.
		fragment.countryId = ((Country) fragment.countries.get(position))
				.getId();
		if (fragment.countryId != -1) {
			// countryId is boxed to Integer for the lookup, so a match needs the map to be keyed
			// by Integer.
			if (fragment.regions.containsKey(fragment.countryId)
					&& fragment.regions.get(fragment.countryId) != null) {
				CountrySpinnerAdapter regionAdapter = new CountrySpinnerAdapter(
						fragment.getActivity(), android.R.layout.simple_spinner_item,
						(ArrayList) fragment.regions.get(fragment.countryId));

				regionAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				fragment.regionSpinner.setAdapter(regionAdapter);
				fragment.regionSpinner
						.setOnItemSelectedListener(new RegionSelectedListener(
								this));

			} else {
				// Set empty adapter
				List empty = new ArrayList();
				empty.add("--- None ---");
				ArrayAdapter emptyAdapter = new ArrayAdapter(fragment.getActivity(),
						R.layout.spinner_item_nodata,
						R.id.spinner_state_no_data, empty);
				fragment.regionSpinner.setAdapter(emptyAdapter);
				fragment.regionSpinner
						.setOnItemSelectedListener(new RegionResetListener(
								this));
			}

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
