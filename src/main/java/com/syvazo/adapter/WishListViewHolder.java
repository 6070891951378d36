/*
 * Binds one wish-list row and handles its taps: the title, price and image open the product
 * through WishListAdapter, and the remove button deletes the item. Removal stores the product id
 * in preferences and deletes it from the local wish-list database. It then hands a form-encoded
 * request body with the action type to the adapter's requester and drops the row from the adapter.
 * buildRequestBody reads the product id back from preferences, so that preference must be written
 * first.
 */
package com.syvazo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.model.ProductItem;
import com.syvazo.preference.PreferenceUtils;

import java.net.URLEncoder;

public class WishListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

    final WishListAdapter adapter;
    ImageView imageView;
    TextView titleView;
    TextView priceView;

    ImageButton removeButton;
    public WishListViewHolder(WishListAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.wish_list_product_image);
        titleView = (TextView) view.findViewById(R.id.wish_list_product_title);
        priceView = (TextView) view.findViewById(R.id.wish_list_product_price);

        removeButton = (ImageButton) view.findViewById(R.id.wish_list_product_remove);
        // The image takes a touch listener rather than a click listener; see onTouch.
        imageView.setOnTouchListener(this);
        titleView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wish_list_product_title:
                adapter.openProduct(getLayoutPosition(),v);
                break;
            case R.id.wish_list_product_price:
                adapter.openProduct(getLayoutPosition(),v);
                break;
            case R.id.wish_list_product_remove:
                // The id must be stored before buildRequestBody runs, since that method reads the
                // product id from this preference rather than from the row.
                PreferenceUtils.setPreference(adapter.context.getApplicationContext(),
                AppConstants.PREF_PRODUCT_ID,((ProductItem) adapter.items.get(getLayoutPosition())).getId());
                WishListDbHelper.getInstance(adapter.context.getApplicationContext()).removeItem(
                        ((ProductItem) adapter.items.get(getLayoutPosition())).getId()
                );
                String[] types = new String[]{
                        FormConstants.ACTION_PREFIX+FormConstants.REMOVE_WISHLIST_ACTION
                };
                adapter.requester.onResult(buildRequestBody(),types);
                // Dropping the row comes last, after every items.get(getLayoutPosition()) above
                // has read the item being removed.
                adapter.removeItem(getLayoutPosition());
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event the image receives, not only a completed tap, and returns
        // false so the event is not consumed.
        switch (v.getId()) {
            case R.id.wish_list_product_image:
                adapter.openProduct(getLayoutPosition(),v);
                break;
        }
        return false;
    }

    public String buildRequestBody () {
        String requestBody = null;
        try {
            String productId = PreferenceUtils.getPreference(adapter.context.getApplicationContext(), AppConstants.PREF_PRODUCT_ID);
            String customerId = String.valueOf(AccountDatabase.getInstance(adapter.context.getApplicationContext()).getCustomerId());
            // Joins two URL-encoded key/value pairs, product id and customer id, using the
            // FormConstants separators and charset.
            requestBody = URLEncoder.encode(AppConstants.PARAM_PRODUCT_ID, FormConstants.CHARSET) + FormConstants.KEY_VALUE_SEPARATOR + URLEncoder.encode(productId, FormConstants.CHARSET) + FormConstants.PARAM_SEPARATOR +
                    URLEncoder.encode(AppConstants.PARAM_CUSTOMER_ID, FormConstants.CHARSET) + FormConstants.KEY_VALUE_SEPARATOR + URLEncoder.encode(customerId, FormConstants.CHARSET);
        } catch (Exception exception) {

        }
        // Stays null if reading or encoding fails, since the exception is caught with no handling.
        return requestBody;
    }
}
