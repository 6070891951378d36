/*
 * Forwards a click on a row's delete button to the adapter, passing the row position captured when
 * the row was bound.
 */
package com.syvazo.activity.account;

import android.view.View;

class CardDeleteListener implements View.OnClickListener {

    final CardViewAdapter adapter;

    final int position;

    CardDeleteListener( CardViewAdapter adapter, int index ) {

        this.adapter = adapter;

        position = index;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteAddress( position );
    }
}
