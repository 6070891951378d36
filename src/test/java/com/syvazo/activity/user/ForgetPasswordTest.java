/*
 * Walks the forgotten-password screen, opened from Login's link, through three emails: an unknown
 * one, a malformed one and the seeded customer's. The first two must each show the server's
 * warning and queue no mail. The third must reset the password on the server and queue exactly one
 * mail in the server data's outbox, whose body ends with the new password.
 */
package com.syvazo.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvazo.ShopTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.UserRoutes;

public class ForgetPasswordTest extends ShopTestBase {

    @Test
    public void aCustomersEmailGetsANewPasswordAndOthersTheirMessage() throws Exception {
        Login login = (Login) launch(new Intent(RuntimeEnvironment.getApplication(), Login.class));
        login.forgotPasswordLink.performClick();
        ForgetPassword forget = (ForgetPassword) next(5000);

        send(forget, "nobody@example.com");
        assertEquals("Warning: The E-Mail Address was not found in our records, please try again!", forget.messageView.getText().toString());
        send(forget, "alice@example");
        assertEquals("Warning: Please enter a valid E-Mail Address!", forget.messageView.getText().toString());
        JSONArray outbox = server.data.getJSONObject("user").getJSONArray("outbox");
        assertEquals(0, outbox.length());

        send(forget, "alice@example.com");
        assertEquals("Success: A new password has been sent to your e-mail address.", ShadowToast.getTextOfLatestToast());
        // no mail leaves the shop: it keeps the mail, which carries the customer's new password
        assertEquals(1, outbox.length());
        JSONObject mail = outbox.getJSONObject(0);
        assertEquals("alice@example.com", mail.getString("to"));
        String password = UserRoutes.customer(server, "1").getString("password");
        assertTrue(!password.equals("secret12") && mail.getString("body").endsWith(password));
    }

    static void send(ForgetPassword forget, String email) {
        // Clearing the message first lets the wait tell a fresh reply from the previous one; every
        // reply, the successful one included, must write to messageView for the wait to end.
        forget.messageView.setText("");
        forget.emailField.setText(email);
        forget.sendButton.performClick();
        waitUntil(() -> forget.messageView.getText().length() > 0, 5000);
    }
}
