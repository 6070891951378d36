/*
 * Payment type step of checkout: parses the payment options from the "Data" argument and adds
 * radio buttons only for options named exactly "Cod" or "Free Checkout". onCreate keeps the
 * argument and casts the activity to CheckoutListener. onCreateView inflates the layout and calls
 * populatePaymentTypes. The three navigation buttons get listeners before the parse result is
 * checked. The continue listener, with its id array, is attached only when the option list is
 * non-null. PaymentTypeContinueListener reads paymentOptions, paymentTypeGroup and selectedPayment
 * from here.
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

public class PaymentTypeFragment extends android.support.v4.app.Fragment {

    View rootView;
    RadioGroup paymentTypeGroup;
    Button continueButton;
    RadioGroup.LayoutParams layoutParams;
    ImageButton cartButton;
    ImageButton deliveryDetailButton;
    ImageButton deliveryTypeButton;
    CheckoutListener navigationListener;
    String dataString;
    /**
     * Its indexes line up with paymentId; options skipped by the name filter still keep their
     * slot.
     */
    ArrayList paymentOptions = new ArrayList();
    CheckoutOption selectedPayment = new CheckoutOption();

    public static PaymentTypeFragment newInstance(String data) {
        PaymentTypeFragment fragment = new PaymentTypeFragment();
        Bundle args = new Bundle();
        args.putString("Data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.checkout_payment_type, container, false);
        populatePaymentTypes(dataString);
        return rootView;
    }

    public void populatePaymentTypes(String data) {
        paymentOptions = ApiClient.parsePaymentOptions(data);
        paymentTypeGroup = (RadioGroup) rootView.findViewById(R.id.payment_type_chooser);
        continueButton = (Button) rootView.findViewById(R.id.payment_type_continue);
        cartButton = (ImageButton) rootView.findViewById(R.id.check_out_payment_type_cart);
        deliveryDetailButton = (ImageButton) rootView.findViewById(R.id.check_out_payment_type_delivery_detail);
        deliveryTypeButton = (ImageButton) rootView.findViewById(R.id.check_out_payment_type_delivery_type);
        deliveryDetailButton.setOnClickListener(new PaymentDetailBackListener(this));
        deliveryTypeButton.setOnClickListener(new PaymentTypeBackListener(this));
        cartButton.setOnClickListener(new PaymentTypeCloseListener(this));
        if (paymentOptions != null) {

            // Every option gets a slot, but only shown options get an id. For example, options
            // named Cod, Card and Free Checkout give {10, 0, 12}, and the skipped slot keeps the
            // int default 0.
            int[] paymentId = new int[paymentOptions.size()];
            // Only cash on delivery and free checkout are offered
            for (int paymentItr = 0; paymentItr < paymentOptions.size(); paymentItr++) {
                // The comparison is exact and case-sensitive, so a name such as "COD" or "cod"
                // gets no button.
                if (((CheckoutOption) paymentOptions.get(paymentItr)).getName().equals("Cod") || ((CheckoutOption) paymentOptions.get(paymentItr)).getName().equals("Free Checkout")) {
                    RadioButton paymentType = new RadioButton(getActivity());
                    // Ids use the full option index plus 10, not a count of shown buttons, so
                    // skipped options leave gaps.
                    paymentId[paymentItr] = paymentItr + 10;
                    paymentType.setId(paymentId[paymentItr]);
                    paymentType.setText(((CheckoutOption) paymentOptions.get(paymentItr)).getName());
                    paymentType.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color));
                    layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    paymentTypeGroup.addView(paymentType, layoutParams);
                }

            }
            continueButton.setOnClickListener(new PaymentTypeContinueListener(this, paymentId));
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
