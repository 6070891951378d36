package com.syvazo.activity.account;

import android.support.v7.widget.eh;
import android.support.v7.widget.fi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvazo.R;
import com.syvazo.model.TransactionItem;

import java.util.ArrayList;

/**
 * Reward-points rows: date, description and points (a TransactionItem's amount).
 */
public class RewardPointsAdapter extends eh {

    private ArrayList items;

    final RewardPoints activity;

    public RewardPointsAdapter(RewardPoints activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public fi a(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_reward_points_row, parent, false);
        return new RewardPointsViewHolder(this, inflatedView);
    }

    @Override
    public void a(fi holder, int position) {
        RewardPointsViewHolder viewHolder = (RewardPointsViewHolder) holder;
        TransactionItem item = (TransactionItem) items.get(position);
        viewHolder.dateView.setText(item.getDate());
        viewHolder.descriptionView.setText(item.getDescription());
        viewHolder.pointsView.setText(item.getAmount());
    }
}
