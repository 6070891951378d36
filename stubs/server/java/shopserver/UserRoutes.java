/*
 * Stand-in for the customer part of the shop's web API (written for this app): login, sign-up,
 * forgotten password, and the countries with their zones, from the "user" key of shop-data.json.
 */
package shopserver;

import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * "user" holds customers (with password and addresses), countries (with zones), the signed-in
 * sessions {customer_id: session} and the outbox of mails the shop would have sent.
 */
public class UserRoutes {

    public void register(ShopServer server) {
        server.route(FormConstants.LOGIN_PATH, request -> login(server, request));
        server.route(FormConstants.SIGN_UP_PATH, request -> signUp(server, request));
        server.route(FormConstants.FORGOTTEN_PATH, request -> forgotten(server, request));
        server.route(FormConstants.COUNTRIES_PATH, request -> countries(server, request));
    }

    static JSONObject user(ShopServer server) throws Exception {
        return server.data.getJSONObject("user");
    }

    public static JSONArray customers(ShopServer server) throws Exception {
        return user(server).getJSONArray("customers");
    }

    public static JSONObject customer(ShopServer server, String customerId) throws Exception {
        return ShopServer.find(customers(server), "customer_id", customerId);
    }

    /** The customer with this email, compared without case; null when there is none. */
    public static JSONObject customerByEmail(ShopServer server, String email) throws Exception {
        JSONArray customers = customers(server);
        for (int i = 0; i < customers.length(); i++) {
            if (customers.getJSONObject(i).optString("email").equalsIgnoreCase(email)) {
                return customers.getJSONObject(i);
            }
        }
        return null;
    }

    /** The customer when session is the one given at its last login or sign-up, else null. */
    public static JSONObject signedIn(ShopServer server, String customerId, String session) throws Exception {
        String current = user(server).getJSONObject("sessions").optString(String.valueOf(customerId), null);
        return current != null && current.equals(session) ? customer(server, customerId) : null;
    }

    /** One above the highest address id of all customers. */
    public static int nextAddressId(ShopServer server) throws Exception {
        int addressId = 0;
        JSONArray customers = customers(server);
        for (int i = 0; i < customers.length(); i++) {
            JSONArray addresses = customers.getJSONObject(i).getJSONArray("addresses");
            for (int j = 0; j < addresses.length(); j++) {
                addressId = Math.max(addressId, addresses.getJSONObject(j).getInt("address_id"));
            }
        }
        return addressId + 1;
    }

    public static JSONObject country(ShopServer server, String countryId) throws Exception {
        return ShopServer.find(user(server).getJSONArray("countries"), "country_id", countryId);
    }

    /** What the app keeps of a customer: everything but password and addresses. */
    static JSONObject account(JSONObject customer) throws Exception {
        JSONObject account = new JSONObject();
        for (String key : new String[]{"customer_id", "firstname", "lastname", "email", "telephone", "fax", "address_id"}) {
            account.put(key, customer.opt(key));
        }
        return account;
    }

    /** The answer of a successful login or sign-up, with a new session for the customer. */
    static JSONObject signIn(ShopServer server, JSONObject customer, String message) throws Exception {
        String session = UUID.randomUUID().toString();
        user(server).getJSONObject("sessions").put(customer.optString("customer_id"), session);
        return ShopServer.status(200, message).put("customer", account(customer)).put("session", session);
    }

    Object login(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = customerByEmail(server, String.valueOf(request.get(FormConstants.KEY_EMAIL)));
        if (customer == null || !customer.optString("password").equals(request.get(FormConstants.KEY_PASSWORD))) {
            return ShopServer.error(401, "Warning: No match for E-Mail Address and/or Password.");
        }
        return signIn(server, customer, "You are now logged in.");
    }

