/*
 * Holds the text view of the no-data layout, which CategoryAdapter clears when its product list is
 * null or empty and it shows its single cell.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    TextView emptyView;
    final CategoryAdapter adapter;

    public EmptyViewHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        emptyView = (TextView) itemView.findViewById(R.id.empty_view);

    }
}
