/*
 * Holds the server address, the relative API paths and the query and form pieces the app joins
 * into requests. A GET URL is BASE_URL plus a path, then FORMAT_SUFFIX, then parameters each led
 * by PARAM_SEPARATOR; the paths have no leading slash because BASE_URL ends in one. POST bodies
 * are key=value pairs joined by & in UTF-8. BASE_URL reads its system property once, when the
 * class loads, so setting the property later does not change requests.
 */
package com.syvazo.constants;

/**
 * Where the shop's API lives and how request URLs and form bodies are put together.
 */
public class FormConstants {
    // A setting: the system property "syvazo.base_url", by default the shop server on this machine.
    public static final String BASE_URL = System.getProperty("syvazo.base_url", "http://127.0.0.1:8080/");
    public static final String FORMAT_SUFFIX = "?format=json";
    public static final String PAGE_KEY = "page=";
    public static final String PATH_SEPARATOR = "/";
    public static final String PARAM_SEPARATOR = "&";
    /**
     * PAIR_SEPARATOR equals PARAM_SEPARATOR and ENCODING equals CHARSET, so either name gives the
     * same joined text.
     */
    public static final String PAIR_SEPARATOR = "&";
    public static final String KEY_VALUE_SEPARATOR = "=";
    public static final String CHARSET = "UTF-8";
    public static final String ENCODING = "UTF-8";
    // E-mail addresses, matched against the whole string.
    public static final String VALIDATION_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    // -- home --
    public static final String SPLASH_PATH = "api/splash";
    public static final String SETTINGS_PATH = "api/settings";
    public static final String FEATURED_PATH = "api/featured";
    public static final String LATEST_PATH = "api/latest";
    public static final String SPECIAL_PATH = "api/special";

    // -- listing --
    // Joins the selected filter ids.
    public static final String SEPARATOR = ",";
    // GET after FORMAT_SUFFIX: a category's products (CATEGORY_PARAM, PAGE_KEY, FILTER_PARAM), its
    // filters and subcategories (CATEGORY_PARAM), the products whose names hold SEARCH_PARAM.
    public static final String CATEGORY_PATH = "api/category";
    public static final String CATEGORY_INFO_PATH = "api/category/info";
    public static final String SEARCH_PATH = "api/search";
    /**
     * These parameter pieces end in = so the value is appended directly; filter= plus ids joined
     * by SEPARATOR gives filter=3,7.
     */
    public static final String CATEGORY_PARAM = "category_id=";
    public static final String FILTER_PARAM = "filter=";
    public static final String SEARCH_PARAM = "search=";

    // -- product --
    // Both take PRODUCT_ID_PARAM and the product id after FORMAT_SUFFIX.
    public static final String PRODUCT_PATH = "api/product";
    public static final String REVIEW_PATH = "api/review";
    /**
     * After FORMAT_SUFFIX it reads ?format=json&product_id=42.
     */
    public static final String PRODUCT_ID_PARAM = "product_id=";

    // -- checkout --
    // Cart lines priced (POST), the customer's addresses (GET, CUSTOMER_ID parameter), the address form
    // (GET), a new checkout address (POST), shipping and payment methods (GET), the order confirmation
    // with its totals (POST) and placing the order (POST).
    public static final String CART_PATH = "api/cart";
    public static final String CHECKOUT_ADDRESSES_PATH = "api/checkout/addresses";
    public static final String ADDRESS_FORM_PATH = "api/checkout/address_form";
    public static final String CHECKOUT_ADDRESS_PATH = "api/checkout/address_add";
    public static final String SHIPPING_METHODS_PATH = "api/checkout/shipping_methods";
    public static final String PAYMENT_METHODS_PATH = "api/checkout/payment_methods";
    public static final String CONFIRM_PATH = "api/checkout/confirm";
    public static final String ORDER_PATH = "api/checkout/order";
    // Form fields of the cart and order bodies; CART, SHIPPING_ADDRESS and PAYMENT_ADDRESS carry JSON.
    public static final String CART = "cart";
    public static final String SHIPPING_ADDRESS = "shipping_address";
    public static final String PAYMENT_ADDRESS = "payment_address";
    public static final String SHIPPING_METHOD = "shipping_method";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String ORDER_ID = "order_id";

    // -- user --
    public static final String LOGIN_PATH = "api/login";
    public static final String SIGN_UP_PATH = "api/register";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    /**
     * COUNTRY_PATH differs from this only by its trailing slash, so a country id joins it as
     * api/countries/81.
     */
    public static final String COUNTRIES_PATH = "api/countries";
    // Followed by the country id; answers that country with its zones.
    public static final String COUNTRY_PATH = "api/countries/";
    public static final String FORGOTTEN_PATH = "api/forgotten";
    public static final String KEY_FIRST_NAME = "firstname";
    public static final String KEY_LAST_NAME = "lastname";
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_ADDRESS_1 = "address_1";
    public static final String KEY_ADDRESS_2 = "address_2";
    public static final String KEY_POST_CODE = "postcode";
    public static final String KEY_COUNTRY_ID = "country_id";
    public static final String KEY_ZONE_ID = "zone_id";
    /**
     * Same string as AppConstants.CONFIRM_PASSWORD, just as KEY_PASSWORD matches
     * AppConstants.PASSWORD.
     */
    public static final String KEY_CONFIRM = "confirm";
    public static final String KEY_GENDER = "gender";

    // -- account --
    public static final String ADDRESS_EDIT_PATH = "api/address/edit";
    public static final String ADDRESS_NEW_PATH = "api/address/add";
    public static final String ADDRESS_DELETE_PATH = "api/address/delete";
    /**
     * ID_PARAM and CUSTOMER_PARAM begin with ? instead of following FORMAT_SUFFIX, so they go
     * straight after a path, as in api/address/delete?address_id=5.
     */
    public static final String ID_PARAM = "?address_id=";
    // GET with CUSTOMER_PARAM and the customer id: the customer's account, addresses, orders,
    // transactions and reward points. POST: the account edit and the password change.
    public static final String ACCOUNT_PATH = "api/account";
    public static final String ACCOUNT_EDIT_PATH = "api/account/edit";
    public static final String CHANGE_PASSWORD_PATH = "api/account/password";
    public static final String ADDRESS_LIST_PATH = "api/address/list";
    public static final String ORDERS_PATH = "api/account/orders";
    public static final String TRANSACTIONS_PATH = "api/account/transactions";
    public static final String REWARD_POINTS_PATH = "api/account/reward";
    public static final String CUSTOMER_PARAM = "?customer_id=";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_CITY = "city";
    public static final String KEY_ADDRESS_ID = "address_id";
    /**
     * These account field names match the ApiKeys and AppConstants values for the same fields,
     * such as city and company.
     */
    public static final String KEY_TELEPHONE = "telephone";

    // -- wishlist --
    public static final String ADD_TO_WISHLIST = "api/wishlist/add";
    public static final String REMOVE_FROM_WISHLIST = "api/wishlist/remove";
    public static final String ACTION_PREFIX = BASE_URL;
    public static final String REMOVE_WISHLIST_ACTION = REMOVE_FROM_WISHLIST;
    // GET with CUSTOMER_PARAM: the customer's wish list as a product list.
    public static final String WISHLIST_PATH = "api/wishlist";
}
