/*
 * Continue button handler on the payment step. It finds the index j whose paymentId entry equals
 * the checked radio id. That option's name, code, note and detail are copied from the fragment's
 * paymentOptions into selectedPayment, which is saved to or updated in CheckoutDatabase. With a
 * match it calls onCheckoutComplete() on the activity; otherwise it shows a toast.
 */
package com.syvazo.fragments.checkout;

import android.view.View;

import com.syvazo.database.CheckoutDatabase;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.CheckoutOption;

class PaymentTypeContinueListener implements View.OnClickListener {

    final PaymentTypeFragment fragment;
    final int[] paymentId;

    PaymentTypeContinueListener(PaymentTypeFragment fragment,int[] paymentId){
        this.fragment = fragment;
        this.paymentId = paymentId;
    }

    @Override
    public void onClick(View v) {
        // With nothing checked the id is -1, which no paymentId entry holds, since each entry is
        // either 0 or at least 10.
        int selectedOption = fragment.paymentTypeGroup.getCheckedRadioButtonId();
        int dataSet = 0;
        for (int j = 0; j < paymentId.length; j++) {
            if (selectedOption == paymentId[j]) {
                // Insert when the payment table is empty, update otherwise; unlike the shipping
                // step, no cost or days are copied.
                if (CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).getPaymentCount() == 0) {
                    fragment.selectedPayment.setName(((CheckoutOption) fragment.paymentOptions.get(j)).getName());
                    fragment.selectedPayment.setCode(((CheckoutOption) fragment.paymentOptions.get(j)).getCode());
                    fragment.selectedPayment.setNote(((CheckoutOption) fragment.paymentOptions.get(j)).getNote());
                    fragment.selectedPayment.setDetail(((CheckoutOption) fragment.paymentOptions.get(j)).getDetail());
                    CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).savePayment(fragment.selectedPayment);

                } else {
                    fragment.selectedPayment.setName(((CheckoutOption) fragment.paymentOptions.get(j)).getName());
                    fragment.selectedPayment.setCode(((CheckoutOption) fragment.paymentOptions.get(j)).getCode());
                    fragment.selectedPayment.setNote(((CheckoutOption) fragment.paymentOptions.get(j)).getNote());
                    fragment.selectedPayment.setDetail(((CheckoutOption) fragment.paymentOptions.get(j)).getDetail());
                    CheckoutDatabase.getInstance(fragment.getActivity().getApplicationContext()).updatePayment(fragment.selectedPayment);
                }
                dataSet++;
            }
        }
        if (dataSet == 0) {
            DisplayUtils.showToast("Please select any one type");
        } else {
            fragment.navigationListener.onCheckoutComplete();
        }
    }
}
