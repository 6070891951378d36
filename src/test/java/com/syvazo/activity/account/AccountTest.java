/*
 * Drives the signed-in customer's account screens end to end against the test's shop server. Each
 * test starts from the account menu that the @Before step opens, taps one of its labelled entries
 * and follows the activity that tap starts. It then checks both what the screens show and what the
 * server's customer data now holds, read back through UserRoutes. The shared menu field is set
 * before every test, so open() only works after signIn() has run. Most checks wait for a condition
 * instead of asserting at once, because the screens fill from server replies.
 */
package com.syvazo.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.Cart;
import com.syvazo.activity.Home;
import com.syvazo.activity.user.Login;
import com.syvazo.database.AccountDatabase;
import com.syvazo.model.Country;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.UserRoutes;

public class AccountTest extends ShopTestBase {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The account menu activity opened in signIn(); open() taps its entries and reads the intents
     * it starts.
     */
    MyAccountMainMenu menu;

    /** Signed in, the account screen opened from the user name in Home's menu. */
    @Before
    public void signIn() throws Exception {
        signInCustomer();
        Home home = openHome();
        // Tapping the user name item in Home's options menu starts the account menu, which next()
        // is expected to hand back as the newly started activity.
        shadowOf(home).clickMenuItem(R.id.user_name);
        menu = (MyAccountMainMenu) next(5000);
    }

    /** Taps the account menu entry with that label; returns the intent it started. */
    Intent open(String label) {
        findText(menu.getWindow().getDecorView(), label).performClick();
        // Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each
        // call yields a later start, and a tap that started nothing gives null.
        return shadowOf(menu).getNextStartedActivity();
    }

