/*
 * Stand-in for the cart and checkout part of the shop's web API (written for this app): cart
 * lines priced, the customer's addresses, the address form, a new checkout address, shipping and
 * payment methods, the order confirmation with its totals and the placed order, from the
 * "checkout" key of shop-data.json (methods, order ids, pending confirmations, orders per
 * customer), the customers and countries of "user", the catalogue's prices and the option names
 * of "product".
 */
package shopserver;

import com.syvazo.constants.ApiKeys;
import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * A cart or order body carries the lines as JSON under FormConstants.CART: [{"key","product_id",
 * "quantity","option":[{"product_option_id","product_option_value_id"}]}]. Prices always come
 * from the catalogue (the special price when there is one), never from the app.
 */
public class CheckoutRoutes {

    public void register(ShopServer server) {
        server.route(FormConstants.CART_PATH, request -> cart(server, request));
        server.route(FormConstants.CHECKOUT_ADDRESSES_PATH, request -> addresses(server, request));
        server.route(FormConstants.ADDRESS_FORM_PATH, request -> addressForm(server));
        server.route(FormConstants.CHECKOUT_ADDRESS_PATH, request -> newAddress(server, request));
        server.route(FormConstants.SHIPPING_METHODS_PATH, request -> shippingMethods(server));
        server.route(FormConstants.PAYMENT_METHODS_PATH, request -> paymentMethods(server));
        server.route(FormConstants.CONFIRM_PATH, request -> confirm(server, request));
        server.route(FormConstants.ORDER_PATH, request -> order(server, request));
    }

    static JSONObject checkout(ShopServer server) throws Exception {
        return server.data.getJSONObject("checkout");
    }

    /** The placed orders of a customer, oldest first: [{"order_id","customer_id","date_added",
     * "status","products","totals","total","shipping_address","payment_address",
     * "shipping_method","payment_method"}]. */
    public static JSONArray orders(ShopServer server, String customerId) throws Exception {
        JSONObject orders = checkout(server).getJSONObject("orders");
        if (!orders.has(customerId)) {
            orders.put(customerId, new JSONArray());
        }
        return orders.getJSONArray(customerId);
    }

