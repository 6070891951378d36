/*
 * Loads one list through load, which subclasses override, and renders the answer in onItemsLoaded.
 * The tag decides both the JSON keys passed to ApiClient.parseTransactions and the adapter.
 * "RewardPoints" reads the reward_points array with points as the amount; any other tag reads
 * transactions with amount.
 */
package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.TransactionItem;

import java.util.ArrayList;

/**
 * The signed-in customer's transactions, from the server ("Transactions"); RewardPoints shows its
 * list here too.
 */
public class Transactions extends AppCompatActivity implements ItemsListener {
    RecyclerView recyclerView;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        setSupportActionBar((Toolbar) findViewById(R.id.actionbar));
        recyclerView = (RecyclerView) findViewById(R.id.account_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.tv_account_list_empty);
        findViewById(R.id.btn_account_list_back).setOnClickListener(new TransactionsBackListener(this));
        // Called after the views exist, so a subclass's load runs from here too.
        load();
    }

    void load() {
        EditAccount.load(this, FormConstants.TRANSACTIONS_PATH, "Transactions");
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        // Any tag other than "RewardPoints" is treated as transactions.
        boolean points = which.equals("RewardPoints");
        ArrayList<TransactionItem> items = result != null ? ApiClient.parseTransactions(result[0],
                points ? "reward_points" : "transactions", points ? "points" : "amount") : null;
        if (items == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
            return;
        }
        // A failed parse returns above, so the empty view only reflects a real empty list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The cast is taken only for the "RewardPoints" tag, which only RewardPoints.load sends.
        recyclerView.setAdapter(points ? new RewardPointsAdapter((RewardPoints) this, items) : new TransactionsAdapter(this, items));
    }
}
