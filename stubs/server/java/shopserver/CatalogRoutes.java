/*
 * Stand-in for the catalogue part of the shop's web API (written for this app): category groups,
 * slider settings, featured/latest/special product lists and the product images, from the
 * "catalog" key of shop-data.json.
 */
package shopserver;

import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CatalogRoutes {

    public void register(ShopServer server) {
        server.route(FormConstants.SPLASH_PATH, request -> categories(server));
        server.route(FormConstants.SETTINGS_PATH, request -> settings(server));
        server.route(FormConstants.FEATURED_PATH, request -> featured(server, request));
        server.route(FormConstants.LATEST_PATH, request -> latest(server, request));
        server.route(FormConstants.SPECIAL_PATH, request -> special(server, request));
        server.route("image", request -> image(request));
    }

    static JSONObject catalog(ShopServer server) throws Exception {
        return server.data.getJSONObject("catalog");
    }

    /** All products of the catalogue, in data order. */
    public static List<JSONObject> products(ShopServer server) throws Exception {
        JSONArray all = catalog(server).getJSONArray("products");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    public static JSONObject findProduct(ShopServer server, String id) throws Exception {
        return ShopServer.find(catalog(server).getJSONArray("products"), "product_id", id);
    }

    public static JSONObject findCategory(ShopServer server, String id) throws Exception {
        return ShopServer.find(catalog(server).getJSONArray("categories"), "category_id", id);
    }

    public static String money(ShopServer server, double amount) throws Exception {
        return catalog(server).optString("currency", "$") + String.format(Locale.US, "%.2f", amount);
    }

    /** A product as the app's lists read it (ApiClient.parseProduct). */
    public static JSONObject productJson(ShopServer server, JSONObject product) throws Exception {
        JSONObject category = findCategory(server, product.getString("category_id"));
        return new JSONObject()
                .put("product_id", product.getString("product_id"))
                .put("name", product.getString("name"))
                .put("price", money(server, product.getDouble("price")))
                .put("special", product.has("special") ? money(server, product.getDouble("special")) : "")
                .put("thumb", imageUrl(server, product.getString("color"), 300, 300))
                .put("category_id", product.getString("category_id"))
                .put("category", category == null ? "" : category.getString("name"));
    }

    public static String imageUrl(ShopServer server, String color, int width, int height) {
        return server.url("image/" + color + ".png?w=" + width + "&h=" + height);
    }

    /**
     * One page of the list as {"products":[...],"page","pages","total"}; the page number comes
     * from the PAGE_KEY parameter (page 1 when absent) and page_size of the data.
     */
    public static JSONObject page(ShopServer server, ShopServer.Request request, List<JSONObject> list) throws Exception {
        int size = catalog(server).getInt("page_size");
        int page = Math.max(1, request.getInt(FormConstants.PAGE_KEY.replaceAll("[^A-Za-z0-9_]", ""), 1));
        JSONArray products = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            products.put(productJson(server, list.get(i)));
        }
        return new JSONObject().put("products", products).put("page", page)
                .put("pages", (list.size() + size - 1) / size).put("total", list.size());
    }

    /** Top-level categories (parent "0") with their subcategories, both by sort_order. */
    JSONObject categories(ShopServer server) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        JSONArray categories = catalog(server).getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            all.add(categories.getJSONObject(i));
        }
        all.sort(Comparator.comparingInt(c -> c.optInt("sort_order")));
        JSONArray groups = new JSONArray();
        for (JSONObject group : all) {
            if (!group.getString("parent_id").equals("0")) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (JSONObject child : all) {
                if (child.getString("parent_id").equals(group.getString("category_id"))) {
                    children.put(new JSONObject().put("category_id", child.getString("category_id")).put("name", child.getString("name")));
                }
            }
            groups.put(new JSONObject().put("category_id", group.getString("category_id"))
                    .put("name", group.getString("name")).put("children", children));
        }
        return new JSONObject().put("categories", groups);
    }

    JSONObject settings(ShopServer server) throws Exception {
        JSONArray colors = catalog(server).getJSONArray("slider");
        JSONArray slider = new JSONArray();
        for (int i = 0; i < colors.length(); i++) {
            slider.put(imageUrl(server, colors.getString(i), 600, 250));
        }
        return new JSONObject().put("settings", new JSONObject().put("slider", slider));
    }

    /** The products named in "featured", in that order. */
    JSONObject featured(ShopServer server, ShopServer.Request request) throws Exception {
        JSONArray ids = catalog(server).getJSONArray("featured");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject product = findProduct(server, ids.getString(i));
            if (product != null) {
                list.add(product);
            }
        }
        return page(server, request, list);
    }

    /** Newest first by date_added. */
    JSONObject latest(ShopServer server, ShopServer.Request request) throws Exception {
        List<JSONObject> list = products(server);
        list.sort(Comparator.comparing((JSONObject p) -> p.optString("date_added")).reversed());
        return page(server, request, list);
    }

    /** Products with a special price, cheapest special first. */
    JSONObject special(ShopServer server, ShopServer.Request request) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : products(server)) {
            if (product.has("special")) {
                list.add(product);
            }
        }
        list.sort(Comparator.comparingDouble(p -> p.optDouble("special")));
        return page(server, request, list);
    }

    /** image/<rrggbb>.png?w=&h=: a solid PNG of that colour. */
    Object image(ShopServer.Request request) throws Exception {
        String name = request.rest.replaceAll("^/+", "").replaceAll("\\.png$", "");
        if (!name.matches("[0-9a-fA-F]{6}")) {
            return ShopServer.error(404, "No image " + name);
        }
        int rgb = Integer.parseInt(name, 16);
        int width = Math.min(1000, Math.max(1, request.getInt("w", 100)));
        int height = Math.min(1000, Math.max(1, request.getInt("h", 100)));
        return new ShopServer.Reply(200, "image/png", png(rgb, width, height));
    }

    static byte[] png(int rgb, int width, int height) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(new byte[] {(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        int length = data.length;
        out.write(new byte[] {(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }
}
