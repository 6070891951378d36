/*
 * Reads the stored cart lines, posts them with the customer id to the server for pricing, and
 * shows the priced products in a CartAdapter. loadCart runs on every resume and again after each
 * adapter change through complete, so the list and the badge follow the databases. The reply comes
 * back in onItemsLoaded tagged "Cart", and lineNames, filled in loadCart just before the request,
 * names the priced rows by position. The raw reply and the time it arrived are stored in
 * preferences, where Checkout reads them again for the order.
 */
package com.syvazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.adapter.CartAdapter;
import com.syvazo.callbacks.Completable;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.cart.CartSorter;
import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.CartItem;
import com.syvazo.model.ProductItem;
import com.syvazo.network.ApiRequest;
import com.syvazo.preference.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Cart screen. The lines come from the cart databases and are priced by the server; the priced
 * list is kept under PRODUCT_LIST_KEY for the checkout's confirmation step.
 */
public class Cart extends AppCompatActivity implements Completable, ItemsListener, View.OnClickListener {
    Toolbar toolbar;
    RecyclerView cartList;
    Button checkoutButton;
    ProgressBar progressBar;
    /**
     * Set to this in onCreate and handed to ApiRequest, so replies come back to onItemsLoaded.
     */
    ItemsListener resultListener;
    /**
     * The names of the lines last sent, in the order of the priced list.
     */
    String[] lineNames;

    /**
     * The cart's lines as CartItems: the key is the cart reference, the name the stored product
     * detail. Option-free lines come first, each group by product id (CartSorter.groupItems).
     */
    public static ArrayList readLines(Context context) {
        ArrayList<CartItem> lines = new ArrayList<>();
        CartDbHelper cart = CartDbHelper.getInstance(context.getApplicationContext());
        // Makes one CartItem per stored reference; the product id comes back as text and is parsed
        // here, and every line starts as available.
        for (int reference : cart.getAllReferences()) {
            CartItem line = new CartItem();
            line.setKey(reference);
            line.setProductId(Integer.parseInt(cart.getProductId(reference)));
            line.setName(cart.getProductDetail(reference));
            line.setQuantity(cart.getQuantity(reference));
            // Only the number of options is kept on the item; toJson reads the pairs themselves
            // again by key.
            line.setOptionCount(CartOptionsDbHelper.getInstance(context.getApplicationContext())
                    .getOptions(reference).size());
            line.setAvailable(true);
            lines.add(line);
        }
        // The sorted order is the order toJson sends and the order lineNames keeps, which is what
        // lets rows be matched by position.
        return CartSorter.groupItems(lines);
    }

