/*
 * Binds one cart row's widgets and turns clicks on its three buttons into cart changes: removing
 * the item, or raising or lowering its stored quantity. Each click finds the row's item in the
 * owning CartAdapter's items list by the current adapter position. Quantity changes go through the
 * CartDbHelper singleton, and the adapter is then asked to reload. Lowering stops at the item's
 * minimum quantity and shows a toast instead.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.Application_Context;
import com.syvazo.R;
import com.syvazo.database.CartDbHelper;
import com.syvazo.images.DisplayUtils;

/**
 * Acts as its own click listener for the remove, add and subtract buttons, telling them apart by
 * view id in onClick.
 */
public class CartItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView productImage;
    TextView  titleView;
    TextView  priceView;
    TextView  countView;
    ImageButton removeButton;
    ImageButton addCountButton;
    ImageButton removeCountButton;
    LinearLayout optionHolder;
    /**
     * Owning adapter; its items list and context are read on every click, so the holder must
     * belong to the adapter whose items it shows.
     */
    final CartAdapter cartAdapter;

    public CartItemViewHolder(CartAdapter cartAdapter,View itemView) {
        super(itemView);
        this.cartAdapter = cartAdapter;
        productImage = (ImageView) itemView.findViewById(R.id.cart_product_image);
        titleView = (TextView) itemView.findViewById(R.id.cart_product_title);
        priceView = (TextView) itemView.findViewById(R.id.cart_product_price);
        countView = (TextView) itemView.findViewById(R.id.cart_product_count);
        removeButton = (ImageButton) itemView.findViewById(R.id.cart_product_remove_item);
        addCountButton = (ImageButton) itemView.findViewById(R.id.cart_product_count_add);
        removeCountButton = (ImageButton) itemView.findViewById(R.id.cart_product_count_remove);
        optionHolder = (LinearLayout) itemView.findViewById(R.id.cart_option_holder);

        // Only the three buttons get this holder as listener; the image, texts and option holder
        // are not touched again in this class after lookup.
        removeButton.setOnClickListener(this);
        addCountButton.setOnClickListener(this);
        removeCountButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id matches no case and does nothing.
        switch(v.getId()){
            case R.id.cart_product_remove_item:
                // Removal is keyed by the item's product id, also passes the row position, and is
                // followed by a cart reload.
                cartAdapter.removeCartItem(cartAdapter.items.get(getAdapterPosition()).getProductId(),
                        getAdapterPosition());
                cartAdapter.reloadCart();
                break;
            case R.id.cart_product_count_add:

                // Passes a step of 1 to updateQuantity, matched by a step of -1 in the subtract
                // case below.
                int productId = cartAdapter.items.get(getAdapterPosition()).getProductId();
                CartDbHelper.getInstance(cartAdapter.context.getApplicationContext()).
                        updateQuantity(productId, 1);
                // Refreshes every bound row before the reload.
                cartAdapter.notifyDataSetChanged();
                cartAdapter.reloadCart();
                break;
            case R.id.cart_product_count_remove:

                int productId2 = cartAdapter.items.get(getAdapterPosition()).getProductId();

                    // The check below uses the quantity stored in the database, not a count kept
                    // on the row's item.
                    int quantity = CartDbHelper.getInstance(cartAdapter.context.getApplicationContext())
                            .getQuantity(productId2);

                int minCount = Integer.valueOf(cartAdapter.items.get(getAdapterPosition()).getMinimumQuantity());

                    // Strictly greater: with a minimum of 2, a quantity of 3 may step down to 2,
                    // but at 2 the toast is shown and nothing changes.
                    if(quantity > minCount) {
                        CartDbHelper.getInstance(cartAdapter.context.getApplicationContext()).
                                updateQuantity(productId2, -1);

                    cartAdapter.notifyDataSetChanged();
                    cartAdapter.reloadCart();
                        }else{
                            // The message is two string resources placed around the item's name,
                            // followed by its minimum quantity.
                            String value = Application_Context.getAppContext()
                                    .getResources().getString(R.string.select_minimum_1)
                                    + " " + cartAdapter.items.get(getAdapterPosition()).getName()
                                    + Application_Context.getAppContext()
                                    .getResources().getString(R.string.select_minimum_2) +
                                    " " + cartAdapter.items.get(getAdapterPosition()).getMinimumQuantity();
                            DisplayUtils.showToast(value);
                        }
                break;
        }
    }


}
