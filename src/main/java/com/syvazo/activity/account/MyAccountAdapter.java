package com.syvazo.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The two cards of the account hub: "My Account" and "My Orders" with their entries.
 */
public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final MyAccountMainMenu activity;
    final ArrayList items;

    public MyAccountAdapter(MyAccountMainMenu activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
