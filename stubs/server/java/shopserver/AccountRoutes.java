/*
 * Stand-in for the account part of the shop's web API (written for this app): account edit,
 * password change, address book, order history, transactions and reward points. Customers and
 * countries are the "user" key's, orders CheckoutRoutes'; "account" holds {customer_id: [entries]}
 * under "transactions" and "reward_points".
 */
package shopserver;

import static com.syvazo.constants.FormConstants.*;

import com.syvazo.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRoutes {

    public void register(ShopServer server) {
        server.route(ACCOUNT_PATH, request -> {
            JSONObject customer = customer(server, request);
            return customer == null ? notFound() : ShopServer.status(200, "").put("customer", UserRoutes.account(customer));
        });
        server.route(ACCOUNT_EDIT_PATH, request -> editAccount(server, request));
        server.route(CHANGE_PASSWORD_PATH, request -> changePassword(server, request));
        server.route(ADDRESS_LIST_PATH, request -> addresses(server, request));
        server.route(ADDRESS_NEW_PATH, request -> saveAddress(server, request, false));
        server.route(ADDRESS_EDIT_PATH, request -> saveAddress(server, request, true));
        server.route(ADDRESS_DELETE_PATH, request -> deleteAddress(server, request));
        server.route(ORDERS_PATH, request -> orders(server, request));
        server.route(TRANSACTIONS_PATH, request -> entries(server, request, "transactions"));
        server.route(REWARD_POINTS_PATH, request -> entries(server, request, "reward_points"));
    }

    static JSONObject customer(ShopServer server, ShopServer.Request request) throws Exception {
        return UserRoutes.customer(server, request.get(AppConstants.CUSTOMER_ID));
    }

    static ShopServer.Reply notFound() throws Exception {
        return ShopServer.error(404, "Customer or address not found");
    }

    /** The first field of {key, min, max, label} whose trimmed length is out of range, as a message. */
    static ShopServer.Reply invalid(ShopServer.Request request, Object[][] rules) throws Exception {
        for (Object[] rule : rules) {
            String value = request.get((String) rule[0]);
            int length = value == null ? 0 : value.trim().length();
            if (length < (int) rule[1] || length > (int) rule[2]) {
                return ShopServer.error(400, rule[3] + " must be between " + rule[1] + " and " + rule[2] + " characters!");
            }
        }
        return null;
    }

    static final Object[][] NAMES = {{KEY_FIRST_NAME, 1, 32, "First Name"}, {KEY_LAST_NAME, 1, 32, "Last Name"}};

    Object editAccount(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = customer(server, request);
        String email = String.valueOf(request.get(KEY_EMAIL));
        JSONObject other = UserRoutes.customerByEmail(server, email);
        ShopServer.Reply error = invalid(request, NAMES);
        if (customer == null) {
            return notFound();
        }
        if (error != null) {
            return error;
        }
        if (!email.matches(VALIDATION_PATTERN)) {
            return ShopServer.error(400, "E-Mail Address does not appear to be valid!");
        }
        if (other != null && other != customer) {
            return ShopServer.error(409, "Warning: E-Mail address is already registered!");
        }
        if ((error = invalid(request, new Object[][]{{KEY_TELEPHONE, 3, 32, "Telephone"}})) != null) {
            return error;
        }
        for (String key : new String[]{KEY_FIRST_NAME, KEY_LAST_NAME, KEY_EMAIL, KEY_TELEPHONE}) {
            customer.put(key, request.get(key).trim());
        }
        return ShopServer.status(200, "Success: Your account has been successfully updated.").put("customer", UserRoutes.account(customer));
    }

    Object changePassword(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = customer(server, request);
        ShopServer.Reply error = invalid(request, new Object[][]{{AppConstants.PASSWORD, 4, 20, "Password"}});
        if (customer == null) {
            return notFound();
        }
        if (error != null) {
            return error;
        }
        if (!request.get(AppConstants.PASSWORD).equals(request.get(AppConstants.CONFIRM_PASSWORD))) {
            return ShopServer.error(400, "Password confirmation does not match password!");
        }
        customer.put("password", request.get(AppConstants.PASSWORD));
        return ShopServer.status(200, "Success: Your password has been successfully updated.");
    }

    /** The customer's addresses with country and zone names, and the default address id. */
    Object addresses(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = customer(server, request);
        if (customer == null) {
            return notFound();
        }
        JSONArray list = new JSONArray();
        JSONArray addresses = customer.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject address = new JSONObject(addresses.getJSONObject(i).toString());
            JSONObject country = UserRoutes.country(server, address.optString("country_id"));
            JSONObject zone = zone(country, address.optString("zone_id"));
            list.put(address.put("customer_id", customer.get("customer_id")).put("country", country == null ? "" : country.get("name"))
                    .put("zone", zone == null ? "" : zone.get("name")));
        }
        return new JSONObject().put("address_id", customer.opt("address_id")).put("addresses", list);
    }

    static JSONObject zone(JSONObject country, String zoneId) throws Exception {
        return ShopServer.find(country == null ? null : country.optJSONArray("zones"), "zone_id", zoneId);
    }

    static JSONObject findAddress(JSONObject customer, String addressId) throws Exception {
        return ShopServer.find(customer == null ? null : customer.getJSONArray("addresses"), "address_id", addressId);
    }

    /** Adds an address, or changes the customer's address with the posted address_id. */
    Object saveAddress(ShopServer server, ShopServer.Request request, boolean edit) throws Exception {
        JSONObject customer = customer(server, request);
        JSONObject address = edit ? findAddress(customer, request.get(KEY_ADDRESS_ID)) : new JSONObject();
        JSONObject country = UserRoutes.country(server, String.valueOf(request.get(KEY_COUNTRY_ID)));
        boolean hasZones = country != null && country.getJSONArray("zones").length() > 0;
        ShopServer.Reply error = invalid(request, new Object[][]{NAMES[0], NAMES[1], {KEY_ADDRESS_1, 3, 128, "Address"}, {KEY_CITY, 2, 128, "City"}});
        if (customer == null || address == null) {
            return notFound();
        }
        if (error != null) {
            return error;
        }
        if (country == null) {
            return ShopServer.error(400, "Please select a country!");
        }
        if (hasZones && zone(country, request.get(KEY_ZONE_ID)) == null) {
            return ShopServer.error(400, "Please select a region / state!");
        }
        for (String key : new String[]{KEY_FIRST_NAME, KEY_LAST_NAME, KEY_COMPANY, KEY_ADDRESS_1, KEY_CITY, KEY_POST_CODE}) {
            address.put(key, request.get(key) == null ? "" : request.get(key).trim());
        }
        address.put(KEY_ADDRESS_2, address.optString(KEY_ADDRESS_2)).put(KEY_COUNTRY_ID, country.getInt(KEY_COUNTRY_ID))
                .put(KEY_ZONE_ID, request.getInt(KEY_ZONE_ID, 0));
        if (edit) {
            return ShopServer.status(200, "Success: Your address has been successfully updated.");
        }
        customer.getJSONArray("addresses").put(address.put("address_id", UserRoutes.nextAddressId(server)));
        return ShopServer.status(200, "Success: Your address has been successfully added.");
    }

    /** ADDRESS_DELETE_PATH/{customer_id}?address_id=id; the default and the last address stay. */
    Object deleteAddress(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = UserRoutes.customer(server, request.rest.replace("/", ""));
        String addressId = request.get(KEY_ADDRESS_ID);
        if (findAddress(customer, addressId) == null) {
            return notFound();
        }
        if (customer.optString("address_id").equals(addressId)) {
            return ShopServer.error(400, "Warning: You can not delete your default address!");
        }
        JSONArray addresses = customer.getJSONArray("addresses");
        if (addresses.length() == 1) {
            return ShopServer.error(400, "Warning: You must have at least one address!");
        }
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.getJSONObject(i).optString("address_id").equals(addressId)) {
                addresses.remove(i--);
            }
        }
        return ShopServer.status(200, "Success: Your address has been successfully deleted");
    }

    /** The customer's orders (CheckoutRoutes keeps them), newest first, with their product count. */
    Object orders(ShopServer server, ShopServer.Request request) throws Exception {
        JSONArray own = CheckoutRoutes.orders(server, String.valueOf(request.get(AppConstants.CUSTOMER_ID)));
        JSONArray list = new JSONArray();
        for (int i = own.length() - 1; i >= 0; i--) {
            JSONObject order = own.getJSONObject(i);
            list.put(new JSONObject().put("order_id", order.opt("order_id")).put("date_added", order.opt("date_added"))
                    .put("status", order.opt("status")).put("total", order.opt("total"))
                    .put("products", order.getJSONArray("products").length()));
        }
        return new JSONObject().put("orders", list);
    }

    /** "account".key of the customer; transaction amounts are given as money. */
    Object entries(ShopServer server, ShopServer.Request request, String key) throws Exception {
        JSONArray own = server.data.getJSONObject("account").getJSONObject(key).optJSONArray(String.valueOf(request.get(AppConstants.CUSTOMER_ID)));
        JSONArray list = new JSONArray();
        for (int i = 0; own != null && i < own.length(); i++) {
            JSONObject entry = new JSONObject(own.getJSONObject(i).toString());
            if (entry.has("amount")) {
                entry.put("amount", CatalogRoutes.money(server, entry.getDouble("amount")));
            }
            list.put(entry);
        }
        return new JSONObject().put(key, list);
    }
}
