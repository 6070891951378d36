package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.a.ag;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.TransactionItem;
import com.syvazo.network.ApiRequest;
import com.syvazo.network.NetworkUtils;

import java.util.ArrayList;

/**
 * The signed-in customer's reward points, from the server ("RewardPoints"). Each entry is a
 * TransactionItem whose amount holds the points.
 */
public class RewardPoints extends ag implements ItemsListener, View.OnClickListener {
    RecyclerView recyclerView;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        a((Toolbar) findViewById(R.id.actionbar));
        recyclerView = (RecyclerView) findViewById(R.id.account_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.tv_account_list_empty);
        findViewById(R.id.btn_account_list_back).setOnClickListener(this);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            String[] params = {FormConstants.BASE_URL + FormConstants.REWARD_POINTS_PATH + FormConstants.CUSTOMER_PARAM
                    + AccountDatabase.getInstance(getApplicationContext()).getCustomerId()};
            new ApiRequest().send(params, this, "", AppConstants.METHOD_GET, true, getBaseContext(), "RewardPoints");
        } else {
            DisplayUtils.showToast(getResources().getString(R.string.account_no_internet));
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        ArrayList<TransactionItem> items = result != null ? ApiClient.parseTransactions(result[0], "reward_points", "points") : null;
        if (items == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
            return;
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new RewardPointsAdapter(this, items));
    }
}
