/*
 * Shows products in a RecyclerView followed by one view-all cell: every product when there are
 * seven or fewer, only the first six when there are more. getItemCount and getItemViewType share
 * that size-7 cutoff and must change together. Each product cell shows name, image and prices.
 * openProductDetails opens the detail screen through a context kept in a static field.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.activity.product.Product_Details;
import com.syvazo.constants.AppConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ProductItem;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {
    ArrayList<ProductItem> items;
    int viewTypeItem = 0, viewTypeEnd = 1;
    /**
     * Static, so all HomeAdapter instances share it and the most recently constructed one sets it
     * for all; onCreateViewHolder and openProductDetails both use it.
     */
    static Context appContext;

    public HomeAdapter(ArrayList<ProductItem> product_list, Context context) {
        items = product_list;
        appContext = context;
    }


    // item count, including the trailing "view all" cell
    @Override
    public int getItemCount() {
        // Seven or fewer items add one end cell: 3 items give 4 cells and 7 give 8; eight or more
        // are capped at 7 cells, six products plus the end cell.
        return items.size() <= 7 ? items.size() + 1 : 7;
    }

    // creates the holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(appContext);
        if (viewType == viewTypeEnd) {
            View itemView = inflater.inflate(R.layout.row_end_imageview, parent, false);
            vh = new ViewAllViewHolder(this, itemView);
        } else {
            View itemView = inflater.inflate(R.layout.home_row, parent, false);
            vh = new CategoryColumnViewHolder(this, itemView);
        }
        return vh;
    }

    // binds the item at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == viewTypeItem) {
            CategoryColumnViewHolder columnViewHolder = (CategoryColumnViewHolder) holder;

            // A recycled holder may still have priceView hidden from an earlier product, so both
            // views are reset before the branch below.
            columnViewHolder.priceView.setVisibility(View.VISIBLE);
            columnViewHolder.specialPriceView.setVisibility(View.VISIBLE);

            columnViewHolder.titleView.setText(items.get(position).getName());

            DisplayUtils.loadResized(items.get(position).getImageUrl(), columnViewHolder.imageView);

            // Here specialPriceView always carries the price actually charged: the plain price
            // when there is no special price, or the special price beside a struck-through
            // priceView.
            if (items.get(position).getSpecialPrice().isEmpty()) {
                columnViewHolder.priceView.setVisibility(View.GONE);
                columnViewHolder.specialPriceView.setText(items.get(position).getPrice());
            } else {
                columnViewHolder.priceView.setText(items.get(position).getPrice());
                columnViewHolder.priceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                columnViewHolder.specialPriceView.setText(items.get(position).getSpecialPrice());
            }

        } else {
            // Every type other than viewTypeItem is the end cell, which only shows the view-all
            // image.
            ViewAllViewHolder endViewHolder = (ViewAllViewHolder) holder;
            endViewHolder.imageView.setImageResource(R.drawable.view_all);
        }

    }

    // view type for the given position
    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount(): with 10 items position 6 is the end cell; with 3 items position 3
        // is.
        return items.size() > 7 ? position < 6 ? viewTypeItem : viewTypeEnd : position < items.size() ? viewTypeItem : viewTypeEnd;
    }



    /**
     * position must index items; with seven or fewer items, the end cell's position equals
     * items.size() and is out of range.
     */
    public void openProductDetails(int position) {
        Intent intent = new Intent(appContext, Product_Details.class);
        intent.putExtra(AppConstants.EXTRA_PRODUCT_ID, items.get(position).getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
