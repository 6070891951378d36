/*
 * Searches from Home's menu and checks two cases: a matching word lists products with their
 * prices, and a word that matches no name leaves only the empty view.
 */
package com.syvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.syvazo.activity.Search;

import org.junit.Test;

import java.util.List;

public class SearchTest extends ShopTestBase {

    @Test
    public void theMenusSearchFindsProductsByAWordInTheirNames() {
        // clickMenuItem calls the activity's menu handler directly; the Search activity it starts
        // is then launched by next.
        shadowOf(ListingTest.home()).clickMenuItem(R.id.search);
        Search search = (Search) next(5000);
        View list = search.findViewById(R.id.search_products);
        EditText keyword = (EditText) search.findViewById(R.id.search_keyword);
        keyword.setText("laptop");
        search.findViewById(R.id.search_button).performClick();
        waitUntil(() -> findText(list, "Lumen 14 Laptop") != null, 5000);
        assertEquals(List.of("Lumen 14 Laptop", "$1099.00", "$999.00", "Lumen 16 Pro Laptop", "$1599.00"), visibleTexts(list));

        // a word in no name: the empty cell
        keyword.setText("tablet");
        search.findViewById(R.id.search_button).performClick();
        // Waits for the old result to disappear, because the new reply arrives in the background.
        waitUntil(() -> findText(list, "Lumen 14 Laptop") == null, 5000);
        assertNotNull(list.findViewById(R.id.empty_view));
        assertEquals(List.of(), visibleTexts(list));
    }
}
