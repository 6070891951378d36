/*
 * Hosts the checkout steps in one container and drives them with server requests. Each step's
 * callback sends a request through request, and onItemsLoaded picks the next fragment by the
 * reply's tag and builds it from the raw reply. The flow starts in onCreate with the customer's
 * addresses; the address form, shipping methods, payment methods, confirmation and order placement
 * each have their own tag. The order body is rebuilt from the cart, address and method databases
 * on every send. A placed order clears the cart and empties the back stack before the success
 * screen.
 */
package com.syvazo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.syvazo.R;
import com.syvazo.callbacks.CheckoutListener;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.callbacks.Refreshable;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.AddressDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.CheckoutDatabase;
import com.syvazo.fragments.checkout.CheckoutAddressFragment;
import com.syvazo.fragments.checkout.CheckoutConfirmationFragment;
import com.syvazo.fragments.checkout.CheckoutSuccessFragment;
import com.syvazo.fragments.checkout.DeliveryDetailFragment;
import com.syvazo.fragments.checkout.DeliveryTypeFragment;
import com.syvazo.fragments.checkout.PaymentTypeFragment;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.Address;
import com.syvazo.model.OrderData;
import com.syvazo.network.ApiRequest;
import com.syvazo.preference.PreferenceUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Checkout host. Each step is fetched from the server and shown in the container with the
 * response as its data: delivery detail, delivery type (back stack "Second"), payment type
 * ("Third"), confirmation, then the success screen once the order is placed.
 */
public class Checkout extends AppCompatActivity implements CheckoutListener, ItemsListener, Refreshable {
    Toolbar toolbar;
    ProgressBar progressBar;
    /**
     * Set to this in onCreate, so every request reports back to onItemsLoaded with its tag.
     */
    ItemsListener resultListener;
    /**
     * Set while the delivery detail was shown without an account, and so sent the user to Login.
     */
    boolean sentToLogin;

    /**
     * Begins with FORMAT_SUFFIX, so it goes straight after a path, and then adds the customer id
     * as a parameter.
     */
    String customerParameter() {
        return FormConstants.FORMAT_SUFFIX + FormConstants.PARAM_SEPARATOR + ApiKeys.CUSTOMER_ID
                + FormConstants.KEY_VALUE_SEPARATOR + AccountDatabase.getInstance(getApplicationContext()).getCustomerId();
    }

    void request(String path, String body, String method, String tag) {
        // Shown for every request and hidden at the start of onItemsLoaded for every tag.
        progressBar.setVisibility(View.VISIBLE);
        new ApiRequest().send(new String[]{FormConstants.BASE_URL + path}, resultListener, body, method, true,
                getBaseContext(), tag);
    }

