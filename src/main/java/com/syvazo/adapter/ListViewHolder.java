/*
 * Holds the views of one list row in CategoryAdapter and sends its clicks back to it. The heart
 * button toggles the product's favorite, and each other wired view opens the product's detail
 * screen. The adapter writes all content during onBindViewHolder.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;

public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView image;
    TextView title, price, originalPrice, specialPrice;
    ImageButton wishListButton;
    final CategoryAdapter adapter;

    /**
     * Uses the same view ids as the grid cell, so both holders share the adapter's binding code
     * and the onClick cases; a missing id leaves a null field, and the listener setup below then
     * throws.
     */
    ListViewHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        image = (ImageView) itemView.findViewById(R.id.category_image);
        title = (TextView) itemView.findViewById(R.id.category_title);
        price = (TextView) itemView.findViewById(R.id.category_price);
        originalPrice = (TextView) itemView.findViewById(R.id.category_special_price_p);
        specialPrice = (TextView) itemView.findViewById(R.id.category_special_price_sp);
        wishListButton = (ImageButton) itemView.findViewById(R.id.category_wishList);

        // One listener, this holder, serves all six views.
        wishListButton.setOnClickListener(this);
        image.setOnClickListener(this);
        title.setOnClickListener(this);
        price.setOnClickListener(this);
        originalPrice.setOnClickListener(this);
        specialPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every view except the wish-list button opens the product details for the position given
        // by getAdapterPosition(); the button toggles the favorite and its icon.
        switch (view.getId()) {

            case R.id.category_image:
                // The position is fetched when the click happens, so it reflects moves since
                // binding; it is NO_POSITION if the layout has not caught up with a removal.
                adapter.openProductDetails(view, getAdapterPosition());
                break;
            case R.id.category_title:
                adapter.openProductDetails(view, getAdapterPosition());
                break;
            case R.id.category_price:
                adapter.openProductDetails(view, getAdapterPosition());
                break;
            case R.id.category_special_price_p:
                adapter.openProductDetails(view, getAdapterPosition());
                break;
            case R.id.category_special_price_sp:
                adapter.openProductDetails(view, getAdapterPosition());
                break;
            case R.id.category_wishList:
                adapter.toggleFavorite(wishListButton, view, getAdapterPosition());
                break;
            default:
                break;
        }
    }
}
