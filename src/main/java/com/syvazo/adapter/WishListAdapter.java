/*
 * Backs the wish list: one wish_list_row_view per ProductItem, or a single no_data row with the
 * empty-wish-list message when the list is null or empty. Its holders call openProduct to show a
 * product's details and removeItem after a removal. They also read the shared items, context and
 * requester fields directly.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.activity.product.Product_Details;
import com.syvazo.callbacks.ResultListener;
import com.syvazo.constants.AppConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ProductItem;

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter {

    int VIEW_TYPE_EMPTY = 0;
    int VIEW_TYPE_ITEM = 1;
    ArrayList items;
    Context context;
    /**
     * Receives the removal request that WishListViewHolder builds, together with its action type.
     */
    ResultListener requester;
    public WishListAdapter(Context context, ArrayList items, ResultListener requester) {
        this.context = context;
        this.items = items;
        this.requester = requester;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the empty message has a row; 4 items give 4.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null ? items.size() > 0 ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(
                    R.layout.wish_list_row_view, parent, false);
            viewHolder = new WishListViewHolder(this,view);
        } else {
            View view = inflater.inflate(
                    R.layout.no_data, parent, false);
            viewHolder = new EmptyWishListViewHolder(this,view);
        }
        return viewHolder;
    }

    public void openProduct(int position, View view) {
        // Uses the tapped view's context and adds FLAG_ACTIVITY_NEW_TASK, so the start does not
        // depend on that context being an Activity.
        Intent open = new Intent (view.getContext(), Product_Details.class);
        open.putExtra(AppConstants.EXTRA_PRODUCT_ID, ((ProductItem) items.get(position)).getId());
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(open);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            WishListViewHolder wishListViewHolder =   (WishListViewHolder)holder;
            // Each row shows the product's image, title and price, with the image loaded through
            // DisplayUtils.loadResized.
            DisplayUtils.loadResized(((ProductItem)items.get(position)).getImageUrl(),wishListViewHolder.imageView);
            wishListViewHolder.titleView.setText(((ProductItem)items.get(position)).getTitle());
            wishListViewHolder.priceView.setText(((ProductItem) items.get(position)).getPrice());
        } else {
            EmptyWishListViewHolder noDataViewHolder = (EmptyWishListViewHolder) holder;
            noDataViewHolder.emptyView.setText(R.string.empty_wish_list);
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        // A full refresh rebinds every row; removing the last item makes getItemCount fall back to
        // the single empty row.
        notifyDataSetChanged();
    }
}
