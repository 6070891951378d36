/*
 * Delivery type step of checkout: parses the shipping options from the "Data" argument and adds
 * one radio button per option to the shipping_type_chooser group. onCreate keeps the argument and
 * casts the activity to CheckoutListener. onCreateView inflates the layout and calls
 * populateShippingTypes. DeliveryTypeContinueListener reads the options list, the radio group and
 * selectedShipping from here. It maps the checked button back to its option through the id array
 * built here.
 */
package com.syvazo.fragments.checkout;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvazo.R;
import com.syvazo.callbacks.CheckoutListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.model.CheckoutOption;

import java.util.ArrayList;

public class DeliveryTypeFragment extends android.support.v4.app.Fragment {

    View rootView;
    RadioGroup shippingTypeGroup;
    Button continueButton;
    RadioGroup.LayoutParams layoutParams;
    ImageButton cartButton;
    ImageButton deliveryDetailButton;
    CheckoutListener navigationListener;
    String dataString;
    /**
     * Reassigned from parseShippingOptions; its order defines the index j the continue handler
     * uses.
     */
    ArrayList shippingOptions = new ArrayList();
    /**
     * Reused across clicks; the continue handler overwrites its fields each time before saving.
     */
    CheckoutOption selectedShipping = new CheckoutOption();

    public static DeliveryTypeFragment newInstance(String data) {
        DeliveryTypeFragment fragment = new DeliveryTypeFragment();
        Bundle args = new Bundle();
        args.putString("Data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.checkout_delivery_type, container, false);
        populateShippingTypes(dataString);
        return rootView;
    }

    public void populateShippingTypes(String data) {
        shippingTypeGroup = (RadioGroup) rootView.findViewById(R.id.shipping_type_chooser);
        continueButton = (Button) rootView.findViewById(R.id.shipping_type_continue);
        cartButton = (ImageButton) rootView.findViewById(R.id.check_out_delivery_type_cart);
        deliveryDetailButton = (ImageButton) rootView.findViewById(R.id.check_out_delivery_type_delivery_detail);
        shippingOptions = ApiClient.parseShippingOptions(data);
        // When parsing yields null, no radio button is added and none of the three buttons gets a
        // listener.
        if (shippingOptions != null) {
            // shippingId[i] is the view id of option i, so three options get ids 10, 11 and 12;
            // the continue handler depends on this index-to-id pairing.
            int[] shippingId = new int[shippingOptions.size()];
            for (int shippingItr = 0; shippingItr < shippingOptions.size(); shippingItr++) {
                RadioButton shippingType = new RadioButton(getActivity());
                // Radio button ids are the option index offset by 10
                shippingId[shippingItr] = shippingItr + 10;
                shippingType.setId(shippingId[shippingItr]);
                shippingType.setText(((CheckoutOption) shippingOptions.get(shippingItr)).getName());
                shippingType.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                // Each button gets new params that stretch it to the group's width; the field
                // keeps only the last one.
                layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                shippingTypeGroup.addView(shippingType, layoutParams);
            }
            deliveryDetailButton.setOnClickListener(new DeliveryTypeBackListener(this));
            cartButton.setOnClickListener(new DeliveryTypeCloseListener(this));
            continueButton.setOnClickListener(new DeliveryTypeContinueListener(this, shippingId));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host activity implements CheckoutListener.
        navigationListener = (CheckoutListener) getActivity();
        if (getArguments() != null) {
            dataString = getArguments().getString("Data");
        }
    }
}
