/*
 * Lists the products on the checkout screen, one row per ProductItem, showing its image, its name
 * and a quantity-times-price line. onCreateViewHolder and onBindViewHolder only forward to the
 * public createCheckoutHolder and bindCheckoutRow.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.ProductItem;
import com.syvazo.images.DisplayUtils;

import java.util.ArrayList;

public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutViewHolder> {

    Context context;
    ArrayList<ProductItem> items;

    public CheckoutAdapter(Context context, ArrayList<ProductItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CheckoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCheckoutHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CheckoutViewHolder holder, int position) {

        bindCheckoutRow(holder, position);
    }

    public void bindCheckoutRow(CheckoutViewHolder holder, int position) {

        DisplayUtils.loadImage(items.get(position).getImage(), holder.productImage);

        // Quantity and price are joined as text with no arithmetic: a quantity of 2 and a price of
        // 10.00 show as "2 * 10.00".
        String qt = items.get(position).getQuantity() + " * "
                + items.get(position).getPrice();
        holder.priceView.setText(qt);

        holder.titleView.setText(items.get(position).getName());
    }

    public CheckoutViewHolder createCheckoutHolder(ViewGroup parent, int viewType) {

        // The row is inflated against parent without being attached to it, as RecyclerView
        // expects, and the holder gets this adapter.
        return new CheckoutViewHolder(
                this,
                LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.checkout_row, parent, false));

    }
}
