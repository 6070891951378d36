/*
 * Drives the product listing screen end to end against the test shop server: opening Featured's
 * View all and a drawer subcategory, paging, opening details, toggling the wish-list heart while
 * signed out and signed in, filtering, and switching between grid and list. Static helpers that
 * reach Home and the listing are reused by other tests. Each step waits on the looper until the
 * screen shows the expected text, because server replies arrive from background work.
 */
package com.syvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.syvazo.activity.Home;
import com.syvazo.activity.category.Category_Details;
import com.syvazo.activity.product.Product_Details;
import com.syvazo.activity.user.Login;
import com.syvazo.constants.AppConstants;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.preference.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

public class ListingTest extends ShopTestBase {

    /** Home after the splash, with its slider and three sections. */
    static Home home() {
        Home home = openHome();
        waitForSections(home);
        return home;
    }

    /** Featured's View all tile. */
    static Category_Details viewAllFeatured(Home home) {
        // Section 1 is Featured because child 0 of Home's list is the slider; the click records a
        // start of Category_Details, which next then launches.
        viewAllTile(home, 1).performClick();
        return (Category_Details) next(5000);
    }

    /** The seeded customer's wish list on the server, e.g. ["40","44"]. */
    static String wished(ShopServer server) {
        // optJSONArray gives null while customer 1 has no list yet, and String.valueOf turns that
        // into "null", which the signed-out check compares against.
        return String.valueOf(server.data.optJSONObject("wishlist").optJSONArray("1"));
    }

    static View heart(RecyclerView list, String title) {
        // The heart sits in the same row as the title's TextView, so it is looked up from the
        // title's parent.
        return ((View) scrollToText(list, title).getParent()).findViewById(R.id.category_wishList);
    }

    @Test
    public void viewAllPagesThroughFeaturedAndTheHeartKeepsTheWishList() throws Exception {
        Category_Details listing = viewAllFeatured(home());
        assertEquals("Featured", listing.getTitle().toString());
        RecyclerView list = (RecyclerView) listing.findViewById(R.id.category_products);
        waitUntil(() -> findText(list, "Aster Phone X") != null, 5000);
        // page 1 holds 12 of the 13 featured products; page 2 follows only once it is scrolled near its end
        long settled = System.currentTimeMillis() + 500;
        // Half a second of wall time passes first, so that a page-2 load fired too early would
        // show up in the count.
        waitUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(12, list.getAdapter().getItemCount());
        // The oversized scroll clamps at the end, which is what asks for page 2, where Pendant
        // Light appears.
        list.scrollBy(0, 100000);
        waitUntil(() -> scrollToText(list, "Pendant Light") != null, 5000);
        // Page-1 products must still be present, which shows page 2 is appended rather than
        // replacing page 1.
        for (String name : List.of("Aster Phone X", "Vista 24in Monitor", "Lumen 16 Pro Laptop", "Desk Lamp LED")) {
            assertNotNull(scrollToText(list, name));
        }

        // a product opens its details
        scrollToText(list, "Pendant Light").performClick();
        // Robolectric only records startActivity, so the intent is read back instead of
        // Product_Details being launched.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Product_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("52", details.getStringExtra(AppConstants.EXTRA_PRODUCT_ID));

        // signed out, the heart opens Login
        heart(list, "Aster Phone X").performClick();
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Still "null": the signed-out tap sent nothing to the server.
        assertEquals("null", wished(server));

        // signed in, it adds to and removes from the customer's wish list on the server
        signInCustomer();
        heart(list, "Aster Phone X").performClick();
        // Polls the server's state because the add request runs in the background.
        waitUntil(() -> wished(server).equals("[\"40\"]"), 5000);
        assertTrue(WishListDbHelper.getInstance(RuntimeEnvironment.getApplication()).containsProduct("40"));
        heart(list, "Aster Phone X").performClick();
        // A second tap on the same heart removes the product; the server keeps an empty list now
        // rather than none, hence "[]" and not "null".
        waitUntil(() -> wished(server).equals("[]"), 5000);
        assertFalse(WishListDbHelper.getInstance(RuntimeEnvironment.getApplication()).containsProduct("40"));
    }

