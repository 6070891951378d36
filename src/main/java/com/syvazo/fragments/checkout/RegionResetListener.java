/*
 * Handler for the placeholder region list. Any selection sets the fragment's regionId to 0, which
 * the submit check accepts because it rejects only -1.
 */
package com.syvazo.fragments.checkout;

import android.view.View;
import android.widget.AdapterView;

class RegionResetListener implements AdapterView.OnItemSelectedListener {

	final CountrySelectedListener parent;

	RegionResetListener(CountrySelectedListener parent) {
		super();
		this.parent = parent;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.parent.fragment.regionId = 0;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
