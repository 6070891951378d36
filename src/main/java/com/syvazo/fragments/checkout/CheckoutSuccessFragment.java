/*
 * Shows the post-checkout screen, whose continue button goes through GoHomeClickListener to
 * restart Home as a fresh task.
 */
package com.syvazo.fragments.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvazo.R;

public class CheckoutSuccessFragment extends Fragment {
    View rootView;
    Button continueButton;

    public CheckoutSuccessFragment() {
    }

    /**
     * Needs rootView, so it runs from onCreateView after inflation. If order_continue is absent
     * from the layout, findViewById gives null and setOnClickListener throws.
     */
    public void initViews() {
        continueButton = (Button) rootView.findViewById(R.id.order_continue);
        continueButton.setOnClickListener(new GoHomeClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.checkout_success, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
