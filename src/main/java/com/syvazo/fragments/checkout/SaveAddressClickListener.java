/*
 * Handles the address form's continue button in two passes. When the fields pass validation, it
 * copies them, the customer id and a cart time into the fragment's formParams. With a connection
 * it submits the encoded body through the fragment's CheckoutListener; without one it opens
 * NoInternetConnection and finishes the activity. Afterwards, whatever the outcome, it sets each
 * error label's visibility from the current field values.
 */
package com.syvazo.fragments.checkout;

import android.content.Intent;
import android.view.View;

import com.syvazo.activity.NoInternetConnection;
import com.syvazo.constants.ApiKeys;
import com.syvazo.database.AccountDatabase;
import com.syvazo.network.NetworkUtils;
import com.syvazo.preference.PreferenceUtils;

class SaveAddressClickListener implements View.OnClickListener {

	final CheckoutAddressFragment fragment;

    SaveAddressClickListener(CheckoutAddressFragment fragment) {
        super();
        this.fragment = fragment;

    }

	@Override
	public void onClick(View v) {
		// Submission needs first and last name of 1 to 32 chars, address of 3 to 128, a non-empty
		// city, and country and region ids other than -1.
		if (fragment.firstNameField.getText().toString().length() != 0
				&& fragment.firstNameField.getText().toString().length() > 0
				&& fragment.firstNameField.getText().toString().length() <= 32
				&& fragment.lastNameField.getText().toString().length() != 0
				&& fragment.lastNameField.getText().toString().length() > 0
				&& fragment.lastNameField.getText().toString().length() <= 32
				&& fragment.addressField.getText().toString().length() != 0
				&& fragment.addressField.getText().toString().length() >= 3 && fragment.addressField.getText().toString().length() <= 128
				&& fragment.cityField.getText().toString().length() != 0
				&& fragment.countryId != -1 && fragment.regionId != -1) {

			// String.valueOf turns the database id into the text put under CUSTOMER_ID.
			String custId = String.valueOf(AccountDatabase.getInstance(
					fragment.getActivity().getApplicationContext())
					.getCustomerId());

			String cartTime = PreferenceUtils.getString(fragment.getActivity()
																			.getApplicationContext(),
											ApiKeys.CART_TIME_PREF);

			// A missing cart time preference is sent as "0", so the key is always present in the
			// body.
			if (cartTime != null) {
				fragment.formParams.put(ApiKeys.CART_TIME, cartTime);
			} else {
				fragment.formParams.put(ApiKeys.CART_TIME, "0");
			}

			// Company and postcode are sent as typed, even when empty, since validation does not
			// check them.
			fragment.formParams.put(ApiKeys.CUSTOMER_ID, custId);
			fragment.formParams.put(ApiKeys.FIRST_NAME, fragment.firstNameField
					.getText().toString());

			fragment.formParams.put(ApiKeys.LAST_NAME, fragment.lastNameField
					.getText().toString());

			fragment.formParams.put(ApiKeys.COMPANY, fragment.companyField
					.getText().toString());

			fragment.formParams.put(ApiKeys.ADDRESS, fragment.addressField.getText()
					.toString());

			fragment.formParams.put(ApiKeys.CITY, fragment.cityField.getText()
					.toString());

			fragment.formParams.put(ApiKeys.POSTCODE, fragment.postcodeField
					.getText().toString());

			fragment.formParams.put(ApiKeys.COUNTRY_ID,
					String.valueOf(fragment.countryId));

			fragment.formParams.put(ApiKeys.REGION_ID,
					String.valueOf(fragment.regionId));

			// Only the connected path touches addressModel and the listener; formParams was filled
			// above either way.
			if(NetworkUtils.isConnected(fragment.getActivity().getApplicationContext())){

				// Only the names are copied, and persistAddress writes these if it is called
				// later.
				fragment.addressModel.setFirstName(fragment.firstNameField.getText()
						.toString());
				fragment.addressModel.setLastName(fragment.lastNameField.getText()
						.toString());

				// buildQueryString runs twice on the same map. A null result means encoding
				// failed, and submission is then skipped without notice.
				if (fragment.buildQueryString() != null) {
					fragment.listener.submitAddress(fragment.buildQueryString());
				}
			}
			else {
				// Finishing the activity leaves the checkout flow, yet the error labels below are
				// still updated.
				Intent intent = new Intent(fragment.getActivity(), NoInternetConnection.class);
				fragment.startActivity(intent);
				fragment.getActivity().finish();
			}

		}

		// For each text field the second check decides the final visibility. Example: a
		// 40-character first name is first hidden as non-empty, then shown again as longer than
		// 32.
		if (fragment.firstNameField.getText().toString().equals("")) {
			fragment.firstNameError.setVisibility(View.VISIBLE);
		} else {
			fragment.firstNameError.setVisibility(View.GONE);
		}
		if (fragment.firstNameField.getText().toString().length() >= 1
				&& fragment.firstNameField.getText().toString().length() <= 32) {
			fragment.firstNameError.setVisibility(View.GONE);
		} else {
			fragment.firstNameError.setVisibility(View.VISIBLE);
		}

		if (fragment.lastNameField.getText().toString().equals("")) {
			fragment.lastNameError.setVisibility(View.VISIBLE);
		} else {
			fragment.lastNameError.setVisibility(View.GONE);
		}
		if (fragment.lastNameField.getText().toString().length() >= 1
				&& fragment.lastNameField.getText().toString().length() <= 32) {
			fragment.lastNameError.setVisibility(View.GONE);
		} else {
			fragment.lastNameError.setVisibility(View.VISIBLE);
		}

		if (fragment.addressField.getText().toString().equals("")) {
			fragment.addressError.setVisibility(View.VISIBLE);
		} else {
			fragment.addressError.setVisibility(View.GONE);
		}
		if (fragment.addressField.getText().toString().length() >= 3
				&& fragment.addressField.getText().toString().length() <= 128) {
			fragment.addressError.setVisibility(View.GONE);
		} else {
			fragment.addressError.setVisibility(View.VISIBLE);
		}

		if (fragment.cityField.getText().toString().equals("")) {
			fragment.cityError.setVisibility(View.VISIBLE);
		} else {
			fragment.cityError.setVisibility(View.GONE);
		}
		if (fragment.cityField.getText().toString().length() >= 2
				&& fragment.cityField.getText().toString().length() <= 128) {
			fragment.cityError.setVisibility(View.GONE);
		} else {
			fragment.cityError.setVisibility(View.VISIBLE);
		}

		// Country and region labels depend only on the stored ids, not on what the spinners
		// currently display.
		if (fragment.countryId == -1) {
			fragment.countryError.setVisibility(View.VISIBLE);
		} else {
			fragment.countryError.setVisibility(View.GONE);
		}

		if (fragment.regionId == -1) {
			fragment.regionError.setVisibility(View.VISIBLE);
		} else {
			fragment.regionError.setVisibility(View.GONE);
		}
	}

}
