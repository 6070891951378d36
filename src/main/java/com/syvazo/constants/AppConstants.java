/*
 * Gathers the app-wide string keys in one class, grouped by screen: request method names,
 * preference keys, intent extras, form field names and sentinel values. Several names share one
 * value, so two constants with the same string address the same stored entry or field, and
 * changing one string without the other splits them.
 */
package com.syvazo.constants;

/**
 * Request methods, preference keys, intent extras, form fields and sentinels of the app.
 */
public class AppConstants {
    // Request methods: ApiRequest sends METHOD_GET as a GET and anything else as a POST.
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    /**
     * POST_METHOD and REQUEST_TYPE hold the same string as METHOD_POST, so any of the three yields
     * the same request.
     */
    public static final String POST_METHOD = "POST";
    public static final String DELETE_METHOD = "DELETE";
    public static final String REQUEST_TYPE = "POST";

    // Sentinels. NO_VALUE is what PreferenceUtils.getValue returns for a missing key.
    public static final String NO_VALUE = "no_value";
    /**
     * A second sentinel, distinct from NO_VALUE, so the two never compare equal.
     */
    public static final String DEFAULT_VALUE = "no_row";
    public static final String DEFAULT_ORDER_ID = "0";

    // Preference keys.
    public static final String SESSION_KEY = "session";
    /**
     * Same string as SESSION_KEY, so both names read and write one preference entry.
     */
    public static final String SESSION_PREF_KEY = "session";
    public static final String FIRST_RUN_KEY = "first_run";
    public static final String INSTALL_FLAG_KEY = "install_flag";
    public static final String PAGE_NAVIGATION_KEY = "page_navigation";
    public static final String NAVIGATED_FROM_SIGN_UP = "from_sign_up";
    public static final String NAVIGATED_FROM_LOGIN = "from_login";

    // Form fields shared by several screens.
    public static final String CUSTOMER_ID = "customer_id";

    // -- home --
    public static final String SECTIONS_KEY = "sections";
    public static final String SLIDER_URLS_KEY = "slider_urls";

    // -- listing --
    public static final String SELECTED_FILTERS = "selected_filters";
    public static final String EXTRA_CATEGORY_NAME = "category_name";
    public static final String EXTRA_CATEGORY_TYPE = "category_type";
    public static final String EXTRA_CATEGORY_ID = "category_id";

    // -- product --
    // Holds the raw product-details response that the detail fragments parse.
    public static final String PRODUCT_DETAILS_PREF_KEY = "product_details";
    /**
     * These two end in an underscore so a suffix can be appended to form one key per item, for
     * example selected_product_42.
     */
    public static final String KEY_SELECTED_PRODUCT = "selected_product_";
    public static final String KEY_SELECTED_OPTION = "selected_option_";
    public static final String PRODUCT_KEY = "product";
    public static final String IMAGES_KEY = "images";
    public static final String REVIEWS_KEY = "reviews";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final boolean REVERSE_LAYOUT = false;
    public static final String COMMENT_FIELD = "text";
    public static final String RATING_FIELD = "rating";
    /**
     * Same string as CUSTOMER_ID and PARAM_CUSTOMER_ID, so the review form and the wishlist
     * parameters send one field name.
     */
    public static final String CUSTOMER_ID_FIELD = "customer_id";
    public static final String SESSION_FIELD = "session";
    // Option groups and, per group row, their values in the getProductDetails map.
    public static final String OPTIONS_KEY = "options";
    public static final String OPTION_VALUES_KEY = "option_values";

    // -- checkout --
    public static final String PRODUCT_LIST_KEY = "product_list";
    public static final String SELECTED_ADDRESS_KEY = "selected_address";

    // -- account --
    public static final String EXTRA_ADDRESS_ID = "address_id";
    public static final String EXTRA_ADDRESS_CODE = "address_code";
    /**
     * The EXTRA_ address values equal the ApiKeys and FormConstants KEY_ names, so an address's
     * extras can be read back under its form field names; EXTRA_STATE_ID and ApiKeys.REGION_ID are
     * both zone_id.
     */
    public static final String EXTRA_FIRST_NAME = "firstname";
    public static final String EXTRA_LAST_NAME = "lastname";
    public static final String EXTRA_COMPANY = "company";
    public static final String EXTRA_ADDRESS1 = "address_1";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_POST_CODE = "postcode";
    public static final String EXTRA_COUNTRY_ID = "country_id";
    public static final String EXTRA_STATE_ID = "zone_id";
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_STATE = "zone";
    public static final String EXTRA_IS_DEFAULT_ADDRESS = "default";
    public static final String PASSWORD = "password";
    public static final String CONFIRM_PASSWORD = "confirm";

    // -- wishlist --
    public static final String KEY_WISHLIST_PRODUCT = "wishlist_product";
    /**
     * Kept apart from the product_id string of PARAM_PRODUCT_ID, so the stored wishlist product id
     * and the request parameter do not share a key.
     */
    public static final String PREF_PRODUCT_ID = "wishlist_product_id";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_CUSTOMER_ID = "customer_id";
}
