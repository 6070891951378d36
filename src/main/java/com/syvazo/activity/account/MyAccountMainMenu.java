/*
 * Account hub screen showing a vertical list of two sections, account and orders, built in memory
 * and displayed through MyAccountAdapter, plus the same shop toolbar menu used on the other
 * account screens. onCreate wires the toolbar and RecyclerView and builds the list once. onResume
 * invalidates the options menu, so the cart badge and sign-in-dependent items are rebuilt from the
 * account and cart databases each time the screen comes back. Both a click on the cart badge and a
 * touch on the cart icon open the cart screen.
 */
package com.syvazo.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.activity.Cart;
import com.syvazo.activity.Home;
import com.syvazo.activity.Search;
import com.syvazo.activity.Wish_List;
import com.syvazo.activity.user.Login;
import com.syvazo.activity.user.SignUp;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.model.MenuEntry;
import com.syvazo.images.DisplayUtils;

import java.util.ArrayList;

public class MyAccountMainMenu extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Untyped list of MenuEntry objects that is handed to the adapter. buildMenuItems fills it.
     */
    private ArrayList menuItems=new ArrayList();

    /**
     * Hides the badge when the cart quantity text is "0"; otherwise it shows the count and takes
     * badge clicks through onClick. The cart icon always routes touches to onTouch.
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

    /**
     * Creates exactly two entries. Index 0 carries the account title and the edit account, change
     * password and address book labels. Index 1 carries the orders title and the order history
     * label. Each entry's position equals its index, which separates the two kinds. Entries are
     * appended to the menuItems field, so each call adds two more to the same list.
     */
    public ArrayList buildMenuItems() {
        for(int i=0; i<2; i++){
            MenuEntry menuEntry=new MenuEntry();
            if(i==0) {
                menuEntry.setAccountTitle("My Account");
                menuEntry.setEditAccountLabel("Edit account information");
                menuEntry.setChangePasswordLabel("Change password");
                menuEntry.setAddressBookLabel("Modify address book");
                menuEntry.setPosition(i);
            }
            if(i==1) {
                menuEntry.setOrdersTitle("My Orders");
                menuEntry.setOrderHistoryLabel("View order history");
                menuEntry.setPosition(i);
            }
            menuItems.add(menuEntry);
        }
        return menuItems;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart_count_value) startActivity(new Intent(MyAccountMainMenu.this, Cart.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        toolbar = (Toolbar) findViewById(R.id.actionbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_multiple_selection_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that content changes never resize the view itself, so it can skip
        // relayout of the container.
        recyclerView.setHasFixedSize(true);
        // The list is built once, here. The adapter receives the same list object that menuItems
        // holds.
        adapter = new MyAccountAdapter(this,buildMenuItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupCartBadge(menu);
        // Signed-out users keep login and register. Signed-in users see their first name, orders
        // and logout.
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
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            this.finish();
        } else if (id == R.id.user_name) {
            DisplayUtils.showToast(getResources().getString(R.string.already_in_your_account));
        } else if (id == R.id.login) {
            startActivity(new Intent(MyAccountMainMenu.this, Login.class));
        }
        else if (id == R.id.search) {
            startActivity(new Intent(MyAccountMainMenu.this, Search.class));
        }
        else if (id == R.id.register) {
            startActivity(new Intent(MyAccountMainMenu.this, SignUp.class));
        } else if (id == R.id.logout) {
            AccountDatabase.getInstance(getApplicationContext()).clearAccounts();
            WishListDbHelper.getInstance(getApplicationContext()).clearWishList();
            CartDbHelper.getInstance(getApplicationContext()).clearCart();
            CartOptionsDbHelper.getInstance(getApplicationContext()).clearOptions();
            Intent i = new Intent(MyAccountMainMenu.this, Home.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else if (id == R.id.menu_wish_list) {
            if (!AccountDatabase.getInstance(getApplicationContext()).hasAccount()) {
                DisplayUtils.showToast(getResources().getString(R.string.must_login));
                startActivity(new Intent(MyAccountMainMenu.this, Login.class));
            } else {
                startActivity(new Intent(MyAccountMainMenu.this, Wish_List.class));
            }
        } else if (id == R.id.my_order) {
            // Order history opens on top and leaves this screen on the back stack.
            startActivity(new Intent(MyAccountMainMenu.this, OrderHistory.class));
        }
        // All branches end by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Rebuilds the toolbar menu each time the screen resumes, so the badge and the
        // login-dependent items stay current.
        invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.cart_image_view) {
            startActivity(new Intent(MyAccountMainMenu.this, Cart.class));
        }
        // Returning false leaves the touch unconsumed, so normal view handling still runs.
        return false;
    }
}
