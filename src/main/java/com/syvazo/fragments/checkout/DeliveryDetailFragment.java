/*
 * Delivery detail step of checkout: shows the default delivery address in text fields and wires
 * the step's three buttons. onCreate casts the activity to ItemsListener and CheckoutListener and
 * keeps the "Data" argument. onCreateView inflates the layout and calls bindViews, which checks
 * AccountDatabase and, when an account exists, calls populateAddress with that argument.
 * populateAddress parses the address list, picks the default entry through findDefaultAddress,
 * which also saves its key as a preference, and fills the views. selectedAddress, shipmentAddress
 * and billingAddress are shared with DeliveryDetailContinueListener, which reads and fills them on
 * continue.
 */
package com.syvazo.fragments.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.activity.user.Login;
import com.syvazo.constants.AppConstants;
import com.syvazo.cart.ApiClient;
import com.syvazo.callbacks.CheckoutListener;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.database.AccountDatabase;
import com.syvazo.preference.PreferenceUtils;
import com.syvazo.model.Address;

import java.util.ArrayList;

public class DeliveryDetailFragment extends android.support.v4.app.Fragment {

    View rootView;
    Button continueButton;
    TextView firstNameText;
    TextView lastNameText;
    TextView phoneText;
    TextView companyText;
    TextView addressText;
    TextView cityText;
    TextView zipCodeText;
    TextView countryText;
    TextView stateText;

    ImageButton changeAddressButton;
    ImageButton cartButton;
    ItemsListener activityListener;
    /**
     * The activity as CheckoutListener; used by proceedToNextStep and by
     * DeliveryAddressChangeListener.
     */
    CheckoutListener navigationListener;
    String dataString;
    /**
     * Replaced by the parse result in populateAddress; findDefaultAddress accepts a null list.
     */
    ArrayList addressList = new ArrayList();
    /**
     * Starts as an empty Address, but populateAddress overwrites it with findDefaultAddress's
     * result, so afterwards it is null when no default exists; the continue handler checks for
     * that.
     */
    Address selectedAddress = new Address();
    /**
     * Filled only by the continue handler before saving; because they live on the fragment, repeat
     * clicks overwrite the same two objects.
     */
    Address shipmentAddress = new Address();
    Address billingAddress = new Address();

    /**
     * The data goes under "Data", the same key onCreate reads back.
     */
    public static DeliveryDetailFragment newInstance(String data) {
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        Bundle args = new Bundle();
        args.putString("Data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.checkout_delivery_detail, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Views are bound and populated only when an account exists. Without one, a Login intent is
     * started, and no view field or click listener is set.
     */
    public void bindViews() {
        // hasAccount decides the whole branch; onCreateView still returns the inflated layout when
        // it is false.
        boolean isUserId = AccountDatabase.getInstance(getActivity().getApplicationContext()).hasAccount();
        if (isUserId) {
            firstNameText = (TextView) rootView.findViewById(R.id.shipment_first_name);
            lastNameText = (TextView) rootView.findViewById(R.id.shipment_last_name);
            phoneText = (TextView) rootView.findViewById(R.id.shipment_phone_number);
            companyText = (TextView) rootView.findViewById(R.id.shipment_company);
            addressText = (TextView) rootView.findViewById(R.id.shipment_address);

            cityText = (TextView) rootView.findViewById(R.id.shipment_city);
            zipCodeText = (TextView) rootView.findViewById(R.id.shipment_zip_code);
            stateText = (TextView) rootView.findViewById(R.id.shipment_state);
            countryText = (TextView) rootView.findViewById(R.id.shipment_country);

            changeAddressButton = (ImageButton) rootView.findViewById(R.id.confirmation_shipping_address_change);
            cartButton = (ImageButton) rootView.findViewById(R.id.check_out_delivery_detail_cart);
            continueButton = (Button) rootView.findViewById(R.id.delivery_continue_btn);
            populateAddress(dataString);
        } else {
            Intent i = new Intent(getActivity(), Login.class);
            startActivity(i);
        }
    }

    /**
     * It only calls showLoading() on the activity; nothing here replaces the fragment directly.
     */
    public void proceedToNextStep() {
        navigationListener.showLoading();
    }

    /**
     * Scans in list order and returns the first Address whose label equals its key, so when two
     * entries match the earlier one wins. The winner's key is saved under SELECTED_ADDRESS_KEY. A
     * null list, an empty list or no match returns null, and nothing is saved.
     */
    public Address findDefaultAddress(ArrayList addresses) {
        if (addresses != null) {
            for (int j = 0; j < addresses.size(); j++) {
                if (((Address) addresses.get(j)).getLabel().equals(((Address) addresses.get(j)).getKey())) {
                    Address selectedAddress = (Address) addresses.get(j);
                    PreferenceUtils.savePreference(getActivity().getApplicationContext(), AppConstants.SELECTED_ADDRESS_KEY,
                            selectedAddress.getKey());
                    return selectedAddress;
                }
            }
        }
        return null;
    }

    /**
     * If no default address is found, the text views keep their layout values, but the three
     * button listeners are still attached; continue then asks for an address.
     */
    public void populateAddress(String data) {
        addressList = ApiClient.parseAddressList(data);
        selectedAddress = findDefaultAddress(addressList);
        if (selectedAddress != null) {
            firstNameText.setText(selectedAddress.getFirstName());
            lastNameText.setText(selectedAddress.getLastName());
            phoneText.setText(selectedAddress.getPhone());
            companyText.setText(selectedAddress.getCompany());
            // The two street lines are joined directly, with nothing inserted between them.
            if (selectedAddress.getStreet2() != null) {
                String street = selectedAddress.getStreet() + selectedAddress.getStreet2();
                addressText.setText(street);
            } else {
                addressText.setText(selectedAddress.getStreet());
            }

            cityText.setText(selectedAddress.getCity());
            zipCodeText.setText(selectedAddress.getPostCode());
            countryText.setText(selectedAddress.getCountry());
            // The label is chosen by whether a region code is set, yet it shows the region name;
            // without a code it reads "None".
            if (selectedAddress.getRegionCode() != null) {
                stateText.setText(selectedAddress.getRegionName());
            } else {
                stateText.setText("None");
            }
        }
        changeAddressButton.setOnClickListener(new DeliveryAddressChangeListener(this));
        cartButton.setOnClickListener(new DeliveryDetailBackListener(this));
        continueButton.setOnClickListener(new DeliveryDetailContinueListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException unless the host activity implements ItemsListener
        // and CheckoutListener.
        activityListener = (ItemsListener) getActivity();
        navigationListener = (CheckoutListener) getActivity();
        if (getArguments() != null) {
            Bundle args = getArguments();
            // If the argument is missing or null, dataString stays null and parseAddressList
            // receives null.
            if (args.getString("Data") != null) {
                dataString = args.getString("Data");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
