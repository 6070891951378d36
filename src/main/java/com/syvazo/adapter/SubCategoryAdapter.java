/*
 * Lists subcategory names from a plain String array, one text row per entry, in array order. The
 * create and bind overrides forward to public helpers that inflate the row layout and set the
 * text.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryViewHolder> {

    String[] names;
    Context context;

    public SubCategoryAdapter(String[] names, Context context){
        this.names = names;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows.
        return names.length;
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        bindSubCategory(holder, position);
    }

    public void bindSubCategory(SubCategoryViewHolder holder, int position) {

        // position indexes names directly, ranging from 0 to names.length - 1.
        holder.textView.setText(names[position]);
    }

    public SubCategoryViewHolder createSubCategoryHolder(ViewGroup parent, int viewType) {

        return new SubCategoryViewHolder(
                this,
                LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.sub_category_list_row, parent, false));
    }
}
