/*
 * Holds the message view of the no_data row that WishListAdapter creates for an empty wish list
 * and fills with the empty-wish-list string when binding.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class EmptyWishListViewHolder extends RecyclerView.ViewHolder {

    final WishListAdapter adapter;
    TextView emptyView;
    public EmptyWishListViewHolder(WishListAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        emptyView = (TextView) view.findViewById(R.id.empty_view);
    }
}
