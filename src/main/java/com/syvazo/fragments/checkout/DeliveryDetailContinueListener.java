/*
 * Continue button handler on the delivery detail step. It copies the on-screen text fields into
 * both the shipment and the billing Address owned by the fragment. Region, country, code and
 * address id come from the default address found earlier, and both addresses are then stored in
 * AddressDatabase before the fragment moves on. selectedAddress must be set by populateAddress
 * before a click.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

import com.syvazo.R;
import com.syvazo.database.AddressDatabase;
import com.syvazo.images.DisplayUtils;

class DeliveryDetailContinueListener implements View.OnClickListener {

    final DeliveryDetailFragment fragment;

    DeliveryDetailContinueListener(DeliveryDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a default address there is nothing to deliver to yet.
        if (fragment.selectedAddress == null) {
            DisplayUtils.showToast(fragment.getResources().getString(R.string.address_warning));
            return;
        }
        // Name, phone, company, street, city and post code are read from the views at click time,
        // so any edits on screen are what get saved.
        fragment.shipmentAddress.setFirstName(fragment.firstNameText.getText().toString());
        fragment.shipmentAddress.setLastName(fragment.lastNameText.getText().toString());
        fragment.shipmentAddress.setPhone(fragment.phoneText.getText().toString());
        fragment.shipmentAddress.setCompany(fragment.companyText.getText().toString());
        fragment.shipmentAddress.setStreet(fragment.addressText.getText().toString());
        fragment.shipmentAddress.setCity(fragment.cityText.getText().toString());
        fragment.shipmentAddress.setPostCode(fragment.zipCodeText.getText().toString());
        // A null region name stores "0" as both name and code; this test is on the name, while
        // DeliveryDetailFragment picks its state label by the region code.
        if (fragment.selectedAddress.getRegionName() != null) {
            fragment.shipmentAddress.setRegionName(fragment.selectedAddress.getRegionName());
            fragment.shipmentAddress.setRegionCode(fragment.selectedAddress.getRegionCode());
        } else {
            fragment.shipmentAddress.setRegionName("0");
            fragment.shipmentAddress.setRegionCode("0");
        }
        fragment.shipmentAddress.setCountry(fragment.selectedAddress.getCountry());
        fragment.shipmentAddress.setCode(fragment.selectedAddress.getCode());
        fragment.shipmentAddress.setAddressId(fragment.selectedAddress.getAddressId());
        // The country id is always "0" here; the country itself is carried by the name and code
        // copied from the default address.
        fragment.shipmentAddress.setCountryId("0");

        // Billing receives the same values as shipment, field for field, so both saved addresses
        // match on every field set here.
        fragment.billingAddress.setFirstName(fragment.firstNameText.getText().toString());
        fragment.billingAddress.setLastName(fragment.lastNameText.getText().toString());
        fragment.billingAddress.setPhone(fragment.phoneText.getText().toString());
        fragment.billingAddress.setCompany(fragment.companyText.getText().toString());
        fragment.billingAddress.setStreet(fragment.addressText.getText().toString());
        fragment.billingAddress.setCity(fragment.cityText.getText().toString());
        fragment.billingAddress.setPostCode(fragment.zipCodeText.getText().toString());
        if (fragment.selectedAddress.getRegionName() != null) {
            fragment.billingAddress.setRegionName(fragment.selectedAddress.getRegionName());
            fragment.billingAddress.setRegionCode(fragment.selectedAddress.getRegionCode());
        } else {
            fragment.billingAddress.setRegionName("0");
            fragment.billingAddress.setRegionCode("0");
        }
        fragment.billingAddress.setCountry(fragment.selectedAddress.getCountry());
        fragment.billingAddress.setCode(fragment.selectedAddress.getCode());
        fragment.billingAddress.setAddressId(fragment.selectedAddress.getAddressId());
        fragment.billingAddress.setCountryId("0");

        // An empty address table gets inserts and any other count gets updates; shipment is
        // written first on insert but last on update.
        if (AddressDatabase.getInstance(fragment.getActivity().getApplicationContext()).getAddressCount() == 0) {
            AddressDatabase.getInstance(fragment.getActivity().getApplicationContext()).saveShipmentAddress(fragment.shipmentAddress);
            AddressDatabase.getInstance(fragment.getActivity().getApplicationContext()).saveBillingAddress(fragment.billingAddress);
        } else {
            AddressDatabase.getInstance(fragment.getActivity().getApplicationContext()).updateBillingAddress(fragment.billingAddress);
            AddressDatabase.getInstance(fragment.getActivity().getApplicationContext()).updateShipmentAddress(fragment.shipmentAddress);
        }

        // Runs only after both database writes, so the activity is signalled once the edited
        // addresses are stored.
        fragment.proceedToNextStep();
    }
}
