/*
 * Holds the message view of the no_data row that ReviewAdapter shows when a product has no
 * reviews; binding sets the no-review string.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class NoReviewViewHolder extends RecyclerView.ViewHolder {

    final ReviewAdapter adapter;
    TextView messageView;
    public NoReviewViewHolder(ReviewAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        messageView = (TextView) view.findViewById(R.id.empty_view);
    }

}
