/*
 * Continue button handler on the delivery type step. It compares the checked radio id with
 * shippingId, whose index j lines up with the fragment's shippingOptions. The matching option's
 * name, code, cost, days and detail are copied into the fragment's selectedShipping and saved to
 * CheckoutDatabase. After the scan it either asks the user to pick a type or calls hideLoading()
 * on the activity.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

import com.syvazo.database.CheckoutDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.CheckoutOption;

class DeliveryTypeContinueListener implements View.OnClickListener {

    final DeliveryTypeFragment fragment;
    final int[] shippingId;

    DeliveryTypeContinueListener(DeliveryTypeFragment fragment, int[] shippingId) {
        this.fragment = fragment;
        this.shippingId = shippingId;
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and that matches no entry
        // because the ids start at 10.
        int shippingOpt = fragment.shippingTypeGroup.getCheckedRadioButtonId();
        int dataSet = 0;
        for (int j = 0; j < shippingId.length; j++) {
            if (shippingOpt == shippingId[j]) {
                // Insert when no shipping row exists yet, otherwise update; both branches fill
                // selectedShipping the same way.
                if (CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).getShippingCount() == 0) {
                    fragment.selectedShipping.setName(((CheckoutOption) fragment.shippingOptions.get(j)).getName());
                    fragment.selectedShipping.setCode(((CheckoutOption) fragment.shippingOptions.get(j)).getCode());
                    fragment.selectedShipping.setCost(((CheckoutOption) fragment.shippingOptions.get(j)).getCost());
                    fragment.selectedShipping.setDays(((CheckoutOption) fragment.shippingOptions.get(j)).getDays());
                    fragment.selectedShipping.setDetail(((CheckoutOption) fragment.shippingOptions.get(j)).getDetail());
                    CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).saveShipping(fragment.selectedShipping);
                } else {
                    fragment.selectedShipping.setName(((CheckoutOption) fragment.shippingOptions.get(j)).getName());
                    fragment.selectedShipping.setCode(((CheckoutOption) fragment.shippingOptions.get(j)).getCode());
                    fragment.selectedShipping.setCost(((CheckoutOption) fragment.shippingOptions.get(j)).getCost());
                    fragment.selectedShipping.setDays(((CheckoutOption) fragment.shippingOptions.get(j)).getDays());
                    fragment.selectedShipping.setDetail(((CheckoutOption) fragment.shippingOptions.get(j)).getDetail());
                    CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).updateShipping(fragment.selectedShipping);
                }
                // Counts matches; the ids in the array are unique, so this ends at 0 or 1.
                dataSet++;
            }
        }
        if (dataSet == 0) {
            DisplayUtils.showToast("Please select any one type");
        } else {
            fragment.navigationListener.hideLoading();
        }
    }
}
