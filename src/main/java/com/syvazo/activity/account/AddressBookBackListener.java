/*
 * Handles a click on the address editor's back control by running the activity's back handling and
 * then finishing that activity.
 */
package com.syvazo.activity.account;

import android.view.View;

class AddressBookBackListener implements View.OnClickListener {

    final AddsBook_EditAdds activity;

    AddressBookBackListener(AddsBook_EditAdds addsBook_editAdds) {
        activity = addsBook_editAdds;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.finish();
    }
}
