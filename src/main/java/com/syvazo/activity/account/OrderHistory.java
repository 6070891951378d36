/*
 * Requests the order list once on create through EditAccount.load. When the answer arrives, it
 * inflates one transactions row per order into a plain LinearLayout rather than a RecyclerView.
 * Each order is a map of strings read by the keys date_added, order_id, status, products and
 * total.
 */
package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in customer's orders, from the server ("Orders"), in transaction-style rows: date;
 * number, status and product count; total.
 */
public class OrderHistory extends AppCompatActivity implements ItemsListener {
    /**
     * Rows are added to it directly, and none are reused.
     */
    LinearLayout listView;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_order_history);
        setSupportActionBar((Toolbar) findViewById(R.id.actionbar));
        listView = (LinearLayout) findViewById(R.id.order_history_list);
        emptyView = (TextView) findViewById(R.id.tv_order_history_empty);
        EditAccount.load(this, FormConstants.ORDERS_PATH, "Orders");
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        ArrayList<HashMap<String, String>> orders = result != null ? ApiClient.parseOrders(result[0]) : null;
        // On failure, no rows are added and the empty view keeps its layout visibility.
        if (orders == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
            return;
        }
        // Shown only when the server returned an empty list.
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        for (HashMap<String, String> order : orders) {
            // attachToRoot is false, so the row is attached once, by addView below.
            View row = LayoutInflater.from(this).inflate(R.layout.transactions_recyc_row, listView, false);
            ((TextView) row.findViewById(R.id.tv_transactions_date_add_data)).setText(order.get("date_added"));
            ((TextView) row.findViewById(R.id.tv_transactions_description_data)).setText(
                    getResources().getString(R.string.account_order_line, order.get("order_id"), order.get("status"), order.get("products")));
            ((TextView) row.findViewById(R.id.tv_transactions_amt_usd_data)).setText(order.get("total"));
            // Appended without clearing listView; the single load in onCreate is the only source
            // of rows.
            listView.addView(row);
        }
    }
}
