/*
 * Opens the address editing activity for one row of the address list and fills the intent with
 * that row's values. The id and code come from the adapter's Address item. The names, company,
 * address line, city, post code, country and state text are read from the row's views, so they
 * carry what the holder currently shows. Country and state ids are sent as ints and the default
 * flag as a boolean.
 */
package com.syvazo.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvazo.constants.AppConstants;
import com.syvazo.model.Address;

class CardEditListener implements View.OnClickListener {

    final int position;

    final CardViewAdapter adapter;

    final CardViewHolder holder;

    CardEditListener( CardViewAdapter adapter, int index, CardViewHolder holder ) {

        this.adapter = adapter;

        position = index;

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();
        Intent intent = new Intent(context, AddsBook_EditAdds.class);

        // Values of the clicked row
        Address address = (Address) adapter.items.get(position);
        // A null id is sent as 0; otherwise the string id is parsed, so a non-numeric value throws
        // NumberFormatException.
        int countryId = address.getCountryId() != null ? Integer.valueOf(address.getCountryId()) : 0;
        int stateId = address.getStateId() != null ? Integer.valueOf(address.getStateId()) : 0;
        // The row counts as the default address when its own id equals the default address id it
        // carries.
        boolean isDefaultAddress = address.getId().equals(address.getDefaultAddressId());

        intent.putExtra(AppConstants.EXTRA_ADDRESS_ID, ((Address) adapter.items.get(position)).getId());
        intent.putExtra(AppConstants.EXTRA_ADDRESS_CODE, ((Address) adapter.items.get( position )).getCode());
        // Text extras come from the holder's views, not the Address item, so they match what the
        // row displays.
        intent.putExtra(AppConstants.EXTRA_FIRST_NAME, holder.firstNameView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_LAST_NAME, holder.lastNameView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_COMPANY, holder.companyView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_ADDRESS1, holder.address1View.getText().toString());
        intent.putExtra(AppConstants.EXTRA_CITY, holder.cityView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_POST_CODE, holder.postCodeView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_COUNTRY_ID, countryId);
        intent.putExtra(AppConstants.EXTRA_STATE_ID, stateId);
        intent.putExtra(AppConstants.EXTRA_COUNTRY, holder.countryView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_STATE, holder.stateView.getText().toString());
        intent.putExtra(AppConstants.EXTRA_IS_DEFAULT_ADDRESS, isDefaultAddress);

        context.startActivity(intent);
    }
}