    @Test
    public void aDrawerSubcategoryIsFilteredAndShownAsGridOrList() {
        // Home is opened without waiting for its sections, because only the drawer is needed.
        Home home = openHome();
        ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.lvExp);
        drawer.expandGroup(2);
        // performItemClick takes a flat position that counts group and child rows together, hence
        // the conversion from the packed child position; the group must be expanded first for its
        // children to be in that list.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        Category_Details listing = (Category_Details) next(5000);
        assertEquals("Cookware", listing.getTitle().toString());
        RecyclerView list = (RecyclerView) listing.findViewById(R.id.category_products);
        waitUntil(() -> scrollToText(list, "Rice Cooker 1.8L") != null, 5000);
        // listedTexts reads every row while swiping through; a product with a special shows two
        // prices, the others one.
        assertEquals(List.of("Cast Iron Skillet", "$39.90", "$29.90", "Chef Knife 8in", "$59.00", "Rice Cooker 1.8L", "$69.00"), listedTexts(list));
        assertEquals(List.of("Dutch Ovens"), visibleTexts(listing.findViewById(R.id.category_sub_categories)));

        // each filter row shows its own group and options; applying one narrows the products
        listing.findViewById(R.id.category_filter).performClick();
        View filters = listing.findViewById(R.id.category_filters);
        waitUntil(() -> findText(filters, "Material") != null, 5000);
        // Group names and their options alternate, which shows each group row is bound to its own
        // options.
        assertEquals(List.of("Material", "Cast iron", "Steel", "Use", "Cooking", "Cutting"), visibleTexts(filters));
        tick(filters, "Cutting");
        listing.findViewById(R.id.category_apply).performClick();
        // Waits until the filtered reload has removed Rice Cooker before reading the list.
        waitUntil(() -> scrollToText(list, "Rice Cooker 1.8L") == null, 5000);
        assertEquals(List.of("Chef Knife 8in", "$59.00"), visibleTexts(list));

        // grid, then list
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The layout button swaps the LayoutManager and the rows are bound again, hence the wait
        // below.
        listing.findViewById(R.id.category_layout).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        waitUntil(() -> findText(list, "Chef Knife 8in") != null, 5000);
        assertEquals(List.of("Chef Knife 8in", "$59.00"), visibleTexts(list));

        // a second option adds its products; unticking the first leaves what the second selects
        listing.findViewById(R.id.category_filter).performClick();
        // Cutting is still ticked when the panel opens again, so this adds Cast iron and both
        // products show after Apply.
        tick(filters, "Cast iron");
        listing.findViewById(R.id.category_apply).performClick();
        waitUntil(() -> findText(list, "Cast Iron Skillet") != null, 5000);
        assertNotNull(findText(list, "Chef Knife 8in"));
        listing.findViewById(R.id.category_filter).performClick();
        // Ticking Cutting again unticks it.
        tick(filters, "Cutting");
        listing.findViewById(R.id.category_apply).performClick();
        waitUntil(() -> findText(list, "Chef Knife 8in") == null, 5000);
        assertEquals(List.of("Cast Iron Skillet", "$39.90", "$29.90"), visibleTexts(list));
        // After this Apply, with only Cast iron ticked, SELECTED_FILTERS holds "1".
        assertEquals("1", PreferenceUtils.getValue(listing, AppConstants.SELECTED_FILTERS));
        tick(filters, "Cast iron");
        // Unticking the last option clears the setting at once, without an Apply, so getValue
        // falls back to NO_VALUE.
        assertEquals(AppConstants.NO_VALUE, PreferenceUtils.getValue(listing, AppConstants.SELECTED_FILTERS));
    }

    /** Clicks the checkbox of the filter option named name. */
    static void tick(View filters, String name) {
        ((View) findText(filters, name).getParent()).findViewById(R.id.filter_check_item).performClick();
    }
}