    /**
     * The lines as the server's CART field reads them: [{"key","product_id","quantity","option":
     * [{"product_option_id","product_option_value_id"}]}].
     */
    public static String toJson(Context context, ArrayList lines) {
        // Each line becomes one object, and its options are read from CartOptionsDbHelper by the
        // line's key, not taken from the item.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < lines.size(); i++) {
                CartItem line = (CartItem) lines.get(i);
                JSONArray options = new JSONArray();
                ArrayList optionPairs = CartOptionsDbHelper.getInstance(context.getApplicationContext())
                        .getOptions(line.getKey());
                for (int j = 0; j < optionPairs.size(); j++) {
                    // A stored pair is read as the option id at index 0 and the option value id at
                    // index 1. For example, {12, 47} becomes
                    // {"product_option_id":12,"product_option_value_id":47}.
                    Integer[] pair = (Integer[]) optionPairs.get(j);
                    options.put(new JSONObject().put("product_option_id", pair[0])
                            .put("product_option_value_id", pair[1]));
                }
                array.put(new JSONObject().put("key", line.getKey())
                        .put("product_id", line.getProductId())
                        .put("quantity", line.getQuantity())
                        .put("option", options));
            }
        } catch (Exception e) {
            // Any failure, such as a stored pair that is not an Integer[], gives null instead of a
            // partial array.
            return null;
        }
        return array.toString();
    }

    /**
     * An empty cart shows the empty-cart row without asking the server.
     */
    public void loadCart() {
        ArrayList lines = readLines(this);
        // Computed before the request so that onItemsLoaded can name the reply's rows. A null
        // result is taken to mean an empty cart.
        lineNames = DisplayUtils.toStringArray(lines);
        if (lineNames == null) {
            // The adapter gets an empty product list and no raw reply, so nothing is priced and
            // nothing is stored in preferences.
            cartList.setAdapter(new CartAdapter(this, new ArrayList<ProductItem>(), this, null));
        } else {
            try {
                // The body is a form of two fields: the customer id, and the URL-encoded JSON of
                // the lines, joined with the form separators.
                String body = ApiKeys.CUSTOMER_ID + FormConstants.KEY_VALUE_SEPARATOR
                        + AccountDatabase.getInstance(getApplicationContext()).getCustomerId()
                        + FormConstants.PARAM_SEPARATOR + FormConstants.CART + FormConstants.KEY_VALUE_SEPARATOR
                        + URLEncoder.encode(toJson(this, lines), FormConstants.CHARSET);
                // The bar is hidden again at the start of onItemsLoaded, whatever the reply.
                progressBar.setVisibility(View.VISIBLE);
                new ApiRequest().send(new String[]{FormConstants.BASE_URL + FormConstants.CART_PATH},
                        resultListener, body, AppConstants.POST_METHOD, true, getBaseContext(), "Cart");
            } catch (Exception e) {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        }
    }

    @Override
    public void onItemsLoaded(String[] result, String tag) {
        progressBar.setVisibility(View.GONE);
        if (tag.equals("Cart")) {
            // A null reply and a reply that does not parse into products both end in the error
            // toast below; result[0] is the raw JSON.
            ArrayList<ProductItem> products = result != null ? ApiClient.parseProductList(result[0]) : null;
            if (products != null) {
                // Each line is named as it was stored when it was added. A reply to an earlier
                // request may hold more lines than the cart has now.
                for (int i = 0; lineNames != null && i < products.size() && i < lineNames.length; i++) {
                    products.get(i).setName(lineNames[i]);
                }
                // The raw reply is stored as it came, without the names set above. The time stored
                // with it is what Checkout's order body sends as CART_TIME.
                PreferenceUtils.savePreference(getApplicationContext(), AppConstants.PRODUCT_LIST_KEY, result[0]);
                PreferenceUtils.setValue(getApplicationContext(), ApiKeys.CART_TIME_PREF,
                        String.valueOf(System.currentTimeMillis()));
                // The adapter gets both the renamed products and the raw reply.
                cartList.setAdapter(new CartAdapter(this, products, this, result[0]));
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        }
    }

    /**
     * Called by the adapter after a line changed or was removed: the list and the badge are
     * built again.
     */
    @Override
    public void complete() {
        loadCart();
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cart_checkout) {
            // Checkout opens only while the cart database holds lines, judged by its count rather
            // than by the list on screen.
            if (CartDbHelper.getInstance(getApplicationContext()).count() == 0) {
                DisplayUtils.showToast(getResources().getString(R.string.empty_cart));
            } else {
                startActivity(new Intent(this, Checkout.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        toolbar = (Toolbar) findViewById(R.id.cart_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.cart_progress_bar);
        cartList = (RecyclerView) findViewById(R.id.cart_list);
        cartList.setLayoutManager(new LinearLayoutManager(this));
        checkoutButton = (Button) findViewById(R.id.cart_checkout);
        checkoutButton.setOnClickListener(this);
        resultListener = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed in another screen, e.g. emptied by a placed order.
        loadCart();
        invalidateOptionsMenu();
    }

    /**
     * Only the cart badge is shown here; it is hidden when the total quantity is "0".
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        for (int i = 0; i < menu.size(); i++) {
            // The shared menu_main is inflated, then every item except the cart count is hidden.
            menu.getItem(i).setVisible(menu.getItem(i).getItemId() == R.id.cart_count);
        }
        TextView cartCount = (TextView) menu.findItem(R.id.cart_count).getActionView()
                .findViewById(R.id.cart_count_value);
        String totalQty = CartDbHelper.getInstance(getApplicationContext()).getTotalQuantityAsString();
        if (!totalQty.equals("0")) {
            cartCount.setText(totalQty);
            cartCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the action view.
            cartCount.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen and returns to whatever opened it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
