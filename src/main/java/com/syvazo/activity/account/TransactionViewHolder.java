/*
 * Holds the date, description and amount text views of one transaction row, found by id once when
 * the row view is created. The fields are public so the adapter can fill them at bind time.
 */
package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TextView dateView;
    public TextView descriptionView;
    public TextView amountView;

    final TransactionsAdapter adapter;

    public TransactionViewHolder(TransactionsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        dateView = (TextView) itemView.findViewById(R.id.tv_transactions_date_add_data);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_transactions_description_data);
        amountView = (TextView) itemView.findViewById(R.id.tv_transactions_amt_usd_data);
    }
}
