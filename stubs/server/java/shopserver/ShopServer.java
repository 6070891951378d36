/*
 * Stand-in for the shop's web API (the store backend the app reaches through FormConstants.BASE_URL
 * and ApiRequest), written for this app. A small HTTP server on loopback that keeps its state in
 * memory, loaded from shop-data.json on the class path, and answers the app's paths with JSON.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvazo.constants.FormConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes are keyed by the FormConstants path constants. A request matches the longest key that
 * its path (after BASE_URL's own path) starts with, followed by nothing, '?', '&' or '/';
 * Request.rest holds what follows the key in the path. Handlers return a JSONObject (sent with
 * status 200) or a Reply.
 */
public class ShopServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: query and form parameters merged (form wins), raw body. */
    public static class Request {
        public String rest;
        public String body;
        public Map<String, String> params = new LinkedHashMap<>();

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    /** A reply with its own HTTP status and content type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The body {"status":code,"message":message}, as the app's status parser reads it. */
    public static JSONObject status(int code, String message) throws Exception {
        return new JSONObject().put("status", code).put("message", message);
    }

    /** The same body sent with HTTP status code. */
    public static Reply error(int code, String message) throws Exception {
        return new Reply(code, "application/json", status(code, message).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The first object of array (none if null) whose key reads as value; null when there is none. */
    public static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** In-memory state: shop-data.json as loaded; each area reads and changes its own key. */
    public final JSONObject data;
    private final int port;
    private final String basePath;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public ShopServer(int port) {
        this.port = port;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            basePath = trim(new URL(FormConstants.BASE_URL).getPath());
        } catch (Exception e) {
            throw new IllegalStateException("cannot load shop-data.json", e);
        }
        // One routes class per area of the API.
        new CatalogRoutes().register(this);
        new UserRoutes().register(this);
        new CheckoutRoutes().register(this);
        new AccountRoutes().register(this);
        new ProductRoutes().register(this);
        new ListingRoutes().register(this);
    }

    /** Registers a handler under a path constant (e.g. FormConstants.SPLASH_PATH). */
    public void route(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    /** An absolute URL the app can fetch, for a path relative to BASE_URL. */
    public String url(String relative) {
        String base = FormConstants.BASE_URL;
        return base.endsWith("/") ? base + trim(relative) : base + "/" + trim(relative);
    }

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            String uri = trim(exchange.getRequestURI().getRawPath());
            String query = exchange.getRequestURI().getRawQuery();
            if (!basePath.isEmpty() && uri.startsWith(basePath)) {
                uri = trim(uri.substring(basePath.length()));
            }
            String target = query == null ? uri : uri + "?" + query;
            String key = null;
            for (String candidate : routes.keySet()) {
                boolean longer = key == null || candidate.length() > key.length();
                if (longer && !candidate.isEmpty() && target.startsWith(candidate)) {
                    String next = target.substring(candidate.length());
                    if (next.isEmpty() || "?&/".indexOf(next.charAt(0)) >= 0 || "?&/=".indexOf(candidate.charAt(candidate.length() - 1)) >= 0) {
                        key = candidate;
                    }
                }
            }
            if (key == null) {
                reply = error(404, "No route for " + target);
            } else {
                Request request = new Request();
                String rest = target.substring(key.length());
                int cut = rest.indexOf(key.contains("?") ? '&' : '?');
                request.rest = cut >= 0 ? rest.substring(0, cut) : rest;
                request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                parse(query, request.params);
                if (!request.body.trim().startsWith("{")) {
                    parse(request.body, request.params);
                }
                Object result = routes.get(key).handle(request);
                reply = result instanceof Reply ? (Reply) result
                        : new Reply(200, "application/json", String.valueOf(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                reply = error(500, String.valueOf(e));
            } catch (Exception never) {
                reply = new Reply(500, "text/plain", new byte[0]);
            }
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.bytes);
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
