/*
 * Stand-in for the shop's servers: the collectors the libraries post to (page visits and point
 * records, exposure/click batches, recommendation reports, search reports, developer logs); the shop API
 * (module?com=...&t=...) is answered by ShopApi (shopApi below) on the same routes. JDK HttpServer
 * on 127.0.0.1; it keeps every request it receives in memory so that tests can query them. The app reaches it through
 * RequestManager.addInterceptor(new ShopServer.Redirect(url)), which sends the collector hosts here.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ShopServer {

    /** One request as received: its route, method and the query and form fields together. */
    public static class Hit {
        public final String route;
        public final String method;
        public final Map<String, String> params;
        public final String body;
        public final Map<String, String> headers = new HashMap<>();

        Hit(String route, String method, Map<String, String> params, String body) {
            this.route = route;
            this.method = method;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + route + " " + params;
        }
    }

    /** Routes: the last path segment, plus "/com/t" when the query names them. */
    public static final String VISIT = "index.php/record/visit";
    public static final String RECORD = "index.php/record/record";
    public static final String BANNER = "collectBanner";
    public static final String RECOMMEND = "index.php/mobile/record";
    public static final String LOG = "setLog";
    /** The search collector: a result list's data, a tap on one of its products, products carted or bought from it. */
    public static final String SEARCH_DATA = "index.php/record/ajaxReportDataToDC";
    public static final String SEARCH_CLICK = "index.php/record/ajaxReportClickToDC";
    public static final String SEARCH_RECORD = "index.php/record/RecordClick";

    private final HttpServer server;
    public final ShopApi shopApi;
    private final List<Hit> hits = new ArrayList<>();
    private final Map<String, Function<Hit, String>> handlers = new HashMap<>();
    /** Basket ids handed out per product, as the recommendation collector does on add-to-cart. */
    private final Map<String, String> baskets = new HashMap<>();
    /** Search reports by the search id handed out for them; each holds the clicks and records sent under it. */
    private final Map<String, List<Map<String, String>>> searches = new LinkedHashMap<>();

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        handle(VISIT, hit -> "{}");
        handle(RECORD, hit -> "{}");
        handle(BANNER, hit -> "{\"status\":1}");
        handle(LOG, hit -> "{\"status\":1}");
        handle(RECOMMEND, this::recommend);
        handle(SEARCH_DATA, this::searchData);
        handle(SEARCH_CLICK, this::searchClick);
        handle(SEARCH_RECORD, this::searchRecord);
        shopApi = new ShopApi(this);
    }

    /** Adds (or replaces) the answer for a route. */
    public void handle(String route, Function<Hit, String> handler) {
        handlers.put(route, handler);
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Requests received so far on a route, oldest first. */
    public List<Hit> received(String route) {
        List<Hit> out = new ArrayList<>();
        synchronized (hits) {
            for (Hit hit : hits) {
                if (hit.route.equals(route)) out.add(hit);
            }
        }
        return out;
    }

    /** Waits up to timeoutMs for the first request on a route that has the given field value. */
    public Hit await(String route, String key, String value, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (hits) {
            while (true) {
                for (Hit hit : hits) {
                    if (hit.route.equals(route) && (key == null || value.equals(hit.params.get(key)))) return hit;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                hits.wait(left);
            }
        }
    }

    /** What the search collector keeps under a search id: the result list's data, then its clicks and records; null for an unknown id. */
    public List<Map<String, String>> searchReport(String sid) {
        synchronized (searches) {
            List<Map<String, String>> events = searches.get(sid);
            return events == null ? null : new ArrayList<>(events);
        }
    }

    private String recommend(Hit hit) {
        StringBuilder bpid = new StringBuilder();
        String pids = hit.params.get("products_id");
        if ("cart".equals(hit.params.get("ac")) && pids != null && !pids.isEmpty()) {
            synchronized (baskets) {
                for (String pid : pids.split(",")) {
                    String id = baskets.get(pid);
                    if (id == null) baskets.put(pid, id = String.valueOf(baskets.size() + 1));
                    bpid.append(bpid.length() > 0 ? "," : "").append(id);
                }
            }
        }
        return "{\"bpid\":\"" + bpid + "\"}";
    }

    /** A search result list: keeps its data under a new search id and answers that id. */
    private String searchData(Hit hit) {
        synchronized (searches) {
            String sid = "s" + (searches.size() + 1);
            List<Map<String, String>> events = new ArrayList<>();
            events.add(hit.params);
            searches.put(sid, events);
            return "{\"status\":1,\"sid\":\"" + sid + "\"}";
        }
    }

    /** A tap on a product of a reported list: kept under the list's search id (repId); unknown ids are refused. */
    private String searchClick(Hit hit) {
        synchronized (searches) {
            List<Map<String, String>> events = searches.get(hit.params.get("repId"));
            if (events == null) return "{\"status\":0,\"msg\":\"unknown repId\"}";
            events.add(hit.params);
            return "{\"status\":1}";
        }
    }

    /** Products carted, wished or bought from searches: info is [{product_id, search_id}]; answers how many were kept. */
    private String searchRecord(Hit hit) {
        int kept = 0;
        synchronized (searches) {
            for (JsonElement e : JsonParser.parseString(hit.params.getOrDefault("info", "[]")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                List<Map<String, String>> events = item.has("search_id") ? searches.get(item.get("search_id").getAsString()) : null;
                if (events == null) continue;
                Map<String, String> record = new LinkedHashMap<>();
                record.put("ac", hit.params.get("ac"));
                record.put("product_id", item.has("product_id") ? item.get("product_id").getAsString() : "");
                events.add(record);
                kept++;
            }
        }
        return "{\"status\":1,\"num\":" + kept + "}";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, params);

        String route = path.substring(path.lastIndexOf('/') + 1);
        if (params.containsKey("com")) route += "/" + params.get("com") + "/" + params.get("t");
        Hit hit = new Hit(route, exchange.getRequestMethod(), params, body);
        for (String k : exchange.getRequestHeaders().keySet()) hit.headers.put(k, exchange.getRequestHeaders().getFirst(k));
        synchronized (hits) {
            hits.add(hit);
            hits.notifyAll();
        }

        Function<Hit, String> handler = handlers.get(route);
        byte[] answer = (handler != null ? handler.apply(hit) : "{\"error\":\"unknown route\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(handler != null ? 200 : 404, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** App-side hook: sends requests for the collector hosts (and any host given) to this server. */
    public static class Redirect implements Interceptor {
        private final HttpUrl target;
        private final String[] hosts;

        public Redirect(String serverUrl, String... hosts) {
            this.target = HttpUrl.get(serverUrl);
            this.hosts = hosts.length > 0 ? hosts : new String[]{".store.example", ".shop.example", ".records.example", "appanalysis.example"};
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            // Image URLs that the app turns to https (image/StringUrlLoader) reach this plain-http server.
            if (url.host().equals(target.host()) && url.port() == target.port() && !url.scheme().equals(target.scheme())) {
                return chain.proceed(request.newBuilder().url(url.newBuilder().scheme(target.scheme()).build()).build());
            }
            for (String host : hosts) {
                if (url.host().endsWith(host) || url.host().equals(host)) {
                    url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            }
            return chain.proceed(request);
        }
    }

    /** Runs the server until stopped: {@code java shopserver.ShopServer [port]} (0 or none = a free port). */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("ShopServer listening on " + server.getUrl());
    }
}