    Object signUp(ShopServer server, ShopServer.Request request) throws Exception {
        String email = request.get(FormConstants.KEY_EMAIL);
        if (email == null || !email.matches(FormConstants.VALIDATION_PATTERN)) {
            return ShopServer.error(400, "E-Mail Address does not appear to be valid!");
        }
        if (customerByEmail(server, email) != null) {
            return ShopServer.error(409, "Warning: E-Mail Address is already registered!");
        }
        JSONObject country = country(server, String.valueOf(request.get(FormConstants.KEY_COUNTRY_ID)));
        if (country == null) {
            return ShopServer.error(400, "Please select a country!");
        }
        int customerId = 0;
        int addressId = nextAddressId(server);
        JSONArray customers = customers(server);
        for (int i = 0; i < customers.length(); i++) {
            customerId = Math.max(customerId, customers.getJSONObject(i).getInt("customer_id"));
        }
        JSONObject address = new JSONObject()
                .put("address_id", addressId)
                .put("firstname", request.get(FormConstants.KEY_FIRST_NAME))
                .put("lastname", request.get(FormConstants.KEY_LAST_NAME))
                .put("company", "")
                .put("address_1", request.get(FormConstants.KEY_ADDRESS_1))
                .put("address_2", request.get(FormConstants.KEY_ADDRESS_2))
                .put("city", "")
                .put("postcode", request.get(FormConstants.KEY_POST_CODE))
                .put("country_id", country.getInt("country_id"))
                .put("zone_id", request.getInt(FormConstants.KEY_ZONE_ID, 0));
        JSONObject customer = new JSONObject()
                .put("customer_id", customerId + 1)
                .put("firstname", request.get(FormConstants.KEY_FIRST_NAME))
                .put("lastname", request.get(FormConstants.KEY_LAST_NAME))
                .put("email", email)
                .put("password", request.get(FormConstants.KEY_PASSWORD))
                .put("username", request.get(FormConstants.KEY_USER_NAME))
                .put("gender", request.get(FormConstants.KEY_GENDER))
                .put("telephone", "")
                .put("fax", "")
                .put("address_id", addressId)
                .put("addresses", new JSONArray().put(address));
        customers.put(customer);
        return signIn(server, customer, "Your account has been created.");
    }

    /** Sets a new password and keeps the mail that would carry it in the outbox. */
    Object forgotten(ShopServer server, ShopServer.Request request) throws Exception {
        String email = request.get(FormConstants.KEY_EMAIL);
        if (email == null || !email.matches(FormConstants.VALIDATION_PATTERN)) {
            return ShopServer.error(400, "Warning: Please enter a valid E-Mail Address!");
        }
        JSONObject customer = customerByEmail(server, email);
        if (customer == null) {
            return ShopServer.error(404, "Warning: The E-Mail Address was not found in our records, please try again!");
        }
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            password.append(letters.charAt(random.nextInt(letters.length())));
        }
        customer.put("password", password.toString());
        user(server).getJSONArray("outbox").put(new JSONObject()
                .put("to", customer.getString("email"))
                .put("subject", "New Password")
                .put("body", "A new password was requested from the shop.\n\nYour new password is:\n\n" + password));
        return ShopServer.status(200, "Success: A new password has been sent to your e-mail address.");
    }

    /** COUNTRIES_PATH lists the countries; COUNTRY_PATH + id answers one with its zones. */
    Object countries(ShopServer server, ShopServer.Request request) throws Exception {
        String id = request.rest.startsWith("/") ? request.rest.substring(1) : request.rest;
        if (!id.isEmpty()) {
            JSONObject country = country(server, id);
            return country == null ? ShopServer.error(404, "Country not found") : country;
        }
        JSONArray list = new JSONArray();
        JSONArray countries = user(server).getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            list.put(new JSONObject()
                    .put("country_id", country.get("country_id"))
                    .put("name", country.get("name"))
                    .put("iso_code_2", country.get("iso_code_2")));
        }
        return new JSONObject().put("countries", list);
    }
}
