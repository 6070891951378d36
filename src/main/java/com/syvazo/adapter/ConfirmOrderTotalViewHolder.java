/*
 * Caches the title and value text views of one order total row for ConfirmOrderTotalAdapter to
 * fill, and keeps a reference to that adapter.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class ConfirmOrderTotalViewHolder extends RecyclerView.ViewHolder {

    final ConfirmOrderTotalAdapter adapter;
    TextView titleView, valueView;

    public ConfirmOrderTotalViewHolder(ConfirmOrderTotalAdapter adapter, View itemView) {

        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) itemView.findViewById(R.id.confirmation_shipping_title);
        this.valueView = (TextView) itemView.findViewById(R.id.confirmation_shipping_value);
    }
}
