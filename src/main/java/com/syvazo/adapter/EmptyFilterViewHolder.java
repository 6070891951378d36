/*
 * Holds the views of FilterAdapter's empty-state row: the owning adapter, and the text view found
 * once when the holder is built.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

/**
 * The single row shown when there are no filter groups. Its text is set on bind.
 */
public class EmptyFilterViewHolder extends RecyclerView.ViewHolder{
    final FilterAdapter adapter;
    TextView emptyTextView;

    public EmptyFilterViewHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The cast needs R.id.empty_view in this row's layout to be a TextView.
        emptyTextView = (TextView) itemView.findViewById(R.id.empty_view);
    }
}
