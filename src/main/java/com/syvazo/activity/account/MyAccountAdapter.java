/*
 * Binds each MenuEntry to a card with a title and three tappable entries. The target activity
 * class is stored as each entry view's tag, so one onClick opens whichever screen the tapped view
 * names. The account card leads to EditAccount, ChangePwd and CardViewActivity. The other card
 * leads to OrderHistory, Transactions and RewardPoints, and its last two labels come from string
 * resources rather than from the entry.
 */
package com.syvazo.activity.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.model.MenuEntry;

import java.util.ArrayList;

/**
 * The two cards of the account hub: "My Account" and "My Orders" with their entries. Each entry
 * carries the screen it opens as its tag.
 */
public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    final MyAccountMainMenu activity;
    /**
     * A raw list of MenuEntry objects, one card each; getItemCount is its size.
     */
    final ArrayList items;

    public MyAccountAdapter(MyAccountMainMenu activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Title and three entries of one card.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        /**
         * Three fixed slots, and every card fills all three.
         */
        TextView[] entryViews;

        MenuViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_account_menu_title);
            entryViews = new TextView[]{(TextView) itemView.findViewById(R.id.tv_account_menu_entry1),
                    (TextView) itemView.findViewById(R.id.tv_account_menu_entry2),
                    (TextView) itemView.findViewById(R.id.tv_account_menu_entry3)};
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_menu_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        MenuEntry entry = (MenuEntry) items.get(position);
        // Entry 0 is the account card, entry 1 the orders card, which also leads to the
        // transactions and the reward points.
        if (entry.getPosition() == 0) {
            menuHolder.titleView.setText(entry.getAccountTitle());
            bindEntry(menuHolder.entryViews[0], entry.getEditAccountLabel(), EditAccount.class);
            bindEntry(menuHolder.entryViews[1], entry.getChangePasswordLabel(), ChangePwd.class);
            bindEntry(menuHolder.entryViews[2], entry.getAddressBookLabel(), CardViewActivity.class);
        } else {
            menuHolder.titleView.setText(entry.getOrdersTitle());
            bindEntry(menuHolder.entryViews[0], entry.getOrderHistoryLabel(), OrderHistory.class);
            bindEntry(menuHolder.entryViews[1], activity.getResources().getString(R.string.account_transactions), Transactions.class);
            bindEntry(menuHolder.entryViews[2], activity.getResources().getString(R.string.account_reward_points), RewardPoints.class);
        }
    }

    void bindEntry(TextView view, String label, Class target) {
        view.setText(label);
        // onClick casts this tag back to Class. Only bindEntry attaches the listener, so every
        // tapped view carries one.
        view.setTag(target);
        // The adapter itself handles clicks on all six entries.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The hosting activity is both the Intent context and the one that starts the screen.
        activity.startActivity(new Intent(activity, (Class) v.getTag()));
    }
}
