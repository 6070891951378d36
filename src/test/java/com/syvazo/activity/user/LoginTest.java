/*
 * Takes the seeded customer through sign-in from Home's options menu: client-side checks first,
 * then a wrong password, then the right one, then logout. After sign-in it checks the account
 * stored on the device, the session saved in preferences against the server's signed-in record,
 * and Home's menu items. After logout it checks that the local account, wish list and cart are all
 * emptied.
 */
package com.syvazo.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.Home;
import com.syvazo.constants.AppConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.WishListDbHelper;
import com.syvazo.preference.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.UserRoutes;

public class LoginTest extends ShopTestBase {

    @Test
    public void theSeededCustomerLogsInFromHomesMenuAndLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = openHome();
        assertMenu(home, true);

        shadowOf(home).clickMenuItem(R.id.login);
        Login login = (Login) next(5000);

        // the checks before any request
        login.findViewById(R.id.btn_login).performClick();
        // An empty form gives one toast; a malformed email with a password filled in gives
        // another.
        assertEquals(app.getString(R.string.enter_email_id_and_pwd), ShadowToast.getTextOfLatestToast());
        login.emailField.setText("alice@example");
        login.passwordField.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.please_enter_valid_email), ShadowToast.getTextOfLatestToast());

        // a wrong password is refused with the server's message, and the dialog closes
        login.emailField.setText("alice@example.com");
        login.passwordField.setText("secret13");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "Warning: No match for E-Mail Address and/or Password.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A refusal must close the progress dialog and keep Login open for another try.
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());

        login.passwordField.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing, 5000);
        assertFalse(login.progressDialog.isShowing());
        AccountDatabase account = AccountDatabase.getInstance(app);
        assertTrue(account.hasAccount());
        assertEquals(1, account.getCustomerId());
        assertEquals("Alice", account.getFirstName());
        assertEquals("1", account.getAccountCode());
        // The session id stored in preferences must be one the server has signed in for customer
        // 1.
        assertNotNull(UserRoutes.signedIn(server, "1", PreferenceUtils.getPreference(app, AppConstants.SESSION_PREF_KEY)));
        // The same Home instance now hides Login and Register and shows the user name and Logout.
        Menu menu = assertMenu(home, false);
        assertEquals("Alice", menu.findItem(R.id.user_name).getTitle().toString());

        // logout empties account, wish list and cart, and Home starts again offering Login and Register
        WishListDbHelper.getInstance(app).insertWishItem("40", "Aster Phone X");
        CartDbHelper.getInstance(app).insertCartItem(1, "40", 2, "Aster Phone X");
        shadowOf(home).clickMenuItem(R.id.logout);
        assertFalse(account.hasAccount());
        assertFalse(WishListDbHelper.getInstance(app).containsProduct("40"));
        assertEquals(0, CartDbHelper.getInstance(app).count());
        assertTrue(home.isFinishing());
        // next() returns the Home started on logout, and a fresh options menu built on it must be
        // the guest one.
        assertMenu(next(5000), true);
    }

    /** Builds the activity's options menu and checks which account items it offers. */
    static Menu assertMenu(Activity activity, boolean guest) {
        // A PopupMenu supplies an empty Menu, and calling onCreateOptionsMenu directly fills it
        // according to the activity's current state; the menu is returned so callers can read item
        // titles.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // guest true expects Login and Register shown and the user name and Logout hidden; false
        // expects the reverse.
        assertEquals(guest, menu.findItem(R.id.login).isVisible());
        assertEquals(guest, menu.findItem(R.id.register).isVisible());
        assertEquals(!guest, menu.findItem(R.id.user_name).isVisible());
        assertEquals(!guest, menu.findItem(R.id.logout).isVisible());
        return menu;
    }
}
