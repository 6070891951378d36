/*
 * Home screen: fills the drawer's category list from the sections JSON kept in preferences, then
 * requests the three home feeds in one call. The results come back through onItemsLoaded, which
 * goes to loadSections: each response is parsed into a product list, and each non-empty list is
 * stored in sectionMap under its index. It then inflates the image slider and one horizontal
 * RecyclerView per stored section, in that order. The options menu shows the cart quantity and
 * items that depend on whether an account exists. A failed or null result opens Network_Error and
 * finishes this activity.
 */
package com.syvazo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvazo.Application_Context;
import com.syvazo.R;
import com.syvazo.activity.account.MyAccountMainMenu;
import com.syvazo.activity.account.OrderHistory;
import com.syvazo.activity.user.Login;
import com.syvazo.activity.user.SignUp;
import com.syvazo.adapter.CategoryExpandableAdapter;
import com.syvazo.adapter.HomeAdapter;
import com.syvazo.adapter.ImageSliderAdapter;
import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;
import com.syvazo.callbacks.ItemsListener;
import com.syvazo.cart.ApiClient;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.fragments.NavigationDrawerFragment;
import com.syvazo.network.NetworkUtils;
import com.syvazo.images.DisplayUtils;
import com.syvazo.preference.PreferenceUtils;
import com.syvazo.model.Category;
import com.syvazo.model.ProductItem;
import com.syvazo.model.SectionData;
import com.syvazo.network.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class Home extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,ItemsListener
    {
        Toolbar toolbar;
        ProgressBar progressBar;
        ItemsListener resultListener;
        ExpandableListView expandableList;
        LinearLayout listContainer;
        LayoutInflater inflater;
        String[] sliderItems;
        NestedScrollView scrollView;
        /**
         * Order matters: index 0 is featured, 1 latest and 2 special, and loadSections picks each
         * section title by this index; the latest and special feeds ask for page 1.
         */
        final String[] homeUrls = {
        FormConstants.BASE_URL + FormConstants.FEATURED_PATH + FormConstants.FORMAT_SUFFIX,
        FormConstants.BASE_URL + FormConstants.LATEST_PATH + FormConstants.FORMAT_SUFFIX + FormConstants.PARAM_SEPARATOR+
        FormConstants.PAGE_KEY + "1",
        FormConstants.BASE_URL + FormConstants.SPECIAL_PATH + FormConstants.FORMAT_SUFFIX + FormConstants.PARAM_SEPARATOR+
        FormConstants.PAGE_KEY + "1",
        };
        /**
         * Reassigned for every response in loadSections, so afterwards it holds only the last
         * parsed list; sectionMap keeps each of them.
         */
        ArrayList sectionLists=new ArrayList();
        /**
         * Raw map from the Integer index into homeUrls to the ArrayList of ProductItem parsed from
         * that response; filled in loadSections and read in loadSectionViews.
         */
        HashMap sectionMap=new HashMap();
        /**
         * Static and set in onCreate; setupSlider and loadSectionViews use it, and they run only
         * after the request returns, which onCreate starts after this is set.
         */
        static Context appContext;
        /**
         * Builds one dot button per slider image under the pager and highlights the dot for the
         * pager's current page.
         */
        private void setupSlider(View v){
            ViewPager viewPager = (ViewPager) v.findViewById(R.id.home_slider_view_view_pager);
            LinearLayout pagerSelectors=(LinearLayout) v.findViewById(R.id.home_slider_view_view_pager_button_holder);
            // With no slider URLs the pager gets no adapter, no dots and no page listener.
            if ((sliderItems != null) && (sliderItems.length > 0)) {
                viewPager.setAdapter(new ImageSliderAdapter(appContext,sliderItems));
                // Read once after the adapter is set, so on a newly inflated pager the first dot
                // is the highlighted one.
                int currentSelectedItem = viewPager.getCurrentItem();
                if ((sliderItems != null) && (sliderItems.length > 0)) {
                    for (int i = 0; i < sliderItems.length; i++) {
                        LayoutInflater inflater = LayoutInflater.from(appContext);
                        View view = inflater.inflate(R.layout.slide_button, null, false);
                        Button button = (Button) view.findViewById(R.id.btn_one);
                        button.setPadding(100,100,100,100);
                        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
                        // The float density is truncated, so 2.625 becomes 2 (15 px dots) and 1.5
                        // becomes 1 (12 px); only a density of at least 3 and below 4 gives 20 px,
                        // and the sizes are raw pixels.
                        int density = (int) metrics.density;
                        if(density==3){
                            button.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                        }else if(density==2){
                            button.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
                        }else{
                            button.setLayoutParams(new ViewGroup.LayoutParams(12, 12));
                        }
                        if (currentSelectedItem == i) {
                            button.setBackgroundResource(R.drawable.btn_slider_bg);
                        } else {
                            button.setBackgroundResource(R.drawable.round_button);
                        }
                        pagerSelectors.addView(button);
                    }
                }
                // The holder of dots is passed with this activity, so PageChangeListener works
                // with the same buttons added above.
                viewPager.addOnPageChangeListener(new PageChangeListener(this, pagerSelectors));
            }
        }
        /**
         * The response bodies from ApiRequest; their positions match homeUrls.
         */
        private void loadSections(String[] responses){
            // A null array means the request gave nothing usable, so the toast is shown and the
            // network error screen replaces this one.
            if(responses!=null) {
                for (int i = 0; i < responses.length; i++) {
                    // Responses line up with homeUrls, so i also picks the section title and the
                    // map key.
                    sectionLists = ApiClient.getProducts(responses[i]);
                    if (sectionLists != null&&!sectionLists.isEmpty()) {
                        // The title is stored on the first item because loadSectionViews reads it
                        // from get(0); for example, a non-empty response 1 gets R.string.latest
                        // and is stored under key 1.
                        if (i == 0) {
                            ((ProductItem) sectionLists.get(0)).setTitle(getResources().getString(R.string.featured));
                        }else if (i == 1) {
                            ((ProductItem) sectionLists.get(0)).setTitle(getResources().getString(R.string.latest));
                        }else if(i==2){
                            ((ProductItem) sectionLists.get(0)).setTitle(getResources().getString(R.string.special));
                        }
                        // Null or empty lists are never stored, so that section is left out of the
                        // screen.
                        sectionMap.put(i, sectionLists);
                    }
                }
                // Sets the inflater field that loadSectionViews also uses, so it must be assigned
                // before that call.
                inflater = getLayoutInflater();
                View v= inflater.inflate(R.layout.home_sliderview, null, false);
                setupSlider(v);
                // The slider is added to the container before the sections, so it sits above them.
                listContainer.addView(v);
                loadSectionViews();
            }else{
                DisplayUtils.showToast(getResources().getString(R.string.error));
                openNetworkError();
            }
        }
        /**
         * Looks keys up as 0 to homeUrls.length-1, skipping a section that stored no list. Get(i)
         * autoboxes to the same Integer keys used in loadSections. Every stored list is non-empty,
         * so get(0) has an item.
         */
        private void loadSectionViews(){
            if(sectionMap!=null){
                for(int i=0;i<homeUrls.length;i++){
                    if(sectionMap.get(i)!=null){
                        RecyclerView recyclerView;
                        // A fresh row view per section; rows are added in key order, so featured,
                        // latest, special appear top to bottom.
                        View view = inflater.inflate(R.layout.home_inner_recycler_view, null, false);
                        listContainer.addView(view);
                        recyclerView=(RecyclerView)view.findViewById(R.id.test_home_recycler_view);
                        TextView title=(TextView)view.findViewById(R.id.test_cat_title);
                        title.setText(((ProductItem) ((ArrayList) sectionMap.get(i)).get(0)).getTitle());
                        recyclerView.setLayoutManager(new LinearLayoutManager(appContext,LinearLayoutManager.HORIZONTAL,false));
                        // Turns off nested scrolling for each horizontal list inside the vertical
                        // page.
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(new HomeAdapter((ArrayList) sectionMap.get(i),appContext));
                    }
                }
            }
        }
        /**
         * The cart quantity comes as a string; the text "0" hides the count, otherwise the count
         * shows and is clickable. Touching the icon goes through onTouch and clicking the count
         * through onClick, and both open the cart.
         */
        public void setupCartIcon(Menu menu){
            final MenuItem menuItem = menu.findItem(R.id.cart_count);
            View actionView = menuItem.getActionView();
            ImageView cartIcon=(ImageView)actionView.findViewById(R.id.cart_image_view);
            TextView cartCount = (TextView) actionView.findViewById(R.id.cart_count_value);
            String totalQty=CartDbHelper.getInstance(getApplicationContext()).getTotalQuantityAsString();
            cartIcon.setOnTouchListener(this);
            if(!totalQty.equals("0")) {
                cartCount.setText(totalQty);
                cartCount.setOnClickListener(this);
            }else {
                cartCount.setVisibility(View.INVISIBLE);
            }
        }
        @Override
        public void onItemsLoaded(String[] items,String tag) {
            progressBar.setVisibility(View.GONE);
            if(tag.equals("Home")) {
                if (items != null) {
                    loadSections(items);
                }else{
                    openNetworkError();
                }
            }
        }
        /**
         * Parses the sections preference saved by SplashScreen and uses only the first
         * SectionData's groups and children for the drawer list.
         */
        public void setupExpandableList(){
            String sections = PreferenceUtils.getPreference(getApplicationContext(), AppConstants.SECTIONS_KEY);

            // The preference is parsed twice, once here as the null check and again on the next
            // line.
            if (ApiClient.getSections(sections) != null) {
                //GETTING SECTION LISTS
                ArrayList<SectionData> dataLists = ApiClient.getSections(sections);
                ArrayList<Category> group = dataLists.get(0).groups;
                ArrayList<ArrayList<Category>> child = dataLists.get(0).children;
                //SETTING UP EXPANDABLE LIST VIEW WITH ADAPTER
                CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(this, group, child);
                assert expandableList != null;
                expandableList.setAdapter(adapter);
                //SET LISTENER  FOR CHILD
                expandableList.setOnChildClickListener(new ChildClickHandler(this,child));
            }else{
                // openNetworkError finishes this activity, which onCreate checks right after this
                // method returns.
                DisplayUtils.showToast(getResources().getString(R.string.error));
                openNetworkError();
            }
        }
        public void closeDrawer(){
            //CLOSE DRAWER
            if (NavigationDrawerFragment.drawerLayout.isDrawerOpen(Gravity.START)) {
                NavigationDrawerFragment.drawerLayout.closeDrawer(Gravity.START);
            }
        }
        public void openLogin(){
            startActivity(new Intent(this, Login.class));
        }
        public void openCart(){
            startActivity(new Intent(this,Cart.class));
        }
        /**
         * Finishing here keeps Back from returning to a Home screen that has no data.
         */
        public void openNetworkError(){
            startActivity(new Intent(this,Network_Error.class));
            finish();
        }
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }
        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.cart_count_value){
                openCart();
            }
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_appbar);
            toolbar = (Toolbar) findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            progressBar = (ProgressBar) findViewById(R.id.splash_screen_progress_bar);
            scrollView=(NestedScrollView)findViewById(R.id.home_scroll_bar);
            resultListener=this;
            // The assertion does not stop a null action bar, because assertions are normally
            // disabled on Android.
            assert getSupportActionBar() != null;
            getSupportActionBar().setHomeButtonEnabled(true);
            // Slider URLs are read before the request is sent, so setupSlider has them when the
            // results arrive.
            sliderItems = ApiClient.getUrls(PreferenceUtils.getPreference(Application_Context.getAppContext(), AppConstants.SLIDER_URLS_KEY));
            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
            expandableList = (ExpandableListView) findViewById(R.id.lvExp);
            setupExpandableList();
            // setupExpandableList may already have opened the error screen and finished; returning
            // here keeps the home request from being sent.
            if (isFinishing()) {
                return;
            }
            appContext=getApplicationContext();
            listContainer = (LinearLayout)findViewById(R.id.home_list_recycler_view);
            // No network opens NoInternetConnection; a network that cannot reach the internet
            // opens Network_Error.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (NetworkUtils.isInternetReachable(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    // One send for all three URLs, with results given back as an array in the same
                    // order; the "Home" tag is what onItemsLoaded matches.
                    new ApiRequest().send(homeUrls, resultListener, "", AppConstants.METHOD_GET, true, getBaseContext(), "Home");
                } else {
                    openNetworkError();
                }
            } else {
                startActivity(new Intent(this, NoInternetConnection.class));
                finish();
            }
        }
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            setupCartIcon(menu);
            if(!AccountDatabase.getInstance(getApplicationContext()).hasAccount()){
                menu.findItem(R.id.user_name).setVisible(false);
                menu.findItem(R.id.my_order).setVisible(false);
                menu.findItem(R.id.logout).setVisible(false);
            }else{
                String userName=AccountDatabase.getInstance(getApplicationContext()).getFirstName();
                menu.findItem(R.id.user_name).setTitle(userName);
                menu.findItem(R.id.register).setVisible(false);
                menu.findItem(R.id.login).setVisible(false);
            }
            return true;
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if(id==R.id.login){
                openLogin();
            }else if (id == R.id.user_name) {
                startActivity(new Intent(this, MyAccountMainMenu.class));
            }else if (id == R.id.search) {
                startActivity(new Intent(this, Search.class));
            }else if(id==R.id.register){
                startActivity(new Intent(this, SignUp.class));
            }else if(id==R.id.logout){
                AccountDatabase.getInstance(getApplicationContext()).clearAccounts();
                WishListDbHelper.getInstance(getApplicationContext()).clearWishList();
                CartDbHelper.getInstance(getApplicationContext()).clearCart();
                CartOptionsDbHelper.getInstance(getApplicationContext()).clearOptions();
                Intent intent = new Intent(this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }else if(id==R.id.menu_wish_list){
                // The wish list needs an account; without one, a toast is shown and the login
                // screen opens.
                if(!AccountDatabase.getInstance(getApplicationContext()).hasAccount()){
                    DisplayUtils.showToast(getResources().getString(R.string.must_login));
                    openLogin();
                }else {
                    startActivity(new Intent(this, Wish_List.class));
                }
            }else if(id==R.id.my_order){
                startActivity(new Intent(this, OrderHistory.class));
            }
            return super.onOptionsItemSelected(item);
        }
        @Override
        public boolean onPrepareOptionsMenu(Menu menu){
            return super.onPrepareOptionsMenu(menu);
        }
        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
        }

        @Override
        protected void onResume() {
            // Rebuilds the menu on each return so the cart count and account items reflect changes
            // made in screens such as Cart or Login.
            invalidateOptionsMenu();
            closeDrawer();
            super.onResume();
        }
        @Override
        public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
            super.onSaveInstanceState(outState, outPersistentState);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(view.getId()==R.id.cart_image_view){
                openCart();
            }
            // Returns false so the touch is not consumed after the cart is opened.
            return false;
        }
    }
