/*
 * Search screen: a button tap sends the trimmed, URI-encoded keyword as a GET, and the reply
 * tagged "Search" becomes a CategoryAdapter list. The adapter passes wish list actions back
 * through onResult, which posts them tagged "WishList". Those replies also reach onItemsLoaded,
 * but they only show the error toast on failure, because only "Search" rebuilds the list.
 */
package com.syvazo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.syvazo.R;
import com.syvazo.adapter.CategoryAdapter;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.callbacks.ResultListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.network.ApiRequest;

/**
 * Lists the products whose names hold the keyword, as the category listing does; none gives its
 * empty cell.
 */
public class Search extends AppCompatActivity implements ItemsListener, ResultListener, View.OnClickListener {
    EditText keyword;
    RecyclerView productList;
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        setSupportActionBar((Toolbar) findViewById(R.id.search_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.listing_search);
        keyword = (EditText) findViewById(R.id.search_keyword);
        productList = (RecyclerView) findViewById(R.id.search_products);
        progressBar = findViewById(R.id.search_progress);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new request, and an empty keyword is sent as an empty parameter.
        progressBar.setVisibility(View.VISIBLE);
        new ApiRequest().send(new String[]{FormConstants.BASE_URL + FormConstants.SEARCH_PATH + FormConstants.FORMAT_SUFFIX
                        + FormConstants.PARAM_SEPARATOR + FormConstants.SEARCH_PARAM + Uri.encode(keyword.getText().toString().trim())},
                this, "", AppConstants.METHOD_GET, true, getBaseContext(), "Search");
    }

    @Override
    public void onItemsLoaded(String[] items, String tag) {
        progressBar.setVisibility(View.GONE);
        // A null reply shows the toast and still falls through, so the list is reset with a null
        // product list.
        if (items == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
        }
        if (tag.equals("Search")) {
            // A new layout manager is set on every search reply.
            productList.setLayoutManager(new LinearLayoutManager(this));
            productList.setAdapter(new CategoryAdapter(this, items != null ? ApiClient.getProducts(items[0]) : null, false, this, productList));
        }
    }

    @Override
    public void onResult(String body, String[] urls) {
        // The adapter supplies both the body and the URLs; the reply is acted on only when it
        // fails.
        new ApiRequest().send(urls, this, body, AppConstants.POST_METHOD, true, getBaseContext(), "WishList");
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
