/*
 * Confirmation step of checkout: shows the order totals, a saved address and the cart products,
 * and wires the buttons that return to earlier steps or submit the order. onCreate casts the host
 * activity to three listener interfaces and keeps the "Data" argument. onCreateView inflates the
 * layout and hands that argument to populateViews. populateViews parses the order data for the
 * order id and total rows, reads the address from AddressDatabase and the products from a stored
 * preference, and sizes both RecyclerViews by their row counts. Each click listener gets this
 * fragment and reads its package-visible fields, such as orderListener, checkoutListener and
 * orderId.
 */
package com.syvazo.fragments.checkout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.adapter.CheckoutAdapter;
import com.syvazo.adapter.ConfirmOrderTotalAdapter;
import com.syvazo.constants.AppConstants;
import com.syvazo.callbacks.CheckoutListener;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.callbacks.Refreshable;
import com.syvazo.cart.ApiClient;
import com.syvazo.database.AddressDatabase;
import com.syvazo.preference.PreferenceUtils;
import com.syvazo.model.Address;
import com.syvazo.model.OrderData;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckoutConfirmationFragment extends android.support.v4.app.Fragment {

    View rootView;
    Button modifyProductButton;
    Button placeOrderButton;
    RecyclerView shippingProductList;
    RecyclerView purchaseList;
    TextView addressText;

    OrderData orderData;
    ImageButton cartButton;
    ImageButton paymentTypeButton;
    ImageButton deliveryTypeButton;
    ImageButton deliveryDetailButton;
    ItemsListener navigationListener;
    /**
     * The activity cast to Refreshable; ConfirmPlaceOrderListener calls refresh() on it.
     */
    Refreshable orderListener;
    /**
     * The activity cast to CheckoutListener; ConfirmSubmitListener passes orderId to its
     * showMessage.
     */
    CheckoutListener checkoutListener;
    String dataString;
    /**
     * Keeps this default unless parseOrderData returns a non-null map; ConfirmSubmitListener sends
     * whatever value is here.
     */
    String orderId = AppConstants.DEFAULT_ORDER_ID;
    /**
     * Starts empty, but is replaced by the map's "order_data_total" entry, which can be null; the
     * totals list is set up only when it is non-null.
     */
    ArrayList orderDataTotal = new ArrayList();

    /**
     * The payload travels under the "Data" key, and onCreate(Bundle) reads back the same key, so the two
     * must match.
     */
    public static CheckoutConfirmationFragment newInstance(String data) {
        CheckoutConfirmationFragment fragment = new CheckoutConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("Data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.checkout_confirmation_place_order, container, false);
        // dataString is assigned only in onCreate(Bundle); rootView must be set before this call because
        // every view lookup goes through it.
        populateViews(dataString);
        return rootView;
    }

    public void populateViews(String data) {
        addressText = (TextView) rootView.findViewById(R.id.confirmation_shipping_address);
        shippingProductList = (RecyclerView) rootView.findViewById(R.id.confirmation_shipping_product_list);
        modifyProductButton = (Button) rootView.findViewById(R.id.confirmation_shipping_product_modification);
        placeOrderButton = (Button) rootView.findViewById(R.id.confirmation_shipping_place_order);
        cartButton = (ImageButton) rootView.findViewById(R.id.check_out_confirm_order_cart);
        deliveryDetailButton = (ImageButton) rootView.findViewById(R.id.check_out_confirm_order_delivery_detail);
        deliveryTypeButton = (ImageButton) rootView.findViewById(R.id.check_out_confirm_order_delivery_type);
        paymentTypeButton = (ImageButton) rootView.findViewById(R.id.check_out_confirm_order_payment_type);
        purchaseList = (RecyclerView) rootView.findViewById(R.id.confirmation_shipping_purchase_list);

        // The map carries an OrderData under "order_data" and a list under "order_data_total";
        // when the map itself is null, orderData stays unset and orderId keeps its default.
        HashMap orderDataMap = ApiClient.parseOrderData(data);
        if (orderDataMap != null) {
            orderData = (OrderData) (orderDataMap.get("order_data"));
            orderDataTotal = (ArrayList) (orderDataMap.get("order_data_total"));
            orderId = orderData.getOrderId();
        }

        if (orderDataTotal != null) {
            purchaseList.setLayoutManager(new LinearLayoutManager(getActivity()));
            ConfirmOrderTotalAdapter confirmOrderAdapter = new ConfirmOrderTotalAdapter(getActivity().getApplicationContext(), orderDataTotal);
            purchaseList.setAdapter(confirmOrderAdapter);
            // Size the list to its rows, with extra rows depending on the screen density
            int pxlDensity = Math.max(1, (int) getResources().getDisplayMetrics().density);
            // The (int) cast truncates the density, so 2.625 takes the 2 branch and 1.5 takes the
            // last branch; a density below 1 counts as 1, so nothing is divided by 0.
            if (pxlDensity == 3) {
                // At density 3 the row unit is the _40sdp dimension in pixels divided by 3, and
                // four spare rows are added, so 2 totals give a height of 6 row units.
                int height = (int) (getResources().getDimension(R.dimen._40sdp) / pxlDensity);
                purchaseList.getLayoutParams().height = height * (orderDataTotal.size() + 4);
            } else if (pxlDensity == 2) {
                // At density 2 the row unit is _30sdp over 2 with two spare rows, so 3 totals give
                // 5 row units; the last branch uses the size alone, so an empty list gets height
                // 0.
                int height = (int) (getResources().getDimension(R.dimen._30sdp) / pxlDensity);
                purchaseList.getLayoutParams().height = height * (orderDataTotal.size() + 2);
            } else {
                int height = (int) (getResources().getDimension(R.dimen._30sdp) / pxlDensity);
                purchaseList.getLayoutParams().height = height * (orderDataTotal.size());
            }
        }

        // Cart finishes the activity, delivery detail pops back to "Second", delivery type pops
        // back to "Third", and payment type pops the top back-stack entry.
        cartButton.setOnClickListener(new ConfirmBackListener(this));
        deliveryDetailButton.setOnClickListener(new ConfirmSecondStepListener(this));
        deliveryTypeButton.setOnClickListener(new ConfirmThirdStepListener(this));
        paymentTypeButton.setOnClickListener(new ConfirmNavigateListener(this));
        // The address comes from AddressDatabase, not from the order payload; its parts are joined
        // with single spaces in the order name, street, city, region, country.
        Address address = AddressDatabase.getInstance(getActivity().getApplicationContext()).getAddress();
        String fullAddress = address.getFirstName() + " " + address.getLastName() + " " + address.getStreet() + " " + address.getCity() + " " +
                address.getRegionName() + " " + address.getCountry();
        addressText.setText(fullAddress);

        // Products come from a preference string stored under PRODUCT_LIST_KEY; a null parse
        // result leaves this list with no adapter and no sizing.
        ArrayList productList = ApiClient.parseProductList(PreferenceUtils.getPreference(getActivity().getApplicationContext(),
                AppConstants.PRODUCT_LIST_KEY));
        if (productList != null) {
            shippingProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
            CheckoutAdapter checkoutAdapter = new CheckoutAdapter(getActivity().getApplicationContext(), productList);
            shippingProductList.setAdapter(checkoutAdapter);
            int pxlDensity = Math.max(1, (int) getResources().getDisplayMetrics().density);
            // Same density scheme as the totals list, but with larger row units: _120sdp at
            // density 3 and _115sdp otherwise.
            if (pxlDensity == 3) {
                int height = (int) (getResources().getDimension(R.dimen._120sdp) / pxlDensity);
                shippingProductList.getLayoutParams().height = height * (productList.size() + 4);
            } else if (pxlDensity == 2) {
                int height = (int) (getResources().getDimension(R.dimen._115sdp) / pxlDensity);
                shippingProductList.getLayoutParams().height = height * (productList.size() + 2);
            } else {
                int height = (int) (getResources().getDimension(R.dimen._115sdp) / pxlDensity);
                shippingProductList.getLayoutParams().height = height * productList.size();
            }
        }
        // Modify calls orderListener.refresh(); place order checks connectivity before passing
        // orderId to the activity.
        modifyProductButton.setOnClickListener(new ConfirmPlaceOrderListener(this));
        placeOrderButton.setOnClickListener(new ConfirmSubmitListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three casts throw ClassCastException unless getActivity() returns an object implementing
        // ItemsListener, Refreshable and CheckoutListener.
        navigationListener = (ItemsListener) getActivity();
        orderListener = (Refreshable) getActivity();
        checkoutListener = (CheckoutListener) getActivity();
        if (getArguments() != null) {
            // Without arguments dataString stays null, and populateViews then passes null to
            // parseOrderData.
            dataString = getArguments().getString("Data");
        }
    }
}
