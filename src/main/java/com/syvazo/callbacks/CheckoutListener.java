package com.syvazo.callbacks;

/**
 * Checkout host callbacks; CheckoutAddressFragment casts getActivity() to this.
 */
public interface CheckoutListener {

    public void submitAddress(String postData);

    public void onCheckoutComplete();

    public void onCheckoutFailed();

    public void showMessage(String message);

    public void showLoading();

    public void hideLoading();

}
