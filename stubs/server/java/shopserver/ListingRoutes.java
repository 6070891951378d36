/*
 * Stand-in for the listing part of the shop's web API (written for this app): a category's products
 * (paged, filtered), its filters and subcategories, search, and the customers' wish lists, from the
 * "catalog", "listing" (filter groups) and "wishlist" (customer id -> product ids) keys of shop-data.json.
 */
package shopserver;

import com.syvazo.constants.AppConstants;
import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ListingRoutes {

    public void register(ShopServer server) {
        server.route(FormConstants.CATEGORY_PATH, request -> products(server, request));
        server.route(FormConstants.CATEGORY_INFO_PATH, request -> info(server, request));
        server.route(FormConstants.SEARCH_PATH, request -> search(server, request));
        server.route(FormConstants.WISHLIST_PATH, request -> wishList(server, request));
        server.route(FormConstants.ADD_TO_WISHLIST, request -> changeWishList(server, request, true));
        server.route(FormConstants.REMOVE_FROM_WISHLIST, request -> changeWishList(server, request, false));
    }

    static String param(ShopServer.Request request, String key) {
        return request.get(key.replaceAll("[^A-Za-z0-9_]", ""));
    }

    static boolean holds(JSONArray values, String value) throws Exception {
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The filter groups whose "categories" name the category. */
    static JSONArray groups(ShopServer server, String categoryId) throws Exception {
        JSONArray all = server.data.getJSONObject("listing").getJSONArray("filters");
        JSONArray groups = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (holds(all.getJSONObject(i).getJSONArray("categories"), categoryId)) {
                groups.put(all.getJSONObject(i));
            }
        }
        return groups;
    }

    /**
     * The products of the category and its subcategories, one page; with FILTER_PARAM (filter ids
     * joined by SEPARATOR) only those that any of the checked filter options names.
     */
    JSONObject products(ShopServer server, ShopServer.Request request) throws Exception {
        String id = param(request, FormConstants.CATEGORY_PARAM);
        String filter = param(request, FormConstants.FILTER_PARAM);
        List<String> checked = filter == null ? null : Arrays.asList(filter.split(FormConstants.SEPARATOR));
        JSONArray matching = new JSONArray();
        JSONArray groups = groups(server, id);
        for (int i = 0; checked != null && i < groups.length(); i++) {
            JSONArray options = groups.getJSONObject(i).getJSONArray("filter");
            for (int j = 0; j < options.length(); j++) {
                if (checked.contains(options.getJSONObject(j).getString("filter_id"))) {
                    JSONArray products = options.getJSONObject(j).getJSONArray("products");
                    for (int k = 0; k < products.length(); k++) {
                        matching.put(products.getString(k));
                    }
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : CatalogRoutes.products(server)) {
            JSONObject category = CatalogRoutes.findCategory(server, product.getString("category_id"));
            if ((category.getString("category_id").equals(id) || category.getString("parent_id").equals(id))
                    && (checked == null || holds(matching, product.getString("product_id")))) {
                list.add(product);
            }
        }
        return CatalogRoutes.page(server, request, list);
    }

    /** {"filters":[{"filter_group_id","name","filter":[{"filter_id","name"}]}],"subcategories":[{"category_id","name"}]} */
    JSONObject info(ShopServer server, ShopServer.Request request) throws Exception {
        String id = param(request, FormConstants.CATEGORY_PARAM);
        JSONArray filters = new JSONArray();
        JSONArray groups = groups(server, id);
        for (int i = 0; i < groups.length(); i++) {
            JSONArray options = new JSONArray();
            JSONArray all = groups.getJSONObject(i).getJSONArray("filter");
            for (int j = 0; j < all.length(); j++) {
                options.put(new JSONObject().put("filter_id", all.getJSONObject(j).getString("filter_id"))
                        .put("name", all.getJSONObject(j).getString("name")));
            }
            filters.put(new JSONObject().put("filter_group_id", groups.getJSONObject(i).getString("filter_group_id"))
                    .put("name", groups.getJSONObject(i).getString("name")).put("filter", options));
        }
        JSONArray subcategories = new JSONArray();
        JSONArray categories = CatalogRoutes.catalog(server).getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("parent_id").equals(id)) {
                subcategories.put(new JSONObject().put("category_id", categories.getJSONObject(i).getString("category_id"))
                        .put("name", categories.getJSONObject(i).getString("name")));
            }
        }
        return new JSONObject().put("filters", filters).put("subcategories", subcategories);
    }

    static JSONObject productList(ShopServer server, List<JSONObject> list) throws Exception {
        JSONArray products = new JSONArray();
        for (JSONObject product : list) {
            products.put(CatalogRoutes.productJson(server, product));
        }
        return new JSONObject().put("products", products);
    }

    /** All products whose names hold the SEARCH_PARAM keyword, ignoring case. */
    JSONObject search(ShopServer server, ShopServer.Request request) throws Exception {
        String keyword = String.valueOf(param(request, FormConstants.SEARCH_PARAM)).toLowerCase(Locale.ROOT);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : CatalogRoutes.products(server)) {
            if (product.getString("name").toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(product);
            }
        }
        return productList(server, list);
    }

    /** The product ids on the customer's wish list, live. */
    public static JSONArray wishListIds(ShopServer server, String customerId) throws Exception {
        JSONObject wishLists = server.data.getJSONObject("wishlist");
        if (!wishLists.has(customerId)) {
            wishLists.put(customerId, new JSONArray());
        }
        return wishLists.getJSONArray(customerId);
    }

    JSONObject wishList(ShopServer server, ShopServer.Request request) throws Exception {
        JSONArray ids = wishListIds(server, param(request, AppConstants.PARAM_CUSTOMER_ID));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            list.add(CatalogRoutes.findProduct(server, ids.getString(i)));
        }
        return productList(server, list);
    }

    /** POST product_id, customer_id: adds the product to (or removes it from) the wish list. */
    Object changeWishList(ShopServer server, ShopServer.Request request, boolean add) throws Exception {
        String customerId = param(request, AppConstants.PARAM_CUSTOMER_ID);
        String productId = param(request, AppConstants.PARAM_PRODUCT_ID);
        if (UserRoutes.customer(server, customerId) == null || CatalogRoutes.findProduct(server, productId) == null) {
            return ShopServer.error(404, "No such customer or product");
        }
        JSONArray ids = wishListIds(server, customerId);
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.getString(i).equals(productId)) {
                ids.remove(i);
            }
        }
        if (add) {
            ids.put(productId);
        }
        return ShopServer.status(200, "Success: the wish list was changed");
    }
}
