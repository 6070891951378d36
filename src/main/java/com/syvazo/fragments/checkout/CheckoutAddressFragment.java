/*
 * Shows the checkout address form and turns its fields into a URL-encoded body for the host
 * activity. onCreate reads back the string stored by newInstance and takes the activity as
 * CheckoutListener. onCreateView inflates the layout, finds the views and hands that string to
 * loadForm, which fills the country spinner and attaches the listeners. Those listeners write
 * countryId, regionId and formParams back into this fragment's package-private fields.
 */
package com.syvazo.fragments.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.adapter.CountrySpinnerAdapter;
import com.syvazo.callbacks.CheckoutListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.QueryFormat;
import com.syvazo.database.AccountDatabase;
import com.syvazo.model.Address;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Checkout step for editing the address
 */
public class CheckoutAddressFragment extends Fragment {

	/**
	 * Null when the fragment was created without arguments, and passed to the parser unchanged.
	 */
	String data;

	EditText firstNameField;
	EditText lastNameField;
	EditText companyField;
	EditText addressField;
	EditText cityField;
	EditText postcodeField;

	CheckoutListener listener;

	Spinner countrySpinner;
	Spinner regionSpinner;
	Button continueButton;
	Button backButton;
	TextView firstNameError;
	TextView lastNameError;
	TextView addressError;
	TextView cityError;
	TextView postcodeError;
	TextView countryError;
	TextView regionError;

	/**
	 * Both start at 0 and are set only by the spinner listeners; the submit check rejects -1.
	 */
	int countryId;
	int regionId;

	/**
	 * Recreated on each initViews call; the save listener copies only the first and last name into
	 * it.
	 */
	Address addressModel;

	View rootView;


	public CheckoutAddressFragment() { }

	public static CheckoutAddressFragment newInstance(String data) {
		CheckoutAddressFragment fragment = new CheckoutAddressFragment();
		Bundle args = new Bundle();
		args.putString("Data", data);
		fragment.setArguments(args);
		return fragment;
	}

	public void initViews() {
	
		addressModel = new Address();
		firstNameField = (EditText) rootView.findViewById(R.id.et_edit_pro_first_name);
		lastNameField = (EditText) rootView.findViewById(R.id.et_edit_pro_last_name);
		companyField = (EditText) rootView.findViewById(R.id.et_edit_pro_company);
		addressField = (EditText) rootView.findViewById(R.id.et_edit_pro_address);
		cityField = (EditText) rootView.findViewById(R.id.et_edit_pro_city);
		postcodeField = (EditText) rootView.findViewById(R.id.et_edit_pro_postcode);
		countrySpinner = (Spinner) rootView.findViewById(R.id.spinner_edit_pro_country);
		regionSpinner = (Spinner) rootView.findViewById(R.id.spinner_edit_pro_region_or_state);
		backButton = (Button) rootView.findViewById(R.id.btn_edit_pro_back);
		continueButton = (Button) rootView.findViewById(R.id.btn_edit_pro_continue);

		firstNameError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_first_name);
		lastNameError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_last_name);
		addressError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_address);
		cityError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_city);
		postcodeError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_postcode);
		countryError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_country);
		regionError = (TextView) rootView.findViewById(R.id.tv_error_edit_pro_region_state);
	}

	/**
	 * Writes whatever names addressModel holds at the time of the call through
	 * AccountDatabase.updateName.
	 */
	public void persistAddress() {
		AccountDatabase
				.getInstance(getActivity().getApplicationContext())
				.updateName(addressModel);
	}

	/**
	 * Filled by SaveAddressClickListener. Entries are never removed, so each submit overwrites the
	 * same keys.
	 */
	HashMap formParams = new HashMap();

	/**
	 * Joins URL-encoded key and value pairs with the QueryFormat separators, and an empty map
	 * gives an empty string. Pair order follows HashMap iteration, not insertion order. Example:
	 * "Main St" is encoded as "Main+St". If any encode call throws, for example on a null value,
	 * the method returns null, because result is assigned only after the loop.
	 */
	public String buildQueryString() {
		String result = null;
		try {
			StringBuilder builder = new StringBuilder();
			Boolean firstEntry = true;
			for (Map.Entry<String, String> item : (Set<Map.Entry<String, String>>) formParams
					.entrySet()) {
				if (firstEntry) {
					firstEntry = false;
				} else
					builder.append(QueryFormat.PARAM_SEPARATOR);
				builder.append(URLEncoder
						.encode(item.getKey(),QueryFormat.CHARSET));
				builder.append(QueryFormat.KEY_VALUE_SEPARATOR);
				builder.append(URLEncoder
						.encode(item.getValue(),QueryFormat.CHARSET));
			}
			result = builder.toString();
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
		
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.checkout_address_edit, container, false);

		// initViews must run first, since loadForm sets adapters and listeners on the views it
		// finds.
		initViews();
		loadForm(data);
		return rootView;
	}

	HashMap regions = new HashMap();
	ArrayList countries = new ArrayList();

	public void loadForm(String response) {

		// When parsing yields null, no adapter or click listener is attached, so both buttons do
		// nothing.
		HashMap parsedResponse = ApiClient.parseAddressForm(response);
		if (parsedResponse != null) {
			
			// regions maps country ids to region lists and countries holds the spinner entries;
			// the selection listeners read both by id and by position.
			regions = (HashMap) parsedResponse
					.get(ApiKeys.REGION_ID);

			countries = (ArrayList) parsedResponse.get(ApiKeys.COUNTRY_ID);
			
			CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(
					getActivity(),
					android.R.layout.simple_spinner_item, countries);
		
			countryAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			countrySpinner.setAdapter(countryAdapter);
			countrySpinner
					.setOnItemSelectedListener(new CountrySelectedListener(this));
			backButton.setOnClickListener(new BackClickListener(this));
			continueButton
					.setOnClickListener(new SaveAddressClickListener(this));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			data = getArguments().getString("Data");
		// The object returned by getActivity() must implement CheckoutListener, or this cast throws
		// ClassCastException.
		listener = (CheckoutListener) getActivity();
	}
}
