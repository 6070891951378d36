/*
 * Shows a mixed specification list in one RecyclerView, choosing each row's layout from the
 * runtime class of its entry. A ProductItem becomes the header row with title, manufacturer and
 * stock detail, and a String becomes a section title. Any other entry is cast to
 * ProductSpecificationValue and shown as a name and value pair. Each view type has its own view
 * holder, created in onCreateViewHolder and filled in onBindViewHolder.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.ProductItem;
import com.syvazo.model.ProductSpecificationValue;

import java.util.ArrayList;

public class ProductSpecificationAdapter extends RecyclerView.Adapter {
    /**
     * Declared final with constant values so they can serve as case labels in the switch of
     * onBindViewHolder.
     */
    final int VIEW_TYPE_DEFAULT = 0;
    final int VIEW_TYPE_TITLE = 1;
    final int VIEW_TYPE_VALUES = 2;
    ArrayList items;
    Context context;

    public ProductSpecificationAdapter(Context context, ArrayList items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows at all, unlike the list adapters that add an empty-message
        // row.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, a list [product, "General", value, value] yields types 0, 1, 2, 2; an entry
        // of any other class also gets 2 and fails the cast when bound.
        return items.get(position) instanceof ProductItem ? VIEW_TYPE_DEFAULT
                : (items.get(position) instanceof String) ? VIEW_TYPE_TITLE
                : VIEW_TYPE_VALUES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.product_specification_default,parent,false);
            viewHolder = new ProductDefaultViewHolder(this,view);
        } else if (viewType == VIEW_TYPE_TITLE){
            View view = LayoutInflater.from(context).inflate(R.layout.product_specification_title,parent,false);
            viewHolder = new ProductTitleViewHolder(this,view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.product_specification_values,parent,false);
            viewHolder = new ProductValuesViewHolder(this,view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_DEFAULT:
                ProductDefaultViewHolder productDefaultViewHolder =  (ProductDefaultViewHolder)holder;
                ProductItem productItem = (ProductItem) items.get(position);
                productDefaultViewHolder.titleView.setText(productItem.getTitle());
                String manufacture = productItem.getManufacture();
                // Null and empty manufacturer strings are treated alike: both hide the label and
                // the value instead of showing a blank line.
                if (manufacture != null && !manufacture.equals("")) {
                    productDefaultViewHolder.manufactureView.setText(manufacture);
                } else {
                    productDefaultViewHolder.manufactureTitleView.setVisibility(View.GONE);
                    productDefaultViewHolder.manufactureView.setVisibility(View.GONE);
                }
                String detail = productItem.getStockDetail();
                // Stock detail follows the same rule as the manufacturer.
                if (detail != null && !detail.equals("")) {
                    productDefaultViewHolder.stockDetailView.setText(detail);
                } else {
                    productDefaultViewHolder.stockDetailTitleView.setVisibility(View.GONE);
                    productDefaultViewHolder.stockDetailView.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_TITLE:
                ProductTitleViewHolder productTitleViewHolder = (ProductTitleViewHolder)holder;
                String title = (String) items.get(position);
                productTitleViewHolder.titleView.setText(title);
                break;
            case VIEW_TYPE_VALUES:
                ProductValuesViewHolder productValuesViewHolder = (ProductValuesViewHolder)holder;
                ProductSpecificationValue value = (ProductSpecificationValue) items.get(position);
                productValuesViewHolder.nameView.setText(value.getName());
                // Name and value go into separate views of the same row.
                productValuesViewHolder.valueView.setText(value.getValue());
                break;
        }
    }

}
