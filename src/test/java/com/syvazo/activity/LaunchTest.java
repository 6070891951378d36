/*
 * Tests where the launcher leads under different network and server states: no network, a network
 * without validated internet, a stopped server, and the normal path to Home. On Home it checks the
 * slider's indicators, the section rows with their prices, the drawer's categories and the intents
 * its taps start, and how Home looks without featured products. Network states are set through
 * Robolectric's ConnectivityManager shadow before the launch.
 */
package com.syvazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.category.Category_Details;
import com.syvazo.constants.AppConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

public class LaunchTest extends ShopTestBase {

    @Test
    public void withoutNetworkTheSplashOpensNoInternetConnection() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means there is no active network at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashScreen);
        assertTrue(next(5000) instanceof NoInternetConnection);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onANetworkWithoutInternetTheSplashOpensNetworkError() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network stays connected but loses VALIDATED, the flag marking a network shown
        // to reach the internet; the edited capabilities are then written back to the shadow so
        // later queries see them.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        shadowOf(capabilities).removeCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        launchApp();
        assertTrue(next(5000) instanceof Network_Error);
    }

    @Test
    public void theLauncherReachesHomeWithSliderSectionsAndDrawer() {
        assertTrue(launchApp() instanceof SplashScreen);
        Home home = (Home) next(10000);
        waitForSections(home);

        // one indicator per slider image; the page shown gets the selected background
        LinearLayout indicators = (LinearLayout) home.findViewById(R.id.home_slider_view_view_pager_button_holder);
        // Three slider images give three indicators; after moving to page 2 only that indicator
        // has btn_slider_bg, and the others keep round_button.
        assertEquals(3, indicators.getChildCount());
        ((ViewPager) home.findViewById(R.id.home_slider_view_view_pager)).setCurrentItem(2);
        assertEquals(R.drawable.btn_slider_bg, shadowOf(indicators.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.round_button, shadowOf(indicators.getChildAt(0).getBackground()).getCreatedFromResId());

        // the rows: section titles, product names (the first one too), prices and struck-through specials
        List<String> texts = visibleTexts(home.findViewById(R.id.home_list_recycler_view));
        // The first featured product shows its regular price $499.00 and then its special $449.00,
        // with the regular one struck through.
        assertEquals(List.of("Featured", "Aster Phone X", "$499.00", "$449.00", "Lumen 14 Laptop"), texts.subList(0, 5));
        assertTrue(texts.contains("Latest") && texts.contains("Rice Cooker 1.8L"));
        assertTrue(texts.contains("Special") && texts.contains("Braided USB-C Cable") && texts.contains("$9.99"));
        TextView oldPrice = findText(home.findViewById(R.id.home_list_recycler_view), "$499.00");
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // the drawer: a group expands to its subcategories, and a subcategory opens its listing
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.lvExp);
        assertEquals(4, drawer.getExpandableListAdapter().getGroupCount());
        drawer.expandGroup(1);
        assertTrue(drawer.isGroupExpanded(1));
        assertEquals("Laptops", ((com.syvazo.model.Category) drawer.getExpandableListAdapter().getChild(1, 0)).getName());
        // Flat positions count visible rows: if only group 1 is expanded, rows run group 0, group
        // 1, child 0, child 1, putting child 1 of group 1 at flat position 3.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        Intent listing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Category_Details.class.getName(), listing.getComponent().getClassName());
        assertEquals("Monitors", listing.getStringExtra(AppConstants.EXTRA_CATEGORY_NAME));
        assertEquals("22", listing.getStringExtra(AppConstants.EXTRA_CATEGORY_ID));

        // View all on the Featured row opens its listing with type 11
        viewAllTile(home, 1).performClick();
        listing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Category_Details.class.getName(), listing.getComponent().getClassName());
        assertEquals(11, listing.getIntExtra(AppConstants.EXTRA_CATEGORY_TYPE, 0));
    }

    @Test
    public void withoutFeaturedProductsHomeShowsLatestAndSpecialAndATapOnItsCartIconOpensOneCart() throws Exception {
        server.data.getJSONObject("catalog").put("featured", new JSONArray());
        Home home = openHome();
        LinearLayout list = (LinearLayout) home.findViewById(R.id.home_list_recycler_view);
        waitUntil(() -> list.getChildCount() > 1, 10000);
        List<String> texts = visibleTexts(list);
        // Normally the list holds the slider plus three section rows; with Featured empty its row
        // is left out, giving three children.
        assertEquals(3, list.getChildCount());
        assertTrue(!texts.contains("Featured") && texts.contains("Latest") && texts.contains("Special"));
        assertEquals(List.of(Cart.class.getName()), tapCartIcon(home));
    }

    @Test
    public void withTheServerDownNetworkErrorOpensAndItsRetryReachesHome() throws Exception {
        // Stopping the server keeps the network up but leaves the shop unreachable, which the
        // splash answers with Network_Error.
        server.stop();
        launchApp();
        Activity error = next(10000);
        assertTrue(error instanceof Network_Error);

        // The new server reuses the same port, so the app's base URL still points at it.
        server = new ShopServer(port());
        server.start();
        // The retry button finishes the error screen and starts the splash again, which then
        // reaches Home.
        error.findViewById(R.id.two_g_error).performClick();
        assertTrue(error.isFinishing());
        assertTrue(next(5000) instanceof SplashScreen);
        Home home = (Home) next(10000);
        waitForSections(home);
    }
}
