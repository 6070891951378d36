/*
 * Shows the customer's addresses in a RecyclerView. onResume reloads them through EditAccount.load
 * with the tag "AddressList", and each answer replaces the adapter with a new one. Delete answers
 * arrive at the same callback under "AddressDelete", and the list is reloaded unless the server
 * confirmed with status 200.
 */
package com.syvazo.activity.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.syvazo.R;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.FormConstants;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Address;
import com.syvazo.model.ApiResponse;
import com.syvazo.parser.JsonParser;

import java.util.ArrayList;

/**
 * Address book: the customer's saved addresses, with add, edit and delete. The list is loaded
 * from the server ("AddressList") on every resume, so it is fresh after the address form.
 */
public class CardViewActivity extends AppCompatActivity implements ItemsListener {
    boolean isDefaultAddress;
    int countryId;
    int stateId;
    /**
     * Set to this in onCreate.
     */
    ItemsListener callback;
    RecyclerView recyclerView;
    CardViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = this;
        setContentView(R.layout.account_address_book);
        setSupportActionBar((Toolbar) findViewById(R.id.actionbar));
        recyclerView = (RecyclerView) findViewById(R.id.address_book_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_address_book_add).setOnClickListener(new CardViewAddListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from another screen.
        loadAddresses();
    }

    void loadAddresses() {
        EditAccount.load(this, FormConstants.ADDRESS_LIST_PATH, "AddressList");
    }

    @Override
    public void onItemsLoaded(String[] result, String which) {
        if (which.equals("AddressList")) {
            ArrayList<Address> addresses = result != null ? ApiClient.parseAddressBook(result[0]) : null;
            if (addresses != null) {
                // A fresh adapter on every load; the previous one and its list are dropped.
                adapter = new CardViewAdapter(this, addresses);
                recyclerView.setAdapter(adapter);
            } else DisplayUtils.showToast(getResources().getString(R.string.error));
        } else if (which.equals("AddressDelete")) {
            // The row is already gone; a refused delete brings it back with the reloaded list.
            ApiResponse response = result != null ? JsonParser.parseStatusResponse(result[0]) : null;
            DisplayUtils.showToast(response != null ? response.getMessage() : getResources().getString(R.string.error));
            // A 200 answer changes nothing on screen, because the list already reflects the
            // delete.
            if (response == null || response.getStatusCode() != 200) loadAddresses();
        }
    }
}
