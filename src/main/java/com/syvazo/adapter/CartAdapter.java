/*
 * Backs the cart list: shows one cart_row per ProductItem, or a single no_data row when the list
 * is null or empty. The constructor parses the optional options payload once through
 * ApiClient.parseOptions into optionsMap, and onBindViewHolder reads that map to add one option
 * line per entry under each row. removeCartItem deletes an item's options and row through the two
 * database helpers, drops it from the shared items list and redraws; reloadCart only forwards to
 * the listener supplied by the caller.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.Completable;
import com.syvazo.cart.ApiClient;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ProductItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CartAdapter extends RecyclerView.Adapter {
    int VIEW_TYPE_EMPTY = 0;
    int VIEW_TYPE_ITEM = 1;
    ArrayList<ProductItem> items;
    Context context;
    Completable updateListener;
    /**
     * Stays null when the constructor gets null data; onBindViewHolder checks for that before any
     * lookup.
     */
    HashMap optionsMap;
    public CartAdapter(Context context, ArrayList<ProductItem> items, Completable updateListener, String data) {
        this.context = context;
        this.items = items;
        this.updateListener = updateListener;
        if (data != null) {
            optionsMap = ApiClient.parseOptions(data);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so the empty message has a slot; with 3 items
        // it returns 3.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the whole list is either all items or the single
        // empty row.
        return items != null ? items.size() > 0 ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(
                    R.layout.cart_row, parent, false);
            viewHolder = new CartItemViewHolder(this,view);
        } else {
            View view = inflater.inflate(
                    R.layout.no_data, parent, false);
            viewHolder = new EmptyCartViewHolder(this,view);
        }
        return viewHolder;
    }
    public void removeCartItem(int cartId, int position) {
        // The item's options are removed along with the item so none are left behind for its cart
        // id; both helpers get the application context.
        CartOptionsDbHelper.getInstance(context.getApplicationContext()).removeOptions(cartId);
        CartDbHelper.getInstance(context.getApplicationContext())
                .removeItem(cartId);
        items.remove(position);
        // A full refresh rebinds every row; when the last item goes, getItemCount falls back to 1
        // and the empty row appears.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            CartItemViewHolder cartItemViewHolder =   (CartItemViewHolder)holder;
            DisplayUtils.loadImage(items.get(position).getImageUrl(),cartItemViewHolder.productImage);
            cartItemViewHolder.titleView.setText(items.get(position).getTitle());
            String qty = items.get(position).getQuantity()+" * "+items.get(position).getPrice();
            cartItemViewHolder.priceView.setText(qty);
            cartItemViewHolder.countView.setText(items.get(position).getQuantity());
            // A rebound holder still shows the options of the item it had before.
            cartItemViewHolder.optionHolder.removeAllViews();
            // Options are looked up by the item's id combined with its position, so a match needs
            // the same key the parsed map was built with. Each entry is a list of String arrays
            // whose first two slots are printed as "name : value".
            if (optionsMap != null && optionsMap.get(items.get(position).getId()+position) != null) {
                for (int i = 0; i < ((ArrayList) optionsMap.get(items.get(position).getId()+position)).size();i++) {
                    View option = LayoutInflater.from(context).inflate(R.layout.cart_option_holder,null,false);
                    TextView txt = (TextView)option.findViewById(R.id.lblListItem);
                    String[] arr = (String[])((ArrayList) optionsMap.get(items.get(position).getId()+position)).get(i);
                    txt.setText(arr[0]+" : "+arr[1]);
                    cartItemViewHolder.optionHolder.addView(option);
                }
            }
        } else {
            EmptyCartViewHolder noDataViewHolder = (EmptyCartViewHolder) holder;
            noDataViewHolder.emptyView.setText(R.string.empty_cart);
        }
    }

    public void reloadCart() {
        updateListener.complete();
    }

}
