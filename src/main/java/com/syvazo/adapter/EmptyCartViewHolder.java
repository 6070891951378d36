/*
 * Holds the message view of the no_data row that CartAdapter creates for an empty cart and fills
 * with the empty-cart string when binding.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class EmptyCartViewHolder extends RecyclerView.ViewHolder {

    final CartAdapter adapter;
    TextView emptyView;
    public EmptyCartViewHolder(CartAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        emptyView = (TextView) view.findViewById(R.id.empty_view);
    }
}
