/*
 * Opens the address editing activity from the address list with an intent that carries no address
 * extras, unlike the edit path.
 */
package com.syvazo.activity.account;

import android.content.Intent;
import android.view.View;

class CardViewAddListener implements View.OnClickListener {

    final CardViewActivity activity;

    CardViewAddListener( CardViewActivity cardViewActivity ) {
        activity = cardViewActivity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, AddsBook_EditAdds.class);
        activity.startActivity(intent);
    }
}
