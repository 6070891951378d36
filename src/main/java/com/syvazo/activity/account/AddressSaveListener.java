/*
 * Validates the address form of the editing activity on a save click and, when every check passes
 * and a network is available, posts the built address body to either the edit or the new-address
 * endpoint. It reads the activity's text fields and the country and state status strings, which
 * the country and state spinner listeners set. After any send attempt, each field's error label is
 * shown or hidden by the same rules, whether or not anything was sent.
 */
package com.syvazo.activity.account;

import android.view.View;

import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.network.NetworkUtils;
import com.syvazo.network.ApiRequest;

class AddressSaveListener implements View.OnClickListener {

    final AddsBook_EditAdds activity;

    AddressSaveListener(AddsBook_EditAdds addsBook_editAdds) {
        activity = addsBook_editAdds;
    }

    @Override
    public void onClick(View v) {
        // Save goes ahead only if all of these hold: first and last names are 1 to 32 characters,
        // the address line is 3 to 128, and the city is 2 to 128. A country must also be chosen
        // (id not "0"), and that country must either have no states or have a state index other
        // than STATE_INDEX_INITIAL. For example, an address line of "AB" fails the length check
        // and nothing is sent.
        if( !activity.firstNameField.getText().toString().equals("") && activity.firstNameField.getText().toString().length() >= 1 &&  activity.firstNameField.getText().toString().length() <= 32 &&  !activity.lastNameField.getText().toString().equals(""  ) && activity.lastNameField.getText().toString().length() >= 1 &&  activity.lastNameField.getText().toString().length() <= 32 &&  !activity.address1Field.getText().toString().equals(""  ) && activity.address1Field.getText().toString().length() >= 3 && activity.address1Field.getText().toString().length() <= 128 &&  !activity.cityField.getText().toString().equals(""  ) && activity.cityField.getText().toString().length() >= 2 && activity.cityField.getText().toString().length() <= 128 &&  ( !activity.countryIdValue.equals("0")  && activity.stateListState.equals("STATE_CONTAIN_DATA") && !activity.stateIndexState.equals("STATE_INDEX_INITIAL") || !activity.countryIdValue.equals("0")  && activity.stateListState.equals("EMPTY_STATE_LIST") ) ){
            // Without a network nothing is posted and the activity's no-connection handling runs
            // instead.
            if( NetworkUtils.isNetworkAvailable( activity.getApplicationContext() ) ) {
                // An existing address selects the edit endpoint; otherwise the new-address
                // endpoint is used.
                if ( activity.existingAddress != null) {

                    // buildAddressBody is called twice, once for the null check and again for the
                    // request body, and a null body skips the request.
                    if ( activity.buildAddressBody() != null ) {
                        String[] params_address2 = {FormConstants.BASE_URL + FormConstants.ADDRESS_EDIT_PATH};
                        new ApiRequest().send(params_address2, activity.callback, activity.buildAddressBody(), AppConstants.POST_METHOD, true, activity.getBaseContext(), "AddressBookPostEdit");
                    }

                    // The editor's names are updated after the edit request is handed off, whether
                    // or not a body was built.
                    activity.addressEditor.setFirstName( activity.firstNameField.getText().toString() );
                    activity.addressEditor.setLastName( activity.lastNameField.getText().toString() );

                } else {
                    if ( activity.buildAddressBody() != null ) {
                        String[] params_address1 = { FormConstants.BASE_URL + FormConstants.ADDRESS_NEW_PATH };
                        new ApiRequest().send( params_address1, activity.callback, activity.buildAddressBody(), AppConstants.POST_METHOD, true, activity.getBaseContext(), "AddressBookPostNew" );
                    }
                }

            }else{
                activity.showNoInternetConnection();
            }
        }

        // The error labels below are set even when the form was sent, so each label always
        // reflects the current field text.
        if(  activity.firstNameField.getText().toString().equals("") ){
            activity.firstNameError.setVisibility(View.VISIBLE);
        }else{
            activity.firstNameError.setVisibility(View.GONE);
        }

        // This range check decides the label after the empty check above; an empty name has length
        // 0, so the label ends visible either way.
        if( activity.firstNameField.getText().toString().length() >= 1 &&  activity.firstNameField.getText().toString().length() <= 32  ){
            activity.firstNameError.setVisibility(View.GONE);
        }else{
            activity.firstNameError.setVisibility(View.VISIBLE);
        }

        if( activity.lastNameField.getText().toString().equals("") ){
            activity.lastNameError.setVisibility(View.VISIBLE);
        }else{
            activity.lastNameError.setVisibility(View.GONE);
        }

        if( activity.lastNameField.getText().toString().length() >= 1 &&  activity.lastNameField.getText().toString().length() <= 32  ){
            activity.lastNameError.setVisibility(View.GONE);
        }else{
            activity.lastNameError.setVisibility(View.VISIBLE);
        }

        if( activity.address1Field.getText().toString().equals("") ){
            activity.address1Error.setVisibility(View.VISIBLE);
        }else{
            activity.address1Error.setVisibility(View.GONE);
        }

        // For example, a 2-character address line is not empty but still leaves its error label
        // visible here.
        if( activity.address1Field.getText().toString().length() >= 3 &&  activity.address1Field.getText().toString().length() <= 128  ){
            activity.address1Error.setVisibility(View.GONE);
        }else{
            activity.address1Error.setVisibility(View.VISIBLE);
        }

        if( activity.cityField.getText().toString().equals("") ){
            activity.cityError.setVisibility(View.VISIBLE);
        }else{
            activity.cityError.setVisibility(View.GONE);
        }

        if( activity.cityField.getText().toString().length() >= 2 &&  activity.cityField.getText().toString().length() <= 128  ){
            activity.cityError.setVisibility(View.GONE);
        }else{
            activity.cityError.setVisibility(View.VISIBLE);
        }

        // Country id "0" means no country has been chosen.
        if( activity.countryIdValue.equals("0")  ){
            activity.countryError.setVisibility(View.VISIBLE);
        }else{
            activity.countryError.setVisibility(View.GONE);
        }

        // The state error appears only when the chosen country has states and the state spinner
        // still sits on its initial entry.
        if( !activity.countryIdValue.equals("0") && activity.stateListState.equals("STATE_CONTAIN_DATA") && activity.stateIndexState.equals("STATE_INDEX_INITIAL") ){
            activity.stateError.setVisibility( View.VISIBLE );
        } else{
            activity.stateError.setVisibility( View.GONE );
        }

    }
}
