/*
 * Shows a product list in a RecyclerView as grid cells, list rows, a single no-data cell, or
 * progress cells for null entries, and handles paging and favorites. The constructor attaches an
 * EndlessScrollListener that writes totalItemCount and lastVisibleItem into this adapter and sets
 * loading once it calls the LoadMoreListener. The owner must call resetLoading when the next batch
 * has arrived. Holders route clicks to openProductDetails and toggleFavorite. A toggle stores the
 * product id in preferences, updates the local wish-list database and the icon, then passes the
 * query from buildFavoriteParams and an endpoint URL to the ResultListener.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syvazo.R;
import com.syvazo.activity.product.Product_Details;
import com.syvazo.activity.user.Login;
import com.syvazo.callbacks.ResultListener;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ProductItem;
import com.syvazo.preference.PreferenceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    ArrayList<ProductItem> products;
    ResultListener callback;
    Context context;
    boolean gridMode;
    /**
     * View type codes; a null product entry gets 0, which has no name here and falls into the
     * progress-bar branch of onCreateViewHolder and onBindViewHolder.
     */
    int gridViewType = 1, listViewType = 2, emptyViewType = 3;
    /**
     * Written by EndlessScrollListener on each scroll, not by this class.
     */
    int totalItemCount, lastVisibleItem;
    /**
     * True from the moment a load-more request fires until resetLoading is called; while it is
     * true, scrolling triggers no further requests.
     */
    boolean loading;
    final int firstIndex = 0;
    /**
     * Load-more fires when total count <= last visible position + 6: with 20 items, position 14
     * being visible gives 20 <= 20 and fires, while position 13 gives 20 <= 19 and does not.
     */
    int visibleThreshold = 6;
    LoadMoreListener loadMoreListener;

    /**
     * Single-element arrays holding the add and remove endpoint URLs, passed as the second
     * argument of ResultListener.onResult next to the query string.
     */
    String[] addFavoriteParams = new String[]{FormConstants.BASE_URL + FormConstants.ADD_TO_WISHLIST};
    String[] removeFavoriteParams = new String[]{FormConstants.BASE_URL + FormConstants.REMOVE_FROM_WISHLIST};


    public CategoryAdapter(Context context, ArrayList<ProductItem> products, boolean gridMode, ResultListener callback, RecyclerView recyclerView) {
        this.context = context;
        this.products = products;
        this.gridMode = gridMode;
        this.callback = callback;

        // Paging is wired only if the RecyclerView already has a LinearLayoutManager
        // (GridLayoutManager is one) when the adapter is built; with none set, getLayoutManager
        // returns null, instanceof is false and load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager));
        }

    }

    // item count; one cell for the empty view when there are no products
    @Override
    public int getItemCount() {
        // Null is treated like an empty list: 5 products give 5 cells, 0 products give the one
        // no-data cell at position 0.
        return (products != null && products.size() > 0) ? products.size() : 1;
    }

    // view type for the given position
    @Override
    public int getItemViewType(int position) {
        // A null or empty list gives emptyViewType; otherwise a null entry gives 0 and a product
        // gives grid or list by gridMode, e.g. [a, b, null] in grid mode yields 1, 1, 0.
        return (products != null && !products.isEmpty()) ? products.get(position) != null ? gridMode ? gridViewType : listViewType : 0 : emptyViewType;
    }

    // creates the holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Each known type inflates its own layout; any other type, in practice 0, becomes a
        // progress-bar cell.
        if (viewType == gridViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.category_grid_column, parent, false);
            vh = new GridViewHolder(this, itemView);
        } else if (viewType == listViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.category_list_column, parent, false);
            vh = new ListViewHolder(this, itemView);
        } else if (viewType == emptyViewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.no_data, parent, false);
            vh = new EmptyViewHolder(this, itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.progress_bar_layout, parent, false);
            vh = new ProgressViewHolder(itemView);
        }

        return vh;
    }

    // binds the item at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == listViewType) {
            if (products != null && products.size() > 0) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;

                // Holders are recycled, so all three price views are made visible again before the
                // branch below hides the ones this product does not use.
                listViewHolder.originalPrice.setVisibility(View.VISIBLE);
                listViewHolder.specialPrice.setVisibility(View.VISIBLE);
                listViewHolder.price.setVisibility(View.VISIBLE);

                if (products.get(position) != null) {
                    loadImage(products.get(position).getImageUrl(), listViewHolder.image);

                    listViewHolder.title.setText(products.get(position).getTitle());

                    // show either the plain price or the struck-through price with the special price
                    if (products.get(position).getSpecialPrice().isEmpty()) {
                        // getSpecialPrice must not be null; an empty value means there is no
                        // special price.
                        listViewHolder.price.setText(products.get(position).getPrice());
                        listViewHolder.originalPrice.setVisibility(View.GONE);
                        listViewHolder.specialPrice.setVisibility(View.GONE);
                    } else {
                        listViewHolder.price.setVisibility(View.GONE);
                        listViewHolder.originalPrice.setText(products.get(position).getPrice());
                        // setPaintFlags replaces the view's paint flags with strike-through alone
                        // rather than adding it.
                        listViewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        listViewHolder.specialPrice.setText(products.get(position).getSpecialPrice());
                    }

                    // toggle button based on favorite list
                    if (WishListDbHelper.getInstance(context.getApplicationContext()).containsProduct(products.get(position).getId())) {
                        // The icon reflects only the local wish-list database, looked up by
                        // product id on every bind, so changes made by toggleFavorite show up
                        // after a rebind.
                        listViewHolder.wishListButton.setImageResource(R.drawable.ic_favorite_orange_500_24dp);
                    } else {
                        listViewHolder.wishListButton.setImageResource(R.drawable.ic_favorite_border_grey_500_24dp);
                    }

                }
            }
        } else if (holder.getItemViewType() == gridViewType) {
            // Same binding as the list branch, applied to the grid holder's views.
            if (products != null && products.size() > 0) {
                GridViewHolder gridViewHolder = (GridViewHolder) holder;

                gridViewHolder.originalPrice.setVisibility(View.VISIBLE);
                gridViewHolder.specialPrice.setVisibility(View.VISIBLE);
                gridViewHolder.price.setVisibility(View.VISIBLE);

                if (products.get(position) != null) {
                    loadImage(products.get(position).getImageUrl(), gridViewHolder.image);

                    gridViewHolder.title.setText(products.get(position).getTitle());

                    // show either the plain price or the struck-through price with the special price
                    if (products.get(position).getSpecialPrice().isEmpty()) {
                        gridViewHolder.price.setText(products.get(position).getPrice());
                        gridViewHolder.originalPrice.setVisibility(View.GONE);
                        gridViewHolder.specialPrice.setVisibility(View.GONE);
                    } else {
                        gridViewHolder.price.setVisibility(View.GONE);
                        gridViewHolder.originalPrice.setText(products.get(position).getPrice());
                        gridViewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        gridViewHolder.specialPrice.setText(products.get(position).getSpecialPrice());
                    }

                    // toggle button based on favorite list
                    if (WishListDbHelper.getInstance(context.getApplicationContext()).containsProduct(products.get(position).getId())) {
                        gridViewHolder.wishListButton.setImageResource(R.drawable.ic_favorite_orange_500_24dp);
                    } else {
                        gridViewHolder.wishListButton.setImageResource(R.drawable.ic_favorite_border_grey_500_24dp);
                    }
                }
            }
        } else if (holder.getItemViewType() == emptyViewType) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Clears the text of the no-data layout's view.
            emptyViewHolder.emptyView.setText("");
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Reached for view type 0, which getItemViewType returns for a null product entry.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }


    /**
     * position must index products; holders pass getAdapterPosition, which is NO_POSITION (-1)
     * while a layout is pending. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
     * context.
     */
    public void openProductDetails(View view, int position) {
        Intent intent = new Intent(view.getContext(), Product_Details.class);
        intent.putExtra(AppConstants.EXTRA_PRODUCT_ID, products.get(position).getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /**
     * button is the heart icon to update, view supplies the context for starting Login, and
     * position indexes products; in every branch the product id is written to preferences first.
     */
    public void toggleFavorite(ImageButton button, View view, int position) {
        // check if account for user exists
        if (AccountDatabase.getInstance(context.getApplicationContext()).hasAccount()) {
            // check if product id is in the wishlist
            if (!WishListDbHelper.getInstance(context.getApplicationContext()).containsProduct(products.get(position).getId())) {
                // This write must come before buildFavoriteParams, which reads the product id back
                // from the same preference.
                PreferenceUtils.setValue(context.getApplicationContext(), AppConstants.KEY_WISHLIST_PRODUCT, products.get(position).getId());
                WishListDbHelper.getInstance(context.getApplicationContext()).insertWishItem(products.get(position).getId(), products.get(position).getName());
                // buildFavoriteParams runs twice, once for the check and once for the value; null
                // skips the request, but the local database and the icon still change.
                if (buildFavoriteParams() != null) {
                    callback.onResult(buildFavoriteParams(), addFavoriteParams);
                }
                button.setImageResource(R.drawable.ic_favorite_orange_500_24dp);
            } else {
                PreferenceUtils.setValue(context.getApplicationContext(), AppConstants.KEY_WISHLIST_PRODUCT, products.get(position).getId());
                WishListDbHelper.getInstance(context.getApplicationContext()).removeItem(products.get(position).getId());
                button.setImageResource(R.drawable.ic_favorite_border_grey_500_24dp);
                if (buildFavoriteParams() != null) {
                    // The remove path sends the same query to the remove URL.
                    callback.onResult(buildFavoriteParams(), removeFavoriteParams);
                }
            }
        } else {
            Intent intent = new Intent(view.getContext(), Login.class);
            // Keeps the product id in preferences before Login opens, so it is still available
            // after the user signs in.
            PreferenceUtils.setValue(context.getApplicationContext(), AppConstants.KEY_WISHLIST_PRODUCT, products.get(position).getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * A null listener is allowed; the scroll listener checks for it but still sets loading.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void loadImage(String url, ImageView imageView) {
        DisplayUtils.loadResized(url, imageView);
    }

    /**
     * Builds productKey=productId&customerKey=customerId from the stored preference and the
     * account's customer id, URL-encoding each part with FormConstants.CHARSET; e.g. product 42
     * and customer 7 give the encoded product key, separator, 42, parameter separator, encoded
     * customer key, separator, 7.
     */
    public String buildFavoriteParams() {
        String query = null;
        try {
            String product_id = PreferenceUtils.getValue(context.getApplicationContext(), AppConstants.KEY_WISHLIST_PRODUCT);
            String customer_id = String.valueOf(AccountDatabase.getInstance(context.getApplicationContext()).getCustomerId());

            query = URLEncoder.encode(AppConstants.PARAM_PRODUCT_ID, FormConstants.CHARSET) + FormConstants.KEY_VALUE_SEPARATOR +
                    URLEncoder.encode(product_id, FormConstants.CHARSET) + FormConstants.PARAM_SEPARATOR +
                    URLEncoder.encode(AppConstants.PARAM_CUSTOMER_ID, FormConstants.CHARSET) + FormConstants.KEY_VALUE_SEPARATOR +
                    URLEncoder.encode(customer_id, FormConstants.CHARSET);
        } catch (Exception ignored) {
        }
        // Stays null if any step above throws, and callers then send no request.
        return query;
    }

    /**
     * The owner must call this once the requested items are added; otherwise EndlessScrollListener
     * never asks for more.
     */
    public void resetLoading() {
        this.loading = false;
    }

}
