/*
 * Shows order totals as title and value rows, one per OrderTotal, on an order confirmation list. A
 * null list counts as empty: getItemCount returns 0 and bindTotalRow leaves the row as it is.
 */
package com.syvazo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.OrderTotal;

import java.util.ArrayList;

public class ConfirmOrderTotalAdapter extends RecyclerView.Adapter<ConfirmOrderTotalViewHolder> {

    Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, null included.
     */
    ArrayList<OrderTotal> items = new ArrayList<>();

    public ConfirmOrderTotalAdapter(Context context, ArrayList<OrderTotal> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public ConfirmOrderTotalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createTotalHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ConfirmOrderTotalViewHolder holder, int position) {

        bindTotalRow(holder, position);
    }

    public void bindTotalRow(ConfirmOrderTotalViewHolder holder, int position) {

        if(items != null){
            holder.titleView.setText(items.get(position).getTitle());
            // The value is shown exactly as the OrderTotal returns it; no formatting happens here.
            holder.valueView.setText(items.get(position).getValue());
        }
    }

    public ConfirmOrderTotalViewHolder createTotalHolder(ViewGroup parent, int viewType) {

        return new ConfirmOrderTotalViewHolder(
                this,
                LayoutInflater
                        .from(this.context)
                        .inflate(R.layout.confirm_order_total_list_row, parent, false));

    }
}
