/*
 * Shows one product fetched by id and lets the customer choose options and a quantity, add it to
 * the local cart, and read or post reviews. onCreate binds the views and calls loadProduct. The
 * "ProductDetails" answer comes back through onItemsLoaded, is stored for the fragments, and is
 * drawn by showProduct, which also builds the option rows, the quantity list and the pager. Option
 * choices pass through preferences keyed per option id: showProduct clears them, the option
 * adapter sets them, and addToCart reads them back. A posted review returns as "ReviewPost",
 * closes the fragments and reloads the product.
 */
package com.syvazo.activity.product;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.activity.Cart;
import com.syvazo.activity.Home;
import com.syvazo.activity.Network_Error;
import com.syvazo.activity.Search;
import com.syvazo.activity.Wish_List;
import com.syvazo.activity.account.MyAccountMainMenu;
import com.syvazo.activity.account.OrderHistory;
import com.syvazo.activity.user.Login;
import com.syvazo.activity.user.SignUp;
import com.syvazo.adapter.ProductAdapter;
import com.syvazo.adapter.ProductDetailPagerAdapter;
import com.syvazo.adapter.QuantitySpinnerAdapter;
import com.syvazo.callbacks.ErrorListener;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.fragments.details.ImageFullViewFragment;
import com.syvazo.fragments.details.ReviewListFragment;
import com.syvazo.fragments.details.ReviewPostFragment;
import com.syvazo.images.DisplayUtils;
import com.syvazo.model.ApiResponse;
import com.syvazo.model.ProductItem;
import com.syvazo.model.ProductOption;
import com.syvazo.network.ApiRequest;
import com.syvazo.parser.JsonParser;
import com.syvazo.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product details, opened with AppConstants.EXTRA_PRODUCT_ID. The product-details response is
 * kept under PRODUCT_DETAILS_PREF_KEY, where the image, specification and review fragments read it.
 * Those fragments are shown over the details in product_details_fragment_container.
 */
public class Product_Details extends AppCompatActivity implements ErrorListener, ItemsListener, View.OnClickListener, View.OnTouchListener {
    Toolbar toolbar;
    ProgressBar progressBar;
    ImageView productImage;
    TextView nameView;
    TextView priceView;
    TextView specialPriceView;
    RecyclerView optionsView;
    Spinner quantitySpinner;
    Button addToCartButton;
    TextView tabTitleView;
    ViewPager pager;
    Button reviewsButton;
    Button writeReviewButton;
    FrameLayout fragmentContainer;
    /**
     * Read from the launching intent in onCreate before the first request. Every request URL and
     * cart lookup uses it.
     */
    String productId;
    /**
     * Replaced on every details load. addToCart takes the cart line's name from it.
     */
    ProductItem product;
    /**
     * One entry per option group; optionValues holds the values of group i under Integer i.
     */
    ArrayList<ProductOption> options;
    HashMap<Integer, ArrayList<ProductOption>> optionValues;
    /**
     * Set when a review was posted, so the reloaded details open the review list.
     */
    boolean showReviews;

    /**
     * Shows the progress bar and requests the product by id. The answer arrives in onItemsLoaded
     * under the "ProductDetails" tag, which hides the bar again. It runs once from onCreate and
     * again after a successful review post.
     */
    public void loadProduct() {
        progressBar.setVisibility(View.VISIBLE);
        String[] urls = {FormConstants.BASE_URL + FormConstants.PRODUCT_PATH + FormConstants.FORMAT_SUFFIX
                + FormConstants.PARAM_SEPARATOR + FormConstants.PRODUCT_ID_PARAM + productId};
        new ApiRequest().send(urls, this, "", AppConstants.METHOD_GET, true, getBaseContext(), "ProductDetails");
    }

