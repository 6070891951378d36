/*
 * Opens a product's details screen, from a Home tile or directly by product id, and checks what it
 * loads from the shop server: prices, main image, gallery, options, cart lines, specification and
 * reviews. Images are compared by the pixel in the middle of the shown bitmap, converted the way
 * the image loader reduces an opaque colour, so a test can wait for one particular picture. Cart
 * lines are read back from the local cart database, with each line's stored options turned into
 * colon-joined number pairs. Screens placed in the details fragment container are read through
 * their visible texts once the main looper has been idled.
 */
package com.syvazo.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.Cart;
import com.syvazo.activity.Home;
import com.syvazo.constants.AppConstants;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode gives real bitmap decoding and pixel reads, which color() needs to see the
 * served image's pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailsTest extends ShopTestBase {

    Context app = RuntimeEnvironment.getApplication();

    /** The colour in the middle of the image shown, 0 while none is loaded. */
    static int color(ImageView view) {
        // Anything other than a BitmapDrawable, such as a placeholder or nothing at all, counts as
        // not loaded. 0 can never equal an onScreen() value, whose alpha is always 0xff, so a wait
        // keeps polling.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One pixel stands for the whole image; the test images are told apart by that pixel
        // alone.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The server's colour as shown: Glide 3 decodes an opaque image as RGB_565 by default. */
    static int onScreen(int color) {
        // Keeps the top 5, 6 and 5 bits of red, green and blue; for 0xff1e88e5 that gives r 3, g
        // 34 and b 28.
        int r = color >> 19 & 0x1f, g = color >> 10 & 0x3f, b = color >> 3 & 0x1f;
        // Widens each channel back to 8 bits by repeating its high bits in the low ones: 3 becomes
        // 0x18, 34 becomes 0x8a and 28 becomes 0xe7, so 0xff1e88e5 is shown as 0xff188ae7.
        return 0xff000000 | (r << 3 | r >> 2) << 16 | (g << 2 | g >> 4) << 8 | (b << 3 | b >> 2);
    }

    /**
     * Each stored option of the cart line with that reference is an Integer array; its first two
     * numbers are joined with a colon, in the order the database returns them.
     */
    static List<String> options(int reference) {
        List<String> pairs = new ArrayList<>();
        for (Object option : CartOptionsDbHelper.getInstance(RuntimeEnvironment.getApplication()).getOptions(reference)) {
            pairs.add(((Integer[]) option)[0] + ":" + ((Integer[]) option)[1]);
        }
        return pairs;
    }

    @Test
    public void aHomeTileOpensTheProductWhoseGalleryOptionsAndSpecificationWorkAndItIsAddedToTheCart() {
        Home home = openHome();
        View sections = home.findViewById(R.id.home_list_recycler_view);
        // The Home sections fill from the server, so the tile is waited for with a longer timeout
        // before it is tapped.
        waitUntil(() -> findText(sections, "Aster Phone X") != null, 10000);
        findText(sections, "Aster Phone X").performClick();
        Product_Details details = (Product_Details) next(5000);

        // name, the struck price, the special and the main image from the server
        TextView name = (TextView) details.findViewById(R.id.product_details_name);
        // The name arrives from the server after start-up; the price checks that follow assume
        // that reply has already been shown.
        waitUntil(() -> name.getText().toString().equals("Aster Phone X"), 5000);
        TextView price = (TextView) details.findViewById(R.id.product_details_price);
        assertEquals("$499.00", price.getText().toString());
        // With a special price, the regular price is struck through and the special price is shown
        // in its own view.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$449.00", ((TextView) details.findViewById(R.id.product_details_special)).getText().toString());
        ImageView image = (ImageView) details.findViewById(R.id.product_details_image);
        // Waits for the main image's colour as it appears after the loader's 565 decoding, not for
        // the server's exact colour.
        waitUntil(() -> color(image) == onScreen(0xff1e88e5), 5000);

        // the gallery: main image plus three, and a tapped thumbnail is shown large
        image.performClick();
        // Runs queued main-thread work so the gallery opened by the tap is attached before its
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View gallery = details.findViewById(R.id.product_details_fragment_container);
        ImageView large = (ImageView) gallery.findViewById(R.id.image_full_view_parent_image);
        ViewGroup strip = (ViewGroup) gallery.findViewById(R.id.image_full_view_recycler_view);
        List<View> thumbnails = new ArrayList<>();
        waitUntil(() -> {
            thumbnails.clear();
            collectThumbnails(strip, thumbnails);
            // The thumbnails are gathered again on each poll because the strip fills later; a
            // width above 0 means the third one has been laid out and can receive a touch.
            return color(large) == onScreen(0xff1e88e5) && thumbnails.size() == 4 && thumbnails.get(2).getWidth() > 0;
        }, 5000);
        touch(details, thumbnails.get(2));
        // Touching the third thumbnail, index 2, must show that image in the large view.
        waitUntil(() -> color(large) == onScreen(0xff43a047), 5000);
        details.onBackPressed();
        // Back closes the gallery by hiding its container instead of leaving the screen.
        assertEquals(View.GONE, gallery.getVisibility());

        // every option must be chosen
        View options = details.findViewById(R.id.product_details_options);
        View addToCart = details.findViewById(R.id.product_details_add_to_cart);
        findText(options, "Blue").performClick();
        addToCart.performClick();
        // While one option group is still unchosen, the add is refused with a toast naming that
        // group, and the cart badge stays empty.
        assertEquals("Please select Storage", ShadowToast.getTextOfLatestToast());
        assertEquals("", badge(details));

        // two of Blue / 256 GB, then one more of the same: one line of three
        findText(options, "256 GB").performClick();
        Spinner quantity = (Spinner) details.findViewById(R.id.product_details_quantity);
        // Spinner position 1 adds two items and position 0 adds one, as the badge counts show.
        quantity.setSelection(1);
        addToCart.performClick();
        assertEquals("2", badge(details));
        quantity.setSelection(0);
        addToCart.performClick();
        CartDbHelper cart = CartDbHelper.getInstance(app);
        assertEquals(1, cart.count());
        assertEquals(3, cart.getQuantity(1));
        assertEquals("Aster Phone X", cart.getProductDetail(1));
        assertEquals(List.of("226:15", "227:18"), options(1));
        assertEquals("3", badge(details));

        // another colour makes a new line, tapped once the colour row is drawn again
        shadowOf(Looper.getMainLooper()).idle();
        findText(options, "Black").performClick();
        addToCart.performClick();
        // A different colour with the same storage becomes a new cart line, reference 2, with its
        // own options; the badge counts items across all lines.
        assertEquals(2, cart.count());
        assertEquals(List.of("226:16", "227:18"), options(2));
        assertEquals("4", badge(details));
        assertEquals(List.of(Cart.class.getName()), tapCartIcon(details));

        // the specification tab: the product, its groups and their rows
        View pager = details.findViewById(R.id.product_details_pager);
        assertEquals("Details", ((TextView) details.findViewById(R.id.product_details_tab_title)).getText().toString());
        // The specification tab lists the product name, availability and brand, then each group
        // title followed by its attribute name and value pairs, in the server's order.
        assertEquals(List.of("Aster Phone X", "Availability: ", "In Stock", "Brand: ", "Aster",
                "Display", "Size", "6.1 in", "Resolution", "2556 x 1179", "Battery", "Capacity", "4000 mAh"), visibleTexts(pager));
    }

    @Test
    public void reviewsAreListedAndASignedInCustomersReviewIsCheckedPostedAndListed() {
        // Opened directly by product id, without Home; this product starts with no reviews.
        Intent intent = new Intent(app, Product_Details.class).putExtra(AppConstants.EXTRA_PRODUCT_ID, "40");
        Product_Details details = (Product_Details) launch(intent);
        Button reviews = (Button) details.findViewById(R.id.product_details_reviews);
        waitUntil(() -> reviews.getText().toString().equals("Reviews (0)"), 5000);
        View shown = details.findViewById(R.id.product_details_fragment_container);
        reviews.performClick();
        // Runs queued main-thread work so the review list is in the container before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(app.getString(R.string.there_is_no_review_for_this_product), "Back"), visibleTexts(shown));
        details.onBackPressed();

        // a guest is sent to log in first
        details.findViewById(R.id.product_details_write_review).performClick();
        // A guest who taps write review gets the must-login toast and is sent to the login screen,
        // which next() returns.
        assertEquals(app.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
        Activity login = next(5000);
        ((EditText) login.findViewById(R.id.login_email)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // Once signed in, the login screen finishes and leaves the details screen, whose
        // write-review button now opens the form.
        waitUntil(login::isFinishing, 5000);

        details.findViewById(R.id.product_details_write_review).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText comment = (EditText) shown.findViewById(R.id.review_name_comment_value);
        comment.setText("Nice phone.");
        ((RatingBar) shown.findViewById(R.id.product_detail_rating)).setRating(4);
        shown.findViewById(R.id.review_submit).performClick();
        // A comment that is too short is refused on the device with a toast, and no review is
        // posted.
        assertEquals(app.getString(R.string.enter_command_length), ShadowToast.getTextOfLatestToast());

        comment.setText("Bright screen, and the battery easily lasts two days.");
        shown.findViewById(R.id.review_submit).performClick();
        // The posted review appears under the reviewer's name, and the Reviews button count goes
        // up by one.
        waitUntil(() -> findText(shown, "Alice Moreau") != null, 5000);
        assertEquals("Thank you for your review.", ShadowToast.getTextOfLatestToast());
        assertEquals("Reviews (1)", reviews.getText().toString());
        List<String> texts = visibleTexts(shown);
        // The first visible texts are the reviewer's name and then the comment, whose view may
        // hold more text around it.
        assertEquals("Alice Moreau", texts.get(0));
        assertTrue(texts.get(1).contains("Bright screen, and the battery easily lasts two days."));
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.product_detail_and_description_review_rating)).getRating(), 0f);
    }

    /**
     * Depth-first search that adds views carrying the thumbnail id in child order and does not
     * look inside a matching view; views that match no id and are not groups are skipped.
     */
    static void collectThumbnails(View view, List<View> into) {
        if (view.getId() == R.id.image_full_view_row_image) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectThumbnails(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