    /** Thrown for a request the shop refuses; answered with HTTP 400 and the message. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * The priced lines: the list fields of the product, "key", "quantity", "minimum", "option"
     * [{"name","value"}], "price" (unit) and "total", with the unrounded total under "amount".
     */
    static JSONArray priceLines(ShopServer server, String cart) throws Exception {
        if (cart == null) {
            throw new Refused("No cart");
        }
        JSONArray lines = new JSONArray(cart);
        JSONArray priced = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            String productId = line.optString("product_id");
            JSONObject product = CatalogRoutes.findProduct(server, productId);
            int quantity = line.optInt("quantity");
            if (product == null) {
                throw new Refused("No product " + productId);
            }
            if (quantity < 1) {
                throw new Refused("No quantity for " + product.getString("name"));
            }
            JSONObject extra = server.data.getJSONObject("product").optJSONObject(productId);
            JSONArray options = new JSONArray();
            JSONArray chosen = line.optJSONArray("option");
            for (int j = 0; chosen != null && j < chosen.length(); j++) {
                options.put(optionName(extra, chosen.getJSONObject(j)));
            }
            double unit = product.has("special") ? product.getDouble("special") : product.getDouble("price");
            priced.put(CatalogRoutes.productJson(server, product)
                    .put("key", line.optInt("key"))
                    .put("quantity", String.valueOf(quantity))
                    .put("minimum", extra == null ? "1" : extra.optString("minimum", "1"))
                    .put("option", options)
                    .put("price", CatalogRoutes.money(server, unit))
                    .put("special", "")
                    .put("total", CatalogRoutes.money(server, unit * quantity))
                    .put("amount", unit * quantity));
        }
        return priced;
    }

    /** {"name","value"} of one chosen option value of the product. */
    static JSONObject optionName(JSONObject extra, JSONObject chosen) throws Exception {
        JSONArray options = extra == null ? null : extra.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            if (option.optString("product_option_id").equals(chosen.optString("product_option_id"))) {
                JSONArray values = option.getJSONArray("product_option_value");
                for (int j = 0; j < values.length(); j++) {
                    if (values.getJSONObject(j).optString("product_option_value_id").equals(chosen.optString("product_option_value_id"))) {
                        return new JSONObject().put("name", option.getString("name"))
                                .put("value", values.getJSONObject(j).getString("name"));
                    }
                }
            }
        }
        throw new Refused("No option " + chosen);
    }

    /** POST customer_id, cart: {"products":[priced lines, in the order sent]}. */
    Object cart(ShopServer server, ShopServer.Request request) throws Exception {
        try {
            return new JSONObject().put("products", priceLines(server, request.get(FormConstants.CART)));
        } catch (Refused e) {
            return ShopServer.error(400, e.getMessage());
        }
    }

    /** An address of a customer as the checkout reads it, with the names of country and zone. */
    static JSONObject addressJson(ShopServer server, JSONObject customer, JSONObject address) throws Exception {
        JSONObject country = UserRoutes.country(server, address.optString("country_id"));
        JSONObject zone = AccountRoutes.zone(country, address.optString("zone_id"));
        return new JSONObject().put("address_id", address.optString("address_id"))
                .put("firstname", address.optString("firstname")).put("lastname", address.optString("lastname"))
                .put("telephone", customer.optString("telephone")).put("company", address.optString("company"))
                .put("address_1", address.optString("address_1")).put("address_2", address.optString("address_2"))
                .put("city", address.optString("city")).put("postcode", address.optString("postcode"))
                .put("country_id", address.optString("country_id"))
                .put("country", country == null ? "" : country.optString("name"))
                .put("zone_id", address.optString("zone_id"))
                .put("zone", zone == null ? "" : zone.optString("name"))
                .put("zone_code", zone == null ? "" : zone.optString("code"));
    }

    /** {"address_id": the address to deliver to, "addresses":[every address of the customer]}. */
    static JSONObject addressList(ShopServer server, JSONObject customer, String chosen) throws Exception {
        JSONArray addresses = new JSONArray();
        JSONArray stored = customer.getJSONArray("addresses");
        for (int i = 0; i < stored.length(); i++) {
            addresses.put(addressJson(server, customer, stored.getJSONObject(i)));
        }
        return new JSONObject().put("address_id", chosen).put("addresses", addresses);
    }

    /** GET customer_id: the customer's addresses with the default one chosen. */
    Object addresses(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = UserRoutes.customer(server, String.valueOf(request.get(ApiKeys.CUSTOMER_ID)));
        if (customer == null) {
            return ShopServer.error(404, "No customer");
        }
        return addressList(server, customer, customer.optString("address_id"));
    }

    /** {"countries":[{"country_id","name","iso_code_2","zones":[{"zone_id","name","code"}]}]}. */
    Object addressForm(ShopServer server) throws Exception {
        return new JSONObject().put("countries", server.data.getJSONObject("user").getJSONArray("countries"));
    }

    /**
     * POST the checkout address form (ApiKeys fields). Names take 1 to 32 characters, the address
     * 3 to 128, the city 2 to 128; the country must exist, and a country with zones needs one of
     * them. The address joins the customer's addresses and is the one chosen in the answer.
     */
    Object newAddress(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = UserRoutes.customer(server, String.valueOf(request.get(ApiKeys.CUSTOMER_ID)));
        if (customer == null) {
            return ShopServer.error(404, "No customer");
        }
        String firstName = String.valueOf(request.get(ApiKeys.FIRST_NAME));
        String lastName = String.valueOf(request.get(ApiKeys.LAST_NAME));
        String street = String.valueOf(request.get(ApiKeys.ADDRESS));
        String city = String.valueOf(request.get(ApiKeys.CITY));
        if (request.get(ApiKeys.FIRST_NAME) == null || firstName.length() < 1 || firstName.length() > 32
                || request.get(ApiKeys.LAST_NAME) == null || lastName.length() < 1 || lastName.length() > 32
                || request.get(ApiKeys.ADDRESS) == null || street.length() < 3 || street.length() > 128
                || request.get(ApiKeys.CITY) == null || city.length() < 2 || city.length() > 128) {
            return ShopServer.error(400, "Please fill in name, address and city");
        }
        JSONObject country = UserRoutes.country(server, String.valueOf(request.get(ApiKeys.COUNTRY_ID)));
        if (country == null) {
            return ShopServer.error(400, "Please select a country");
        }
        JSONArray zones = country.optJSONArray("zones");
        int zoneId = request.getInt(ApiKeys.REGION_ID, 0);
        boolean zoneFound = AccountRoutes.zone(country, String.valueOf(zoneId)) != null;
        if (zones != null && zones.length() > 0 && !zoneFound) {
            return ShopServer.error(400, "Please select a region");
        }
        int addressId = UserRoutes.nextAddressId(server);
        customer.getJSONArray("addresses").put(new JSONObject().put("address_id", addressId)
                .put("firstname", firstName).put("lastname", lastName)
                .put("company", String.valueOf(request.params.getOrDefault(ApiKeys.COMPANY, "")))
                .put("address_1", street).put("address_2", "").put("city", city)
                .put("postcode", String.valueOf(request.params.getOrDefault(ApiKeys.POSTCODE, "")))
                .put("country_id", country.getInt("country_id")).put("zone_id", zoneFound ? zoneId : 0));
        return addressList(server, customer, String.valueOf(addressId));
    }

    /** {"shipping_methods":[{"code","name","cost","days","detail"}]}, the cost as money. */
    Object shippingMethods(ShopServer server) throws Exception {
        JSONArray methods = new JSONArray();
        JSONArray stored = checkout(server).getJSONArray("shipping_methods");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject method = stored.getJSONObject(i);
            methods.put(new JSONObject(method.toString()).put("cost", CatalogRoutes.money(server, method.getDouble("cost"))));
        }
        return new JSONObject().put("shipping_methods", methods);
    }

    /** {"payment_methods":[{"code","name","note","detail"}]}. */
    Object paymentMethods(ShopServer server) throws Exception {
        return new JSONObject().put("payment_methods", checkout(server).getJSONArray("payment_methods"));
    }

    static JSONObject method(ShopServer server, String key, String code) throws Exception {
        JSONObject method = ShopServer.find(checkout(server).getJSONArray(key), "code", code);
        if (method == null) {
            throw new Refused("No such method: " + code);
        }
        return method;
    }

    /**
     * The order a body describes: customer, priced lines, addresses, methods and the totals
     * Sub-Total + shipping = Total.
     */
    static JSONObject orderOf(ShopServer server, ShopServer.Request request) throws Exception {
        JSONObject customer = UserRoutes.customer(server, String.valueOf(request.get(ApiKeys.CUSTOMER_ID)));
        if (customer == null) {
            throw new Refused("No customer");
        }
        JSONArray lines = priceLines(server, request.get(FormConstants.CART));
        if (lines.length() == 0) {
            throw new Refused("The cart is empty");
        }
        JSONObject shipping = method(server, "shipping_methods", String.valueOf(request.get(FormConstants.SHIPPING_METHOD)));
        JSONObject payment = method(server, "payment_methods", String.valueOf(request.get(FormConstants.PAYMENT_METHOD)));
        double subTotal = 0;
        JSONArray products = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            subTotal += line.getDouble("amount");
            products.put(new JSONObject().put("product_id", line.getString("product_id"))
                    .put("name", line.getString("name")).put("quantity", line.getString("quantity"))
                    .put("option", line.getJSONArray("option")).put("price", line.getString("price"))
                    .put("total", line.getString("total")));
        }
        double total = subTotal + shipping.getDouble("cost");
        JSONArray totals = new JSONArray()
                .put(new JSONObject().put("title", "Sub-Total").put("text", CatalogRoutes.money(server, subTotal)))
                .put(new JSONObject().put("title", shipping.getString("name")).put("text", CatalogRoutes.money(server, shipping.getDouble("cost"))))
                .put(new JSONObject().put("title", "Total").put("text", CatalogRoutes.money(server, total)));
        return new JSONObject().put("customer_id", customer.optString("customer_id"))
                .put("products", products).put("totals", totals).put("total", CatalogRoutes.money(server, total))
                .put("shipping_address", new JSONObject(String.valueOf(request.params.getOrDefault(FormConstants.SHIPPING_ADDRESS, "{}"))))
                .put("payment_address", new JSONObject(String.valueOf(request.params.getOrDefault(FormConstants.PAYMENT_ADDRESS, "{}"))))
                .put("shipping_method", new JSONObject().put("code", shipping.getString("code")).put("name", shipping.getString("name")))
                .put("payment_method", new JSONObject().put("code", payment.getString("code")).put("name", payment.getString("name")));
    }

    /**
     * POST the order body: a new order id, kept as awaiting its placing by this customer, with
     * the totals: {"order_id","totals":[{"title","text"}]}.
     */
    Object confirm(ShopServer server, ShopServer.Request request) throws Exception {
        try {
            JSONObject order = orderOf(server, request);
            int orderId = checkout(server).getInt("next_order_id");
            checkout(server).put("next_order_id", orderId + 1);
            checkout(server).getJSONObject("pending").put(String.valueOf(orderId), order.getString("customer_id"));
            return new JSONObject().put("order_id", String.valueOf(orderId)).put("totals", order.getJSONArray("totals"));
        } catch (Refused e) {
            return ShopServer.error(400, e.getMessage());
        }
    }

    /**
     * POST the order body with order_id, confirmed before for the same customer: the order is
     * placed (status "Pending") and kept in the customer's orders. Answers {"order_id","totals",
     * "status"}.
     */
    Object order(ShopServer server, ShopServer.Request request) throws Exception {
        try {
            JSONObject order = orderOf(server, request);
            String orderId = String.valueOf(request.get(FormConstants.ORDER_ID));
            JSONObject pending = checkout(server).getJSONObject("pending");
            if (!order.getString("customer_id").equals(pending.optString(orderId, null))) {
                throw new Refused("No confirmed order " + orderId);
            }
            pending.remove(orderId);
            order.put("order_id", orderId).put("status", "Pending").put("date_added", LocalDate.now().toString());
            orders(server, order.getString("customer_id")).put(order);
            return new JSONObject().put("order_id", orderId).put("totals", order.getJSONArray("totals"))
                    .put("status", "Pending");
        } catch (Refused e) {
            return ShopServer.error(400, e.getMessage());
        }
    }
}
