/*
 * Screen where a signed-in customer sets a new password, using two text fields, back and continue
 * buttons wired to separate listener objects, and the shared shop toolbar menu. buildRequestBody
 * turns the two fields and the stored customer id into a URL-encoded form body. onItemsLoaded
 * handles the server reply tagged "ChangePassword": it shows a toast and leaves the screen on
 * status 200. The toolbar menu is rebuilt on each resume, so the cart badge and the
 * sign-in-dependent items follow the current account and cart databases.
 */
package com.syvazo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.activity.Cart;
import com.syvazo.activity.Home;
import com.syvazo.activity.Search;
import com.syvazo.activity.Wish_List;
import com.syvazo.activity.user.Login;
import com.syvazo.activity.user.SignUp;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.model.ApiResponse;
import com.syvazo.parser.JsonParser;
import com.syvazo.images.DisplayUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ChangePwd extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, ItemsListener {
    EditText newPasswordField;
    EditText confirmPasswordField;
    Button backButton;
    Button continueButton;
    TextView passwordErrorView;
    TextView confirmPasswordErrorView1;
    TextView confirmPasswordErrorView2;
    /**
     * Set to this activity in onCreate, so it holds the same object that implements onItemsLoaded.
     */
    ItemsListener resultCallback;
    Toolbar toolbar;

    /**
     * Reads the cart's total quantity as text. A value of "0" hides the badge; any other value is
     * shown, and the badge becomes a click target handled by onClick. The cart icon always gets
     * this activity as its touch listener, so touching it reaches onTouch.
     */
    public void setupCartBadge(Menu menu) {
        View cart_count = menu.findItem(R.id.cart_count).getActionView();
        ImageView cart_image_view = (ImageView) cart_count.findViewById(R.id.cart_image_view);
        TextView cart_badge = (TextView) cart_count.findViewById(R.id.cart_count_value);
        String count = CartDbHelper.getInstance(getApplicationContext()).getTotalQuantityAsString();
        cart_image_view.setOnTouchListener(this);
        if (!count.equals("0")) {
            cart_badge.setText(count);
            cart_badge.setOnClickListener(this);
        } else cart_badge.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onItemsLoaded(String[] result, String which) {
        // Only replies tagged "ChangePassword" with a non-null array are handled; all others are
        // ignored without feedback. The body is read from index 0.
        if (which.equals("ChangePassword") && null != result) {
            String body = result[0];
            // A null body falls to the generic error toast.
            if (null != body) {
                ApiResponse response = JsonParser.parseStatusResponse(body);
                // A body that does not parse to a response gives no feedback. A parsed non-200
                // status shows the server's own message text.
                if (response != null) {
                    if (response.getStatusCode() == 200) {
                        DisplayUtils.showToast(getResources().getString(R.string.change_password_success));
                        returnToPrevious();
                    } else DisplayUtils.showToast(response.getMessage());
                }
            } else DisplayUtils.showToast(getResources().getString(R.string.error));
        }
    }

    /**
     * onBackPressed runs the normal back handling, then finish makes sure this activity ends.
     */
    public void returnToPrevious() {
        this.onBackPressed();
        this.finish();
    }

    /**
     * Joins key and value pairs with the FormConstants separators, each key and value URL-encoded
     * in FormConstants.CHARSET. Because fields is a HashMap, the three pairs come out in no fixed
     * order. Any exception, such as an unsupported charset name, is swallowed and null is
     * returned.
     */
    public String buildRequestBody() {
        String encoded = null;
        try {
            HashMap<String, String> fields = new HashMap<>();
            fields.put(AppConstants.PASSWORD, newPasswordField.getText().toString());
            fields.put(AppConstants.CONFIRM_PASSWORD, confirmPasswordField.getText().toString());
            // The customer id is read from the account database each time the body is built.
            fields.put(AppConstants.CUSTOMER_ID, String.valueOf(AccountDatabase.getInstance(getApplicationContext()).getCustomerId()));
            // first suppresses the separator before the first pair, so three pairs get exactly two
            // separators.
            Boolean first = true;
            StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (first) first = false;
                else result.append(FormConstants.PARAM_SEPARATOR);
                result.append(URLEncoder.encode(entry.getKey(), FormConstants.CHARSET));
                result.append(FormConstants.KEY_VALUE_SEPARATOR);
                // URLEncoder turns a space into + and reserved characters into %XX escapes. For
                // example, "a b&c" becomes "a+b%26c", so a password cannot break the pair
                // structure.
                result.append(URLEncoder.encode(entry.getValue(), FormConstants.CHARSET));
            }
            encoded = result.toString();

        } catch (Exception ex) {

        }
        return encoded;
    }

    @Override
    public void onClick(View v) {
        // Only the cart badge is routed here; any other view using this listener does nothing.
        if (v.getId() == R.id.cart_count_value) startActivity(new Intent(ChangePwd.this, Cart.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd);
        resultCallback = this;
        toolbar = (Toolbar) findViewById(R.id.actionbar);
        setSupportActionBar(toolbar);
        // Assertions are normally off on Android, so this line does not guard the next one. The
        // next line relies on setSupportActionBar having installed the toolbar.
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        newPasswordField = (EditText) findViewById(R.id.et_change_password);
        confirmPasswordField = (EditText) findViewById(R.id.et_change_confirm_password);
        backButton = (Button) findViewById(R.id.btn_change_pwd_back);
        continueButton = (Button) findViewById(R.id.btn_change_pwd_continue);
        passwordErrorView = (TextView) findViewById(R.id.tv_cpwd_error_pwd);
        confirmPasswordErrorView1 = (TextView) findViewById(R.id.tv_cpwd_error_confirm_pwd1);
        confirmPasswordErrorView2 = (TextView) findViewById(R.id.tv_cpwd_error_confirm_pwd2);
        // Back and continue use dedicated listener classes that receive this activity, not this
        // activity's own onClick.
        backButton.setOnClickListener(new ChangePasswordBackListener(ChangePwd.this));
        continueButton.setOnClickListener(new ContinueClickListener(ChangePwd.this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupCartBadge(menu);
        // Signed-out users keep login and register. Signed-in users see their first name, orders
        // and logout instead.
        if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
            menu.findItem(R.id.user_name).setVisible(false);
            menu.findItem(R.id.my_order).setVisible(false);
            menu.findItem(R.id.logout).setVisible(false);
        } else {
            String userName = AccountDatabase.getInstance(getApplicationContext()).getFirstName();
            menu.findItem(R.id.user_name).setTitle(userName);
            menu.findItem(R.id.register).setVisible(false);
            menu.findItem(R.id.login).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow acts like back and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            this.finish();
        } else if (id == R.id.login) {
            startActivity(new Intent(ChangePwd.this, Login.class));
        } else if (id == R.id.register) {
            startActivity(new Intent(ChangePwd.this, SignUp.class));
        } else if (id == R.id.search) {
            startActivity(new Intent(ChangePwd.this, Search.class));
        } else if (id == R.id.logout) {
            // Logout wipes the account, wish list, cart and cart option stores, then goes home.
            // The flags clear the whole task, so no earlier screen, this one included, stays on
            // the back stack.
            AccountDatabase.getInstance(getApplicationContext()).clearAccounts();
            WishListDbHelper.getInstance(getApplicationContext()).clearWishList();
            CartDbHelper.getInstance(getApplicationContext()).clearCart();
            CartOptionsDbHelper.getInstance(getApplicationContext()).clearOptions();
            Intent i = new Intent(ChangePwd.this, Home.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.menu_wish_list) {
            // The wish list needs an account; without one the user is sent to login with a toast.
            if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
                DisplayUtils.showToast(getResources().getString(R.string.must_login));
                startActivity(new Intent(ChangePwd.this, Login.class));
            } else {
                startActivity(new Intent(ChangePwd.this, Wish_List.class));
            }
        } else if (id == R.id.user_name) {
           startActivity(new Intent(ChangePwd.this, MyAccountMainMenu.class));
        } else if (id == R.id.my_order) {
            // Opening order history also finishes this screen, unlike the other menu destinations.
            startActivity(new Intent(ChangePwd.this, OrderHistory.class));
            this.finish();
        }

        // Every branch, handled or not, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Forces onCreateOptionsMenu to run again, so the badge count and account items are
        // recomputed after returning, for example after a login or a cart change.
        invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.cart_image_view) {
            startActivity(new Intent(ChangePwd.this, Cart.class));
        }
        // Returning false leaves the touch event unconsumed, so the view still handles it
        // normally.
        return false;
    }
}
