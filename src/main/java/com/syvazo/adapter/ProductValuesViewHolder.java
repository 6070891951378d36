/*
 * Holds the name and value views of one specification row, which ProductSpecificationAdapter fills
 * from a ProductSpecificationValue entry.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class ProductValuesViewHolder extends RecyclerView.ViewHolder {

    final ProductSpecificationAdapter adapter;
    /**
     * Both views are looked up once here, so binding needs no findViewById calls.
     */
    TextView nameView;
    TextView valueView;
    public ProductValuesViewHolder(ProductSpecificationAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.product_detail_value_name);
        valueView = (TextView) view.findViewById(R.id.product_detail_value_name_value);
    }

}
