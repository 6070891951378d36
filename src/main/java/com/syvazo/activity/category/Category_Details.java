/*
 * Shows a paged product list for either a home section or a category, chosen from the intent
 * extras. Every answer returns to onItemsLoaded under a tag: "Category" for the first load,
 * "Products" after Apply, "More" for each following page, and "WishList" for posts made through
 * onResult. Filter choices travel through PreferenceUtils under SELECTED_FILTERS; they are cleared
 * on create and read on Apply into filters, which productsUrl appends to every page request.
 * products is the same list the adapter shows, so changes followed by notifyDataSetChanged redraw
 * it.
 */
package com.syvazo.activity.category;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.syvazo.R;
import com.syvazo.adapter.CategoryAdapter;
import com.syvazo.adapter.FilterAdapter;
import com.syvazo.adapter.LoadMoreListener;
import com.syvazo.adapter.SubCategoryAdapter;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.callbacks.ResultListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ProductItem;
import com.syvazo.network.ApiRequest;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;

/**
 * Products of a home section (View all, EXTRA_CATEGORY_TYPE 11, 22 or 33) or of a drawer category
 * (EXTRA_CATEGORY_ID) page by page, as a grid or a list. A category also shows its subcategories
 * and its filters.
 */
public class Category_Details extends AppCompatActivity implements ItemsListener, ResultListener, LoadMoreListener, View.OnClickListener {
    RecyclerView productList;
    View filterPanel;
    View progressBar;
    CategoryAdapter adapter;
    /**
     * Shared with every adapter built by showProducts; a null entry is the loading placeholder.
     */
    ArrayList<ProductItem> products = new ArrayList<>();
    String categoryId;
    /**
     * 0 when the extra is absent, which selects CATEGORY_PATH in productsUrl.
     */
    int categoryType;
    /**
     * The last page loaded; onLoadMore asks for page + 1.
     */
    int page = 1;
    boolean gridMode = true;
    // The filter ids of the last Apply, joined by FormConstants.SEPARATOR.
    String filters = AppConstants.NO_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_details);
        setSupportActionBar((Toolbar) findViewById(R.id.category_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_NAME));
        categoryType = getIntent().getIntExtra(AppConstants.EXTRA_CATEGORY_TYPE, 0);
        // Null for home sections, which then send no category parameter and no info request.
        categoryId = getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_ID);
        productList = (RecyclerView) findViewById(R.id.category_products);
        filterPanel = findViewById(R.id.category_filter_panel);
        progressBar = findViewById(R.id.category_progress);
        findViewById(R.id.category_filter).setOnClickListener(this);
        findViewById(R.id.category_layout).setOnClickListener(this);
        findViewById(R.id.category_apply).setOnClickListener(this);
        // Options checked on an earlier visit are not this listing's.
        PreferenceUtils.removeValue(getApplicationContext(), AppConstants.SELECTED_FILTERS);
        String info = FormConstants.BASE_URL + FormConstants.CATEGORY_INFO_PATH + FormConstants.FORMAT_SUFFIX
                + FormConstants.PARAM_SEPARATOR + FormConstants.CATEGORY_PARAM + categoryId;
        // A category sends two URLs, and items[1] in the answer is the category info; a home
        // section sends only the products URL.
        request(categoryId == null ? new String[]{productsUrl(1)} : new String[]{productsUrl(1), info}, "Category");
    }

    String productsUrl(int page) {
        // Example: type 22 gives LATEST_PATH; 0 or any unlisted type gives CATEGORY_PATH.
        String path = categoryType == 11 ? FormConstants.FEATURED_PATH : categoryType == 22 ? FormConstants.LATEST_PATH
                : categoryType == 33 ? FormConstants.SPECIAL_PATH : FormConstants.CATEGORY_PATH;
        // Example: page 3 ends the URL with PAGE_KEY + "3", followed by the category and filter
        // parameters when present.
        String url = FormConstants.BASE_URL + path + FormConstants.FORMAT_SUFFIX + FormConstants.PARAM_SEPARATOR
                + FormConstants.PAGE_KEY + page;
        if (categoryId != null) {
            url += FormConstants.PARAM_SEPARATOR + FormConstants.CATEGORY_PARAM + categoryId;
        }
        // NO_VALUE means no filters were applied, so no filter parameter is sent.
        if (!filters.equals(AppConstants.NO_VALUE)) {
            url += FormConstants.PARAM_SEPARATOR + FormConstants.FILTER_PARAM + filters;
        }
        return url;
    }

    void request(String[] urls, String tag) {
        new ApiRequest().send(urls, this, "", AppConstants.METHOD_GET, true, getBaseContext(), tag);
    }

    /**
     * The layout manager is set before the adapter is built, so that the adapter attaches its
     * endless scrolling; an adapter replaced here stops asking for pages.
     */
    void showProducts() {
        if (adapter != null) {
            adapter.setLoadMoreListener(null);
        }
        // A grid of two columns, or a single-column list.
        productList.setLayoutManager(gridMode ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        adapter = new CategoryAdapter(this, products, gridMode, this, productList);
        adapter.setLoadMoreListener(this);
        productList.setAdapter(adapter);
    }

    /**
     * info is the CATEGORY_INFO_PATH answer, null for a home section (no filters, no subcategories).
     */
    void showCategory(String info) {
        RecyclerView filterList = (RecyclerView) findViewById(R.id.category_filters);
        filterList.setLayoutManager(new LinearLayoutManager(this));
        filterList.setAdapter(new FilterAdapter(this, ApiClient.parseFilters(info)));
        String[] names = ApiClient.parseSubCategories(info);
        // A null result leaves the subcategory row without an adapter.
        if (names != null) {
            RecyclerView subCategories = (RecyclerView) findViewById(R.id.category_sub_categories);
            subCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            subCategories.setAdapter(new SubCategoryAdapter(names, this));
        }
    }

    @Override
    public void onItemsLoaded(String[] items, String tag) {
        // Hidden for every answer, including "WishList".
        progressBar.setVisibility(View.GONE);
        // There is no return here: for "More", a null answer still removes the placeholder below,
        // and other tags do nothing more.
        if (items == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
        }
        ArrayList<ProductItem> loaded = items != null ? ApiClient.getProducts(items[0]) : null;
        if (tag.equals("More")) {
            // Removes the first null, which is the placeholder added by onLoadMore.
            products.remove(null);
            // An empty page was the last one: loading stays set, so no further page is asked for.
            if (loaded != null && !loaded.isEmpty()) {
                products.addAll(loaded);
                page++;
                adapter.resetLoading();
            }
            adapter.notifyDataSetChanged();
        } else if (loaded != null && (tag.equals("Category") || tag.equals("Products"))) {
            if (tag.equals("Category")) {
                showCategory(items.length > 1 ? items[1] : null);
            }
            // The list is refilled in place, then showProducts builds a new adapter on it.
            products.clear();
            products.addAll(loaded);
            // The first page has just been loaded, so paging starts again from 1.
            page = 1;
            showProducts();
        }
    }

    @Override
    public void onLoadMore() {
        // The null entry shows the progress cell until the page arrives.
        products.add(null);
        adapter.notifyDataSetChanged();
        // Example: with page 2 loaded, page 3 is requested.
        request(new String[]{productsUrl(page + 1)}, "More");
    }

    @Override
    public void onResult(String body, String[] urls) {
        // Posts the body given by the caller to its URLs under the tag "WishList".
        new ApiRequest().send(urls, this, body, AppConstants.POST_METHOD, true, getBaseContext(), "WishList");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.category_filter) {
            filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.category_layout) {
            gridMode = !gridMode;
            // Rebuilds the adapter on the same products; page is unchanged.
            showProducts();
        } else if (v.getId() == R.id.category_apply) {
            filterPanel.setVisibility(View.GONE);
            // Read from preferences under SELECTED_FILTERS; productsUrl adds it to this and every
            // later page request.
            filters = PreferenceUtils.getValue(getApplicationContext(), AppConstants.SELECTED_FILTERS);
            progressBar.setVisibility(View.VISIBLE);
            // The "Products" tag makes onItemsLoaded replace the list and reset page to 1.
            request(new String[]{productsUrl(1)}, "Products");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home button finishes the screen and still passes the item on to super.
        return super.onOptionsItemSelected(item);
    }
}
