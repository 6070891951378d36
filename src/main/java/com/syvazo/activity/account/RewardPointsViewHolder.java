/*
 * Holds the date, description and points text views of one reward points row, found by id once
 * when the row view is created. The fields are public so code outside this package can set their
 * text.
 */
package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;

public class RewardPointsViewHolder extends RecyclerView.ViewHolder {

    public TextView dateView;
    public TextView descriptionView;
    public TextView pointsView;

    final RewardPointsAdapter adapter;

    public RewardPointsViewHolder(RewardPointsAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        dateView = (TextView) itemView.findViewById(R.id.tv_reward_points_date_add_data);
        descriptionView = (TextView) itemView.findViewById(R.id.tv_reward_points_description_data);
        pointsView = (TextView) itemView.findViewById(R.id.tv_reward_points_points_data);
    }
}
