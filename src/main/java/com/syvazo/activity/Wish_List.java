/*
 * Wish list screen: onCreate fetches the list for the stored customer id with a GET tagged
 * "WishList", and the reply becomes a WishListAdapter. The adapter sends removals through
 * onResult, which posts them tagged "Remove". That reply hides the progress bar and shows the
 * toast on failure, but it does not rebuild the list.
 */
package com.syvazo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.syvazo.R;
import com.syvazo.adapter.WishListAdapter;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.callbacks.ResultListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.network.ApiRequest;

/**
 * The signed-in customer's wish list from the server; a removal is posted back to it.
 */
public class Wish_List extends AppCompatActivity implements ItemsListener, ResultListener {
    RecyclerView wishList;
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wish_list);
        setSupportActionBar((Toolbar) findViewById(R.id.wish_list_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.listing_wish_list);
        wishList = (RecyclerView) findViewById(R.id.wish_list_products);
        wishList.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.wish_list_progress);
        // The customer id goes directly after CUSTOMER_PARAM, and the list is fetched only once,
        // when the activity is created.
        new ApiRequest().send(new String[]{FormConstants.BASE_URL + FormConstants.WISHLIST_PATH + FormConstants.CUSTOMER_PARAM
                        + AccountDatabase.getInstance(getApplicationContext()).getCustomerId()},
                this, "", AppConstants.METHOD_GET, true, getBaseContext(), "WishList");
    }

    @Override
    public void onItemsLoaded(String[] items, String tag) {
        progressBar.setVisibility(View.GONE);
        // The toast does not stop the adapter from being set below, with a null product list.
        if (items == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
        }
        if (tag.equals("WishList")) {
            wishList.setAdapter(new WishListAdapter(this, items != null ? ApiClient.getProducts(items[0]) : null, this));
        }
    }

    @Override
    public void onResult(String body, String[] urls) {
        // The adapter supplies the URLs and the body; onItemsLoaded acts on the reply only when it
        // fails.
        new ApiRequest().send(urls, this, body, AppConstants.POST_METHOD, true, getBaseContext(), "Remove");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
