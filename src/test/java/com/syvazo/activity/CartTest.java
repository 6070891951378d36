/*
 * Exercises the cart screen for a signed-in customer whose lines are written straight into the
 * local cart databases before each test. The screen prices the lines from the server, puts
 * option-free lines first and shows each line's options beneath it. One test steps quantities,
 * removes lines and tries checkout on an empty cart, checking the badge, the databases and stored
 * preferences along the way; the other inspects the first frame after a removal, when a reused row
 * could still show the removed line's option.
 */
package com.syvazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.cart.ApiClient;
import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.AppConstants;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.preference.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartTest extends ShopTestBase {

    /**
     * The application context, set before each test and used for the databases, preferences and
     * strings.
     */
    Context app;

    /**
     * Signed in as the seeded customer, with two USB-C cables of length "1 m" (minimum 2) and one
     * monitor in the cart.
     */
    @Before
    public void fillCart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        signInCustomer();
        CartDbHelper.getInstance(app).insertCartItem(1, "42", 2, "Braided USB-C Cable");
        CartOptionsDbHelper.getInstance(app).insertOption(1, "229", "21", "42");
        CartDbHelper.getInstance(app).insertCartItem(2, "46", 1, "Vista 27in Monitor");
    }

    /** The row of the cart list showing title. */
    static View row(View list, String title) {
        // Assumes the title view sits two levels below its row; a title not on screen throws a
        // NullPointerException.
        return (View) findText(list, title).getParent().getParent();
    }

    @Test
    public void listsPricedLinesWithOptionsAndChangesQuantities() {
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        View list = cart.findViewById(R.id.cart_list);
        waitUntil(() -> findText(list, "Vista 27in Monitor") != null, 5000);
        // option-free lines first; unit prices are the specials; the option under its line
        assertEquals(Arrays.asList("Vista 27in Monitor", "1 * $259.00", "1",
                "Braided USB-C Cable", "2 * $9.99", "Length : 1 m", "2"), visibleTexts(list));
        // The stored product list holds one entry per cart line, two here.
        assertEquals(2, ApiClient.parseProductList(PreferenceUtils.getPreference(app, AppConstants.PRODUCT_LIST_KEY)).size());
        assertNotNull(PreferenceUtils.getString(app, ApiKeys.CART_TIME_PREF));
        // The badge sums quantities: 2 cables plus 1 monitor make 3.
        assertEquals("3", badge(cart));

        // − stops at the cable's minimum of 2
        row(list, "Braided USB-C Cable").findViewById(R.id.cart_product_count_remove).performClick();
        assertEquals(app.getString(R.string.select_minimum_1) + " Braided USB-C Cable"
                + app.getString(R.string.select_minimum_2) + " 2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CartDbHelper.getInstance(app).getQuantity(1));

        // + raises the line and the badge
        row(list, "Braided USB-C Cable").findViewById(R.id.cart_product_count_add).performClick();
        // One more cable gives 3 on the line and a badge of 3 + 1 = 4; the next − brings it back
        // to 2, which is allowed because it does not go below the minimum.
        waitUntil(() -> findText(row(list, "Braided USB-C Cable"), "3") != null, 5000);
        assertEquals("4", badge(cart));
        row(list, "Braided USB-C Cable").findViewById(R.id.cart_product_count_remove).performClick();
        waitUntil(() -> findText(row(list, "Braided USB-C Cable"), "2") != null, 5000);

        // remove drops a line with its options; the last one leaves the empty cart
        row(list, "Vista 27in Monitor").findViewById(R.id.cart_product_remove_item).performClick();
        waitUntil(() -> findText(list, "Vista 27in Monitor") == null && findText(list, "Braided USB-C Cable") != null, 5000);
        // One line with 2 cables is left, so the badge reads 2; after the last removal the badge
        // is an empty string, not 0.
        assertEquals(1, CartDbHelper.getInstance(app).count());
        assertEquals("2", badge(cart));
        row(list, "Braided USB-C Cable").findViewById(R.id.cart_product_remove_item).performClick();
        waitUntil(() -> findText(list, app.getString(R.string.empty_cart)) != null, 5000);
        assertTrue(CartOptionsDbHelper.getInstance(app).getOptions(1).isEmpty());
        assertEquals("", badge(cart));

        // an empty cart has nothing to check out
        cart.findViewById(R.id.cart_checkout).performClick();
        assertEquals(app.getString(R.string.empty_cart), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void aRemovedLinesOptionsDoNotStayOnTheLineThatTakesItsRow() {
        CartDbHelper.getInstance(app).insertCartItem(3, "40", 1, "Aster Phone X");
        CartOptionsDbHelper.getInstance(app).insertOption(3, "226", "15", "40");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        View list = cart.findViewById(R.id.cart_list);
        waitUntil(() -> findText(list, "Aster Phone X") != null, 5000);
        // the cable is rebound into the phone's row in the next frame, before the cart reloads
        List<String> nextFrame = new ArrayList<>();
        // Only the first layout pass after the click is kept, the frame in which the cable is
        // bound into the row the phone used; the isEmpty check stops later passes from overwriting
        // it.
        list.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (nextFrame.isEmpty()) {
                nextFrame.addAll(visibleTexts(list));
            }
        });
        row(list, "Aster Phone X").findViewById(R.id.cart_product_remove_item).performClick();
        waitUntil(() -> !nextFrame.isEmpty(), 5000);
        assertFalse(nextFrame.contains("Color : Blue"));
        // Once the cart reloads, the cable's own option returns and the list matches the two-line
        // cart of the first test.
        waitUntil(() -> visibleTexts(list).contains("Length : 1 m"), 5000);
        assertEquals(Arrays.asList("Vista 27in Monitor", "1 * $259.00", "1",
                "Braided USB-C Cable", "2 * $9.99", "Length : 1 m", "2"), visibleTexts(list));
    }
}