    /**
     * Shows a step in place of the current one; a null name keeps it off the back stack.
     */
    void showStep(Fragment fragment, boolean addToBackStack, String name) {
        // Every step replaces what the container holds; with addToBackStack, back returns to the
        // step that was replaced.
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.checkout_container, fragment).addToBackStack(name).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.checkout_container, fragment).commit();
        }
    }

    static String field(String key, String value) throws Exception {
        // A null value is sent as an empty field, so field(k, null) gives k, the separator and
        // nothing after it.
        return key + FormConstants.KEY_VALUE_SEPARATOR + URLEncoder.encode(value == null ? "" : value, FormConstants.CHARSET);
    }

    static String addressJson(Address address) throws Exception {
        // The region name goes out as zone and its code as zone_code, beside the address's own id.
        return new JSONObject().put("firstname", address.getFirstName()).put("lastname", address.getLastName())
                .put("telephone", address.getPhone()).put("company", address.getCompany())
                .put("address_1", address.getStreet()).put("city", address.getCity())
                .put("postcode", address.getPostCode()).put("country", address.getCountry())
                .put("zone", address.getRegionName()).put("zone_code", address.getRegionCode())
                .put("address_id", address.getAddressId()).toString();
    }

    /**
     * What the order is made of: the customer, the cart's lines, the addresses of AddressDatabase
     * and the methods of CheckoutDatabase.
     */
    String orderBody() {
        // Any failure, such as a missing address or method, gives an empty body instead of a
        // partial one. A null from Cart.toJson is sent as an empty CART field by field.
        try {
            AddressDatabase addresses = AddressDatabase.getInstance(getApplicationContext());
            CheckoutDatabase methods = CheckoutDatabase.getInstance(getApplicationContext());
            // CART_TIME is the time Cart stored with its last priced reply, sent beside lines read
            // fresh from the database.
            return field(ApiKeys.CUSTOMER_ID, String.valueOf(AccountDatabase.getInstance(getApplicationContext()).getCustomerId()))
                    + FormConstants.PARAM_SEPARATOR + field(ApiKeys.CART_TIME,
                    PreferenceUtils.getString(getApplicationContext(), ApiKeys.CART_TIME_PREF))
                    + FormConstants.PARAM_SEPARATOR + field(FormConstants.CART, Cart.toJson(this, Cart.readLines(this)))
                    + FormConstants.PARAM_SEPARATOR + field(FormConstants.SHIPPING_ADDRESS, addressJson(addresses.getAddress()))
                    + FormConstants.PARAM_SEPARATOR + field(FormConstants.PAYMENT_ADDRESS, addressJson(addresses.getBillingAddress()))
                    + FormConstants.PARAM_SEPARATOR + field(FormConstants.SHIPPING_METHOD, methods.getShipping().getCode())
                    + FormConstants.PARAM_SEPARATOR + field(FormConstants.PAYMENT_METHOD, methods.getPayment().getCode());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Posts the address form of CheckoutAddressFragment; the reply lists the addresses with the
     * new one chosen.
     */
    @Override
    public void submitAddress(String postData) {
        request(FormConstants.CHECKOUT_ADDRESS_PATH, postData, AppConstants.POST_METHOD, "NewAddress");
    }

    @Override
    public void onCheckoutComplete() {
        // Builds the whole order body and asks for the confirmation; only a reply that parses as
        // order data opens the confirmation step.
        request(FormConstants.CONFIRM_PATH, orderBody(), AppConstants.POST_METHOD, "Confirm");
    }

    /**
     * Change of address: the address form is fetched and shown above the delivery detail.
     */
    @Override
    public void onCheckoutFailed() {
        request(FormConstants.ADDRESS_FORM_PATH + FormConstants.FORMAT_SUFFIX, "", AppConstants.METHOD_GET, "AddressForm");
    }

    /**
     * Places the confirmed order.
     */
    @Override
    public void showMessage(String message) {
        try {
            // The confirmation's message is sent as ORDER_ID after the same body the confirm
            // request used. orderBody catches its own errors, so only field can reach the toast.
            request(FormConstants.ORDER_PATH, orderBody() + FormConstants.PARAM_SEPARATOR + field(FormConstants.ORDER_ID, message),
                    AppConstants.POST_METHOD, "Order");
        } catch (Exception e) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
        }
    }

    @Override
    public void showLoading() {
        // Fetches the shipping methods for this customer; the reply opens the delivery type step.
        request(FormConstants.SHIPPING_METHODS_PATH + customerParameter(), "", AppConstants.METHOD_GET, "Shipping");
    }

    @Override
    public void hideLoading() {
        // Fetches the payment methods for this customer; the reply opens the payment type step.
        request(FormConstants.PAYMENT_METHODS_PATH + customerParameter(), "", AppConstants.METHOD_GET, "Payment");
    }

    /**
     * Modify products: back to the cart.
     */
    @Override
    public void refresh() {
        // Finishing returns to Cart, whose onResume reloads the lines.
        finish();
    }

    @Override
    public void onItemsLoaded(String[] result, String tag) {
        progressBar.setVisibility(View.GONE);
        // Only the first string of a reply is used, and a null reply gives null data.
        String data = result != null ? result[0] : null;
        // Addresses is checked before the null test, so the delivery detail is shown even for a
        // failed reply, with null data. sentToLogin is worked out again on every such reply.
        if (tag.equals("Addresses")) {
            // Without an account the step itself sends the user to Login.
            sentToLogin = !AccountDatabase.getInstance(getApplicationContext()).hasAccount();
            // Kept off the back stack as the first step, so back from it leaves the activity.
            showStep(DeliveryDetailFragment.newInstance(data), false, null);
        } else if (data == null) {
            DisplayUtils.showToast(getResources().getString(R.string.error));
        } else if (tag.equals("AddressForm")) {
            // Put on the back stack without a name, so the NewAddress reply can pop it.
            showStep(CheckoutAddressFragment.newInstance(data), true, null);
        } else if (tag.equals("NewAddress")) {
            if (ApiClient.parseAddressList(data) != null) {
                // The form leaves the back stack and the delivery detail shows the new address.
                getSupportFragmentManager().popBackStack();
                showStep(DeliveryDetailFragment.newInstance(data), false, null);
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        } else if (tag.equals("Shipping")) {
            // The method steps stack on top of each other, so back goes from payment to delivery
            // type to the detail.
            showStep(DeliveryTypeFragment.newInstance(data), true, "Second");
        } else if (tag.equals("Payment")) {
            showStep(PaymentTypeFragment.newInstance(data), true, "Third");
        } else if (tag.equals("Confirm")) {
            // The reply is only checked here; the confirmation fragment gets the raw string.
            if (ApiClient.parseOrderData(data) != null) {
                showStep(CheckoutConfirmationFragment.newInstance(data), true, "Fourth");
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        } else if (tag.equals("Order")) {
            // The map's order_data entry is cast to OrderData to put its id in the toast.
            HashMap order = ApiClient.parseOrderData(data);
            if (order != null) {
                DisplayUtils.showToast(getResources().getString(R.string.checkout_order_placed,
                        ((OrderData) order.get("order_data")).getOrderId()));
                // Both cart stores are cleared only after a reply that parses, so a failed order
                // leaves the cart as it was for another try.
                CartDbHelper.getInstance(getApplicationContext()).clearCart();
                CartOptionsDbHelper.getInstance(getApplicationContext()).clearOptions();
                // No step stays behind the success screen.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showStep(new CheckoutSuccessFragment(), false, null);
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        toolbar = (Toolbar) findViewById(R.id.checkout_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.checkout_progress_bar);
        resultListener = this;
        // The first request goes out at once, and every later step depends on its reply.
        requestAddresses();
    }

    void requestAddresses() {
        request(FormConstants.CHECKOUT_ADDRESSES_PATH + customerParameter(), "", AppConstants.METHOD_GET, "Addresses");
    }

    /**
     * Back from that Login signed in: the customer's addresses are fetched and the step shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a later resume does not fetch again.
        // Returning still without an account sends nothing.
        if (sentToLogin && AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
            sentToLogin = false;
            requestAddresses();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leaves the whole checkout, whichever step is showing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