    @Override
    public void onItemsLoaded(String[] results, String tag) {
        progressBar.setVisibility(View.GONE);
        String result = results != null ? results[0] : null;
        if (tag.equals("ProductDetails")) {
            // A null map means the answer could not be read. The screen then hands over to
            // Network_Error and closes itself.
            HashMap details = ApiClient.getProductDetails(result);
            if (details != null) {
                // Stored before showProduct, so any fragment opened next reads this response and
                // not an older one.
                PreferenceUtils.setPreference(getApplicationContext(), AppConstants.PRODUCT_DETAILS_PREF_KEY, result);
                showProduct(details);
                if (showReviews) {
                    // Cleared before the fragment is shown, so a later reload opens the plain
                    // details.
                    showReviews = false;
                    showFragment(new ReviewListFragment());
                }
            } else {
                DisplayUtils.showToast(getResources().getString(R.string.error));
                startActivity(new Intent(this, Network_Error.class));
                finish();
            }
        } else if (tag.equals("ReviewPost")) {
            ApiResponse response = JsonParser.parseStatusResponse(result);
            if (response == null) {
                DisplayUtils.showToast(getResources().getString(R.string.error));
            } else {
                DisplayUtils.showToast(response.getMessage());
                // Once posted, the form goes and the reloaded details show the review list.
                if (response.getStatusCode() == 200) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every fragment that
                    // showFragment added. The container empties, and the hierarchy listener hides
                    // it.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    showReviews = true;
                    loadProduct();
                }
            }
        }
    }

    /**
     * Reads the parsed map by key and casts each entry. The map must hold a ProductItem, the
     * option list, the per-group values and a reviews list.
     */
    public void showProduct(HashMap details) {
        product = (ProductItem) details.get(AppConstants.PRODUCT_KEY);
        options = (ArrayList<ProductOption>) details.get(AppConstants.OPTIONS_KEY);
        optionValues = (HashMap<Integer, ArrayList<ProductOption>>) details.get(AppConstants.OPTION_VALUES_KEY);
        nameView.setText(product.getTitle());
        // As on the home tiles: without a special only the price shows, in the special's place.
        if (product.getSpecialPrice().isEmpty()) {
            priceView.setVisibility(View.GONE);
            specialPriceView.setText(product.getPrice());
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(product.getPrice());
            // OR-ing keeps the view's other paint flags and adds the strike-through over the
            // regular price.
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            specialPriceView.setText(product.getSpecialPrice());
        }
        DisplayUtils.loadImage(product.getMainImageUrl(), productImage);

        // The adapters start with nothing selected, so choices kept from an earlier visit go.
        for (int i = 0; i < options.size(); i++) {
            // The key is KEY_SELECTED_OPTION followed by the option id. For option id "5" this is
            // the same key that addToCart later reads for that group.
            PreferenceUtils.removeValue(getApplicationContext(), AppConstants.KEY_SELECTED_OPTION + options.get(i).getOptionId());
        }
        // A new layout manager and adapter are set on every load, so the option rows are rebuilt
        // from this response.
        optionsView.setLayoutManager(new LinearLayoutManager(this));
        optionsView.setAdapter(new ProductAdapter(this, options, optionValues, FormConstants.BASE_URL));

        // Quantities run from the product's minimum, ten of them.
        int minimum = Integer.valueOf(product.getMinimumQuantity());
        // With a minimum of 2 the spinner offers "2" through "11". addToCart parses the selected
        // string back to an int.
        String[] quantities = new String[10];
        for (int i = 0; i < quantities.length; i++) {
            quantities[i] = String.valueOf(minimum + i);
        }
        quantitySpinner.setAdapter(new QuantitySpinnerAdapter(this, quantities));

        // The pager is built only once. On a reload after a review post, the existing adapter and
        // tab title stay.
        if (pager.getAdapter() == null) {
            ProductDetailPagerAdapter pagerAdapter = new ProductDetailPagerAdapter(getSupportFragmentManager(), getResources().getString(R.string.detail_specification));
            pager.setAdapter(pagerAdapter);
            tabTitleView.setText(pagerAdapter.getPageTitle(0));
        }
        // The count is the size of the reviews list in this response, so a reload after posting
        // shows the new total.
        reviewsButton.setText(getResources().getString(R.string.product_reviews,
                ((ArrayList) details.get(AppConstants.REVIEWS_KEY)).size()));
    }

    /**
     * Shows the fragment over the details, on the back stack, so back or cancel returns to them.
     */
    public void showFragment(Fragment fragment) {
        // replace swaps out any fragment already shown, while each step stays on the back stack
        // and is undone one at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_details_fragment_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Every option group needs a chosen value. A cart line with the same product and the same
     * options gets the quantity added; otherwise a new line takes the next reference.
     */
    public void addToCart() {
        // Each entry is {option id, value id} as integers, in the order of the option groups. The
        // same list is the match key for existing lines and the data written for a new line.
        ArrayList<Integer[]> chosen = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            ProductOption group = options.get(i);
            String valueId = PreferenceUtils.getValue(getApplicationContext(), AppConstants.KEY_SELECTED_OPTION + group.getOptionId());
            // The first group without a choice stops the add and names that group in the toast.
            // Nothing is written to the cart.
            if (valueId.equals(AppConstants.NO_VALUE)) {
                DisplayUtils.showToast(getResources().getString(R.string.product_select_option, group.getName()));
                return;
            }
            chosen.add(new Integer[]{Integer.valueOf(group.getOptionId()), Integer.valueOf(valueId)});
        }
        // The spinner's items are the strings built in showProduct, so the cast and parse give the
        // shown number.
        int quantity = Integer.valueOf((String) quantitySpinner.getSelectedItem());
        CartDbHelper cart = CartDbHelper.getInstance(getApplicationContext());
        CartOptionsDbHelper cartOptions = CartOptionsDbHelper.getInstance(getApplicationContext());
        // -1 means no cart line matched.
        int line = -1;
        // Every cart line for this product is checked. If more than one matches, the last one
        // checked is used.
        for (int reference : cart.getReferencesByProductId(productId)) {
            if (cartOptions.matchesOptions(reference, chosen)) {
                line = reference;
            }
        }
        if (line != -1) {
            cart.updateQuantity(line, quantity);
        } else {
            int reference = cart.getMaxReference() + 1;
            // The cart shows the line under the product's name.
            cart.insertCartItem(reference, productId, quantity, product.getName());
            // One option row per chosen pair, tied to the new line by its reference.
            for (Integer[] option : chosen) {
                cartOptions.insertOption(reference, String.valueOf(option[0]), String.valueOf(option[1]), productId);
            }
        }
        DisplayUtils.showToast(getResources().getString(R.string.product_added_to_cart));
        // Rebuilds the toolbar menu so the cart badge shows the new total.
        invalidateOptionsMenu();
    }

    /**
     * ReviewPostFragment hands over the checked, URL-encoded review body here; it is posted for
     * this product.
     */
    @Override
    public void onError(String body) {
        progressBar.setVisibility(View.VISIBLE);
        // Same URL shape as loadProduct but on the review path. The answer returns tagged
        // "ReviewPost".
        String[] urls = {FormConstants.BASE_URL + FormConstants.REVIEW_PATH + FormConstants.FORMAT_SUFFIX
                + FormConstants.PARAM_SEPARATOR + FormConstants.PRODUCT_ID_PARAM + productId};
        new ApiRequest().send(urls, this, body, AppConstants.POST_METHOD, true, getBaseContext(), "ReviewPost");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart_count_value) {
            startActivity(new Intent(this, Cart.class));
        } else if (v.getId() == R.id.product_details_image) {
            showFragment(new ImageFullViewFragment());
        } else if (v.getId() == R.id.product_details_add_to_cart) {
            addToCart();
        } else if (v.getId() == R.id.product_details_reviews) {
            showFragment(new ReviewListFragment());
        } else if (v.getId() == R.id.product_details_write_review) {
            // Only a signed-in customer can post, so guests go to login first.
            if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
                DisplayUtils.showToast(getResources().getString(R.string.must_login));
                startActivity(new Intent(this, Login.class));
            } else {
                showFragment(new ReviewPostFragment());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before loadProduct runs, because its answer writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details);
        toolbar = (Toolbar) findViewById(R.id.product_details_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.product_details_progress);
        productImage = (ImageView) findViewById(R.id.product_details_image);
        nameView = (TextView) findViewById(R.id.product_details_name);
        priceView = (TextView) findViewById(R.id.product_details_price);
        specialPriceView = (TextView) findViewById(R.id.product_details_special);
        optionsView = (RecyclerView) findViewById(R.id.product_details_options);
        quantitySpinner = (Spinner) findViewById(R.id.product_details_quantity);
        addToCartButton = (Button) findViewById(R.id.product_details_add_to_cart);
        tabTitleView = (TextView) findViewById(R.id.product_details_tab_title);
        pager = (ViewPager) findViewById(R.id.product_details_pager);
        reviewsButton = (Button) findViewById(R.id.product_details_reviews);
        writeReviewButton = (Button) findViewById(R.id.product_details_write_review);
        fragmentContainer = (FrameLayout) findViewById(R.id.product_details_fragment_container);
        productImage.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        reviewsButton.setOnClickListener(this);
        writeReviewButton.setOnClickListener(this);
        // The container covers the details only while it holds a fragment.
        fragmentContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                fragmentContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Removing one child can leave others, so the container hides only when the count
                // reaches zero.
                fragmentContainer.setVisibility(fragmentContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        productId = getIntent().getStringExtra(AppConstants.EXTRA_PRODUCT_ID);
        loadProduct();
    }

    /**
     * The cart badge shows the total quantity in the cart and is hidden when it is "0", as on Home.
     */
    public void setupCartBadge(Menu menu) {
        // The cart menu item carries a custom action view. Its icon opens the cart by touch and
        // its count text opens it by click.
        View actionView = menu.findItem(R.id.cart_count).getActionView();
        ImageView cartIcon = (ImageView) actionView.findViewById(R.id.cart_image_view);
        TextView cartCount = (TextView) actionView.findViewById(R.id.cart_count_value);
        String totalQty = CartDbHelper.getInstance(getApplicationContext()).getTotalQuantityAsString();
        cartIcon.setOnTouchListener(this);
        if (!totalQty.equals("0")) {
            cartCount.setVisibility(View.VISIBLE);
            cartCount.setText(totalQty);
            cartCount.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the action view.
            cartCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupCartBadge(menu);
        if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
            menu.findItem(R.id.user_name).setVisible(false);
            menu.findItem(R.id.my_order).setVisible(false);
            menu.findItem(R.id.logout).setVisible(false);
        } else {
            menu.findItem(R.id.user_name).setTitle(AccountDatabase.getInstance(getApplicationContext()).getFirstName());
            menu.findItem(R.id.register).setVisible(false);
            menu.findItem(R.id.login).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.login) {
            startActivity(new Intent(this, Login.class));
        } else if (id == R.id.register) {
            startActivity(new Intent(this, SignUp.class));
        } else if (id == R.id.search) {
            startActivity(new Intent(this, Search.class));
        } else if (id == R.id.user_name) {
            startActivity(new Intent(this, MyAccountMainMenu.class));
        } else if (id == R.id.my_order) {
            startActivity(new Intent(this, OrderHistory.class));
        } else if (id == R.id.menu_wish_list) {
            if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
                DisplayUtils.showToast(getResources().getString(R.string.must_login));
                startActivity(new Intent(this, Login.class));
            } else {
                startActivity(new Intent(this, Wish_List.class));
            }
        } else if (id == R.id.logout) {
            // As on Home: the account, wish list and cart go, and Home restarts in a new task.
            AccountDatabase.getInstance(getApplicationContext()).clearAccounts();
            // The wish list and both cart tables are emptied together, so no items from the old
            // account remain.
            WishListDbHelper.getInstance(getApplicationContext()).clearWishList();
            CartDbHelper.getInstance(getApplicationContext()).clearCart();
            CartOptionsDbHelper.getInstance(getApplicationContext()).clearOptions();
            Intent intent = new Intent(this, Home.class);
            // NEW_TASK together with CLEAR_TASK drops the current task, so back from Home cannot
            // return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        // Every branch falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The cart and the account may have changed in another screen.
        invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the event is not consumed and the icon's other handling still runs.
        if (v.getId() == R.id.cart_image_view) {
            startActivity(new Intent(this, Cart.class));
        }
        return false;
    }
}
