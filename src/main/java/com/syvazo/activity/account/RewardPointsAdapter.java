/*
 * Uses the reward-points row layout and binding while keeping TransactionsAdapter as its parent.
 * It holds its own reference to the item list because it binds the rows itself.
 */
package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.TransactionItem;

import java.util.ArrayList;

/**
 * Reward-points rows: date, description and points (a TransactionItem's amount).
 */
public class RewardPointsAdapter extends TransactionsAdapter {

    /**
     * The same list that is passed to the parent constructor.
     */
    private ArrayList items;

    public RewardPointsAdapter(RewardPoints activity, ArrayList items) {
        super(activity, items);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardPointsViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_reward_points_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardPointsViewHolder viewHolder = (RewardPointsViewHolder) holder;
        TransactionItem item = (TransactionItem) items.get(position);
        viewHolder.dateView.setText(item.getDate());
        viewHolder.descriptionView.setText(item.getDescription());
        // Transactions parses the "points" key into the amount field for these items.
        viewHolder.pointsView.setText(item.getAmount());
    }
}
