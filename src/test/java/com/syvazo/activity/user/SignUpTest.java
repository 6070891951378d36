/*
 * Registers two new customers through the sign-up form and checks the address and gender the
 * server stores for each. A second test checks how the Login and SignUp links lead between the two
 * screens. Spinner choices are made by name and confirmed through the form's static
 * selectedCountryName or selectedStateName, so select() returns only after the form's listener has
 * run. The navigation test depends on a preference value that Login sets before opening SignUp;
 * that value makes SignUp finish instead of opening Login again.
 */
package com.syvazo.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.syvazo.R;
import com.syvazo.ShopTestBase;
import com.syvazo.activity.Home;
import com.syvazo.constants.AppConstants;
import com.syvazo.database.AccountDatabase;
import com.syvazo.model.Country;
import com.syvazo.preference.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.UserRoutes;

public class SignUpTest extends ShopTestBase {

    @Test
    public void newCustomersSignUpWithAStateAndWithoutOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = openHome();
        shadowOf(home).clickMenuItem(R.id.register);
        SignUp signUp = (SignUp) next(5000);
        waitUntil(() -> signUp.countrySpinner.getAdapter() != null, 5000);
        // The loaded country list must hold five countries.
        assertEquals(5, signUp.countrySpinner.getAdapter().getCount());

        // United States has states: with the empty first entry the form is refused, with New York it passes
        fill(signUp, "Bob", "bob@example.com");
        select(signUp.countrySpinner, "United States");
        // Picking the country refills the state spinner with four entries.
        assertEquals(4, signUp.stateSpinner.getAdapter().getCount());
        signUp.submitButton.performClick();
        assertEquals(app.getString(R.string.fill_required_field), ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device: a toast asks for the required fields and the state
        // error shows.
        assertEquals(View.VISIBLE, signUp.errState.getVisibility());

        select(signUp.stateSpinner, "New York");
        // an email already taken is refused with the server's message
        signUp.emailField.setText("alice@example.com");
        signUp.submitButton.performClick();
        // Once a state is chosen, the state error is hidden as soon as submit is pressed, before
        // the server answers.
        assertEquals(View.GONE, signUp.errState.getVisibility());
        waitUntil(() -> "Warning: E-Mail Address is already registered!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(signUp.progressDialog.isShowing());
        // A refused registration leaves no account stored on the device.
        assertFalse(AccountDatabase.getInstance(app).hasAccount());

        signUp.emailField.setText("bob@example.com");
        signUp.submitButton.performClick();
        waitUntil(signUp::isFinishing, 5000);
        assertEquals("Bob", AccountDatabase.getInstance(app).getFirstName());
        JSONObject bob = UserRoutes.customerByEmail(server, "bob@example.com");
        // The customer id stored on the device must be the one the server gave the new customer.
        assertEquals(AccountDatabase.getInstance(app).getCustomerId(), bob.getInt("customer_id"));
        JSONObject address = bob.getJSONArray("addresses").getJSONObject(0);
        assertEquals(223, address.getInt("country_id"));
        assertEquals(3655, address.getInt("zone_id"));
        // With no gender button tapped the form sends "1"; the second customer taps female and
        // gets "2".
        assertEquals("1", bob.getString("gender"));

        // Singapore has no states, and its "--- None ---" keeps none of the states of United States,
        // picked before it; the new customer is signed in as well
        AccountDatabase.getInstance(app).clearAccounts();
        // Clearing the stored account first means the later first-name check proves that the
        // second sign-up stored its own account.
        SignUp second = (SignUp) launch(new Intent(app, SignUp.class));
        waitUntil(() -> second.countrySpinner.getAdapter() != null, 5000);
        fill(second, "Carol", "carol@example.com");
        second.findViewById(R.id.sign_up_female).performClick();
        select(second.countrySpinner, "United States");
        select(second.countrySpinner, "Singapore");
        second.stateSpinner.setSelection(1);
        waitUntil(() -> second.stateSpinner.getSelectedItemPosition() == 1, 2000);
        second.submitButton.performClick();
        waitUntil(second::isFinishing, 5000);
        assertEquals("Carol", AccountDatabase.getInstance(app).getFirstName());
        JSONObject carol = UserRoutes.customerByEmail(server, "carol@example.com");
        assertEquals(188, carol.getJSONArray("addresses").getJSONObject(0).getInt("country_id"));
        // A zone_id of 0 shows that no state went with the address.
        assertEquals(0, carol.getJSONArray("addresses").getJSONObject(0).getInt("zone_id"));
        assertEquals("2", carol.getString("gender"));
    }

    @Test
    public void loginAndSignUpLinksGoBackToEachOther() {
        Context app = RuntimeEnvironment.getApplication();
        Login login = (Login) launch(new Intent(app, Login.class));
        login.signUpLink.performClick();
        // Login's link records that SignUp was reached from Login before starting it.
        assertEquals(AppConstants.NAVIGATED_FROM_LOGIN, PreferenceUtils.getValue(app, AppConstants.PAGE_NAVIGATION_KEY));
        SignUp signUp = (SignUp) next(5000);
        signUp.loginLink.performClick();
        // Opened from Login, SignUp's login link simply finishes and resets the record to
        // NO_VALUE.
        assertTrue(signUp.isFinishing());
        assertEquals(AppConstants.NO_VALUE, PreferenceUtils.getValue(app, AppConstants.PAGE_NAVIGATION_KEY));

        SignUp fromHome = (SignUp) launch(new Intent(app, SignUp.class));
        fromHome.loginLink.performClick();
        // Opened without that record, SignUp's login link starts Login instead, and that Login
        // then closes itself on its sign-up link, leaving the record at NO_VALUE.
        Login second = (Login) next(5000);
        second.signUpLink.performClick();
        assertTrue(second.isFinishing());
        assertEquals(AppConstants.NO_VALUE, PreferenceUtils.getValue(app, AppConstants.PAGE_NAVIGATION_KEY));
    }

    /**
     * Fills every field except country and state with fixed values and ticks the terms box; only
     * first name and email differ between customers, so the email alone decides whether the server
     * sees a duplicate.
     */
    static void fill(SignUp signUp, String firstName, String email) {
        signUp.firstNameField.setText(firstName);
        signUp.lastNameField.setText("Stone");
        signUp.emailField.setText(email);
        signUp.userNameField.setText("bobstone");
        signUp.addressField.setText("1 Main Street");
        signUp.address2Field.setText("Apt 4");
        signUp.zipField.setText("10001");
        signUp.passwordField.setText("hunter22");
        signUp.confirmPasswordField.setText("hunter22");
        signUp.termsCheckBox.setChecked(true);
    }

    /** Picks the entry with that name, as a tap in the drop-down would, and lets the listener run. */
    static void select(Spinner spinner, String name) {
        // Stops at the first entry with that name. The wait needs both the position and the name
        // the listener recorded, because the listener runs after setSelection returns.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(((Country) spinner.getAdapter().getItem(i)).getName())) {
                // An effectively final copy of the index, for use inside the lambda.
                int position = i;
                spinner.setSelection(position);
                waitUntil(() -> spinner.getSelectedItemPosition() == position && selectedName(spinner, name), 2000);
                return;
            }
        }
        // A name not found fails the test at once instead of after a timeout.
        throw new AssertionError("no " + name);
    }

    /**
     * True when either the form's static country name or its static state name holds the name,
     * whichever spinner was used; as class fields they are shared by every SignUp instance.
     */
    static boolean selectedName(Spinner spinner, String name) {
        return name.equals(SignUp.selectedCountryName) || name.equals(SignUp.selectedStateName);
    }
}
