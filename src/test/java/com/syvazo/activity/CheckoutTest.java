/*
 * Walks the checkout screen, whose steps are fragments swapped inside one container: delivery
 * detail, an optional address form, delivery type, payment type, confirmation and success. Each
 * test starts with a cable line carrying one option and a monitor line in the local cart, signs in
 * or not, then moves through the steps by clicking their buttons and waiting on the container's
 * current fragment. The server's address and order records are read back to check what the app
 * posted.
 */
package com.syvazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.user.Login;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.fragments.checkout.CheckoutAddressFragment;
import com.syvazo.fragments.checkout.CheckoutConfirmationFragment;
import com.syvazo.fragments.checkout.CheckoutSuccessFragment;
import com.syvazo.fragments.checkout.DeliveryDetailFragment;
import com.syvazo.fragments.checkout.DeliveryTypeFragment;
import com.syvazo.fragments.checkout.PaymentTypeFragment;
import com.syvazo.model.Country;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopserver.CheckoutRoutes;
import shopserver.UserRoutes;

/** At the start's screen, whose density sizes the confirmation's totals list. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutTest extends ShopTestBase {

    /**
     * Set by fillCart before each test.
     */
    Context app;
    /**
     * The activity under test; each test assigns it before calling waitForStep, text or click,
     * which otherwise throw a NullPointerException.
     */
    Checkout checkout;

    /** Two USB-C cables of length "1 m" and one monitor in the cart. */
    @Before
    public void fillCart() {
        app = RuntimeEnvironment.getApplication();
        CartDbHelper.getInstance(app).insertCartItem(1, "42", 2, "Braided USB-C Cable");
        CartOptionsDbHelper.getInstance(app).insertOption(1, "229", "21", "42");
        CartDbHelper.getInstance(app).insertCartItem(2, "46", 1, "Vista 27in Monitor");
    }

    /** Waits until the checkout shows a step of type step. */
    void waitForStep(Class<?> step) {
        // A click may not swap the step at once, so each move waits on the container's fragment
        // instead of assuming it changed.
        waitUntil(() -> step.isInstance(checkout.getSupportFragmentManager().findFragmentById(R.id.checkout_container)), 5000);
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    String text(int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    void click(int id) {
        checkout.findViewById(id).performClick();
    }

    /** Picks the entry named name of a spinner showing Country entries. */
    static void select(Spinner spinner, String name) {
        // The loop does not stop at a match, so the last entry with that name wins; with no match
        // the selection stays as it was, and entries that are not Country objects fail the cast.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(((Country) spinner.getItemAtPosition(i)).getName())) {
                spinner.setSelection(i);
            }
        }
    }

    /** Delivery type, payment type, and the confirmation with the server's totals. */
    void chooseMethodsAndConfirm() {
        // Expects the delivery-detail step to be showing with an address filled in.
        click(R.id.delivery_continue_btn);
        waitForStep(DeliveryTypeFragment.class);
        RadioGroup shipping = (RadioGroup) checkout.findViewById(R.id.shipping_type_chooser);
        assertEquals(Arrays.asList("Flat Shipping Rate", "Pickup From Store"), visibleTexts(shipping));
        // RadioGroup.check takes a view id, so this selects the button whose id is 10; the payment
        // group below is set the same way.
        shipping.check(10);
        click(R.id.shipping_type_continue);
        waitForStep(PaymentTypeFragment.class);
        RadioGroup payment = (RadioGroup) checkout.findViewById(R.id.payment_type_chooser);
        // of the shop's three methods only Cod and Free Checkout are offered
        assertEquals(Arrays.asList("Cod", "Free Checkout"), visibleTexts(payment));
        payment.check(10);
        click(R.id.payment_type_continue);
        waitForStep(CheckoutConfirmationFragment.class);
        View totals = checkout.findViewById(R.id.confirmation_shipping_purchase_list);
        // Sub-Total is 259.00 for the monitor plus 2 × 9.99 = 19.98 for the cables, 278.98; the
        // flat rate of 5.00 brings Total to 283.98.
        assertEquals(Arrays.asList("Sub-Total", "$278.98", "Flat Shipping Rate", "$5.00", "Total", "$283.98"), visibleTexts(totals));
        // the Total row lies wholly inside the list that the step sizes
        assertTrue(((View) findText(totals, "Total").getParent()).getBottom() <= totals.getHeight());
    }

    @Test
    public void walksFromTheCartToAPlacedOrder() throws Exception {
        signInCustomer();
        cartCount(openHome()).performClick();
        Cart cart = (Cart) next(5000);
        waitUntil(() -> findText(cart.findViewById(R.id.cart_list), "Vista 27in Monitor") != null, 5000);
        assertEquals(Color.WHITE, findText(cart.findViewById(R.id.cart_toolbar), "Cart").getCurrentTextColor());
        cart.findViewById(R.id.cart_checkout).performClick();
        checkout = (Checkout) next(5000);
        assertEquals(Color.WHITE, findText(checkout.findViewById(R.id.checkout_toolbar), "Checkout").getCurrentTextColor());

        // the seeded customer's default address
        waitForStep(DeliveryDetailFragment.class);
        assertEquals("Alice", text(R.id.shipment_first_name));
        assertEquals("New York", text(R.id.shipment_state));
        assertEquals("United States", text(R.id.shipment_country));

        // a changed address: countries and regions from the server, posted, then delivered to
        click(R.id.confirmation_shipping_address_change);
        waitForStep(CheckoutAddressFragment.class);
        ((EditText) checkout.findViewById(R.id.et_edit_pro_first_name)).setText("Bob");
        ((EditText) checkout.findViewById(R.id.et_edit_pro_last_name)).setText("Stone");
        ((EditText) checkout.findViewById(R.id.et_edit_pro_address)).setText("12 King Street");
        ((EditText) checkout.findViewById(R.id.et_edit_pro_city)).setText("Toronto");
        ((EditText) checkout.findViewById(R.id.et_edit_pro_postcode)).setText("M5H 2N2");
        Spinner regions = (Spinner) checkout.findViewById(R.id.spinner_edit_pro_region_or_state);
        select((Spinner) checkout.findViewById(R.id.spinner_edit_pro_country), "Canada");
        // Picking a country reloads the region spinner, so the region is chosen only once its
        // entries have arrived, and the next wait confirms the choice took effect before
        // continuing.
        waitUntil(() -> regions.getCount() == 4, 5000);
        select(regions, "Ontario");
        waitUntil(() -> regions.getSelectedItemPosition() == 2, 5000);
        click(R.id.btn_edit_pro_continue);
        // Continue leads back to the delivery-detail step, which must show the new first name
        // before its fields are read.
        waitUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.checkout_container) instanceof DeliveryDetailFragment
                && "Bob".equals(text(R.id.shipment_first_name)), 5000);
        assertEquals("Ontario", text(R.id.shipment_state));
        assertEquals("Canada", text(R.id.shipment_country));
        // The customer now has two addresses on the server: the default one shown earlier and the
        // one just posted.
        assertEquals(2, UserRoutes.customer(server, "1").getJSONArray("addresses").length());

        chooseMethodsAndConfirm();
        assertTrue(text(R.id.confirmation_shipping_address).contains("12 King Street Toronto Ontario Canada"));
        View products = checkout.findViewById(R.id.confirmation_shipping_product_list);
        assertTrue(findText(products, "Braided USB-C Cable") != null && findText(products, "Vista 27in Monitor") != null);

        // the delivery-detail step button goes back past "Second"; confirming again gives a new id
        click(R.id.check_out_confirm_order_delivery_detail);
        waitForStep(DeliveryDetailFragment.class);
        // The changed address survives going back to this step.
        assertEquals("Bob", text(R.id.shipment_first_name));
        chooseMethodsAndConfirm();

        click(R.id.confirmation_shipping_place_order);
        waitForStep(CheckoutSuccessFragment.class);
        // The toast carries the placed order's id, 3, which the server's record checked below also
        // holds.
        assertEquals(app.getString(R.string.checkout_order_placed, "3"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CartDbHelper.getInstance(app).count());
        JSONArray orders = CheckoutRoutes.orders(server, "1");
        // The customer ends with two orders, so the one just placed is at index 1; its second
        // product line is the cable with the Length option.
        assertEquals(2, orders.length());
        JSONObject order = orders.getJSONObject(1);
        assertEquals("3", order.getString("order_id"));
        assertEquals("$283.98", order.getString("total"));
        assertEquals("Toronto", order.getJSONObject("shipping_address").getString("city"));
        assertEquals("cod", order.getJSONObject("payment_method").getString("code"));
        assertEquals("Length", order.getJSONArray("products").getJSONObject(1).getJSONArray("option").getJSONObject(0).getString("name"));

        // back at Home, My orders lists the placed order
        click(R.id.order_continue);
        Home home = (Home) next(5000);
        shadowOf(home).clickMenuItem(R.id.my_order);
        Activity history = next(5000);
        // Joining with "|" lets one contains check require the order's texts to sit next to each
        // other in this order.
        waitUntil(() -> String.join("|", visibleTexts(history.getWindow().getDecorView())).contains("Order #3 · Pending · 2 product(s)|$283.98"), 5000);
    }

    @Test
    public void withoutADefaultAddressContinueAsksForOneAndStaysOnTheDeliveryStep() throws Exception {
        signInCustomer();
        // With address_id set to 0 on the server's customer record, the delivery step has no
        // default address to use.
        UserRoutes.customer(server, "1").put("address_id", 0);
        checkout = (Checkout) launch(new Intent(app, Checkout.class));
        waitForStep(DeliveryDetailFragment.class);
        click(R.id.delivery_continue_btn);
        assertEquals(app.getString(R.string.address_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.getSupportFragmentManager().findFragmentById(R.id.checkout_container) instanceof DeliveryDetailFragment);
    }

    @Test
    public void signedOutTheDeliveryStepOpensLoginAndGoesOnOnceSignedIn() throws Exception {
        cartCount(openHome()).performClick();
        Cart cart = (Cart) next(5000);
        waitUntil(() -> findText(cart.findViewById(R.id.cart_list), "Vista 27in Monitor") != null, 5000);
        cart.findViewById(R.id.cart_checkout).performClick();
        // Checkout is built from the started intent through its own controller so the test can
        // move it through pause, stop and restart around the Login screen.
        ActivityController<Checkout> controller = Robolectric.buildActivity(Checkout.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        checkout = controller.get();
        waitForStep(DeliveryDetailFragment.class);
        Login login = (Login) next(5000);
        // Stopping checkout while Login is in front mirrors what happens to a covered activity.
        controller.pause().stop();
        ((EditText) login.findViewById(R.id.login_email)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself once the sign-in succeeds.
        waitUntil(login::isFinishing, 5000);

        // After restart and resume the delivery step shows the signed-in customer's default
        // address, and the flow continues to a placed order.
        controller.restart().resume();
        waitUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.checkout_container) instanceof DeliveryDetailFragment
                && "Alice".equals(text(R.id.shipment_first_name)), 5000);
        assertEquals("New York", text(R.id.shipment_state));
        chooseMethodsAndConfirm();
        click(R.id.confirmation_shipping_place_order);
        waitForStep(CheckoutSuccessFragment.class);
        // The customer then has two orders, the second one placed here.
        assertEquals(2, CheckoutRoutes.orders(server, "1").length());
    }
}
