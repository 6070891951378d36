/*
 * Caches the image, title and price views of one checkout row for CheckoutAdapter to fill; it sets
 * no listeners.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;

public class CheckoutViewHolder extends RecyclerView.ViewHolder {

    ImageView productImage;
    TextView titleView;
    TextView priceView;
    /**
     * Back reference to the creating adapter; not read within this class.
     */
    final CheckoutAdapter adapter;
    public CheckoutViewHolder(CheckoutAdapter adapter,View itemView) {

        super(itemView);
        this.adapter = adapter;
        productImage = (ImageView)itemView.findViewById(R.id.checkout_row_product_image);
        titleView = (TextView) itemView.findViewById(R.id.checkout_product_title);
        priceView = (TextView) itemView.findViewById(R.id.checkout_product_price);
    }
}
