/*
 * Supplies a RecyclerView with one transaction row per item in a raw list. Each row inflates
 * transactions_recyc_row into a TransactionViewHolder and copies the item's date, description and
 * amount text into its views. Items are cast to TransactionItem at bind time, so the list must
 * hold only that type.
 */
package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.TransactionItem;

import java.util.ArrayList;

public class TransactionsAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied, so changes to the caller's list show up once the RecyclerView
     * is notified.
     */
    private ArrayList items;

    final Transactions activity;

    public TransactionsAdapter(Transactions activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((TransactionViewHolder) holder, position);
    }

    /**
     * Position must lie within the list, and each setText reads the item again from the list.
     */
    public void bindRow(TransactionViewHolder viewHolder, int position) {
        viewHolder.dateView.setText(((TransactionItem)items.get(position)).getDate());
        viewHolder.descriptionView.setText(((TransactionItem)items.get(position)).getDescription());
        viewHolder.amountView.setText(((TransactionItem)items.get(position)).getAmount());
    }

    public TransactionViewHolder inflateRow(ViewGroup parent, int viewType) {

        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.transactions_recyc_row,
                parent,
                false
        );
        return new TransactionViewHolder(this, inflatedView);
    }
}
