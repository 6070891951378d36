/*
 * Holds string keys for address form fields and the cart's time stamp; several values match the
 * AppConstants EXTRA_ names and the FormConstants KEY_ names.
 */
package com.syvazo.constants;

/**
 * Field names of the checkout address form, which are also the keys of ApiClient.parseAddressForm.
 */
public class ApiKeys {
    public static final String REGION_ID = "zone_id";
    public static final String COUNTRY_ID = "country_id";
    // Preference key of the cart's time stamp.
    public static final String CART_TIME_PREF = "cart_time";
    /**
     * Same string as CART_TIME_PREF, so both names refer to one key.
     */
    public static final String CART_TIME = "cart_time";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String FIRST_NAME = "firstname";
    public static final String LAST_NAME = "lastname";
    public static final String COMPANY = "company";
    public static final String ADDRESS = "address_1";
    public static final String CITY = "city";
    public static final String POSTCODE = "postcode";
}
