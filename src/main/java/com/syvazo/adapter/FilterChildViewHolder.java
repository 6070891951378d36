/*
 * Holds one filter category row: its title and the nested RecyclerView that FilterAdapter fills
 * with that category's options.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class FilterChildViewHolder extends RecyclerView.ViewHolder {
    final FilterAdapter adapter;
    RecyclerView recyclerView;
    TextView titleView;
    public FilterChildViewHolder(FilterAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.filter_child_recycler_view);
        titleView = (TextView) itemView.findViewById(R.id.filter_row_title);
    }
}
