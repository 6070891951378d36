/*
 * Caches the text view of one subcategory row for SubCategoryAdapter to fill and holds a reference
 * back to that adapter.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

    final SubCategoryAdapter adapter;
    TextView textView;

    public SubCategoryViewHolder(SubCategoryAdapter adapter,View itemView) {

        super(itemView);
        this.adapter = adapter;
        textView = (TextView) itemView.findViewById(R.id.sub_category_recycler_view_row_text);
    }

}
