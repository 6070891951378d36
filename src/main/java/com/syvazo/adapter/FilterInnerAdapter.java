/*
 * Shows the options of one filter category as checkbox rows inside a FilterAdapter row. Binding
 * sets each row's name and checks its box when the option's id is in the stored selected-filters
 * list, which FilterInnerViewHolder.selectedIds reads. That holder writes checkbox changes back to
 * the same stored list.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.FilterOption;

import java.util.ArrayList;

public class FilterInnerAdapter extends RecyclerView.Adapter<FilterInnerViewHolder> {

    /**
     * FilterInnerViewHolder reads context to reach the stored preference and reads items to find
     * the clicked option's id.
     */
    Context context;
    ArrayList<FilterOption> items;

    public FilterInnerAdapter(Context context,
                              ArrayList<FilterOption> items){

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public FilterInnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createFilterInnerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilterInnerViewHolder holder, int position) {

        bindFilterInner(holder, position);
    }

    public void bindFilterInner(FilterInnerViewHolder holder, int position) {

        holder.nameView.setText(items.get(position).getName());
        // A recycled row shows whether this option, not the one it had before, is a stored filter.
        holder.checkBox.setChecked(FilterInnerViewHolder.selectedIds(context).contains(items.get(position).getId()));
    }

    public FilterInnerViewHolder createFilterInnerHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one.
        return new FilterInnerViewHolder(
                this,
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.filter_inner_row, parent, false));
    }
}
