/*
 * Holds the header views of a product specification list: the title plus the manufacturer and
 * stock-detail values. Each value has its own label view kept here too, so
 * ProductSpecificationAdapter can hide label and value together when the value is missing.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class ProductDefaultViewHolder extends RecyclerView.ViewHolder {

    final ProductSpecificationAdapter adapter;
    TextView titleView;
    TextView stockDetailView;
    TextView manufactureView;

    /**
     * Label views, hidden together with their values.
     */
    TextView manufactureTitleView;
    TextView stockDetailTitleView;
    public ProductDefaultViewHolder(ProductSpecificationAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.product_detail_and_description_title);
        stockDetailView = (TextView) view.findViewById(R.id.product_detail_and_description_stock_detail);
        manufactureView = (TextView) view.findViewById(R.id.product_detail_and_description_manufacture);

        manufactureTitleView = (TextView) view.findViewById(R.id.product_detail_and_description_manufacture_title);
        stockDetailTitleView = (TextView) view.findViewById(R.id.product_detail_and_description_stock_detail_title);

    }

}
