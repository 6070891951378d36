/*
 * Checks the wish list against the local shop server: two products hearted on a listing appear on
 * the wish list screen, a tap on a row opens that product's details, and each removal updates both
 * the server's list and the screen until only the empty message is left.
 */
package com.syvazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvazo.activity.Home;
import com.syvazo.activity.Wish_List;
import com.syvazo.activity.category.Category_Details;
import com.syvazo.activity.product.Product_Details;
import com.syvazo.constants.AppConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class WishListTest extends ShopTestBase {

    /**
     * Climbs two levels up from the title to its row and finds that row's remove button; a title
     * not on screen makes this throw a NullPointerException.
     */
    static View remove(View list, String title) {
        return ((View) findText(list, title).getParent().getParent()).findViewById(R.id.wish_list_product_remove);
    }

    @Test
    public void heartedProductsAreListedOpenedAndRemoved() throws Exception {
        signInCustomer();
        Home home = ListingTest.home();
        Category_Details listing = ListingTest.viewAllFeatured(home);
        RecyclerView products = (RecyclerView) listing.findViewById(R.id.category_products);
        waitUntil(() -> findText(products, "Lumen 14 Laptop") != null, 5000);
        ListingTest.heart(products, "Aster Phone X").performClick();
        ListingTest.heart(products, "Lumen 14 Laptop").performClick();
        // Waiting on the server's list, here ids 40 and 44, makes sure both hearts were posted
        // before the listing closes and the wish list loads.
        waitUntil(() -> ListingTest.wished(server).equals("[\"40\",\"44\"]"), 5000);
        listing.finish();

        shadowOf(home).clickMenuItem(R.id.menu_wish_list);
        Wish_List wishList = (Wish_List) next(5000);
        View list = wishList.findViewById(R.id.wish_list_products);
        waitUntil(() -> findText(list, "Aster Phone X") != null, 5000);
        // Each row contributes its title and then its price.
        assertEquals(List.of("Aster Phone X", "$499.00", "Lumen 14 Laptop", "$1099.00"), visibleTexts(list));

        findText(list, "Lumen 14 Laptop").performClick();
        // Taking this intent off Robolectric's queue leaves only the image tap's start for the
        // check below.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Product_Details.class.getName(), details.getComponent().getClassName());
        assertEquals("44", details.getStringExtra(AppConstants.EXTRA_PRODUCT_ID));
        // a tap on the image opens the product once
        touch(wishList, ((View) findText(list, "Aster Phone X").getParent().getParent()).findViewById(R.id.wish_list_product_image));
        assertEquals(List.of(Product_Details.class.getName()), startedActivities());

        remove(list, "Aster Phone X").performClick();
        // Removing the phone leaves the server list at 44 alone and one row on screen; removing
        // the laptop then empties both.
        waitUntil(() -> ListingTest.wished(server).equals("[\"44\"]"), 5000);
        assertEquals(List.of("Lumen 14 Laptop", "$1099.00"), visibleTexts(list));
        remove(list, "Lumen 14 Laptop").performClick();
        waitUntil(() -> ListingTest.wished(server).equals("[]"), 5000);
        assertEquals(List.of(wishList.getString(R.string.empty_wish_list)), visibleTexts(list));
    }
}
