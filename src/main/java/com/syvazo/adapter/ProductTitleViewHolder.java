/*
 * Holds the single text view of a section-title row, which ProductSpecificationAdapter fills with
 * a String entry from its list.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class ProductTitleViewHolder extends RecyclerView.ViewHolder {

    final ProductSpecificationAdapter adapter;

    TextView titleView;

    public ProductTitleViewHolder(ProductSpecificationAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.product_detail_value_title);
    }

}
