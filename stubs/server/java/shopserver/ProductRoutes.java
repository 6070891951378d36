/*
 * Stand-in for the product part of the shop's web API (written for this app): one product's
 * details with its images, options, specifications and reviews, and the review post, from the
 * "product" key of shop-data.json (extras per product id) and the catalogue's products.
 */
package shopserver;

import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductRoutes {

    public void register(ShopServer server) {
        server.route(FormConstants.PRODUCT_PATH, request -> details(server, request));
        server.route(FormConstants.REVIEW_PATH, request -> review(server, request));
    }

    /** The extras of a product; a product without an entry has no images, options or reviews. */
    static JSONObject extras(ShopServer server, String id) throws Exception {
        JSONObject all = server.data.getJSONObject("product");
        if (!all.has(id)) {
            all.put(id, new JSONObject());
        }
        return all.getJSONObject(id);
    }

    /** {"status":200,"product":{list fields, manufacturer, stock_status, minimum, images, options, attribute_groups, reviews}}. */
    Object details(ShopServer server, ShopServer.Request request) throws Exception {
        String id = String.valueOf(request.get("product_id"));
        JSONObject product = CatalogRoutes.findProduct(server, id);
        if (product == null) {
            return ShopServer.error(404, "No product " + id);
        }
        JSONObject extra = extras(server, id);
        JSONObject json = CatalogRoutes.productJson(server, product)
                .put("manufacturer", extra.optString("manufacturer"))
                .put("stock_status", extra.optString("stock_status"))
                .put("minimum", extra.optString("minimum", "1"));
        JSONArray images = new JSONArray();
        JSONArray colors = extra.optJSONArray("images");
        for (int i = 0; colors != null && i < colors.length(); i++) {
            images.put(CatalogRoutes.imageUrl(server, colors.getString(i), 600, 600));
        }
        json.put("images", images)
                .put("options", extra.optJSONArray("options") == null ? new JSONArray() : extra.getJSONArray("options"))
                .put("attribute_groups", extra.optJSONArray("attribute_groups") == null ? new JSONArray() : extra.getJSONArray("attribute_groups"))
                .put("reviews", extra.optJSONArray("reviews") == null ? new JSONArray() : extra.getJSONArray("reviews"));
        return new JSONObject().put("status", 200).put("product", json);
    }

    /**
     * POST text, rating, customer_id and session for product_id. The customer must be signed in
     * with that session; the text takes 25 to 1000 characters and the rating 1 to 5. The review
     * is stored with the customer's name and listed from then on.
     */
    Object review(ShopServer server, ShopServer.Request request) throws Exception {
        String id = String.valueOf(request.get("product_id"));
        if (CatalogRoutes.findProduct(server, id) == null) {
            return ShopServer.error(404, "No product " + id);
        }
        JSONObject customer = UserRoutes.signedIn(server, request.get(AppConstants.CUSTOMER_ID_FIELD), request.get(AppConstants.SESSION_FIELD));
        if (customer == null) {
            return ShopServer.error(401, "Please sign in to write a review.");
        }
        String text = request.get(AppConstants.COMMENT_FIELD) == null ? "" : request.get(AppConstants.COMMENT_FIELD).trim();
        if (text.length() < 25 || text.length() > 1000) {
            return ShopServer.error(400, "Review text must be between 25 and 1000 characters.");
        }
        double rating;
        try {
            rating = Double.parseDouble(request.get(AppConstants.RATING_FIELD));
        } catch (Exception e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            return ShopServer.error(400, "Please select a rating.");
        }
        JSONObject extra = extras(server, id);
        if (!extra.has("reviews")) {
            extra.put("reviews", new JSONArray());
        }
        extra.getJSONArray("reviews").put(new JSONObject()
                .put("author", customer.optString("firstname") + " " + customer.optString("lastname"))
                .put("text", text)
                .put("rating", String.valueOf((int) Math.round(rating))));
        return ShopServer.status(200, "Thank you for your review.");
    }
}