    static String text(Activity activity) {
        // The visible texts are joined with "|", so a contains() check on several texts matches
        // only when they appear next to each other in that order.
        return String.join("|", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void editAccountAndChangePassword() throws Exception {
        EditAccount edit = (EditAccount) launch(open("Edit account information"));
        // The form fills from the server's account data after start-up, so the test waits for the
        // seeded first name before overwriting it; text typed earlier could be replaced by the
        // loaded value.
        waitUntil(() -> edit.firstNameField.getText().toString().equals("Alice"), 5000);
        edit.firstNameField.setText("Alicia");
        edit.emailField.setText("alicia@example.com");
        edit.continueButton.performClick();
        waitUntil(edit::isFinishing, 5000);
        // The email is checked on the server's own customer record, not on the form, once the
        // screen has finished.
        assertEquals("alicia@example.com", UserRoutes.customer(server, "1").getString("email"));
        // A fresh Menu from a PopupMenu lets the test run the account menu's onCreateOptionsMenu
        // directly and read the user name title, which must now show the edited first name.
        Menu options = new PopupMenu(menu, menu.getWindow().getDecorView()).getMenu();
        menu.onCreateOptionsMenu(options);
        assertEquals("Alicia", options.findItem(R.id.user_name).getTitle().toString());

        ChangePwd change = (ChangePwd) launch(open("Change password"));
        // tapCartIcon returns the class names of the activities a tap started; both the password
        // screen and the account menu must lead only to Cart.
        assertEquals(List.of(Cart.class.getName()), tapCartIcon(change));
        assertEquals(List.of(Cart.class.getName()), tapCartIcon(menu));
        // Short and unequal passwords must show both error views after one tap, and the screen
        // stays open for the retry below.
        change.newPasswordField.setText("abc");
        change.confirmPasswordField.setText("abd");
        change.continueButton.performClick();
        assertEquals(View.VISIBLE, change.passwordErrorView.getVisibility());
        assertEquals(View.VISIBLE, change.confirmPasswordErrorView2.getVisibility());
        change.newPasswordField.setText("newpass1");
        change.confirmPasswordField.setText("newpass1");
        change.continueButton.performClick();
        waitUntil(change::isFinishing, 5000);
        assertEquals(app.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        // signed out, the new password signs in on the Login screen
        AccountDatabase.getInstance(app).clearAccounts();
        Login login = (Login) launch(new Intent(app, Login.class));
        ((EditText) login.findViewById(R.id.login_email)).setText("alicia@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("newpass1");
        login.findViewById(R.id.btn_login).performClick();
        // The stored account, not just a finished screen, shows that the server accepted the new
        // password for the edited email.
        waitUntil(() -> login.isFinishing() && AccountDatabase.getInstance(app).hasAccount(), 5000);
    }

    @Test
    public void addressBookAddsEditsAndDeletes() throws Exception {
        // Built through an ActivityController instead of launch() so the test can later pause and
        // resume this same instance; setup() runs it through create, start and resume.
        ActivityController<CardViewActivity> book = Robolectric.buildActivity(CardViewActivity.class, open("Modify address book")).setup();
        waitUntil(() -> text(book.get()).contains("350 Fifth Avenue|New York|10118|United States|New York"), 5000);

        book.get().findViewById(R.id.btn_address_book_add).performClick();
        AddsBook_EditAdds form = (AddsBook_EditAdds) next(5000);
        // The country spinner has no adapter until the country list arrives, and select() reads
        // that adapter, so it must exist first.
        waitUntil(() -> form.countrySpinner.getAdapter() != null, 5000);
        form.firstNameField.setText("Alice");
        form.lastNameField.setText("Moreau");
        form.address1Field.setText("1 Main Street");
        form.cityField.setText("Austin");
        // The callback waits until the form's selection listener has stored the chosen country id;
        // select() itself returns before that happens.
        select(form.countrySpinner, "United States", () -> form.countryIdValue.equals("223"));
        form.findViewById(R.id.btn_address_save).performClick();
        // With a country that has states and none chosen, saving is refused on the form: the state
        // error shows and the screen does not finish.
        assertEquals(View.VISIBLE, form.stateError.getVisibility());
        select(form.stateSpinner, "Texas", () -> form.stateIdValue.equals("3669"));
        form.findViewById(R.id.btn_address_save).performClick();
        waitUntil(form::isFinishing, 5000);

        // Pausing and resuming the address book gives it the chance to fetch the list again, so
        // the new address can appear.
        book.pause().resume();
        RecyclerView list = (RecyclerView) book.get().findViewById(R.id.address_book_recycler_view);
        // Row texts are joined in list order, so the new entry must show its fields side by side;
        // its edit button is then found in the parent row of its city text.
        waitUntil(() -> String.join("|", listedTexts(list)).contains("1 Main Street|Austin|United States|Texas"), 5000);
        ((ViewGroup) scrollToText(list, "Austin").getParent()).findViewById(R.id.img_btn_edit).performClick();
        AddsBook_EditAdds edit = (AddsBook_EditAdds) next(5000);
        // The edit form must come up with the stored state already selected and recorded as its
        // id, so that the country change below starts from a chosen state.
        waitUntil(() -> edit.stateSpinner.getSelectedItem() != null && "Texas".equals(((Country) edit.stateSpinner.getSelectedItem()).getName())
                && edit.stateIdValue.equals("3669"), 5000);
        // moved to Monaco, which has no states: its "--- None ---" keeps none of the states of United States
        edit.cityField.setText("Dallas");
        select(edit.countrySpinner, "Monaco", () -> edit.countryIdValue.equals("141"));
        edit.stateSpinner.setSelection(1);
        // The state spinner's selection takes effect later, so the test waits until position 1
        // really is selected before saving.
        waitUntil(() -> edit.stateSpinner.getSelectedItemPosition() == 1, 3000);
        edit.findViewById(R.id.btn_address_save).performClick();
        waitUntil(edit::isFinishing, 5000);
        JSONArray addresses = UserRoutes.customer(server, "1").getJSONArray("addresses");
        // Index 1 is the address added above, after the seeded one; a zone_id of 0 shows that no
        // state of the former country was carried over.
        assertEquals("Dallas", addresses.getJSONObject(1).getString("city"));
        assertEquals(141, addresses.getJSONObject(1).getInt("country_id"));
        assertEquals(0, addresses.getJSONObject(1).getInt("zone_id"));

        book.pause().resume();
        waitUntil(() -> listedTexts(list).contains("Dallas"), 5000);
        ((ViewGroup) scrollToText(list, "350 Fifth Avenue").getParent()).findViewById(R.id.img_btn_delete).performClick();
        // The seeded address is the default, so its delete is refused with a toast and it stays in
        // the list.
        assertEquals(app.getString(R.string.default_address_warning), ShadowToast.getTextOfLatestToast());
        ((ViewGroup) scrollToText(list, "Dallas").getParent()).findViewById(R.id.img_btn_delete).performClick();
        // Polls the addresses array read above until it holds a single entry, the seeded default.
        waitUntil(() -> addresses.length() == 1, 5000);
        // After the server has removed it, the deleted row must also be gone from the screen's
        // list.
        assertTrue(!listedTexts(list).contains("Dallas"));
    }

    @Test
    public void orderHistoryListsThePlacedOrders() {
        Activity history = launch(open("View order history"));
        // The history row must show date, order number, status, product count and total, in that
        // order.
        waitUntil(() -> text(history).contains("2024-06-01|Order #1 · Complete · 1 product(s)|$334.00"), 5000);
    }

    @Test
    public void transactionsAndRewardPointsListTheCustomersEntries() {
        Activity transactions = launch(open("View your transactions"));
        // A negative amount is shown as the currency symbol, then the minus sign, then the digits;
        // reward points are shown as a plain number.
        waitUntil(() -> text(transactions).contains("2024-04-15|Credit used on order #5|$-12.50"), 5000);
        Activity points = launch(open("View your reward points"));
        waitUntil(() -> text(points).contains("2024-02-11|Order ID: #2|120"), 5000);
    }

    /** Picks the entry with that name and waits for the listener's effect. */
    static void select(Spinner spinner, String name, java.util.function.BooleanSupplier done) {
        // Every entry is scanned with no early exit, so if two share the name the last one stays
        // selected; with no match nothing is selected and only the wait on done decides the
        // outcome. The cast assumes the adapter holds Country items.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(((Country) spinner.getAdapter().getItem(i)).getName())) {
                spinner.setSelection(i);
            }
        }
        waitUntil(done, 3000);
    }
}
