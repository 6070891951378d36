/*
 * Builds the filter screen as a vertical list of categories, each row holding its own horizontal
 * list of options. Only the first FilterData in filterGroups is used: its categories give the row
 * count and titles, and its options give, at the same index, the options for each row's nested
 * FilterInnerAdapter. When filterGroups is null or empty, a single row with the empty-filter
 * message is shown instead.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.FilterData;
import com.syvazo.model.FilterOption;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<FilterData> filterGroups = new ArrayList<>();
    ArrayList<FilterOption> categories = new ArrayList<>();
    ArrayList<ArrayList<FilterOption>> filterItems
            = new ArrayList<>();

    /**
     * selectedFilter, categories and filterItems are reassigned from filterGroups.get(0) on every
     * filter-row bind; within this class they are not read before that.
     */
    FilterData selectedFilter;
    /**
     * View types: 0 for the empty-message row, 1 for a filter row.
     */
    int emptyViewType = 0;
    int filterViewType = 1;

    public FilterAdapter(Context context,
                         ArrayList<FilterData> filterGroups) {

        this.context = context;
        this.filterGroups = filterGroups;

    }

    @Override
    public int getItemCount() {

        // For example, a first group with 4 categories gives 4 rows; a null or empty filterGroups
        // gives 1 row for the empty message.
        return (filterGroups != null && filterGroups.size() > 0)
                ? filterGroups.get(0).categories.size()
                : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets the same type, chosen only by whether filterGroups has any entry.
        return (filterGroups != null)
                ? ((filterGroups.size() > 0) ? filterViewType : emptyViewType)
                : emptyViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(this.context);

        View view;
        RecyclerView.ViewHolder holder;

        if (viewType == emptyViewType) {

            view = inflater.inflate(R.layout.no_data, parent, false);
            holder = new EmptyFilterViewHolder(this, view);

        } else {

            view = inflater.inflate(R.layout.filter_home_row, parent, false);
            holder = new FilterChildViewHolder(this, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == filterViewType) {

            FilterChildViewHolder filterChildViewHolder = (FilterChildViewHolder) holder;

            selectedFilter = filterGroups.get(0);
            categories = selectedFilter.categories;
            filterItems = selectedFilter.options;

            // A new horizontal layout manager and inner adapter are set on every bind, so a
            // recycled row drops the options it showed before.
            filterChildViewHolder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

            // Categories and options are read as parallel lists, so filterItems needs an entry at
            // every category position.
            filterChildViewHolder.recyclerView.setAdapter(
                    new FilterInnerAdapter(this.context, filterItems.get(position)));

            filterChildViewHolder.titleView.setText(categories.get(position).getName());

        } else {

            EmptyFilterViewHolder emptyViewHolder = (EmptyFilterViewHolder) holder;
            emptyViewHolder.emptyTextView.setText(R.string.empty_filter);
        }
    }
}
