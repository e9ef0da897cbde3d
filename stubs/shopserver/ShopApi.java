/*
 * Stand-in for the shop's HTTP API (the app's http/JmApis and JmApisExtend: module?com=...&t=...
 * paths, answers in the BaseResp / BasePageResp shapes with the field names the app's models read).
 * Real work on in-memory state seeded from shop-data.json: catalogue, users and tokens, carts,
 * orders, addresses, wishlists, reviews, coupons, recently viewed. Registered on ShopServer's routes.
 * Payment: orders stay unpaid unless a test calls markPaid(orderId).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

public class ShopApi {

    /**
     * Items per page for page(), for flash-deal pages and for productReviews when no page_size is
     * sent. Page 2 covers indexes 10 to 19.
     */
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Gives the base URL for image, share and pay links (img, share, submitOrder) and receives
     * every route handler through on().
     */
    private final ShopServer server;
    /**
     * The parsed seed document, kept live and changed in place: SKU stock, sold counts, flash-deal
     * items, group sales and push_devices all live inside it.
     */
    private final JsonObject db;
    /**
     * Product id to product, in seed order. The values are the same objects as in db's products
     * array, so stock and sold changes show through both.
     */
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /**
     * customers_id to customer, in seed order and then sign-up order. Lookups by email scan these
     * values.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /**
     * Bearer token to customers_id. A customer can hold several tokens at once. Logout drops one
     * of them, and setNewPassword drops all of that customer's tokens.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /** Guests' carts and views, keyed by the sessionid the app sends with every call. */
    private final Map<String, JsonObject> guests = new HashMap<>();
    /**
     * Every customer's orders in creation order: the seeded ones first, lifted from each user's
     * own orders array, then those from submitOrder. Lookups scan the list, and orderList walks it
     * backwards to show the newest first.
     */
    private final List<JsonObject> orders = new ArrayList<>();
    /**
     * Reviews in publishing order, seeded ones first. productReviews and myReviews turn this order
     * around so the newest comes first.
     */
    private final List<JsonObject> reviews = new ArrayList<>();
    /**
     * Lower-cased email to the current reset code. A new findPassword call replaces the earlier
     * code, and setNewPassword removes it once it has been used.
     */
    private final Map<String, String> resetCodes = new HashMap<>();
    /** SMS codes sent for COD phone checks, by phone; and the phones each customer verified ("customers_id:phone"). */
    private final Map<String, String> phoneCodes = new HashMap<>();
    /**
     * submitOrder checks the pair made of the customer and the chosen address's entry_phone, so
     * verifying one phone does not cover an address that carries another.
     */
    private final java.util.Set<String> verifiedPhones = new java.util.HashSet<>();
    /** Tokens of old sessions: calls with one answer 601 until refreshJwt renews it. */
    private final Map<String, String> expired = new HashMap<>();
    /**
     * Server start, in epoch seconds. Seed offsets such as start_offset and end_offset are counted
     * from it: start_offset 0 and end_offset 3600 mean the first hour after construction.
     */
    private final long started = System.currentTimeMillis() / 1000;
    /**
     * One counter shared by order, customer, review and address ids and by upload file names, so
     * no two of them get the same number. It starts at 9000 and rises by one on each use.
     */
    private int nextId = 9000;

    /** An answer other than success, thrown from deep inside a handler. */
    private static class Reply extends RuntimeException {
        /**
         * Built by resp, so it has code and msg but no data. checkout and submitOrder add a data
         * member to it before throwing.
         */
        final JsonObject body;

        Reply(String code, String msg) {
            // Suppression and the writable stack trace are both turned off, so throwing a Reply
            // costs no stack capture. It is only ever used for its body.
            super(msg, null, false, false);
            body = resp(code, msg, null);
        }
    }

    /**
     * The seed is read and indexed first. Then each user's embedded orders move into the shared
     * list with their owner stamped on, their address copied and their totals computed. Routes are
     * registered last, once all state is ready.
     */
    public ShopApi(ShopServer server) throws IOException {
        this.server = server;
        this.db = JsonParser.parseString(readData()).getAsJsonObject();
        for (JsonElement p : db.getAsJsonArray("products")) products.put(s(p, "id"), p.getAsJsonObject());
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(s(u, "customers_id"), u);
            // Seeded tokens make seeded customers signed in from the start, without a login call.
            if (u.has("token")) tokens.put(s(u, "token"), s(u, "customers_id"));
            for (JsonElement o : u.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                order.addProperty("customers_id", s(u, "customers_id"));
                // The address is deep-copied, so later edits in the address book do not change the
                // order. An address_id that the user does not hold makes findAddress throw, and
                // construction then fails.
                order.add("address", findAddress(u, s(order, "address_id")).deepCopy());
                // A null hit is passed because shipping() does not read it. Lines that have no
                // price take the product's list price here.
                priceOrder(order, null);
                orders.add(order);
            }
        }
        for (JsonElement r : db.getAsJsonArray("reviews")) reviews.add(r.getAsJsonObject());
        routes();
    }

    private static String readData() throws IOException {
        String path = System.getProperty("shopserver.data");
        // The path comes from the shopserver.data property, or else a path relative to the working
        // directory. If that file does not exist, the resource next to this class is read instead.
        File file = new File(path != null ? path : "stubs/shopserver/shop-data.json");
        if (file.exists()) return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = ShopApi.class.getResourceAsStream("shop-data.json")) {
            if (in == null) throw new IOException("shop-data.json not found (set -Dshopserver.data)");
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            // read gives -1 at the end of the stream, which ends the loop. With a non-empty buffer
            // it never gives 0.
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        }
    }

    // ---------------------------------------------------------------- test-side calls (not HTTP)

    /** Marks an order paid, as the payment provider's notice would: unpaid orders go to processing. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = order(orderId);
        // Only an unpaid order (status 1) moves. With no group, or a group already full, it goes
        // to 3 (processing); with a group still short it goes to 2 (grouping) and waits for
        // submitOrder to fill it. The paid flag is set whatever the status, and payFinish reads
        // it.
        if (o.get("status").getAsInt() == 1) o.addProperty("status", s(o, "group_id").isEmpty() || groupFull(s(o, "group_id")) ? 3 : 2);
        o.addProperty("paid", true);
    }

    /** Ships a paid order, as the warehouse would: it gets a tracking number and shows in logistics. */
    public synchronized void ship(String orderId) {
        JsonObject o = order(orderId);
        // Unlike the route helpers, this throws IllegalStateException rather than Reply, so the
        // calling test sees an ordinary failure. The tracking number is "TRK" followed by the
        // order id.
        if (o.get("status").getAsInt() != 3) throw new IllegalStateException("order " + orderId + " is not ready to ship");
        o.addProperty("status", 4);
        o.addProperty("track_number", "TRK" + orderId);
    }

    /** The order as the server holds it (status: 1 unpaid, 2 grouping, 3 processing, 4 shipped, 5 delivered, 6 cancelled, 7 reviewed). */
    public synchronized JsonObject order(String orderId) {
        // Called outside on(), the 404 Reply reaches the caller as a plain RuntimeException.
        for (JsonObject o : orders) if (s(o, "orders_id").equals(orderId)) return o;
        throw new Reply("404", "Order not found");
    }

    /** The orders of a customer (by email), oldest first. */
    public synchronized List<JsonObject> ordersOf(String email) {
        List<JsonObject> out = new ArrayList<>();
        // The email here must match exactly, case included, while user(email) ignores case.
        for (JsonObject o : orders) if (email.equals(s(users.get(s(o, "customers_id")), "email"))) out.add(o);
        return out;
    }

    /** The customer record (cart, wishlist, coupons, addresses, ...) for an email, or null. */
    public synchronized JsonObject user(String email) {
        // Case is ignored and the first match is returned. login, register, findPassword and
        // socialLogin also resolve emails through this method.
        for (JsonObject u : users.values()) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    /** A token of the user's that has expired, as one kept from an old session. */
    public synchronized String expiredToken(String email) {
        // The token is put only in expired, never in tokens. user(h) therefore treats it as
        // unknown, needUser answers 601, and refreshJwt exchanges it once for a live token.
        String token = "tok-" + UUID.randomUUID();
        expired.put(token, s(user(email), "customers_id"));
        return token;
    }

    /** The reset code the "sent" password mail carries, for the set-new-password call. */
    public synchronized String resetCode(String email) {
        // The email is lower-cased, as findPassword did when it stored the code. The answer is
        // null once setNewPassword has used the code.
        return resetCodes.get(email.toLowerCase(Locale.ROOT));
    }

    /** The code the "sent" SMS for a COD phone check carries, for the verify call. */
    public synchronized String phoneCode(String phone) {
        // The phone must match as it was sent. A successful verify removes the code, so the answer
        // is null after that.
        return phoneCodes.get(phone);
    }

    /**
     * The live product object, or null for an unknown id. Changes to it show in every later
     * answer.
     */
    public JsonObject product(String pid) {
        return products.get(pid);
    }

    /** The live seeded data (e.g. "version", "banners", "flash_deals"), for a test to change before the app asks. */
    public JsonObject data() {
        // Handlers read db on every request, so edits here show on the next call. The products and
        // users maps are built once in the constructor, though, so entries added to those arrays
        // later are not seen.
        return db;
    }

    // ---------------------------------------------------------------- routing

    private void on(String route, Function<ShopServer.Hit, JsonElement> handler) {
        // Every handler runs while holding this object's lock, the same lock the synchronized
        // test-side methods take, so a test call and a request never see half-made changes.
        server.handle(route, hit -> {
            synchronized (this) {
                JsonElement out;
                try {
                    out = handler.apply(hit);
                } catch (Reply r) {
                    out = r.body;
                } catch (RuntimeException e) {
                    // Any other failure becomes code 500, with the exception's toString as msg, so
                    // one failing handler never brings the server down.
                    out = resp("500", String.valueOf(e), null);
                }
                // A primitive result is sent as raw text. getDescription uses this for HTML, while
                // refreshJwt and clearRelation use it for JSON they have serialised themselves.
                // Anything else goes through GSON.
                return out.isJsonPrimitive() ? out.getAsString() : GSON.toJson(out);
            }
        });
    }

    private void routes() {
        // common
        on("auth/auth/getSessionid", h -> ok(obj("sessionid", "s-" + UUID.randomUUID())));
        // The app's token exchange answers with raw JSON text (see refreshJwt).
        on("auth/auth/refreshJwt", this::refreshJwt);
        on("common/index/getCommonData", h -> ok(commonData(h)));
        on("common/banner/getStartupDiagram", h -> ok(fullscreenAd()));
        // position_id defaults to 0 when missing, and then only banners seeded with position 0
        // match.
        on("common/banner/getBanner", h -> ok(obj("list", banners(i(h, "position_id")))));
        on("common/search/hotwords", h -> ok(obj("list", hotWords())));
        on("common/version/getVersion", h -> ok(db.get("version")));
        on("common/upload/multiImages", h -> ok(uploaded(h)));
        // Only page 1 is ever sent, so at most 10 suggestions come back.
        on("products/product/getAssociationalWord", h -> ok(page(relatedWords(p(h, "keyword")), 1)));
        // home, categories, products
        on("products/index/home", h -> ok(home(h)));
        // The recommendation routes all share the best-seller order and differ only in their
        // filter. alsolike puts the given product's category first and leaves the product itself
        // out.
        on("products/recommend/home", h -> ok(page(cards(h, recommended(h, null)), i(h, "page"))));
        on("products/recommend/getNotOrderRecommend", h -> ok(page(cards(h, recommended(h, null)), i(h, "page"))));
        on("products/recommend/categoryproduct", h -> ok(page(cards(h, inCategory(p(h, "catid"))), i(h, "page"))));
        on("products/recommend/alsolike", h -> ok(page(cards(h, recommended(h, p(h, "pid"))), i(h, "page"))));
        on("orders/index/getOrdersRecommend", h -> ok(page(cards(h, recommended(h, null)), i(h, "page"))));
        on("products/category/getCategorys", h -> ok(categoriesOut(db.getAsJsonArray("categories"))));
        on("products/category/getTabCategorysNew", h -> ok(tabCategories()));
        on("products/category/getSubCategoryByIdNew", h -> ok(categoriesOut(category(p(h, "category_id")).getAsJsonArray("sub_category"))));
        on("products/category/getSubCategoryById", h -> ok(categoriesOut(category(p(h, "category_id")).getAsJsonArray("sub_category"))));
        on("products/category/getSameCategoryById", h -> ok(sameCategories(p(h, "category_id"))));
        // inCategory takes in every descendant of the category, so a top-level id lists the
        // products of all its subcategories. An unknown id answers 404.
        on("products/product/getProductListByCategoryId", h -> ok(productList(h, inCategory(p(h, "categoriesId")), category(p(h, "categoriesId")))));
        on("products/product/getProductListByKeyword", h -> ok(productList(h, search(h), null)));
        on("products/product/getNewIn", h -> ok(productList(h, newIn(), null)));
        on("products/index/display", h -> ok(detail(h, product(h, "pid"))));
        on("shopcart/cart/getCartProAttr", h -> ok(detail(h, product(h, "pid"))));
        // The description goes out bare, without the code and msg envelope, through the primitive
        // branch of on().
        on("products/index/getDescription", h -> new JsonPrimitive(s(product(h, "pid"), "description")));
        // The count is the size of the whole catalogue, as a string.
        on("products/index/getVCproducts", h -> ok(obj("count", String.valueOf(products.size()))));
        on("products/review/productsReviews", this::productReviews);
        on("products/review/myReviews", this::myReviews);
        on("products/review/like", this::likeReview);
        on("products/review/orderPendingReviewInfo", this::pendingReviewInfo);
        on("products/review/publish", this::publishReview);
        on("products/review/pendingReviewProducts", h -> ok(jarr(pendingReviewProducts(h))));
        // Ids come comma-separated, and those that match no product are skipped.
        on("products/review/goodThingsSharing", h -> ok(jarr(cards(h, byIds(p(h, "products_ids"))))));
        on("products/product/getSeckillProductsDetails", h -> ok(flashDeals(h, i(h, "type"))));
        // An unknown seckill_id answers 404. The page parameter pages the session's items 10 at a
        // time.
        on("products/product/getSeckillId", h -> ok(flashDeal(h, deal(p(h, "seckill_id")), i(h, "page"))));
        on("shopcart/group/getCountAndList", h -> ok(grouping(h, p(h, "pid"))));
        on("shopcart/group/getGroupingAvatarList", h -> ok(obj("group_data", groupScrolling())));
        on("products/activity/groupCategories", h -> ok(obj("category_list", groupCategories())));
        on("products/activity/groupProducts", h -> ok(page(cards(h, groupProducts(p(h, "category_id"))), i(h, "page"))));
        on("products/store/home", this::storeHome);
        on("products/share/getShareContent", this::share);
        // cart and checkout
        on("shopcart/cart/cartList", h -> ok(cart(h)));
        // num is the sum of the quantities, not the number of lines: lines of 2 and 3 give 5.
        on("shopcart/cart/getCartNum", h -> ok(obj("num", cartNum(cartLines(h)))));
        on("shopcart/cart/addCart", this::addCart);
        on("shopcart/cart/delMoreCart", this::deleteCart);
        on("shopcart/cart/selCart", this::selectCart);
        on("shopcart/cart/selAllCart", this::selectAll);
        on("shopcart/cart/display", h -> ok(checkout(h)));
        on("shopcart/cart/customerPhoneVerfy", h -> {
            needUser(h);
            if (p(h, "phone").isEmpty()) throw new Reply("400", "Please enter your phone number");
            // A random 4-digit code padded with zeros (37 becomes "0037"). It replaces any earlier
            // code for this phone. Nothing is sent anywhere, and tests read it through phoneCode.
            phoneCodes.put(p(h, "phone"), String.format("%04d", new java.util.Random().nextInt(10000)));
            return ok(null, "Code sent");
        });
        on("shopcart/cart/verfyPhone", h -> {
            JsonObject u = needUser(h);
            String code = phoneCodes.get(p(h, "phone"));
            // A missing code and a wrong code give the same answer. So does a repeated verify,
            // because the code is removed on success.
            if (code == null || !code.equals(p(h, "verfy_code"))) throw new Reply("400", "Wrong verification code");
            phoneCodes.remove(p(h, "phone"));
            verifiedPhones.add(s(u, "customers_id") + ":" + p(h, "phone"));
            // The phone is written onto the address so that submitOrder's COD check, which uses
            // the address's entry_phone, finds the verified pair. This runs after the code has
            // been used, so an unknown address id answers 404 with the phone already verified.
            if (!p(h, "address_book_id").isEmpty()) findAddress(u, p(h, "address_book_id")).addProperty("entry_phone", p(h, "phone"));
            return ok(null, "Phone verified");
        });
        // orders
        on("orders/index/submitOrder", this::submitOrder);
        on("orders/index/getOrderDetail", h -> ok(orderDetail(h, myOrder(h, p(h, "orderId")))));
        on("orders/index/getOrderInfo", h -> ok(orderDetail(h, myOrder(h, p(h, "orderId")))));
        on("orders/payment/getPayMethodListByOid", this::payMethods);
        on("orders/index/cancelOrder", this::cancelOrder);
        on("orders/index/getCancleOrderReasons", h -> ok(db.get("cancel_reasons")));
        on("orders/index/codOrderConfirm", h -> {
            JsonObject o = myOrder(h, p(h, "orders_id"));
            // Only the flag changes and the status stays 3. orderDetail and orderList stop asking
            // for confirmation once it is set.
            o.addProperty("cod_confirmed", 1);
            return ok(null, "Order confirmed");
        });
        on("orders/index/repurchase", this::repurchase);
        on("orders/finish/finish", h -> ok(payFinish(h, myOrder(h, p(h, "order_id")))));
        on("orders/finish/fristPayFinish", h -> ok(payFinish(h, myOrder(h, p(h, "order_id")))));
        on("orders/list/getListByStatus", this::orderList);
        on("orders/list/confirmReceipt", h -> {
            JsonObject o = myOrder(h, p(h, "order_id"));
            // Only a shipped order (4) can become delivered (5). Delivered orders then appear in
            // pendingReviewProducts.
            if (o.get("status").getAsInt() != 4) throw new Reply("400", "Order is not shipped");
            o.addProperty("status", 5);
            o.addProperty("receipt_date", now());
            return ok(null);
        });
        on("orders/logistics/getLogisticsInfo", h -> ok(logistics(myOrder(h, p(h, "order_id")))));
        // This route always refuses. Order status moves only through markPaid, ship and the app's
        // own flows.
        on("orders/sindex/testSetOrderStatus", h -> {
            throw new Reply("403", "Not available");
        });
        // account
        on("customers/customers/login", this::login);
        // Both social routes share one handler. The access token is what identifies the account.
        on("customers/customers/loginWithFacebook", this::socialLogin);
        on("customers/customers/loginWithGoogle", this::socialLogin);
        on("customers/customers/register", this::register);
        on("customers/customers/findPassword", this::findPassword);
        on("customers/customers/setNewPwd", this::setNewPassword);
        on("customers/customers/info", h -> ok(userInfo(needUser(h), null)));
        on("customers/customers/updateProfile", this::updateProfile);
        // The upload body is ignored. Each call gives a new avatar path numbered from nextId.
        on("customers/customers/uploadAvatars", h -> {
            needUser(h).addProperty("avatar", "img/avatar-" + (nextId++) + ".png");
            return ok(userInfo(needUser(h), null));
        });
        on("customers/customers/updateShipToCountry", h -> {
            JsonObject u = user(h);
            // Guests get success with nothing stored. countries may be an ISO2 code or a
            // countries_id, and an unknown one answers 400.
            if (u != null) u.addProperty("countries_id", country(p(h, "countries")).get("countries_id").getAsString());
            return ok(null);
        });
        on("customers/customers/changePassword", this::changePassword);
        on("customers/customers/logout", h -> {
            String token = token(h);
            // Only the token sent is dropped, so the customer's other sessions keep working.
            if (token != null) tokens.remove(token);
            return ok(null);
        });
        // The output is the same text as ok(null), but it goes through the raw-string path of
        // on().
        on("customers/index/clearRelation", h -> new JsonPrimitive(GSON.toJson(ok(null))));
        on("customers/push/saveOnesignalToken", h -> {
            // The device's push token, kept by device with its push settings and the signed-in customer (none once signed out).
            if (!db.has("push_devices")) db.add("push_devices", new JsonObject());
            // Entries are keyed by device_id, so a later call from the same device replaces the
            // earlier entry.
            JsonObject u = "1".equals(p(h, "is_sign_out")) ? null : user(h);
            db.getAsJsonObject("push_devices").add(p(h, "device_id"), obj("token", p(h, "token"), "one_signal_id", p(h, "one_signal_id"),
                    "customers_id", u == null ? "" : s(u, "customers_id"), "latest_news", p(h, "latest_news"), "order_change", p(h, "order_change")));
            return ok(null);
        });
        on("customers/push/saveOnesignal", h -> ok(null));
        on("customers/push/updatePushStatus", h -> {
            JsonObject u = user(h);
            // Guests are answered with success and nothing is stored. userInfo returns these two
            // flags, or "1" and "1" when none were saved.
            if (u != null) u.add("notify_settings", obj("promotion", p(h, "latest_news"), "order", p(h, "order_change")));
            return ok(null);
        });
        on("customers/contactus/getContactUsOptions", h -> ok(arr("Order status", "Payment", "Shipping", "Other")));
        on("customers/contactus/contactUs", h -> {
            // One stored picture per uploaded file part ("image[]"), answered as their URLs.
            JsonArray urls = new JsonArray();
            // Splitting with limit -1 gives one piece more than the number of file parts: two
            // parts give 3 pieces, so k = 1 and 2 give two URLs. A body without files gives an
            // empty list.
            for (int k = 1; k < h.body.split("filename=\"", -1).length; k++) urls.add(img("img/contact-" + (nextId++) + ".jpg"));
            return ok(obj("images_url", urls));
        });
        // wishlist, recently viewed
        on("customers/wish/addWish", h -> {
            // Signing in is needed, because guests built by owner() have no wishlist.
            JsonArray w = needUser(h).getAsJsonArray("wishlist");
            // One pid, or the cart's comma-joined pids.
            for (String pid : p(h, "pid").split(",")) {
                // Every pid is checked before any is added, so one unknown pid leaves the wishlist
                // as it was. Pids already in the list are not added twice.
                if (products.get(pid) == null) throw new Reply("400", "This product is no longer available");
            }
            for (String pid : p(h, "pid").split(",")) if (!contains(w, pid)) w.add(pid);
            return ok(null);
        });
        on("customers/wish/delwish", h -> {
            JsonArray w = needUser(h).getAsJsonArray("wishlist");
            // Unknown pids are ignored, and remove deletes every copy of a pid.
            for (String pid : p(h, "pid").split(",")) remove(w, pid);
            return ok(null);
        });
        // Guests get an empty list rather than 401.
        on("customers/wish/getCount", h -> ok(obj("products_info", wishIds(h))));
        // wishList walks the ids backwards, so the item added last comes first.
        on("customers/wish/wishList", h -> ok(page(wishList(h), i(h, "page"))));
        on("customers/recently/viewed", this::recentlyViewed);
        on("customers/recently/viewedCreate", h -> {
            JsonArray v = owner(h).getAsJsonArray("recently_viewed");
            String pid = s(product(h, "products_id"), "id");
            // The pid is removed and then added again, so it moves to the end as the latest and
            // never shows twice. This works for guests through owner().
            remove(v, pid);
            v.add(pid);
            return ok(null);
        });
        on("customers/recently/viewedDelete", h -> {
            // Each pid is removed from the same list, since owner(h) gives the same object on
            // every call within a request.
            for (String pid : p(h, "pids").split(",")) remove(owner(h).getAsJsonArray("recently_viewed"), pid);
            return ok(null);
        });
        // coupons
        on("customers/customers/customerCouponList", this::myCoupons);
        // Only coupons flagged center are listed. Each one's received flag shows whether the
        // signed-in customer already holds it.
        on("customers/customers/centerCouponList", this::couponCenter);
        on("customers/customers/sendCenterCoupon", h -> {
            JsonObject c = coupon(p(h, "coupon_code"));
            // The code is matched without regard to case, and the canonical code is what gets
            // stored.
            if (c == null || !c.get("center").getAsBoolean()) throw new Reply("400", "Coupon not found");
            JsonArray mine = needUser(h).getAsJsonArray("coupons");
            // A customer can hold each center coupon only once. submitOrder removes it when used,
            // and a cancel gives it back.
            if (contains(mine, s(c, "coupon_code"))) throw new Reply("400", "Coupon already received");
            mine.add(s(c, "coupon_code"));
            return ok(null, "Coupon received");
        });
        // Whether the new-customer coupon is offered. A normal call also gives the coupon to a
        // signed-in customer who lacks it (see newCustomerCoupon).
        on("customers/scoupon/newCustomerCoupon", this::newCustomerCoupon);
        on("customers/scoupon/newCustomerCouponText", h -> {
            JsonObject n = db.getAsJsonObject("new_user_coupon");
            return ok(obj("account", s(n, "account"), "checkout", s(n, "checkout"), "register", s(n, "register")));
        });
        // addresses
        on("customers/addressbook/index", h -> ok(obj("list", addressList(needUser(h)))));
        // An address the customer does not hold answers 404.
        on("customers/addressbook/show", h -> ok(addressOut(findAddress(needUser(h), p(h, "aid")), needUser(h))));
        on("customers/addressbook/create", this::saveAddress);
        on("customers/addressbook/update", this::saveAddress);
        on("customers/addressbook/delete", h -> {
            JsonObject u = needUser(h);
            JsonObject a = findAddress(u, p(h, "aid"));
            u.getAsJsonArray("addresses").remove(a);
            // Deleting the default address clears the default. defaultAddress then falls back to
            // the first address left.
            if (s(a, "address_book_id").equals(s(u, "default_address_id"))) u.remove("default_address_id");
            return ok(null);
        });
        // An unknown aid answers 404 and the default stays as it was.
        on("customers/addressbook/setDefault", h -> {
            JsonObject u = needUser(h);
            u.addProperty("default_address_id", s(findAddress(u, p(h, "aid")), "address_book_id"));
            return ok(null);
        });
        on("customers/addressbook/getCountries", h -> ok(countries()));
        on("customers/addressbook/initAddressRules", h -> ok(addressRules()));
        on("customers/addressbook/commonData", h -> ok(obj("contact_time", jarr(Arrays.asList(obj("id", "1", "time", "Any time"), obj("id", "2", "time", "9:00-18:00"),
                obj("id", "3", "time", "18:00-21:00"))))));
        // Zones are grouped by the first letter of their name. An unknown country answers 400.
        on("customers/addressbook/getZonesByCountryId", h -> ok(obj("zones", letterGroups(zones(p(h, "countryId")), "zone_name"))));
        on("customers/addressbook/getCityByZoneId", h -> ok(obj("cities", letterGroups(cities(p(h, "zoneId")), "name"))));
        // Always empty, so the app never offers a street choice.
        on("customers/addressbook/getStreetsByCityId", h -> ok(obj("streets", new JsonArray())));
        // Only page 1 is sent, so at most 10 post codes come back.
        on("customers/addressbook/getPostCodeByCityId", h -> ok(page(postCodes(p(h, "cityId")), 1)));
        // latlng is "lat,lng". See geocode for the one-degree search radius.
        on("customers/addressbook/googleAddress", h -> ok(geocode(p(h, "latlng"))));
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject resp(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        // code is parsed to a number so the body carries a numeric code. Every code passed in must
        // be digits.
        o.addProperty("code", Integer.parseInt(code));
        o.addProperty("msg", msg);
        // Error bodies carry no data unless the caller adds it before throwing.
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        // A null payload becomes {}, so every success answer has a data member.
        return resp("200", "success", data == null ? new JsonObject() : data);
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = ok(data);
        // Only msg changes, to the given text. code stays 200.
        o.addProperty("msg", msg);
        return o;
    }

    /** One page of a list in the DataModel shape: list, page, has_next. */
    private static JsonObject page(List<JsonObject> all, int page) {
        // Pages below 1 become 1. The page takes indexes (page-1)*10 up to page*10. With 23 items,
        // page 2 is 10–19 with has_next 1 (20 < 23), and page 3 is 20–22 with has_next 0. A page
        // past the end is an empty list.
        page = Math.max(page, 1);
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < all.size() && k < page * PAGE_SIZE; k++) list.add(all.get(k));
        JsonObject o = obj("page", page, "has_next", page * PAGE_SIZE < all.size() ? 1 : 0, "total", all.size());
        o.add("list", list);
        return o;
    }

    // ---------------------------------------------------------------- common

    private JsonObject commonData(ShopServer.Hit h) {
        JsonArray cur = new JsonArray();
        JsonObject current = null;
        for (JsonElement e : db.getAsJsonArray("currencies")) {
            JsonObject c = obj("code", s(e, "code"), "title", s(e, "title"), "tag", s(e, "tag"), "country_img", img(s(e, "country_img")));
            cur.add(c);
            // current is the entry whose code matches the "cn" currency, which is the first seeded
            // currency when cn is missing or unknown.
            if (s(e, "code").equals(currency(h).get("code").getAsString())) current = c;
        }
        JsonArray langs = new JsonArray();
        JsonObject lang = null;
        int k = 0;
        for (JsonElement e : db.getAsJsonArray("languages")) {
            JsonObject l = obj("value", s(e, "value"), "text", s(e, "text"), "position", k++);
            langs.add(l);
            // The first language is taken right away, and a later one replaces it only when it
            // matches the lang parameter. So the answer is the matching language, else the first.
            if (s(e, "value").equals(p(h, "lang")) || lang == null) lang = l;
        }
        JsonObject currency = obj();
        currency.add("current", current);
        currency.add("list", cur);
        JsonObject language = obj();
        language.add("current", lang);
        language.add("list", langs);
        // is_display_LC is true only when db has live_chat set to true.
        JsonObject o = obj("disable_google_map", 0, "is_display_LC", db.has("live_chat") && db.get("live_chat").getAsBoolean());
        o.add("currency", currency);
        o.add("current_currency", current);
        o.add("language", language);
        // The 40 USD threshold is fixed in this text and converted to the asked currency. It does
        // not follow the standard method's free_over, which cart tips use.
        o.add("shipActivity", obj("title", "Free shipping", "content", "Free standard shipping on orders over " + money(h, 40)));
        return o;
    }

    private JsonObject fullscreenAd() {
        // A copy is changed, so adding the full image URL and the server time never alters the
        // seeded ad.
        JsonObject ad = db.getAsJsonObject("fullscreen_ad").deepCopy();
        ad.addProperty("banners_image", img(s(ad, "banners_image")));
        ad.addProperty("server_time", String.valueOf(epoch()));
        return ad;
    }

    private JsonArray banners(int position) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("banners")) {
            // Only banners whose position_id equals the one asked for are returned. Each is copied
            // so its image can become a full URL.
            if (e.getAsJsonObject().get("position_id").getAsInt() != position) continue;
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("banners_image", img(s(b, "banners_image")));
            out.add(b);
        }
        return out;
    }

    private JsonArray hotWords() {
        JsonArray out = new JsonArray();
        int k = 0;
        // Only the first hot word is flagged is_hot 1.
        for (JsonElement w : db.getAsJsonArray("hot_words")) out.add(obj("keywords", w.getAsString(), "is_hot", k++ == 0 ? 1 : 0));
        return out;
    }

    private List<JsonObject> relatedWords(String typed) {
        Map<String, Integer> words = new TreeMap<>();
        // Matching ignores case. Any word of a product name that starts with the text counts, and
        // so does a whole name that starts with it. Typing "red" against "red dress" and "red
        // shoe" gives "red" 2, "red dress" 1 and "red shoe" 1, in alphabetical order from the
        // TreeMap.
        String q = typed.toLowerCase(Locale.ROOT).trim();
        for (JsonObject p : products.values()) {
            for (String w : s(p, "name").toLowerCase(Locale.ROOT).split(" ")) {
                // With blank input nothing matches, so the list is empty.
                if (!q.isEmpty() && w.startsWith(q)) words.merge(w, 1, Integer::sum);
            }
            if (!q.isEmpty() && s(p, "name").toLowerCase(Locale.ROOT).startsWith(q)) words.merge(s(p, "name").toLowerCase(Locale.ROOT), 1, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : words.entrySet()) {
            out.add(obj("keyword", e.getKey(), "amount", e.getValue(), "p_amount", e.getValue(), "ga_search_id", ""));
        }
        return out;
    }

    private JsonArray uploaded(ShopServer.Hit h) {
        JsonArray out = new JsonArray();
        // The count of file parts is computed as at contactUs but is never below 1, so even a body
        // without files gets one name back.
        int parts = Math.max(1, h.body.split("filename=\"", -1).length - 1);
        for (int k = 0; k < parts; k++) {
            String name = "img/upload-" + (nextId++) + ".jpg";
            out.add(obj("image", name, "path", name, "url", img(name), "image_url", img(name)));
        }
        return out;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject home(ShopServer.Hit h) {
        JsonObject o = new JsonObject();
        JsonArray top = new JsonArray();
        for (JsonElement b : banners(1)) {
            top.add(obj("banners_id", s(b, "banners_id"), "banners_image", s(b, "banners_image"), "banners_url", s(b, "banners_url"), "type", s(b, "type")));
        }
        o.add("banner", top);
        // Parents with their children: the home shows up to 6 parents, each with up to 9 children.
        o.add("categories", categoriesOut(db.getAsJsonArray("categories")));
        JsonArray common = new JsonArray();
        // The common banner row is added as a nested array only when position 100 has banners.
        // Otherwise the array stays empty.
        JsonArray row = banners(100);
        if (row.size() > 0) common.add(row);
        o.add("commonBanner", common);
        // Type 0 keeps only running sessions, and only the first of them is shown on home.
        JsonArray deals = flashDeals(h, 0);
        if (deals.size() > 0) o.add("seckillProducts", deals.get(0));
        o.add("groupProducts", groupList(h));
        JsonArray popular = new JsonArray();
        // The whole catalogue is listed in best-seller order, with no paging.
        for (JsonObject p : recommended(h, null)) {
            popular.add(obj("products_id", s(p, "id"), "name", s(p, "name"), "sku", s(p, "sku"), "thumb", img(s(p, "image")),
                    "normal_price", d(p, "price"), "normal_price_format", money(h, d(p, "price")),
                    "group_price", d(p, "group_price"), "group_price_format", money(h, d(p, "group_price")), "sold", i(p, "sold"), "type", "0"));
        }
        o.add("popular", popular);
        o.add("commonData", commonData(h));
        return o;
    }

    /** Best sellers first; with a product given, its own category first and the product left out. */
    private List<JsonObject> recommended(ShopServer.Hit h, String pid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) if (!s(p, "id").equals(pid)) out.add(p);
        JsonObject base = pid == null ? null : products.get(pid);
        // false sorts before true. With a base product, items of its category (key false) come
        // first, and within each part a higher sold count comes first. For base category 5, A
        // (category 5, sold 10) comes before B (category 7, sold 100). Without a pid the key is
        // always false, so the order is by sales alone.
        out.sort(Comparator.comparing((JsonObject p) -> base != null && i(p, "category_id") != i(base, "category_id"))
                .thenComparing(p -> -i(p, "sold")));
        return out;
    }

    private List<JsonObject> newIn() {
        List<JsonObject> out = new ArrayList<>(products.values());
        // "added" values are compared as strings, newest first. This orders them by date only when
        // they all use one sortable form, such as yyyy-MM-dd.
        out.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed());
        return out;
    }

    private List<JsonObject> inCategory(String categoryId) {
        List<String> ids = new ArrayList<>();
        // The category itself and every descendant are collected. An unknown id answers 404
        // through category().
        collectIds(category(categoryId), ids);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) if (ids.contains(s(p, "category_id"))) out.add(p);
        return out;
    }

    private void collectIds(JsonObject cat, List<String> into) {
        into.add(s(cat, "category_id"));
        // Depth first. A node without sub_category ends that branch.
        if (cat.has("sub_category")) for (JsonElement c : cat.getAsJsonArray("sub_category")) collectIds(c.getAsJsonObject(), into);
    }

    private JsonObject category(String id) {
        JsonObject found = findCategory(db.getAsJsonArray("categories"), id);
        if (found == null) throw new Reply("404", "Category not found");
        return found;
    }

    private JsonObject findCategory(JsonArray cats, String id) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            // The tree is searched depth first and the first node with the id wins.
            if (s(c, "category_id").equals(id)) return c;
            if (c.has("sub_category")) {
                JsonObject in = findCategory(c.getAsJsonArray("sub_category"), id);
                if (in != null) return in;
            }
        }
        return null;
    }

    private JsonObject parentOf(String id) {
        for (JsonElement e : db.getAsJsonArray("categories")) {
            // Only the top level's direct children are checked. A second-level id gives its
            // top-level parent, and top-level or deeper ids give null.
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("sub_category")) {
                if (s(c, "category_id").equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The category tree with its images as full URLs and each node's link. */
    private JsonArray categoriesOut(JsonArray cats) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cats) {
            // The id goes out as a number here, while tabCategories sends it as a string.
            JsonObject c = obj("category_id", i(e, "category_id"), "category_name", s(e, "category_name"), "text", s(e, "category_name"),
                    "image", img(s(e, "image")), "href", "zenvitor://cate/" + s(e, "category_id"), "is_hot", "0");
            JsonArray subs = e.getAsJsonObject().getAsJsonArray("sub_category");
            // Leaves get an empty sub_category array, so the app always finds one.
            c.add("sub_category", categoriesOut(subs != null ? subs : new JsonArray()));
            out.add(c);
        }
        return out;
    }

    private JsonArray tabCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("categories")) {
            // has_child is 1 when the top-level category has any children.
            out.add(obj("category_id", s(e, "category_id"), "category_name", s(e, "category_name"), "text", s(e, "category_name"),
                    "has_child", e.getAsJsonObject().getAsJsonArray("sub_category").size() > 0 ? 1 : 0, "is_hot", 0,
                    "image", img(s(e, "image")), "href", "zenvitor://cate/" + s(e, "category_id")));
        }
        return out;
    }

    private JsonObject sameCategories(String id) {
        JsonObject cat = category(id);
        JsonObject parent = parentOf(id);
        JsonObject o = new JsonObject();
        o.add("sub_categories", categoriesOut(cat.has("sub_category") ? cat.getAsJsonArray("sub_category") : new JsonArray()));
        // The siblings are the parent's children. For a top-level id, which has no parent, they
        // are the whole top level.
        o.add("same_categories", categoriesOut(parent != null ? parent.getAsJsonArray("sub_category") : db.getAsJsonArray("categories")));
        return o;
    }

    private List<JsonObject> search(ShopServer.Hit h) {
        String q = p(h, "keyword").toLowerCase(Locale.ROOT).trim();
        // A categoriesId that is empty or "0" searches the whole catalogue. Otherwise the search
        // covers that category and its descendants.
        List<JsonObject> scope = p(h, "categoriesId").isEmpty() || "0".equals(p(h, "categoriesId"))
                ? new ArrayList<>(products.values()) : inCategory(p(h, "categoriesId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : scope) {
            // The text searched joins the name, the category name and the SKU, lower-cased. A
            // product whose category id is unknown makes category() answer 404.
            String text = (s(p, "name") + " " + s(category(s(p, "category_id")), "category_name") + " " + s(p, "sku")).toLowerCase(Locale.ROOT);
            boolean all = true;
            // Every word must appear somewhere in the text, so "red dress" matches "Red Summer
            // Dress". A blank keyword splits to one empty word, which every text contains, so the
            // whole scope matches.
            for (String w : q.split("\\s+")) all &= text.contains(w);
            if (all) out.add(p);
        }
        return out;
    }

    /** The category / search / new-in list: price range, sort, paging, and the filter bar data. */
    private JsonObject productList(ShopServer.Hit h, List<JsonObject> found, JsonObject cat) {
        List<JsonObject> list = new ArrayList<>();
        // The bounds are in the asked currency, because each price is multiplied by the rate
        // before comparing. At rate 3.75, a 10 USD product is compared as 37.5. Missing bounds
        // mean no limit.
        double lo = num(p(h, "leftPrice"), 0), hi = num(p(h, "rightPrice"), Double.MAX_VALUE);
        List<String> wanted = new ArrayList<>();
        // filter is a comma list of value ids. Blank entries are dropped.
        for (String v : p(h, "filter").split(",")) if (!v.trim().isEmpty()) wanted.add(v.trim());
        Map<String, JsonObject> filters = new LinkedHashMap<>();
        for (JsonObject p : found) {
            double price = d(p, "price") * rate(h);
            // With no filter every product matches. Otherwise one wanted value anywhere among the
            // product's attributes is enough: the choices are ORed across attributes.
            boolean match = wanted.isEmpty();
            for (JsonElement a : p.getAsJsonArray("attrs")) {
                // The filter bar is built from every found product before price and filter are
                // applied, so options never disappear as filters are chosen. Values are listed
                // once each, and wanted ones are marked selected.
                JsonObject f = filters.computeIfAbsent(s(a, "name"), k -> obj("text", k, "select", false, "list", new JsonArray()));
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("values")) {
                    match |= wanted.contains(s(v, "id"));
                    if (!contains(f.getAsJsonArray("list"), s(v, "id"), "value")) {
                        f.getAsJsonArray("list").add(obj("text", s(v, "name"), "value", s(v, "id"), "select", wanted.contains(s(v, "id"))));
                    }
                }
            }
            // Price and filter both decide. Products left out still added their options to the bar
            // above.
            if (price >= lo && price <= hi && match) list.add(p);
        }
        String sortBy = p(h, "sortBy");
        // sortBy 1 or empty sorts by best sellers, 2 newest first, 3 price rising, 4 price
        // falling. Any other value keeps the order given. Prices compared are in USD.
        if ("1".equals(sortBy) || sortBy.isEmpty()) list.sort(Comparator.comparing((JsonObject p) -> -i(p, "sold")));
        if ("2".equals(sortBy)) list.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed());
        if ("3".equals(sortBy)) list.sort(Comparator.comparing((JsonObject p) -> d(p, "price")));
        if ("4".equals(sortBy)) list.sort(Comparator.comparing((JsonObject p) -> -d(p, "price")));
        // Paging comes after filtering and sorting, so has_next and total count the filtered list.
        JsonObject o = page(cards(h, list), i(h, "page"));
        o.addProperty("cur_page", o.get("page").getAsInt());
        o.addProperty("is_category", cat != null);
        o.addProperty("category_name", cat != null ? s(cat, "category_name") : p(h, "keyword"));
        JsonArray sorts = new JsonArray();
        String[] names = {"Popular", "Newest", "Price low to high", "Price high to low"};
        for (int k = 0; k < 4; k++) {
            sorts.add(obj("text", names[k], "sort_name", names[k], "sort_type", k + 1, "value", k + 1, "selected", String.valueOf(k + 1).equals(sortBy)));
        }
        // The first two sort choices go in sort_by_arr and the two price sorts in sort_by_refine.
        // An entry is selected when its number equals sortBy.
        o.add("sort_by_arr", arrSlice(sorts, 0, 2));
        o.add("sort_by_refine", arrSlice(sorts, 2, 4));
        o.add("filter", jarr(new ArrayList<>(filters.values())));
        // ac_num: results whose name holds the whole keyword; fuzzy_num: the rest, matched word by word.
        String keyword = p(h, "keyword").toLowerCase(Locale.ROOT).trim();
        int ac = 0;
        // The count includes only results whose name holds the whole keyword. A blank keyword
        // gives 0, so everything counts as fuzzy.
        for (JsonObject p : list) if (!keyword.isEmpty() && s(p, "name").toLowerCase(Locale.ROOT).contains(keyword)) ac++;
        o.add("report_data", obj("keyword", p(h, "keyword"), "total", list.size(), "ac_num", ac, "fuzzy_num", list.size() - ac));
        return o;
    }

    /** A product as the list models read it (RecommendModel, ProductModel, FlashDeals card). */
    private JsonObject card(ShopServer.Hit h, JsonObject p) {
        // Guests get is_wish false. wish_total counts, across every customer, the wishlists that
        // hold this product.
        JsonObject u = user(h);
        double price = d(p, "price"), market = d(p, "market_price");
        // Prices are converted with the asked currency's rate. product_discount is the rounded
        // percent below market_price.
        return obj("products_id", s(p, "id"), "name", s(p, "name"), "products_name", s(p, "name"), "sku", s(p, "sku"),
                "cate_id", s(p, "category_id"), "small_image", img(s(p, "image")), "thumb", img(s(p, "image")),
                "thumb_width", "300", "thumb_height", "400", "small_image_width", "300", "small_image_height", "400",
                "normal_price", fmt(price * rate(h)), "normal_price_format", money(h, price),
                "group_price", fmt(d(p, "group_price") * rate(h)), "group_price_format", money(h, d(p, "group_price")),
                "product_discount", discount(price, market), "sold", i(p, "sold"), "shipFee", 0,
                "is_wish", u != null && contains(u.getAsJsonArray("wishlist"), s(p, "id")),
                "wish_total", String.valueOf(wishTotal(s(p, "id"))), "activity_label", "", "label", new JsonArray());
    }

    private List<JsonObject> cards(ShopServer.Hit h, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) out.add(card(h, p));
        return out;
    }

    private List<JsonObject> byIds(String ids) {
        List<JsonObject> out = new ArrayList<>();
        // Ids are trimmed, and unknown ones are skipped. The order follows the ids as given.
        for (String id : ids.split(",")) if (products.containsKey(id.trim())) out.add(products.get(id.trim()));
        return out;
    }

    private JsonObject product(ShopServer.Hit h, String key) {
        JsonObject p = products.get(p(h, key));
        // A missing or unknown id answers 400 with the same message the app shows for a removed
        // product.
        if (p == null) throw new Reply("400", "This product is no longer available");
        return p;
    }

    private JsonObject detail(ShopServer.Hit h, JsonObject p) {
        JsonObject u = user(h);
        String pid = s(p, "id");
        // A running flash-deal item with stock left sets the sold price. Otherwise the list price
        // applies.
        JsonObject deal = activeDealItem(pid);
        // market is always the product's market_price, so pro_discount measures against it.
        double price = deal != null ? d(deal, "price") : d(p, "price"), market = d(p, "market_price");
        JsonArray images = new JsonArray();
        for (JsonElement im : p.getAsJsonArray("images")) images.add(img(im.getAsString()));
        // type "2" means a running deal, "1" an open group for this product, and "0" neither.
        // distance_start is 0 for a running deal, and distance_end is the number of seconds until
        // it ends.
        JsonObject o = obj("products_id", pid, "products_name", s(p, "name"), "sku", s(p, "sku"), "sales", i(p, "sold"),
                "original_price", fmt(market * rate(h)), "original_price_USD", fmt(market), "original_price_format", money(h, market),
                "sold_price_format", money(h, price), "sold_price_USD", fmt(price), "pro_discount", discount(price, market),
                "wish_total", String.valueOf(wishTotal(pid)), "wished", u != null && contains(u.getAsJsonArray("wishlist"), pid),
                "can_add_cart", hasStock(p), "products_description", s(p, "description"),
                "type", deal != null ? "2" : groupOf(pid) != null ? "1" : "0", "group_num", groupOf(pid) != null ? s(groupOf(pid), "quantity") : "0",
                "limit", 99, "sec_type", deal != null ? 2 : 0, "seckill_id", deal != null ? s(deal, "seckill_id") : "",
                "distance_start", deal != null ? Math.max(0, deal.get("start").getAsLong() - epoch()) : 0,
                "distance_end", deal != null ? deal.get("end").getAsLong() - epoch() : 0,
                "shippingTips", "Free shipping over " + money(h, 40), "returnReminder", "30-day returns", "postmark", "");
        o.add("big_image", images);
        o.add("small_image", images);
        o.add("attr", attrModel(h, p, price));
        o.add("store_info", storeInfo(s(p, "store_id")));
        o.add("special_label", new JsonArray());
        o.addProperty("shippingTipUrl", "");
        JsonObject delivery = new JsonObject();
        delivery.add("cash_delivery_title", new JsonArray());
        delivery.add("free_shopping_info", arr("Free shipping over " + money(h, 40)));
        o.add("delivery_related_info", delivery);
        o.add("cash_on_delivery_desc", new JsonArray());
        o.add("activity_banner", obj("activity_banner", false, "activity_banner_image", "", "width", 0, "height", 0));
        o.add("fb_parameter", fbParameter(h, price, pid));
        // The group block is added only when the group_id parameter names a seeded group.
        // remain_time never goes below 0, and is_succed is "1" once sales reach the quantity.
        for (JsonElement g : db.getAsJsonArray("group_buys")) {
            if (!s(g, "group_id").equals(p(h, "group_id"))) continue;
            JsonObject starter = users.get(s(g, "customers_id"));
            JsonObject group = obj("nickname", s(starter, "nickname"), "remain_time", Math.max(0, started + g.getAsJsonObject().get("end_offset").getAsLong() - epoch()),
                    "is_succed", i(g, "sales_quantity") >= i(g, "quantity") ? "1" : "0");
            group.add("avatar", arr(img(s(starter, "avatar"))));
            o.add("group", group);
        }
        return o;
    }

    private JsonObject attrModel(ShopServer.Hit h, JsonObject p, double price) {
        JsonArray list = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("attrs")) {
            JsonArray values = new JsonArray();
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("values")) {
                values.add(obj("options_id", s(a, "id"), "options_values_id", s(v, "id"), "value_name", s(v, "name"),
                        "image_path", "", "image_path_width", "0", "image_path_height", "0"));
            }
            JsonObject l = obj("option_id", i(a, "id"), "name", s(a, "name"), "en_name", s(a, "name"), "valueCount", values.size());
            l.add("values", values);
            list.add(l);
        }
        JsonArray options = new JsonArray();
        // One option entry is made per SKU, keyed by its poa. Every entry shows the same price,
        // the deal price or the list price, so options never differ in price.
        for (JsonElement sku : p.getAsJsonArray("skus")) {
            int stock = i(sku, "stock");
            options.add(obj("option_id", s(sku, "poa"), "sortOptionId", s(sku, "poa"), "poa", s(sku, "poa"), "stocks", stock,
                    "can_add_cart", stock > 0, "clear_stock", 0, "sold_price_format", money(h, price),
                    "normal_price_format", money(h, d(p, "price")), "normal_group_format", money(h, d(p, "group_price")),
                    "size_tip", "", "shippingTips", ""));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("option", options);
        return o;
    }

    /** The ad-tracking parameters the app passes on to its analytics SDKs. */
    private JsonObject fbParameter(ShopServer.Hit h, double usd, String... pids) {
        // value is the USD amount converted and formatted.
        JsonObject o = obj("content_type", "product", "currency", currency(h).get("code").getAsString(), "value", fmt(usd * rate(h)), "first_source", "");
        o.add("content_ids", arr(pids));
        JsonArray cats = new JsonArray();
        // Unknown pids stay in content_ids but add no category.
        for (String pid : pids) if (products.containsKey(pid)) cats.add(s(category(s(products.get(pid), "category_id")), "category_name"));
        o.add("content_category", cats);
        return o;
    }

    private JsonObject storeInfo(String storeId) {
        for (JsonElement e : db.getAsJsonArray("stores")) {
            if (!s(e, "store_id").equals(storeId)) continue;
            // A copy is returned, with full image URLs and a product count that is computed on
            // every call.
            JsonObject st = e.getAsJsonObject().deepCopy();
            st.addProperty("store_logo", img(s(st, "store_logo")));
            st.addProperty("store_banner", img(s(st, "store_banner")));
            int n = 0;
            for (JsonObject p : products.values()) if (s(p, "store_id").equals(storeId)) n++;
            st.addProperty("products_num", String.valueOf(n));
            return st;
        }
        // An unknown store answers 404, so detail, orderDetail and orderList fail for a product
        // whose store is missing.
        throw new Reply("404", "Store not found");
    }

    private JsonElement storeHome(ShopServer.Hit h) {
        String storeId = p(h, "store_id");
        JsonObject info = storeInfo(storeId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) if (s(p, "store_id").equals(storeId)) list.add(p);
        // sortType 2 sorts newest first, 3 price rising, 4 price falling, and anything else best
        // sellers.
        int sort = i(h, "sortType");
        if (sort == 2) list.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed());
        else if (sort == 3) list.sort(Comparator.comparing((JsonObject p) -> d(p, "price")));
        else if (sort == 4) list.sort(Comparator.comparing((JsonObject p) -> -d(p, "price")));
        else list.sort(Comparator.comparing((JsonObject p) -> -i(p, "sold")));
        JsonObject pg = page(cards(h, list), i(h, "page"));
        // total is the store's whole product count, not the size of the page.
        JsonObject o = obj("cur_page", pg.get("page").getAsInt(), "has_next", pg.get("has_next").getAsInt(), "total", list.size());
        o.add("products_info", pg.get("list"));
        o.add("store_info", info);
        return ok(o);
    }

    private JsonElement share(ShopServer.Hit h) {
        String pid = p(h, "pid");
        JsonObject p = products.get(pid);
        // The link points back at this server's /share with the same parameters. pid and group_id
        // are appended only when they are given.
        String link = server.getUrl() + "/share?type=" + p(h, "type") + (pid.isEmpty() ? "" : "&pid=" + pid)
                + (p(h, "group_id").isEmpty() ? "" : "&group_id=" + p(h, "group_id"));
        // For an unknown or absent pid, the title and image sent by the app are echoed back.
        return ok(obj("link", link, "title", p != null ? s(p, "name") : p(h, "title"), "image", p != null ? img(s(p, "image")) : p(h, "image"),
                "pid", pid, "cid", p(h, "cid"), "groupId", p(h, "group_id"), "partakeId", p(h, "partake_id"), "type", p(h, "type")));
    }

    // ---------------------------------------------------------------- reviews

    private JsonObject reviewOut(ShopServer.Hit h, JsonObject r) {
        // A review whose author is missing shows as "Guest" with no avatar.
        JsonObject author = users.get(s(r, "customers_id"));
        JsonObject u = user(h);
        JsonObject p = products.get(s(r, "pid"));
        JsonArray images = new JsonArray();
        for (JsonElement im : r.getAsJsonArray("images")) images.add(img(im.getAsString()));
        // rating_per is rating times 20, so 4 stars give 80. is_like is 1 when the signed-in
        // viewer is in liked_by.
        JsonObject o = obj("reviews_id", s(r, "reviews_id"), "products_id", s(r, "pid"), "languages_id", "1",
                "customers_name", author != null ? s(author, "nickname") : "Guest", "avatar", author != null ? img(s(author, "avatar")) : "",
                "products_attributes", s(r, "attr"), "products_attr", s(r, "attr"), "reviews_rating", s(r, "rating"),
                "rating_per", i(r, "rating") * 20, "reviews_title", s(r, "title"), "reviews_text", s(r, "text"),
                "date_added", s(r, "date"), "date_added_format", s(r, "date"), "like_count", s(r, "likes"),
                "is_like", u != null && r.has("liked_by") && contains(r.getAsJsonArray("liked_by"), s(u, "customers_id")) ? 1 : 0,
                "products_name", p != null ? s(p, "name") : "", "products_img", p != null ? img(s(p, "image")) : "");
        o.add("img_list", images);
        return o;
    }

    private JsonElement productReviews(ShopServer.Hit h) {
        String pid = s(product(h, "pid"), "id");
        // The showing_photos option filters only the list. total, the average and buyers_show
        // still count every review of the product.
        boolean photos = "showing_photos".equals(p(h, "option"));
        List<JsonObject> list = new ArrayList<>();
        int sum = 0, count = 0;
        JsonArray buyersShow = new JsonArray();
        for (JsonObject r : reviews) {
            if (!s(r, "pid").equals(pid)) continue;
            sum += i(r, "rating");
            count++;
            for (JsonElement im : r.getAsJsonArray("images")) buyersShow.add(img(im.getAsString()));
            // Every review's images go into buyers_show, whether or not the photo filter is on.
            if (!photos || r.getAsJsonArray("images").size() > 0) list.add(reviewOut(h, r));
        }
        // Reviews are kept oldest first, so reversing puts the newest on page 1.
        Collections.reverse(list);
        // This route takes its own page_size and falls back to PAGE_SIZE when none is sent.
        int size = i(h, "page_size") > 0 ? i(h, "page_size") : PAGE_SIZE;
        int pg = Math.max(1, i(h, "page"));
        JsonArray items = new JsonArray();
        for (int k = (pg - 1) * size; k < list.size() && k < pg * size; k++) items.add(list.get(k));
        // avg_star_per is the mean rating with two decimals: ratings 5, 4 and 4 give 13/3, shown
        // as "4.33". No reviews give "0".
        JsonObject o = obj("page", pg, "has_next", pg * size < list.size() ? 1 : 0, "total", count,
                "avg_star_per", count == 0 ? "0" : fmt((double) sum / count), "is_showing_photos", photos);
        o.add("list", items);
        o.add("buyers_show", buyersShow);
        return ok(o);
    }

    private JsonElement myReviews(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        List<JsonObject> list = new ArrayList<>();
        // Inserting at index 0 builds the list newest first.
        for (JsonObject r : reviews) if (s(r, "customers_id").equals(s(u, "customers_id"))) list.add(0, reviewOut(h, r));
        return ok(page(list, i(h, "page")));
    }

    private JsonElement likeReview(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        for (JsonObject r : reviews) {
            if (!s(r, "reviews_id").equals(p(h, "reviews_id"))) continue;
            if (!r.has("liked_by")) r.add("liked_by", new JsonArray());
            JsonArray by = r.getAsJsonArray("liked_by");
            // Liking twice takes the like back, so the same customer can never count twice. The
            // answer carries the new count.
            if (contains(by, s(u, "customers_id"))) {
                remove(by, s(u, "customers_id"));
                r.addProperty("likes", i(r, "likes") - 1);
            } else {
                by.add(s(u, "customers_id"));
                r.addProperty("likes", i(r, "likes") + 1);
            }
            return ok(obj("like_count", i(r, "likes")));
        }
        throw new Reply("404", "Review not found");
    }

    private JsonElement pendingReviewInfo(ShopServer.Hit h) {
        // The order must belong to the caller. Its status is not checked here, as publishReview
        // does that.
        JsonObject o = myOrder(h, p(h, "orders_id"));
        JsonArray out = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            // Lines already reviewed for this order are left out. The rating offered starts at
            // "5".
            if (reviewed(o, s(l, "pid"))) continue;
            JsonObject p = products.get(s(l, "pid"));
            out.add(obj("products_id", s(l, "pid"), "small_image", img(s(p, "image")), "small_image_width", "300", "small_image_height", "400",
                    "poa", s(l, "attr"), "rating", "5", "reviewContent", ""));
        }
        return ok(out);
    }

    private boolean reviewed(JsonObject order, String pid) {
        // A review counts per order and product, so the same product bought in two orders is
        // reviewed once in each.
        for (JsonObject r : reviews) if (s(order, "orders_id").equals(s(r, "orders_id")) && s(r, "pid").equals(pid)) return true;
        return false;
    }

    private JsonElement publishReview(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        JsonObject o = myOrder(h, p(h, "orders_id"));
        // Only delivered (5) and completed (7) orders are accepted. Cancelled (6) and anything
        // earlier are refused.
        if (o.get("status").getAsInt() < 5 || o.get("status").getAsInt() == 6) throw new Reply("400", "This order cannot be reviewed yet");
        // review_data must be a JSON array. Anything else fails here and ends as a 500 answer
        // through on().
        JsonArray items = JsonParser.parseString(p(h, "review_data")).getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            String pid = first(in, "products_id", "pid");
            // Products not in the order, and products already reviewed for it, are skipped, so
            // sending the same data again adds nothing.
            if (!contains(o.getAsJsonArray("lines"), pid, "pid") || reviewed(o, pid)) continue;
            JsonArray images = new JsonArray();
            // Images may arrive as strings or as objects with an image field, under either key.
            JsonElement im = in.has("images") ? in.get("images") : in.get("image_list");
            if (im != null && im.isJsonArray()) for (JsonElement x : im.getAsJsonArray()) images.add(x.isJsonPrimitive() ? x.getAsString() : s(x, "image"));
            String rating = first(in, "rating", "reviews_rating");
            // A blank rating becomes 5, and so does one that is not a number. The date is the
            // first 10 characters of now(), so yyyy-MM-dd.
            reviews.add(obj("reviews_id", String.valueOf(nextId++), "pid", pid, "orders_id", s(o, "orders_id"), "customers_id", s(u, "customers_id"),
                    "rating", rating.isEmpty() ? 5 : (int) num(rating, 5), "title", "", "text", first(in, "reviewContent", "reviews_text", "content"),
                    "date", now().substring(0, 10), "likes", 0, "attr", first(in, "poa", "attr")));
            reviews.get(reviews.size() - 1).add("images", images);
        }
        boolean all = true;
        for (JsonElement l : o.getAsJsonArray("lines")) all &= reviewed(o, s(l, "pid"));
        // The order becomes completed (7) only once every line has a review. A partly reviewed
        // order stays at 5.
        if (all) o.addProperty("status", 7);
        return ok(null, "Thanks for your review");
    }

    private List<JsonObject> pendingReviewProducts(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            // Only delivered orders (5) are listed. Completed ones (7) are fully reviewed by
            // definition.
            if (!s(o, "customers_id").equals(s(u, "customers_id")) || o.get("status").getAsInt() != 5) continue;
            for (JsonElement l : o.getAsJsonArray("lines")) {
                if (reviewed(o, s(l, "pid"))) continue;
                JsonObject c = card(h, products.get(s(l, "pid")));
                c.addProperty("orders_id", s(o, "orders_id"));
                out.add(c);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- flash deals, group buys

    /** Sessions with their times made absolute from the server's start. */
    private List<JsonObject> deals() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("flash_deals")) {
            JsonObject d = e.getAsJsonObject();
            // The absolute times are written into db's own deal objects on each call, and those
            // live objects are returned, not copies.
            d.addProperty("start", started + d.get("start_offset").getAsLong());
            d.addProperty("end", started + d.get("end_offset").getAsLong());
            out.add(d);
        }
        return out;
    }

    private JsonObject deal(String id) {
        // An unknown seckill_id answers 404.
        for (JsonObject d : deals()) if (s(d, "seckill_id").equals(id)) return d;
        throw new Reply("404", "Flash deal not found");
    }

    private JsonObject activeDealItem(String pid) {
        long now = epoch();
        for (JsonObject d : deals()) {
            // The window runs from start up to, but not including, end. With start_offset 0 and
            // end_offset 3600, a deal is active from 0 to 3599 seconds after the server starts.
            if (now < d.get("start").getAsLong() || now >= d.get("end").getAsLong()) continue;
            for (JsonElement it : d.getAsJsonArray("items")) {
                // An item with no stock left falls back to the normal price even while the session
                // runs. The first running session that holds the product wins.
                if (s(it, "pid").equals(pid) && i(it, "stock") > 0) {
                    JsonObject x = it.getAsJsonObject().deepCopy();
                    x.addProperty("seckill_id", s(d, "seckill_id"));
                    x.addProperty("start", d.get("start").getAsLong());
                    x.addProperty("end", d.get("end").getAsLong());
                    return x;
                }
            }
        }
        return null;
    }

    /** type 0: the running session (home); 1: every session, running first (flash-deals page). */
    private JsonArray flashDeals(ShopServer.Hit h, int type) {
        JsonArray out = new JsonArray();
        long now = epoch();
        for (JsonObject d : deals()) {
            boolean running = now >= d.get("start").getAsLong() && now < d.get("end").getAsLong();
            // Ended sessions are always skipped. Type 0 also skips those not started yet, while
            // type 1 keeps them.
            if (now >= d.get("end").getAsLong() || (type == 0 && !running)) continue;
            out.add(flashDeal(h, d, 1));
        }
        return out;
    }

    private JsonObject flashDeal(ShopServer.Hit h, JsonObject d, int pg) {
        long now = epoch();
        // Only the start is checked. Ended sessions never reach here from flashDeals, which skips
        // them.
        boolean running = now >= d.get("start").getAsLong();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement it : d.getAsJsonArray("items")) {
            JsonObject p = products.get(s(it, "pid"));
            int sold = i(it, "sold"), stock = i(it, "stock");
            // stock_percentage is the integer share sold: 30 sold with 70 left gives 30.
            // seckill_stock is the starting total, stock plus sold.
            items.add(obj("products_id", s(p, "id"), "name", s(p, "name"), "image_list", img(s(p, "image")), "seckill_id", s(d, "seckill_id"),
                    "price", money(h, d(it, "price")), "market_price", money(h, d(p, "price")), "discount", discount(d(it, "price"), d(p, "price")),
                    "sales", String.valueOf(sold), "stock", String.valueOf(stock), "seckill_stock", String.valueOf(stock + sold),
                    "stock_percentage", stock + sold == 0 ? 0 : sold * 100 / (stock + sold), "shipFee", 0));
            items.get(items.size() - 1).add("special_label", new JsonArray());
        }
        JsonObject pgd = page(items, pg);
        // The header time is formatted in the JVM's default time zone.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.US);
        JsonObject o = obj("seckill_id", s(d, "seckill_id"), "seckill_name", s(d, "seckill_name"), "image", img(s(d, "image")),
                "seckill_status", running ? "1" : "0", "start_time", Math.max(0, d.get("start").getAsLong() - now), "end_time", d.get("end").getAsLong() - now,
                "header_time", f.format(new Date(d.get("start").getAsLong() * 1000)), "header_time_format", f.format(new Date(d.get("start").getAsLong() * 1000)),
                "header_time_title", running ? "On now" : "Coming soon", "sec_describe", running ? "Ends in" : "Starts in",
                "product_total", String.valueOf(items.size()), "page", pgd.get("page").getAsInt(), "pageSize", PAGE_SIZE, "has_next", pgd.get("has_next").getAsInt());
        o.add("list", pgd.get("list"));
        o.add("sort_by_arr", new JsonArray());
        return o;
    }

    private JsonObject groupOf(String pid) {
        // The first open group for the product. Full or expired groups do not count.
        for (JsonElement g : db.getAsJsonArray("group_buys")) if (s(g, "pid").equals(pid) && open(g.getAsJsonObject())) return g.getAsJsonObject();
        return null;
    }

    private boolean groupFull(String groupId) {
        // An unknown group id counts as full, so markPaid sends such an order straight to
        // processing.
        for (JsonElement g : db.getAsJsonArray("group_buys")) if (s(g, "group_id").equals(groupId)) return i(g, "sales_quantity") >= i(g, "quantity");
        return true;
    }

    private boolean open(JsonObject g) {
        // A group is open while sales are below its quantity and its end lies in the future.
        return i(g, "sales_quantity") < i(g, "quantity") && started + g.get("end_offset").getAsLong() > epoch();
    }

    private JsonObject groupList(ShopServer.Hit h) {
        JsonArray list = new JsonArray();
        // Every seeded group is listed, open or not. A product with two groups appears twice.
        for (JsonElement e : db.getAsJsonArray("group_buys")) {
            JsonObject p = products.get(s(e, "pid"));
            list.add(obj("products_id", s(p, "id"), "image_list", img(s(p, "image")), "price", money(h, d(p, "group_price")),
                    "market_price", money(h, d(p, "price")), "name", s(p, "name")));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("scrolling", groupScrolling());
        return o;
    }

    /** The ticker of open groups: one avatar and one line of text each. */
    private JsonObject groupScrolling() {
        // Only open groups appear in the ticker.
        JsonArray avatars = new JsonArray(), texts = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("group_buys")) {
            if (!open(e.getAsJsonObject())) continue;
            JsonObject u = users.get(s(e, "customers_id"));
            avatars.add(img(s(u, "avatar")));
            texts.add(s(u, "nickname") + " started a group for " + s(products.get(s(e, "pid")), "name"));
        }
        JsonObject o = new JsonObject();
        o.add("avatar", avatars);
        o.add("text", texts);
        return o;
    }

    private JsonArray groupCategories() {
        JsonArray out = new JsonArray();
        // The "All" entry with id "0" always comes first. groupProducts reads "0" or an empty id
        // as no filter.
        out.add(obj("category_id", "0", "category_name", "All", "text", "All", "has_child", 0, "is_hot", 0));
        for (JsonElement c : db.getAsJsonArray("group_categories")) {
            out.add(obj("category_id", s(c, "category_id"), "category_name", s(c, "category_name"), "text", s(c, "category_name"), "has_child", 0, "is_hot", 0));
        }
        return out;
    }

    private List<JsonObject> groupProducts(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("group_buys")) {
            JsonObject p = products.get(s(e, "pid"));
            // A product matches on its top-level category. parentOf finds one only for
            // second-level categories, so products filed elsewhere show only under "All".
            JsonObject top = parentOf(s(p, "category_id"));
            if (categoryId.isEmpty() || "0".equals(categoryId) || (top != null && s(top, "category_id").equals(categoryId))) out.add(p);
        }
        return out;
    }

    private JsonObject grouping(ShopServer.Hit h, String pid) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("group_buys")) {
            JsonObject g = e.getAsJsonObject();
            // Only open groups of this product are listed. remain_time is the number of seconds
            // left.
            if (!s(g, "pid").equals(pid) || !open(g)) continue;
            JsonObject u = users.get(s(g, "customers_id"));
            long end = started + g.get("end_offset").getAsLong();
            list.add(obj("group_id", s(g, "group_id"), "products_id", pid, "nickname", s(u, "nickname"), "avatar", img(s(u, "avatar")),
                    "quantity", s(g, "quantity"), "sales_quantity", s(g, "sales_quantity"), "remain_quantity", i(g, "quantity") - i(g, "sales_quantity"),
                    "remain_time", end - epoch(), "end_time", "", "start_time", String.valueOf(started)));
        }
        JsonObject o = obj("count", String.valueOf(list.size()));
        o.add("list", list);
        JsonObject nw = new JsonObject();
        nw.add("avatar", new JsonArray());
        nw.add("text", arr("Start a group and invite friends"));
        o.add("new_group", nw);
        return o;
    }

    // ---------------------------------------------------------------- cart

    /** The cart's owner: the signed-in customer, else the guest of this session. */
    private JsonObject owner(ShopServer.Hit h) {
        // A signed-in customer owns the cart. A guest's cart and views are kept per sessionid.
        JsonObject u = user(h);
        if (u != null) return u;
        String sid = p(h, "sessionid");
        // A guest entry is made on first use. Guests have no wishlist or coupons, so routes that
        // need those call needUser instead.
        return guests.computeIfAbsent(sid, k -> {
            JsonObject g = new JsonObject();
            g.add("cart", new JsonArray());
            g.add("recently_viewed", new JsonArray());
            return g;
        });
    }

    private JsonArray cartLines(ShopServer.Hit h) {
        // The live array, so changes to it are the cart.
        return owner(h).getAsJsonArray("cart");
    }

    private static int cartNum(JsonArray lines) {
        int n = 0;
        // Quantities are summed, so a line with qty 3 adds 3.
        for (JsonElement l : lines) n += i(l, "qty");
        return n;
    }

    /** "1|11,2|21" (option|value pairs) or "11.21" -> the SKU key: value ids sorted and joined by ".". */
    static String poa(String attr) {
        List<String> ids = new ArrayList<>();
        // Splitting on commas and dots takes both forms, and "|" keeps the value id. "2|21,1|11"
        // becomes ["21","11"] and then "11.21". The sort compares strings, so "9" and "10" give
        // "10.9". Seed SKU poa keys must follow this same order.
        for (String part : attr.split("[,.]")) {
            String v = part.contains("|") ? part.substring(part.indexOf('|') + 1) : part;
            if (!v.trim().isEmpty()) ids.add(v.trim());
        }
        Collections.sort(ids);
        return String.join(".", ids);
    }

    private int stock(JsonObject p, String poa) {
        // -1 means no SKU has this poa (options missing or unknown), while 0 means sold out.
        for (JsonElement sku : p.getAsJsonArray("skus")) if (s(sku, "poa").equals(poa)) return i(sku, "stock");
        return -1;
    }

    private boolean hasStock(JsonObject p) {
        for (JsonElement sku : p.getAsJsonArray("skus")) if (i(sku, "stock") > 0) return true;
        return false;
    }

    private JsonObject line(JsonArray lines, String pid, String poa) {
        // A cart line is identified by pid and poa together. The same product with other options
        // is a separate line.
        for (JsonElement l : lines) if (s(l, "pid").equals(pid) && s(l, "attr").equals(poa)) return l.getAsJsonObject();
        return null;
    }

    private JsonElement addCart(ShopServer.Hit h) {
        JsonObject p = product(h, "pid");
        String poa = poa(p(h, "attr"));
        int stock = stock(p, poa);
        if (stock < 0) throw new Reply("400", "Please select the options");
        JsonArray lines = cartLines(h);
        // When the options of a line change, the old line is removed first. Its quantity is not
        // carried over, as the new line takes qty or new_qty.
        if (!p(h, "old_attr").isEmpty() && !poa(p(h, "old_attr")).equals(poa)) {
            JsonObject old = line(lines, s(p, "id"), poa(p(h, "old_attr")));
            if (old != null) lines.remove(old);
        }
        JsonObject l = line(lines, s(p, "id"), poa);
        // new_qty sets the quantity outright, while qty adds to what is already in the line. A
        // missing or non-numeric amount counts as 1.
        boolean set = h.params.containsKey("new_qty");
        int qty = (int) num(set ? p(h, "new_qty") : p(h, "qty"), 1);
        int total = set ? qty : qty + (l != null ? i(l, "qty") : 0);
        // The check uses the resulting quantity. With stock 5 and qty 3 already in the cart,
        // adding 3 gives 6 and the answer "Only 5 left in stock".
        if (total > stock) throw new Reply("400", stock == 0 ? "Sold out" : "Only " + stock + " left in stock");
        // A resulting quantity of zero or less removes the line, so new_qty=0 deletes it.
        if (total <= 0) {
            if (l != null) lines.remove(l);
        } else if (l == null) {
            lines.add(obj("pid", s(p, "id"), "attr", poa, "qty", total, "selected", 1));
        } else {
            l.addProperty("qty", total);
        }
        // need_cart_list "1" returns the whole cart, and otherwise only the count is sent.
        JsonObject c = "1".equals(p(h, "need_cart_list")) ? cart(h) : obj("num", cartNum(lines));
        // The tracking value is the quantity of this call times the unit price, not the line
        // total.
        c.add("fb_parameter", fbParameter(h, unitPrice(p, false) * qty, s(p, "id")));
        JsonObject gtag = new JsonObject();
        gtag.add("items", jarr(Arrays.asList(obj("id", s(p, "id"), "name", s(p, "name"), "quantity", qty, "price", fmt(unitPrice(p, false))))));
        c.add("GtagParm", gtag);
        c.addProperty("productId", s(p, "id"));
        c.addProperty("productImage", img(s(p, "image")));
        return ok(c, "Added to cart");
    }

    private JsonElement deleteCart(ShopServer.Hit h) {
        JsonArray lines = cartLines(h);
        String[] pids = p(h, "pid").split(",");
        // Items' attrs are joined by "-" in the order of the ids ("5|12,7|30--9|2").
        String[] attrs = p(h, "attr").split("-", -1);
        for (int k = 0; k < pids.length; k++) {
            // An index without an attr entry uses an empty poa, which matches only a line with no
            // options. With pids "1,2,3" and attr "a--c", item 2 gets the empty attr.
            JsonObject l = line(lines, pids[k].trim(), poa(k < attrs.length ? attrs[k] : ""));
            if (l != null) lines.remove(l);
        }
        return ok(cart(h));
    }

    private JsonElement selectCart(ShopServer.Hit h) {
        JsonObject l = line(cartLines(h), p(h, "pid"), poa(p(h, "attr")));
        // A line not in the cart answers 404.
        if (l == null) throw new Reply("404", "Not in cart");
        l.addProperty("selected", "1".equals(p(h, "selected")) ? 1 : 0);
        return ok(cart(h));
    }

    private JsonElement selectAll(ShopServer.Hit h) {
        // is_all "1" selects every line and anything else clears them all.
        for (JsonElement l : cartLines(h)) l.getAsJsonObject().addProperty("selected", "1".equals(p(h, "is_all")) ? 1 : 0);
        return ok(cart(h));
    }

    private JsonArray attrOut(JsonObject p, String poa) {
        JsonArray out = new JsonArray();
        // The value ids come from the poa key, and the output follows the order of the product's
        // attributes, not the order of the key.
        List<String> ids = Arrays.asList(poa.split("\\."));
        for (JsonElement a : p.getAsJsonArray("attrs")) {
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("values")) {
                if (!ids.contains(s(v, "id"))) continue;
                JsonObject value = obj("options_id", s(a, "id"), "options_values_id", s(v, "id"), "value_name", s(v, "name"), "poa", poa);
                JsonObject x = obj("name", s(a, "name"));
                x.add("value", value);
                out.add(x);
            }
        }
        return out;
    }

    /** Price of one unit: the running flash-deal price, the group price with a group, else the list price. */
    private double unitPrice(JsonObject p, boolean group) {
        // A running deal's price beats the group price too.
        JsonObject deal = activeDealItem(s(p, "id"));
        if (deal != null) return d(deal, "price");
        return group ? d(p, "group_price") : d(p, "price");
    }

    private JsonObject cart(ShopServer.Hit h) {
        JsonArray list = new JsonArray(), soldOut = new JsonArray();
        double sub = 0;
        for (JsonElement e : cartLines(h)) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = products.get(s(l, "pid"));
            // Stock is looked up per line. An unknown poa gives -1, which counts as sold out.
            int stock = stock(p, s(l, "attr"));
            double price = unitPrice(p, false);
            JsonObject deal = activeDealItem(s(p, "id"));
            boolean selected = i(l, "selected") == 1;
            JsonObject info = obj("product_id", s(p, "id"), "product_name", s(p, "name"), "cat_id", s(p, "category_id"),
                    "small_image", img(s(p, "image")), "sku", s(p, "sku"), "poa", s(l, "attr"), "quantity", i(l, "qty"), "stock", stock,
                    "sold_price", fmt(price * rate(h)), "sold_price_USD", price, "sold_price_format", money(h, price),
                    "original_price", fmt(d(p, "market_price") * rate(h)), "original_price_USD", d(p, "market_price"),
                    "original_format", money(h, d(p, "market_price")), "total_price", price * i(l, "qty") * rate(h),
                    "total_price_USD", price * i(l, "qty"), "total_format", money(h, price * i(l, "qty")),
                    "discount", discount(price, d(p, "market_price")), "selected", selected ? 1 : 0, "type", deal != null ? 2 : 0, "product_type", 0,
                    "remain_time", deal != null ? deal.get("end").getAsLong() - epoch() : 0,
                    "can_add_cart", stock > 0);
            info.add("label", new JsonArray());
            JsonObject row = new JsonObject();
            row.add("pro_info", info);
            row.add("attr", attrOut(p, s(l, "attr")));
            // Sold-out lines go to sold_out_list. Only in-stock lines that are selected count
            // toward the subtotal: 2 × 15 selected plus 1 × 20 unselected gives 30.
            if (stock > 0) {
                list.add(row);
                if (selected) sub += price * i(l, "qty");
            } else {
                soldOut.add(row);
            }
        }
        // The cart always prices standard shipping. checkout prices the method that was chosen.
        double ship = shipping(h, "standard", sub);
        JsonObject total = obj("sub_price", fmt(sub * rate(h)), "sub_price_USD", fmt(sub), "sub_price_format", money(h, sub),
                "ship_price", fmt(ship * rate(h)), "ship_price_USD", fmt(ship), "ship_price_format", money(h, ship),
                "total_price", fmt((sub + ship) * rate(h)), "total_price_USD", fmt(sub + ship), "total_price_format", money(h, sub + ship),
                "discount", 0);
        // num counts every line, sold-out ones included.
        JsonObject o = obj("num", cartNum(cartLines(h)), "free_tips", freeTips(h, sub));
        o.add("list", list);
        o.add("sold_out_list", soldOut);
        o.add("total", total);
        return o;
    }

    private String freeTips(ShopServer.Hit h, double sub) {
        // The threshold is the standard method's free_over. With 40 and a subtotal of 25 the text
        // is "Add" with 15 converted to the asked currency.
        double free = d(shipMethod("standard"), "free_over");
        return sub >= free ? "You get free shipping" : "Add " + money(h, free - sub) + " more for free shipping";
    }

    private JsonObject shipMethod(String code) {
        for (JsonElement s : db.getAsJsonArray("shipping")) if (s(s, "code").equals(code)) return s.getAsJsonObject();
        // An unknown or empty code falls back to the first seeded method, so seeded orders without
        // a ship_code are priced with it.
        return db.getAsJsonArray("shipping").get(0).getAsJsonObject();
    }

    private double shipping(ShopServer.Hit h, String code, double sub) {
        JsonObject m = shipMethod(code);
        // Shipping is free on an empty subtotal, or when free_over is set and reached. With
        // free_over 40 and price 5, 39.99 pays 5 and 40 pays nothing. The hit is not read.
        return sub == 0 || (d(m, "free_over") > 0 && sub >= d(m, "free_over")) ? 0 : d(m, "price");
    }

    // ---------------------------------------------------------------- checkout and orders

    /**
     * The lines being bought: the product given (buy now / group / flash deal), else the cart's
     * selected lines in stock. Each line: pid, attr (poa), qty, price (USD, per unit).
     */
    private List<JsonObject> buying(ShopServer.Hit h) {
        List<JsonObject> out = new ArrayList<>();
        // With a pid this is a single buy-now line, and the cart is not touched.
        if (!p(h, "pid").isEmpty()) {
            JsonObject p = product(h, "pid");
            String poa = poa(p(h, "attr"));
            int qty = (int) num(p(h, "qty"), 1);
            int stock = stock(p, poa);
            if (stock < 0) throw new Reply("400", "Please select the options");
            // Options must match a SKU, and the quantity must fit its stock.
            if (qty > stock) throw new Reply("400", stock == 0 ? "Sold out" : "Only " + stock + " left in stock");
            // The group price applies when a group_id is sent, or when the product has an open
            // group and normal is not "1".
            boolean inGroup = !p(h, "group_id").isEmpty() || (!"1".equals(p(h, "normal")) && groupOf(s(p, "id")) != null);
            out.add(obj("pid", s(p, "id"), "attr", poa, "qty", qty, "price", unitPrice(p, inGroup)));
            return out;
        }
        // Cart lines qualify only when selected and fully in stock. Lines short of stock are left
        // out without notice.
        for (JsonElement e : cartLines(h)) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = products.get(s(l, "pid"));
            if (i(l, "selected") == 1 && stock(p, s(l, "attr")) >= i(l, "qty")) {
                out.add(obj("pid", s(l, "pid"), "attr", s(l, "attr"), "qty", i(l, "qty"), "price", unitPrice(p, false), "from_cart", true));
            }
        }
        // Empty only when no line qualified, and that answers 400.
        if (out.isEmpty()) throw new Reply("400", "Your cart has no items to check out");
        return out;
    }

    /** Coupon discount on a subtotal, or -1 when the coupon does not apply. */
    private double couponDiscount(JsonObject c, double sub) {
        // -1 means the coupon does not apply: unknown, or the subtotal is under its minimum.
        if (c == null || sub < d(c, "min")) return -1;
        // A percent is rounded to cents: 15% of 57.99 is 869.85 hundredths, which rounds to 870,
        // giving 8.70. A fixed amount is capped at the subtotal, so 10 off a 6 subtotal gives 6.
        return c.has("percent") ? Math.round(sub * d(c, "percent")) / 100.0 : Math.min(d(c, "amount"), sub);
    }

    /** Fills an order's (or a checkout's) totals from its lines, ship code and coupon. */
    private void priceOrder(JsonObject o, ShopServer.Hit h) {
        double sub = 0;
        for (JsonElement l : o.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            // The list price is written onto the line, so it is kept for later reads.
            if (!line.has("price")) line.addProperty("price", d(products.get(s(line, "pid")), "price"));
            sub += d(line, "price") * i(line, "qty");
        }
        double ship = shipping(h, s(o, "ship_code"), sub);
        // A coupon that no longer applies, or one that is unknown, gives 0 rather than -1. The
        // coupon never touches shipping.
        double off = o.has("coupon_code") ? Math.max(0, couponDiscount(coupon(s(o, "coupon_code")), sub)) : 0;
        o.addProperty("products_total", sub);
        o.addProperty("shipping_total", ship);
        o.addProperty("coupon_total", off);
        // The total never goes below 0. With subtotal 50, shipping 0 and coupon 10 it is 40.
        o.addProperty("total", Math.max(0, sub + ship - off));
    }

    private JsonObject totals(ShopServer.Hit h, JsonObject o) {
        // Orders hold USD. Each figure goes out raw, converted and formatted.
        double sub = d(o, "products_total"), ship = d(o, "shipping_total"), off = d(o, "coupon_total"), total = d(o, "total");
        return obj("products_total", fmt(sub * rate(h)), "products_total_usd", fmt(sub), "products_total_format", money(h, sub),
                "shipping_total", fmt(ship * rate(h)), "shipping_total_usd", fmt(ship), "shipping_total_format", money(h, ship),
                "coupon_discount_total", fmt(off * rate(h)), "coupon_discount_usd", fmt(off), "coupon_discount_format", off > 0 ? "-" + money(h, off) : "",
                "total", fmt(total * rate(h)), "total_usd", fmt(total), "total_format", money(h, total),
                "pay_total", fmt(total * rate(h)), "pay_total_usd", fmt(total), "pay_total_format", money(h, total),
                "cod_total_format", money(h, total));
    }

    private JsonArray totalsArr(ShopServer.Hit h, JsonObject o) {
        JsonArray out = new JsonArray();
        // A coupon row of zero is skipped, and sort counts on without a gap: subtotal 0, shipping
        // 1, total 2.
        String[][] rows = {{"products_total", "Subtotal"}, {"shipping_total", "Shipping"}, {"coupon_total", "Coupon"}, {"total", "Total"}};
        int k = 0;
        for (String[] r : rows) {
            double v = d(o, r[0]);
            if ("coupon_total".equals(r[0]) && v == 0) continue;
            out.add(obj("sort", k++, "total_key", r[0], "total_name", r[1], "total", fmt(v * rate(h)), "total_usd", fmt(v),
                    "total_format", ("coupon_total".equals(r[0]) ? "-" : "") + money(h, v)));
        }
        return out;
    }

    private JsonArray paymentList(ShopServer.Hit h, String selected) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("payments")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonArray icons = new JsonArray();
            for (JsonElement ic : m.getAsJsonArray("icon")) icons.add(img(ic.getAsString()));
            m.add("icon", icons);
            // A copy per request carries the flags. Only the method whose code matches the given
            // one is selected.
            m.addProperty("selected", s(m, "payment_code").equals(selected) ? 1 : 0);
            m.addProperty("status", 1);
            m.addProperty("is_gray", 0);
            m.addProperty("is_satisfy", 1);
            m.addProperty("is_red", 0);
            m.addProperty("explain_tip", s(m, "tip1"));
            m.addProperty("price_tips", "");
            m.addProperty("status_tip", "");
            m.addProperty("pay_url", "");
            out.add(m);
        }
        return out;
    }

    private JsonArray checkoutProducts(ShopServer.Hit h, List<JsonObject> lines) {
        JsonArray out = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject p = products.get(s(l, "pid"));
            // product_id is sent as a number here.
            JsonObject info = obj("product_id", i(p, "id"), "product_name", s(p, "name"), "sku", s(p, "sku"), "small_image", img(s(p, "image")),
                    "poa", s(l, "attr"), "quantity", i(l, "qty"), "stock", stock(p, s(l, "attr")), "limit", 99, "type", 0, "can_add_cart", true,
                    "sold_price_format", money(h, d(l, "price")), "sold_price_USD", fmt(d(l, "price")),
                    "original_price_format", money(h, d(p, "market_price")), "original_price_USD", fmt(d(p, "market_price")));
            JsonObject row = new JsonObject();
            row.add("pro_info", info);
            row.add("attr", attrOut(p, s(l, "attr")));
            out.add(row);
        }
        return out;
    }

    private JsonObject checkout(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        List<JsonObject> lines = buying(h);
        // With no ship_code the checkout uses standard.
        JsonObject draft = obj("ship_code", p(h, "ship_code").isEmpty() ? "standard" : p(h, "ship_code"));
        JsonArray la = new JsonArray();
        for (JsonObject l : lines) la.add(l);
        draft.add("lines", la);
        // The draft is priced twice: once without a coupon to learn the subtotal, then again if a
        // coupon applies.
        priceOrder(draft, h);
        double sub = d(draft, "products_total");
        String couponMsg = null;
        if (!p(h, "coupon_code").isEmpty()) {
            JsonObject c = coupon(p(h, "coupon_code"));
            // The coupon must exist, be held by the customer and apply to the subtotal.
            if (c == null || !contains(u.getAsJsonArray("coupons"), s(c, "coupon_code")) || couponDiscount(c, sub) < 0) {
                couponMsg = "This coupon cannot be used";
            } else {
                draft.addProperty("coupon_code", s(c, "coupon_code"));
                priceOrder(draft, h);
            }
        }
        // Without address_id the default is used, else the first address. An unknown id answers
        // 404.
        JsonObject addr = p(h, "address_id").isEmpty() ? defaultAddress(u) : findAddress(u, p(h, "address_id"));
        JsonObject o = obj("is_multiple_package", 0, "is_one_product", lines.size() == 1 ? 1 : 0, "products_total_tip", "", "ship_date", "7-15 days");
        o.add("address", addr != null ? addressOut(addr, u) : null);
        // With no address, checkAddressParams tells the app which field is missing, and the page
        // still renders.
        o.add("checkAddressParams", addr != null ? obj("code", "200", "field", "", "msg", "")
                : obj("code", "400", "field", "address", "msg", "Please add a shipping address"));
        o.add("products", checkoutProducts(h, lines));
        JsonArray ships = new JsonArray();
        // Each method is priced on the subtotal before any coupon. selected marks the draft's ship
        // code.
        for (JsonElement e : db.getAsJsonArray("shipping")) {
            double price = shipping(h, s(e, "code"), sub);
            ships.add(obj("code", s(e, "code"), "name", s(e, "name"), "price", (float) (price * rate(h)), "price_format", money(h, price),
                    "shipdays", s(e, "shipdays"), "selected", s(e, "code").equals(s(draft, "ship_code")) ? 1 : 0,
                    "free_tips", d(e, "free_over") > 0 ? "Free over " + money(h, d(e, "free_over")) : ""));
        }
        o.add("shipment_list", ships);
        o.add("payment_list", paymentList(h, p(h, "pay_code")));
        JsonArray coupons = new JsonArray();
        // Every held coupon is listed. Those that do not apply carry the minimum as the reason.
        for (JsonElement code : u.getAsJsonArray("coupons")) {
            JsonObject c = coupon(code.getAsString());
            JsonObject x = couponOut(h, c);
            boolean usable = couponDiscount(c, sub) >= 0;
            x.addProperty("can_use", usable ? 1 : 0);
            x.addProperty("reason", usable ? "" : "Orders over " + money(h, d(c, "min")));
            coupons.add(x);
        }
        o.add("coupon_list", coupons);
        o.add("order_total", totals(h, draft));
        o.add("order_total_arr", totalsArr(h, draft));
        if (!p(h, "group_id").isEmpty()) o.add("group_info", obj("group_id", p(h, "group_id"), "products_id", p(h, "pid")));
        if (couponMsg != null) {
            // A bad coupon still gets the whole checkout page, priced without it, under code 610.
            Reply r = new Reply("610", couponMsg);
            r.body.add("data", o);
            throw r;
        }
        return o;
    }

    private JsonElement submitOrder(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        // The checks run in this order: sign-in, address (400 when missing, 404 when unknown),
        // payment method, COD phone verification, stock through buying(), and finally the coupon.
        if (p(h, "address_id").isEmpty()) throw new Reply("400", "Please add a shipping address");
        JsonObject addr = findAddress(u, p(h, "address_id"));
        String pay = p(h, "payment_method");
        boolean known = false;
        // The payment code must be one of the seeded methods.
        for (JsonElement m : db.getAsJsonArray("payments")) known |= s(m, "payment_code").equals(pay);
        if (!known) throw new Reply("400", "Please choose a payment method");
        // Cash on delivery needs the pair made of this customer and this address's phone, recorded
        // by verfyPhone. Otherwise the answer is 300 with tips.
        if ("cod_payment".equals(pay) && !verifiedPhones.contains(s(u, "customers_id") + ":" + s(addr, "entry_phone"))) {
            Reply r = new Reply("300", "Please verify your phone number");
            r.body.add("data", obj("verify_tips", arr("Cash on delivery needs a verified phone number.", "We send a code by SMS to " + s(addr, "entry_phone") + ".")));
            throw r;
        }
        List<JsonObject> lines = buying(h);
        // COD orders start in processing (3) and others unpaid (1) until markPaid. The id is taken
        // from nextId.
        JsonObject o = obj("orders_id", String.valueOf(nextId++), "customers_id", s(u, "customers_id"), "status", "cod_payment".equals(pay) ? 3 : 1,
                "date", now(), "payment_method", pay, "ship_code", p(h, "ship_code").isEmpty() ? "standard" : p(h, "ship_code"),
                "address_id", s(addr, "address_book_id"), "remark", p(h, "remark"), "group_id", p(h, "group_id"), "seckill_id", p(h, "seckill_id"));
        o.add("address", addr.deepCopy());
        JsonArray la = new JsonArray();
        for (JsonObject l : lines) la.add(l);
        o.add("lines", la);
        if (!p(h, "coupon_code").isEmpty()) {
            JsonObject c = coupon(p(h, "coupon_code"));
            double sub = 0;
            // The coupon is checked against line prices only, like couponDiscount in priceOrder.
            for (JsonObject l : lines) sub += d(l, "price") * i(l, "qty");
            if (c == null || !contains(u.getAsJsonArray("coupons"), s(c, "coupon_code")) || couponDiscount(c, sub) < 0) {
                throw new Reply("610", "This coupon cannot be used");
            }
            o.addProperty("coupon_code", s(c, "coupon_code"));
            // The coupon is used up when the order is placed. cancelOrder gives it back.
            remove(u.getAsJsonArray("coupons"), s(c, "coupon_code"));
        }
        // Priced after the coupon is set, so the coupon's share is in the totals.
        priceOrder(o, h);
        for (JsonObject l : lines) {
            JsonObject p = products.get(s(l, "pid"));
            for (JsonElement sku : p.getAsJsonArray("skus")) {
                // SKU stock drops by the quantity. buying() has already checked that enough stock
                // exists.
                if (s(sku, "poa").equals(s(l, "attr"))) sku.getAsJsonObject().addProperty("stock", i(sku, "stock") - i(l, "qty"));
            }
            // The product's sold count feeds the best-seller sorts.
            p.addProperty("sold", i(p, "sold") + i(l, "qty"));
            // Deal stock moves only when seckill_id names the session. Buying at the deal price
            // without it leaves the deal's counts as they were.
            for (JsonElement d : db.getAsJsonArray("flash_deals")) {
                if (!s(d, "seckill_id").equals(p(h, "seckill_id"))) continue;
                for (JsonElement it : d.getAsJsonObject().getAsJsonArray("items")) {
                    if (!s(it, "pid").equals(s(l, "pid"))) continue;
                    it.getAsJsonObject().addProperty("stock", i(it, "stock") - i(l, "qty"));
                    it.getAsJsonObject().addProperty("sold", i(it, "sold") + i(l, "qty"));
                }
            }
            for (JsonElement g : db.getAsJsonArray("group_buys")) {
                if (!s(g, "group_id").equals(p(h, "group_id"))) continue;
                // A group's sales rise by one per order line, not by quantity.
                g.getAsJsonObject().addProperty("sales_quantity", i(g, "sales_quantity") + 1);
                // Filling the group moves its waiting orders (status 2) to processing. The new
                // order itself is still unpaid, and markPaid later sees the group full and sends
                // it to 3.
                if (!groupFull(s(g, "group_id"))) continue;
                for (JsonObject other : orders) {
                    if (s(other, "group_id").equals(s(g, "group_id")) && other.get("status").getAsInt() == 2) other.addProperty("status", 3);
                }
            }
            // Only lines taken from the cart are removed from it. Buy-now leaves the cart alone.
            if (l.has("from_cart")) cartLines(h).remove(line(cartLines(h), s(l, "pid"), s(l, "attr")));
        }
        orders.add(o);
        String id = s(o, "orders_id");
        // Payment must happen within 24 hours (end_time). COD orders get no pay URL.
        JsonObject r = obj("order_id", id, "end_time", String.valueOf(epoch() + 86400), "pay_html", "",
                "pay_url", "cod_payment".equals(pay) ? "" : server.getUrl() + "/pay?order_id=" + id + "&method=" + pay);
        r.add("orders_list", arr(id));
        r.add("verify_tips", new JsonArray());
        r.add("pay_data", JsonNull.INSTANCE);
        return ok(r, "Order placed");
    }

    private JsonElement payMethods(ShopServer.Hit h) {
        JsonObject o = myOrder(h, p(h, "order_id"));
        // Only unpaid orders may pay or switch method.
        if (o.get("status").getAsInt() != 1) throw new Reply("400", "This order does not need payment");
        // Without payment_code the methods are listed, with the current one selected.
        if (p(h, "payment_code").isEmpty()) return ok(paymentList(h, s(o, "payment_method")));
        // The order's method is switched and a new pay URL is returned.
        o.addProperty("payment_method", p(h, "payment_code"));
        JsonObject r = obj("order_id", s(o, "orders_id"), "end_time", String.valueOf(epoch() + 86400), "pay_html", "",
                "pay_url", server.getUrl() + "/pay?order_id=" + s(o, "orders_id") + "&method=" + p(h, "payment_code"));
        r.add("orders_list", arr(s(o, "orders_id")));
        return ok(r);
    }

    private JsonElement cancelOrder(ShopServer.Hit h) {
        JsonObject o = myOrder(h, p(h, "order_id"));
        int status = o.get("status").getAsInt();
        // Unpaid orders can be cancelled, and so can COD orders still processing. Paid orders
        // cannot.
        if (status != 1 && !(status == 3 && "cod_payment".equals(s(o, "payment_method")))) throw new Reply("400", "This order can no longer be cancelled");
        o.addProperty("status", 6);
        o.addProperty("cancel_reason", p(h, "reason"));
        // Stock goes back to each line's SKU.
        for (JsonElement l : o.getAsJsonArray("lines")) {
            for (JsonElement sku : products.get(s(l, "pid")).getAsJsonArray("skus")) {
                if (s(sku, "poa").equals(s(l, "attr"))) sku.getAsJsonObject().addProperty("stock", i(sku, "stock") + i(l, "qty"));
            }
        }
        // A used coupon goes back to its owner's list.
        if (o.has("coupon_code")) users.get(s(o, "customers_id")).getAsJsonArray("coupons").add(s(o, "coupon_code"));
        return ok(null, "Order cancelled");
    }

    private JsonElement repurchase(ShopServer.Hit h) {
        JsonObject o = myOrder(h, p(h, "orderId"));
        JsonArray lines = cartLines(h);
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject p = products.get(s(e, "pid"));
            // Lines now out of stock, or whose options are gone, are skipped.
            if (stock(p, s(e, "attr")) <= 0) continue;
            JsonObject l = line(lines, s(e, "pid"), s(e, "attr"));
            // Lines join the cart selected, added to any matching line. The quantity is not
            // checked against stock here.
            if (l == null) lines.add(obj("pid", s(e, "pid"), "attr", s(e, "attr"), "qty", i(e, "qty"), "selected", 1));
            else l.addProperty("qty", i(l, "qty") + i(e, "qty"));
        }
        return ok(obj("num", cartNum(lines)));
    }

    private JsonObject myOrder(ShopServer.Hit h, String id) {
        JsonObject u = needUser(h);
        JsonObject o = order(id);
        // Someone else's order gets the same 404 as an unknown one.
        if (!s(o, "customers_id").equals(s(u, "customers_id"))) throw new Reply("404", "Order not found");
        return o;
    }

    /**
     * Indexed by status, 1 to 7.
     */
    private static final String[] STATUS_NAMES = {"", "Unpaid", "Grouping", "Processing", "Shipped", "Delivered", "Cancelled", "Completed"};

    private JsonObject orderDetail(ShopServer.Hit h, JsonObject o) {
        int status = o.get("status").getAsInt();
        JsonArray prods = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            JsonObject p = products.get(s(l, "pid"));
            JsonArray attrs = new JsonArray();
            for (JsonElement a : attrOut(p, s(l, "attr"))) {
                attrs.add(obj("products_options", s(a, "name"), "products_options_values", s(a.getAsJsonObject().get("value"), "value_name"), "poa", s(l, "attr")));
            }
            JsonObject x = obj("products_id", s(p, "id"), "products_name", s(p, "name"), "products_model", s(p, "sku"), "products_quantity", s(l, "qty"),
                    "products_price", d(l, "price") * rate(h), "products_price_usd", fmt(d(l, "price")), "products_price_format", money(h, d(l, "price")),
                    "final_price", d(l, "price") * rate(h), "final_price_usd", fmt(d(l, "price")), "final_price_format", money(h, d(l, "price")),
                    "small_image", img(s(p, "image")), "small_image_width", 300, "small_image_height", 400);
            x.add("attrs", attrs);
            x.add("store_info", storeInfo(s(p, "store_id")));
            // Group orders show the saving as list price minus the unit price paid.
            if (!s(o, "group_id").isEmpty()) x.addProperty("group_save_price_format", money(h, d(p, "price") - d(l, "price")));
            prods.add(x);
        }
        JsonObject a = o.getAsJsonObject("address");
        // An unknown country in the stored address answers 400 through country().
        JsonObject country = countryById(s(a, "entry_country_id"));
        // show_repurchase is 1 from shipped (4) upward, cancelled and completed included. COD
        // confirmation is asked only while processing and unconfirmed.
        JsonObject out = obj("orders_id", s(o, "orders_id"), "orders_status", String.valueOf(status), "orders_status_name", STATUS_NAMES[status],
                "payment_method", s(o, "payment_method"), "date_purchased", s(o, "date"), "ship_method", s(shipMethod(s(o, "ship_code")), "name"),
                "ship_date", "7-15 days", "track_number", s(o, "track_number"), "receipt_date", s(o, "receipt_date"),
                "show_repurchase", status >= 4 ? 1 : 0, "is_need_cod_confirm", "cod_payment".equals(s(o, "payment_method")) && !o.has("cod_confirmed") && status == 3 ? 1 : 0);
        out.add("products", prods);
        out.add("order_total", totals(h, o));
        out.add("order_total_arr", totalsArr(h, o));
        out.add("address", obj("delivery_name", s(a, "entry_firstname") + " " + s(a, "entry_lastname"), "delivery_street_address", s(a, "entry_street_address"),
                "delivery_street_address2", s(a, "entry_street_address2"), "delivery_city", s(a, "entry_city"), "delivery_postcode", s(a, "entry_postcode"),
                "delivery_state", s(zone(s(a, "entry_zone_id")), "zone_name"), "delivery_country", s(country, "countries_name"),
                "customers_telephone", s(a, "entry_phone"), "countries_iso_code_2", s(country, "countries_iso_code_2"),
                "countries_phone_code", s(country, "countries_phone_code")));
        JsonArray detail = new JsonArray();
        detail.add(obj("name", "Order number", "info", s(o, "orders_id")));
        detail.add(obj("name", "Order date", "info", s(o, "date")));
        detail.add(obj("name", "Payment", "info", s(o, "payment_method")));
        out.add("order_detail", detail);
        out.add("tip", obj("type", status, "title", STATUS_NAMES[status], "desc", status == 1 ? "Waiting for payment" : "", "detailed_desc", ""));
        // Payment methods are offered only while unpaid.
        if (status == 1) out.add("payment_list", paymentList(h, s(o, "payment_method")));
        // The app reads group_info on every order (an empty object when the order is not a group buy).
        out.add("group_info", groupInfo(s(o, "group_id")));
        return out;
    }

    /** An order's group as the order detail reads it: size, sold, seconds left, success flag, the starter's avatar. */
    private JsonObject groupInfo(String groupId) {
        for (JsonElement e : db.getAsJsonArray("group_buys")) {
            JsonObject g = e.getAsJsonObject();
            // An empty id matches nothing, so non-group orders get {}. Callers check for quantity
            // to tell.
            if (groupId.isEmpty() || !s(g, "group_id").equals(groupId)) continue;
            // remaining_time never goes below 0.
            JsonObject x = obj("group_id", groupId, "products_id", s(g, "pid"), "quantity", s(g, "quantity"), "sales_quantity", s(g, "sales_quantity"),
                    "remaining_time", String.valueOf(Math.max(0, started + g.get("end_offset").getAsLong() - epoch())),
                    "is_succed", groupFull(groupId) ? "1" : "0");
            x.add("head_images", arr(img(s(users.get(s(g, "customers_id")), "avatar"))));
            return x;
        }
        // Returned also for a group id that is not seeded.
        return new JsonObject();
    }

    /** Order list by tab: 0 all, 1 unpaid, 2 grouping, 3 processing, 4 shipped, 5 to review, 6 failed/cancelled. */
    private JsonElement orderList(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        String tab = p(h, "status");
        List<JsonObject> list = new ArrayList<>();
        // Walking backwards puts the newest order first.
        for (int k = orders.size() - 1; k >= 0; k--) {
            JsonObject o = orders.get(k);
            int st = o.get("status").getAsInt();
            if (!s(o, "customers_id").equals(s(u, "customers_id"))) continue;
            // The tab number is compared with the status, and "0" or empty means all. Completed
            // orders (7) show only under all.
            if (!tab.isEmpty() && !"0".equals(tab) && !tab.equals(String.valueOf(st))) continue;
            JsonArray pros = new JsonArray();
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject p = products.get(s(l, "pid"));
                JsonArray attrs = new JsonArray();
                for (JsonElement a : attrOut(p, s(l, "attr"))) {
                    attrs.add(obj("attribute_name", s(a, "name"), "attribute_value", s(a.getAsJsonObject().get("value"), "value_name")));
                }
                JsonObject row = new JsonObject();
                row.add("product_info", obj("orders_id", s(o, "orders_id"), "products_id", s(p, "id"), "products_name", s(p, "name"),
                        "products_model", s(p, "sku"), "products_quantity", s(l, "qty"), "poa", s(l, "attr"), "small_image", img(s(p, "image")),
                        "small_image_width", "300", "small_image_height", "400", "final_price_format", money(h, d(l, "price")), "final_price_usd", fmt(d(l, "price"))));
                row.add("attribute", attrs);
                pros.add(row);
            }
            // track_msg says in transit for statuses 4, 5 and 7.
            JsonObject x = obj("orders_id", s(o, "orders_id"), "orders_status", String.valueOf(st), "orders_status_name", STATUS_NAMES[st],
                    "date_purchased", s(o, "date"), "currency", currency(h).get("code").getAsString(), "order_total", money(h, d(o, "total")),
                    "order_total_usd", fmt(d(o, "total")), "shipping_total", money(h, d(o, "shipping_total")), "shipping_total_usd", fmt(d(o, "shipping_total")),
                    "tab_id", String.valueOf(st), "track_number", s(o, "track_number"), "track_msg", st >= 4 && st != 6 ? "In transit" : "",
                    "is_need_cod_confirm", "cod_payment".equals(s(o, "payment_method")) && !o.has("cod_confirmed") && st == 3 ? 1 : 0);
            x.add("pro_list", pros);
            // The store shown is the store of the first line's product.
            x.add("store_info", storeInfo(s(products.get(s(o.getAsJsonArray("lines").get(0), "pid")), "store_id")));
            x.add("avatar", new JsonArray());
            JsonObject g = groupInfo(s(o, "group_id"));
            // group_info_num is added only for group orders, using the first line's quantity.
            if (g.has("quantity")) x.add("group_info_num", obj("qty", s(g, "quantity"), "group_sale", s(g, "sales_quantity"), "order_sale", s(o.getAsJsonArray("lines").get(0), "qty")));
            list.add(x);
        }
        return ok(page(list, i(h, "page")));
    }

    private JsonObject payFinish(ShopServer.Hit h, JsonObject o) {
        // The order counts as paid when markPaid set the flag, or when it is COD.
        boolean paid = o.has("paid") || "cod_payment".equals(s(o, "payment_method"));
        JsonObject first = o.getAsJsonArray("lines").get(0).getAsJsonObject();
        JsonObject p = products.get(s(first, "pid"));
        // orders_status is "3" when paid and "4" otherwise, whatever the stored status.
        JsonObject out = obj("orders_status", paid ? "3" : "4", "payment_method", s(o, "payment_method"), "shipping_time", "7-15 days",
                "title", paid ? "Payment successful" : "Waiting for payment", "tips", paid ? "" : "We have not received your payment yet");
        out.add("orders_list", arr(s(o, "orders_id")));
        out.add("order_info", obj("orders_id", s(o, "orders_id"), "date_purchased", s(o, "date"), "product_id", s(p, "id"), "product_name", s(p, "name"),
                "small_image", img(s(p, "image")), "final_price", fmt(d(o, "total")), "final_price_format", money(h, d(o, "total")),
                "sold_price_format", money(h, d(first, "price")), "short_description", ""));
        out.add("avatar_list", new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) {
            JsonObject lp = products.get(s(l, "pid"));
            items.add(obj("product_id", s(lp, "id"), "name", s(lp, "name"), "price", fmt(d(l, "price")), "quantity", i(l, "qty"), "category", s(lp, "category_id")));
        }
        JsonObject ga = new JsonObject();
        ga.add("product", items);
        out.add("ga", ga);
        List<String> pids = new ArrayList<>();
        for (JsonElement l : o.getAsJsonArray("lines")) pids.add(s(l, "pid"));
        out.add("fb_parameter", fbParameter(h, d(o, "total"), pids.toArray(new String[0])));
        return out;
    }

    private JsonObject logistics(JsonObject o) {
        int status = o.get("status").getAsInt();
        JsonArray events = new JsonArray();
        // Events exist only for shipped (4), delivered (5) and completed (7) orders.
        if (status >= 4 && status != 6) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US), time = new SimpleDateFormat("HH:mm", Locale.US);
            long base;
            try {
                // Event times count from the order date. A date that cannot be parsed uses the
                // current time.
                base = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s(o, "date")).getTime();
            } catch (java.text.ParseException e) {
                base = System.currentTimeMillis();
            }
            for (JsonElement e : db.getAsJsonArray("logistics_events")) {
                // Each event is set offset_days after the order, plus one hour: an order at 10:00
                // with offset 2 shows 11:00 two days later.
                long at = base + i(e, "offset_days") * 86400000L + 3600000L;
                // A shipped order shows the steps reached so far (at least the first); a delivered one all of them.
                if (at > System.currentTimeMillis() && status == 4 && i(e, "offset_days") > 0) continue;
                events.add(obj("date", day.format(new Date(at)), "time", time.format(new Date(at)), "desc", s(e, "desc"), "location", s(e, "location")));
            }
        }
        JsonArray newest = new JsonArray();
        // Reversed so the newest event comes first.
        for (int k = events.size() - 1; k >= 0; k--) newest.add(events.get(k));
        events = newest;
        // code 200 when there are events, and 400 with a message when there are none yet.
        JsonObject track = obj("carrier", "Stand-in Post", "code", events.size() > 0 ? 200 : 400, "msg", events.size() > 0 ? "" : "No tracking information yet",
                "track_number", s(o, "track_number"), "track_url", "", "destination_country", s(countryById(s(o.getAsJsonObject("address"), "entry_country_id")), "countries_name"));
        track.add("event", events);
        JsonArray pi = new JsonArray();
        for (JsonElement l : o.getAsJsonArray("lines")) pi.add(obj("products_id", s(l, "pid"), "small_image", img(s(products.get(s(l, "pid")), "image"))));
        JsonObject out = new JsonObject();
        out.add("track_info", track);
        out.add("product_info", pi);
        return out;
    }

    // ---------------------------------------------------------------- account

    private String token(ShopServer.Hit h) {
        String auth = h.headers.get("Authorization");
        // Only the "Bearer " scheme counts, seven characters. "Bearer " with nothing after it
        // gives an empty token, not null.
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The signed-in customer, or null for a guest (also for an unknown token). */
    private JsonObject user(ShopServer.Hit h) {
        String token = token(h);
        // No token, or an empty one, means a guest. Unknown tokens also give null here.
        if (token == null || token.isEmpty()) return null;
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The signed-in customer; an unknown token answers 601 (token failed), no token 401. */
    private JsonObject needUser(ShopServer.Hit h) {
        JsonObject u = user(h);
        // A token that was sent but is unknown (expired, logged out or revoked) gives 601, so the
        // app can refresh it. No token at all gives 401.
        if (u == null && token(h) != null) throw new Reply("601", "Your session has expired, please sign in again");
        if (u == null) throw new Reply("401", "Please sign in");
        return u;
    }

    private String issueToken(JsonObject u) {
        // Each sign-in adds a fresh token, and earlier tokens stay valid.
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, s(u, "customers_id"));
        return token;
    }

    private JsonObject userInfo(JsonObject u, String token) {
        JsonObject c = countryById(s(u, "countries_id"));
        // customer_id_encrypt is the hex of the id string's hashCode. default_address_id is a
        // number, 0 when there is none.
        JsonObject o = obj("customers_id", s(u, "customers_id"), "customer_id_encrypt", Integer.toHexString(s(u, "customers_id").hashCode()),
                "email", s(u, "email"), "nickname", s(u, "nickname"), "gender", s(u, "gender"), "telephone", s(u, "telephone"),
                "avatar", img(s(u, "avatar")), "birthday", u.has("birthday") ? u.get("birthday").getAsLong() : 0,
                "countries_id", s(u, "countries_id"), "countries_name", s(c, "countries_name"), "countries", s(c, "countries_iso_code_2"),
                "default_address_id", (int) num(s(u, "default_address_id"), 0), "mailVerified", 1, "vipLevel", "0");
        o.add("notify_settings", u.has("notify_settings") ? u.get("notify_settings") : obj("promotion", "1", "order", "1"));
        // The token is added only on sign-in answers.
        if (token != null) o.addProperty("token", token);
        return o;
    }

    private void mergeGuestCart(ShopServer.Hit h, JsonObject u) {
        // The guest entry is removed, so the merge happens once per session.
        JsonObject g = guests.remove(p(h, "sessionid"));
        if (g == null) return;
        JsonArray lines = u.getAsJsonArray("cart");
        // Guest lines join by pid and poa with quantities added. Stock is not checked.
        for (JsonElement e : g.getAsJsonArray("cart")) {
            JsonObject l = line(lines, s(e, "pid"), s(e, "attr"));
            if (l == null) lines.add(e);
            else l.addProperty("qty", i(l, "qty") + i(e, "qty"));
        }
        // Guest views are appended in order, and repeats move to the end as the latest.
        for (JsonElement v : g.getAsJsonArray("recently_viewed")) {
            remove(u.getAsJsonArray("recently_viewed"), v.getAsString());
            u.getAsJsonArray("recently_viewed").add(v);
        }
    }

    private JsonElement login(ShopServer.Hit h) {
        // The email match ignores case, and passwords are compared as stored.
        JsonObject u = user(p(h, "email"));
        if (u == null) throw new Reply("700", "This email is not registered");
        // Unknown email gives 700, wrong password 702.
        if (!s(u, "password").equals(p(h, "password"))) throw new Reply("702", "Wrong password");
        // The guest cart is merged before the token is issued, so the first cart call already
        // shows it.
        mergeGuestCart(h, u);
        return ok(userInfo(u, issueToken(u)), "Signed in");
    }

    /** Social sign-in: the access token stands for an identity; an email is needed to link it the first time. */
    private JsonElement socialLogin(ShopServer.Hit h) {
        String access = p(h, "access_token");
        for (JsonObject u : users.values()) {
            // An access token linked before signs in straight away.
            if (u.has("social") && contains(u.getAsJsonArray("social"), access)) return ok(userInfo(u, issueToken(u)));
        }
        // These answers are successes carrying error_type: 1 asks for an email, 2 for the password
        // of an existing account, and 3 means the password is wrong.
        if (p(h, "email").isEmpty()) return ok(obj("error_type", "1", "msg", "Please enter your email"));
        JsonObject u = user(p(h, "email"));
        if (u != null && p(h, "password").isEmpty()) return ok(obj("error_type", "2", "msg", "Enter your password to link this account", "email", p(h, "email")));
        if (u != null && !s(u, "password").equals(p(h, "password"))) return ok(obj("error_type", "3", "msg", "Wrong password"));
        // An unknown email gets a new account with a random password, so it can sign in only
        // through this route or after a reset.
        if (u == null) u = newUser(p(h, "email"), UUID.randomUUID().toString());
        if (!u.has("social")) u.add("social", new JsonArray());
        // The access token is linked, so the next call signs in directly.
        u.getAsJsonArray("social").add(access);
        mergeGuestCart(h, u);
        return ok(userInfo(u, issueToken(u)));
    }

    private JsonObject newUser(String email, String password) {
        String id = String.valueOf(nextId++);
        // The nickname is the part before "@".
        JsonObject u = obj("customers_id", id, "email", email, "password", password, "nickname", email.split("@")[0], "gender", "",
                "telephone", "", "countries_id", "223", "avatar", "");
        for (String k : new String[]{"cart", "wishlist", "coupons", "recently_viewed", "addresses", "orders"}) u.add(k, new JsonArray());
        // Every new account starts holding the new-customer coupon.
        u.getAsJsonArray("coupons").add(s(db.getAsJsonObject("new_user_coupon"), "code"));
        users.put(id, u);
        return u;
    }

    private JsonElement register(ShopServer.Hit h) {
        String email = p(h, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Reply("400", "Please enter a valid email");
        // Duplicates are found without regard to case, through user(email).
        if (user(email) != null) throw new Reply("705", "This email is already registered");
        // At least 6 characters. The confirmation must match exactly.
        if (p(h, "password").length() < 6) throw new Reply("400", "The password needs at least 6 characters");
        if (!p(h, "password").equals(p(h, "confirm_password"))) throw new Reply("400", "The passwords do not match");
        JsonObject u = newUser(email, p(h, "password"));
        mergeGuestCart(h, u);
        return ok(userInfo(u, issueToken(u)), "Welcome");
    }

    private JsonElement findPassword(ShopServer.Hit h) {
        JsonObject u = user(p(h, "email"));
        if (u == null) throw new Reply("700", "This email is not registered");
        // The code is a UUID without dashes, 32 hex characters. Nothing is mailed, and tests read
        // it through resetCode.
        String code = UUID.randomUUID().toString().replace("-", "");
        resetCodes.put(s(u, "email").toLowerCase(Locale.ROOT), code);
        return ok(obj("email", s(u, "email")), "We have sent a reset link to your email");
    }

    private JsonElement setNewPassword(ShopServer.Hit h) {
        for (Map.Entry<String, String> e : resetCodes.entrySet()) {
            if (!e.getValue().equals(p(h, "encrypt"))) continue;
            // A short password keeps the code, so the link can be used again.
            if (p(h, "password").length() < 6) throw new Reply("400", "The password needs at least 6 characters");
            JsonObject u = user(e.getKey());
            u.addProperty("password", p(h, "password"));
            // The code works once.
            resetCodes.remove(e.getKey());
            // All of the customer's sessions end, so every device must sign in again.
            tokens.values().removeIf(id -> id.equals(s(u, "customers_id")));
            return ok(obj("email", s(u, "email")), "Password changed");
        }
        throw new Reply("400", "This reset link is invalid or expired");
    }

    private JsonElement changePassword(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        if (!s(u, "password").equals(p(h, "old_password"))) throw new Reply("400", "The current password is wrong");
        if (p(h, "new_password").length() < 6) throw new Reply("400", "The password needs at least 6 characters");
        if (!p(h, "new_password").equals(p(h, "confirm_password"))) throw new Reply("400", "The passwords do not match");
        // Sessions stay valid after the change.
        u.addProperty("password", p(h, "new_password"));
        return ok(null, "Password changed");
    }

    private JsonElement updateProfile(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        // An empty nickname is ignored. Telephone and gender are set whenever the parameter is
        // present, even if empty.
        if (!p(h, "customers_nickname").isEmpty()) u.addProperty("nickname", p(h, "customers_nickname"));
        if (h.params.containsKey("customers_telephone")) u.addProperty("telephone", p(h, "customers_telephone"));
        if (h.params.containsKey("customers_gender")) u.addProperty("gender", p(h, "customers_gender"));
        // Birthday is stored as a whole number, with any fraction dropped.
        if (!p(h, "birthday").isEmpty()) u.addProperty("birthday", (long) num(p(h, "birthday"), 0));
        // Country takes an ISO2 code or an id. An unknown one answers 400.
        if (!p(h, "countries").isEmpty()) u.addProperty("countries_id", s(country(p(h, "countries")), "countries_id"));
        return ok(userInfo(u, null), "Profile saved");
    }

    // ---------------------------------------------------------------- wishlist, recently viewed, coupons

    private int wishTotal(String pid) {
        int n = 0;
        // Every customer's wishlist is scanned, on every call.
        for (JsonObject u : users.values()) if (contains(u.getAsJsonArray("wishlist"), pid)) n++;
        return n;
    }

    private JsonArray wishIds(ShopServer.Hit h) {
        JsonArray out = new JsonArray();
        JsonObject u = user(h);
        // Guests get an empty list.
        if (u != null) for (JsonElement pid : u.getAsJsonArray("wishlist")) out.add(obj("products_id", pid.getAsString()));
        return out;
    }

    private List<JsonObject> wishList(ShopServer.Hit h) {
        JsonArray ids = needUser(h).getAsJsonArray("wishlist");
        List<JsonObject> out = new ArrayList<>();
        // Walked backwards, so the last item added comes first.
        for (int k = ids.size() - 1; k >= 0; k--) {
            JsonObject p = products.get(ids.get(k).getAsString());
            JsonObject x = obj("product_id", s(p, "id"), "product_name", s(p, "name"), "small_image", img(s(p, "image")), "img_width", 300, "img_height", 400,
                    "price", d(p, "price") * rate(h), "price_format", money(h, d(p, "price")), "normal_price", d(p, "price") * rate(h),
                    "normal_price_format", money(h, d(p, "price")), "group_price", d(p, "group_price") * rate(h),
                    "group_price_format", money(h, d(p, "group_price")), "can_add_cart", hasStock(p), "shipFee", 0);
            x.add("label", new JsonArray());
            out.add(x);
        }
        return out;
    }

    private JsonElement recentlyViewed(ShopServer.Hit h) {
        JsonArray ids = owner(h).getAsJsonArray("recently_viewed");
        List<JsonObject> list = new ArrayList<>();
        JsonArray items = new JsonArray();
        // Newest first. Every item sits in one group dated today, so there is at most one page of
        // one entry.
        for (int k = ids.size() - 1; k >= 0; k--) {
            JsonObject p = products.get(ids.get(k).getAsString());
            JsonObject x = obj("products_id", i(p, "id"), "name", s(p, "name"), "sku", s(p, "sku"), "thumb", img(s(p, "image")),
                    "thumb_width", "300", "thumb_height", "400", "normal_price_format", money(h, d(p, "price")),
                    "group_price_format", money(h, d(p, "group_price")), "status", hasStock(p) ? 1 : 0, "quantity_limit", 99, "spelled", 0, "shipFee", 0);
            x.add("label", new JsonArray());
            items.add(x);
        }
        // With no views the list is empty rather than holding an empty day.
        if (items.size() > 0) {
            JsonObject day = obj("date", now().substring(0, 10));
            day.add("list", items);
            list.add(day);
        }
        return ok(page(list, i(h, "page")));
    }

    private JsonObject coupon(String code) {
        // Codes match without regard to case. An unknown code gives null.
        for (JsonElement c : db.getAsJsonArray("coupons")) if (s(c, "coupon_code").equalsIgnoreCase(code)) return c.getAsJsonObject();
        return null;
    }

    private JsonObject couponOut(ShopServer.Hit h, JsonObject c) {
        JsonObject o = obj("coupon_code", s(c, "coupon_code"), "coupon_name", s(c, "coupon_name"), "coupon_description", s(c, "coupon_description"),
                "coupon_expire", s(c, "coupon_expire"), "coupon_scope", "All products", "direct_url", "", "can_use", 1, "reason", "", "received", false);
        // A percent coupon shows as "15%", and a fixed one as money in the asked currency.
        o.add("coupon_amount", arr(c.has("percent") ? s(c, "percent") + "%" : money(h, d(c, "amount"))));
        return o;
    }

    /** My coupons: type 1 usable, 2 used, 3 expired (the app swaps 2 and 3 on its side). */
    private JsonElement myCoupons(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        int type = i(h, "type");
        List<JsonObject> list = new ArrayList<>();
        String today = now().substring(0, 10);
        // Types 0 and 1 list held coupons that have not expired, and type 3 the expired ones. Type
        // 2 lists coupons used on orders.
        if (type == 1 || type == 0 || type == 3) {
            for (JsonElement code : u.getAsJsonArray("coupons")) {
                JsonObject c = coupon(code.getAsString());
                // Dates compare as yyyy-MM-dd strings, so a coupon expiring today still counts as
                // valid.
                boolean valid = s(c, "coupon_expire").compareTo(today) >= 0;
                if (valid == (type != 3)) list.add(couponOut(h, c));
            }
        } else if (type == 2) {
            for (JsonObject o : orders) {
                // Coupons on cancelled orders do not count as used, since cancelOrder gave them
                // back.
                if (s(o, "customers_id").equals(s(u, "customers_id")) && o.has("coupon_code") && o.get("status").getAsInt() != 6) {
                    JsonObject x = couponOut(h, coupon(s(o, "coupon_code")));
                    x.addProperty("can_use", 0);
                    list.add(x);
                }
            }
        }
        return ok(page(list, i(h, "page")));
    }

    private JsonElement couponCenter(ShopServer.Hit h) {
        JsonObject u = user(h);
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("coupons")) {
            if (!e.getAsJsonObject().get("center").getAsBoolean()) continue;
            JsonObject x = couponOut(h, e.getAsJsonObject());
            // Guests always see received false.
            x.addProperty("received", u != null && contains(u.getAsJsonArray("coupons"), s(e, "coupon_code")));
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("coupon_list", list);
        // The first banner at position 24, if there is one, becomes the page banner.
        JsonArray b = banners(24);
        if (b.size() > 0) o.add("coupon_banner", b.get(0));
        return ok(o);
    }

    /** New-customer coupon: offered to a device until a customer holding it has used it (popup=1 only shows it). */
    private JsonElement newCustomerCoupon(ShopServer.Hit h) {
        JsonObject n = db.getAsJsonObject("new_user_coupon");
        JsonObject u = user(h);
        boolean used = false;
        if (u != null) {
            // Any order by this customer with the code counts as used, even a cancelled one.
            for (JsonObject o : orders) used |= s(o, "customers_id").equals(s(u, "customers_id")) && s(n, "code").equals(s(o, "coupon_code"));
            // Without popup=1 the coupon is also given to a signed-in customer who has neither
            // used it nor holds it.
            if (!used && !"1".equals(p(h, "popup")) && !contains(u.getAsJsonArray("coupons"), s(n, "code"))) u.getAsJsonArray("coupons").add(s(n, "code"));
        }
        JsonObject o = obj("is_used", used ? 1 : 0, "small_text", s(n, "small_text"));
        JsonArray list = new JsonArray();
        list.add(obj("code", s(n, "code"), "text", s(n, "text")));
        o.add("coupon", list);
        return ok(o);
    }

    // ---------------------------------------------------------------- addresses, countries

    private JsonObject findAddress(JsonObject u, String id) {
        // Only the customer's own addresses are searched. Others answer 404.
        for (JsonElement a : u.getAsJsonArray("addresses")) if (s(a, "address_book_id").equals(id)) return a.getAsJsonObject();
        throw new Reply("404", "Address not found");
    }

    private JsonObject defaultAddress(JsonObject u) {
        JsonArray all = u.getAsJsonArray("addresses");
        if (all.size() == 0) return null;
        // The stored default, else the first address. null only when there are no addresses.
        for (JsonElement a : all) if (s(a, "address_book_id").equals(s(u, "default_address_id"))) return a.getAsJsonObject();
        return all.get(0).getAsJsonObject();
    }

    private JsonObject addressOut(JsonObject a, JsonObject u) {
        // A copy, so the derived fields are never saved. An unknown country answers 400, and an
        // unknown zone gives an empty entry_state.
        JsonObject o = a.deepCopy();
        JsonObject c = countryById(s(a, "entry_country_id"));
        o.addProperty("customers_id", s(u, "customers_id"));
        o.addProperty("fullname", s(a, "entry_firstname") + " " + s(a, "entry_lastname"));
        o.addProperty("countries_name", s(c, "countries_name"));
        o.addProperty("countries_iso_code_2", s(c, "countries_iso_code_2"));
        o.addProperty("entry_country_code", s(c, "countries_iso_code_2"));
        o.addProperty("countries_phone_code", s(c, "countries_phone_code"));
        o.addProperty("entry_phone_code", s(c, "countries_phone_code"));
        o.addProperty("entry_state", s(zone(s(a, "entry_zone_id")), "zone_name"));
        o.addProperty("default", s(a, "address_book_id").equals(s(u, "default_address_id")) ? 1 : 0);
        o.addProperty("disable_google_map", 0);
        return o;
    }

    private JsonArray addressList(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement a : u.getAsJsonArray("addresses")) out.add(addressOut(a.getAsJsonObject(), u));
        return out;
    }

    /**
     * All listed fields are rewritten on each save. A field the request leaves out becomes "".
     */
    private static final String[] ADDRESS_FIELDS = {"entry_firstname", "entry_lastname", "entry_country_id", "entry_zone_id", "entry_city_id", "entry_city",
            "entry_blocks_id", "entry_blocks", "entry_street_address", "entry_street_address2", "entry_landmark", "entry_postcode_id", "entry_postcode",
            "entry_phone_country_id", "entry_phone", "alternative_phone_number", "latlng", "entry_contact_time"};

    private JsonElement saveAddress(ShopServer.Hit h) {
        JsonObject u = needUser(h);
        for (String k : new String[]{"entry_firstname", "entry_lastname", "entry_street_address", "entry_phone", "entry_country_id"}) {
            if (p(h, k).trim().isEmpty()) {
                // Returned rather than thrown, with the same effect. The field name loses
                // "entry_", so entry_street_address reads "street address".
                JsonObject body = resp("400", "Please fill in " + k.substring(6).replace('_', ' '), obj("field", k));
                return body;
            }
        }
        // Called only for its 400 on an unknown country.
        countryById(p(h, "entry_country_id"));
        // The route decides: create adds a new id, while update needs address_book_id and answers
        // 404 for an unknown one.
        boolean create = h.route.endsWith("/create");
        JsonObject a = create ? obj("address_book_id", String.valueOf(nextId++)) : findAddress(u, p(h, "address_book_id"));
        for (String k : ADDRESS_FIELDS) a.addProperty(k, p(h, k));
        // With only a city id sent, the city's name is filled in. An unknown city id answers 400.
        if (!p(h, "entry_city_id").isEmpty() && p(h, "entry_city").isEmpty()) a.addProperty("entry_city", s(city(p(h, "entry_city_id")), "name"));
        if (create) u.getAsJsonArray("addresses").add(a);
        // selected "1" makes this the default. Otherwise, if it was the default, the default is
        // cleared.
        if ("1".equals(p(h, "selected"))) u.addProperty("default_address_id", s(a, "address_book_id"));
        else if (s(a, "address_book_id").equals(s(u, "default_address_id"))) u.remove("default_address_id");
        return ok(addressOut(a, u), "Address saved");
    }

    private JsonObject country(String iso2OrId) {
        for (JsonElement c : db.getAsJsonArray("countries")) {
            // An ISO2 code matches without regard to case, an id matches exactly.
            if (s(c, "countries_iso_code_2").equalsIgnoreCase(iso2OrId) || s(c, "countries_id").equals(iso2OrId)) return c.getAsJsonObject();
        }
        throw new Reply("400", "Unknown country");
    }

    private JsonObject countryById(String id) {
        // The same lookup, so ISO2 codes are accepted here too.
        return country(id);
    }

    private JsonObject countryOut(JsonElement c) {
        return obj("countries_id", s(c, "countries_id"), "countries_name", s(c, "countries_name"),
                "countries_iso_code_2", s(c, "countries_iso_code_2"), "countries_phone_code", s(c, "countries_phone_code"));
    }

    private JsonObject countries() {
        List<JsonObject> all = new ArrayList<>();
        JsonArray popular = new JsonArray();
        for (JsonElement c : db.getAsJsonArray("countries")) {
            all.add(countryOut(c));
            // Popular countries are also listed in full under their letter.
            if (c.getAsJsonObject().get("popular").getAsBoolean()) popular.add(countryOut(c));
        }
        JsonObject o = new JsonObject();
        o.add("countries", letterGroups(all, "countries_name"));
        o.add("popular_country", popular);
        // The first seeded country is the default.
        o.add("deafult_country", all.get(0));
        return o;
    }

    private JsonArray letterGroups(List<JsonObject> items, String nameKey) {
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        // Grouped by the upper-cased first letter in alphabetical order, so "Canada" and "chile"
        // both fall under "C". Items keep their input order within a group.
        for (JsonObject x : items) groups.computeIfAbsent(s(x, nameKey).substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray()).add(x);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = obj("first_letter", e.getKey());
            g.add("list", e.getValue());
            out.add(g);
        }
        return out;
    }

    private List<JsonObject> zones(String countryId) {
        List<JsonObject> out = new ArrayList<>();
        // An unknown country answers 400.
        for (JsonElement z : country(countryId).getAsJsonArray("zones")) {
            out.add(obj("zone_id", s(z, "zone_id"), "zone_name", s(z, "zone_name"), "zone_country_id", s(country(countryId), "countries_id"),
                    "city_type", "1", "block_type", "0"));
        }
        return out;
    }

    private JsonObject zone(String id) {
        for (JsonElement c : db.getAsJsonArray("countries")) {
            for (JsonElement z : c.getAsJsonObject().getAsJsonArray("zones")) if (s(z, "zone_id").equals(id)) return z.getAsJsonObject();
        }
        // Unknown zones give {}, so callers read "" for the name.
        return new JsonObject();
    }

    private JsonObject city(String id) {
        for (JsonElement c : db.getAsJsonArray("countries")) {
            for (JsonElement z : c.getAsJsonObject().getAsJsonArray("zones")) {
                for (JsonElement ct : z.getAsJsonObject().getAsJsonArray("cities")) if (s(ct, "citys_id").equals(id)) return ct.getAsJsonObject();
            }
        }
        // An unknown city id answers 400.
        throw new Reply("400", "Unknown city");
    }

    private List<JsonObject> cities(String zoneId) {
        List<JsonObject> out = new ArrayList<>();
        // An unknown zone, or one without cities, answers 400.
        if (!zone(zoneId).has("cities")) throw new Reply("400", "Unknown region");
        for (JsonElement ct : zone(zoneId).getAsJsonArray("cities")) {
            out.add(obj("citys_id", s(ct, "citys_id"), "name", s(ct, "name"), "postcode_type", "1", "block_type", "0"));
        }
        return out;
    }

    private List<JsonObject> postCodes(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        // Each post code is both its id and its code.
        for (JsonElement pc : city(cityId).getAsJsonArray("postcodes")) out.add(obj("id", pc.getAsString(), "code", pc.getAsString(), "citys_id", cityId));
        return out;
    }

    /** Reverse geocoding of "lat,lng": the nearest seeded city (within about 100 km) with its region, country and first post code. */
    private JsonObject geocode(String latlng) {
        String[] ll = latlng.split(",");
        // A missing or unparsable part becomes NaN.
        double lat = num(ll[0], Double.NaN), lng = ll.length == 2 ? num(ll[1], Double.NaN) : Double.NaN;
        JsonObject country = null, zone = null, city = null;
        // Distance is plain degrees of latitude and longitude, and only cities closer than 1
        // degree count. A query at (10.3, 20.4) accepts a city at (10.0, 20.0), distance 0.5, but
        // not one at (11.0, 21.0), distance 1.41.
        double best = 1.0;
        for (JsonElement c : db.getAsJsonArray("countries")) {
            for (JsonElement z : c.getAsJsonObject().getAsJsonArray("zones")) {
                for (JsonElement ct : z.getAsJsonObject().getAsJsonArray("cities")) {
                    double dist = Math.hypot(d(ct, "lat") - lat, d(ct, "lng") - lng);
                    // The negated test also rejects NaN, so bad input finds no city and answers
                    // 400.
                    if (!(dist < best)) continue;
                    best = dist;
                    country = c.getAsJsonObject();
                    zone = z.getAsJsonObject();
                    city = ct.getAsJsonObject();
                }
            }
        }
        // The first post code of the city is used.
        if (city == null) throw new Reply("400", "No address found at this place");
        return obj("entry_country_id", s(country, "countries_id"), "countries_name", s(country, "countries_name"),
                "countries_iso_code_2", s(country, "countries_iso_code_2"), "countries_phone_code", s(country, "countries_phone_code"),
                "entry_zone_id", s(zone, "zone_id"), "entry_state", s(zone, "zone_name"), "city_type", "1",
                "entry_city_id", s(city, "citys_id"), "entry_city", s(city, "name"), "postcode_type", "1", "block_type", "0",
                "entry_postcode", city.getAsJsonArray("postcodes").get(0).getAsString(), "entry_street_address", "", "latlng", latlng);
    }

    private JsonArray addressRules() {
        JsonArray out = new JsonArray();
        // Each rule is field, minimum length, maximum length. Phone takes 6 to 15 characters.
        String[][] rules = {{"entry_firstname", "1", "32"}, {"entry_lastname", "1", "32"}, {"entry_street_address", "5", "100"}, {"entry_phone", "6", "15"}};
        for (String[] r : rules) {
            // required_tips drops "entry_" from the field name.
            JsonObject rule = obj("field_name", r[0], "required", true, "min_length", Integer.parseInt(r[1]), "max_length", Integer.parseInt(r[2]),
                    "required_tips", "Please fill in " + r[0].substring(6).replace('_', ' '));
            // The app checks a field only when it has rules: the length, as a pattern the whole text must match.
            rule.add("rules", jarr(Arrays.asList(obj("rule", "[\\s\\S]{" + r[1] + "," + r[2] + "}", "ruletips", false, "entertype", "1",
                    "tips", "Please enter " + r[1] + " to " + r[2] + " characters"))));
            out.add(rule);
        }
        return out;
    }

    private JsonElement refreshJwt(ShopServer.Hit h) {
        // The old token arrives in the "Authorizon" parameter, not in the header.
        String old = p(h, "Authorizon");
        // A live token is revoked and replaced. An expired one is used up, so each works once.
        String id = tokens.remove(old);
        if (id == null) id = expired.remove(old);
        // Unknown tokens get 400. Both answers go out as raw JSON text.
        if (id == null) return new JsonPrimitive(GSON.toJson(resp("400", "Unknown token", null)));
        return new JsonPrimitive(GSON.toJson(ok(obj("token", issueToken(users.get(id))))));
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject currency(ShopServer.Hit h) {
        for (JsonElement c : db.getAsJsonArray("currencies")) if (s(c, "code").equals(p(h, "cn"))) return c.getAsJsonObject();
        // An unknown or missing "cn" falls back to the first seeded currency.
        return db.getAsJsonArray("currencies").get(0).getAsJsonObject();
    }

    private double rate(ShopServer.Hit h) {
        // The rate converts USD into the asked currency.
        return currency(h).get("rate").getAsDouble();
    }

    /** A USD amount in the currency the app asks for (its "cn" parameter). */
    private String money(ShopServer.Hit h, double usd) {
        // The tag goes before the converted amount: tag "€" at rate 0.9 makes 40 USD "€36.00".
        return s(currency(h), "tag") + fmt(usd * rate(h));
    }

    private static String fmt(double v) {
        // Always two decimals with a dot, whatever the JVM locale.
        return String.format(Locale.US, "%.2f", v);
    }

    private static int discount(double price, double market) {
        // The rounded percent off market price: price 30 against 40 gives 25. It is 0 when the
        // market price is no higher, which also avoids dividing by zero.
        return market <= price ? 0 : (int) Math.round((market - price) * 100 / market);
    }

    private String img(String path) {
        // Paths starting with "http" and empty paths pass unchanged. Others get the server's base
        // URL.
        return path == null || path.isEmpty() || path.startsWith("http") ? path : server.getUrl() + "/" + path;
    }

    private static String now() {
        // Formatted in the JVM's default time zone. Callers take substring(0, 10) for the date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static long epoch() {
        return System.currentTimeMillis() / 1000;
    }

    private static String p(ShopServer.Hit h, String key) {
        // A missing parameter reads as "", which every caller treats as not given.
        String v = h.params.get(key);
        return v == null ? "" : v;
    }

    private static int i(ShopServer.Hit h, String key) {
        // A missing or non-numeric value gives 0, and fractions are dropped.
        return (int) num(p(h, key), 0);
    }

    private static double num(String v, double dflt) {
        try {
            // Blank or unparsable text gives the default.
            return v == null || v.trim().isEmpty() ? dflt : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String s(JsonElement o, String key) {
        // Missing keys, JSON null and non-objects all give "", so lookups of unknown ids never
        // throw here.
        if (o == null || !o.isJsonObject()) return "";
        JsonElement v = o.getAsJsonObject().get(key);
        // A nested array or object comes back as its JSON text.
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int i(JsonElement o, String key) {
        return (int) num(s(o, key), 0);
    }

    private static double d(JsonElement o, String key) {
        return num(s(o, key), 0);
    }

    private static String first(JsonObject o, String... keys) {
        // The first key with a non-empty value wins, which lets the app send either of several
        // names.
        for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    private static boolean contains(JsonArray a, String value) {
        // Primitives compare as strings, so 12 and "12" match.
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean contains(JsonArray a, String value, String key) {
        // Matching is by one key of each object, compared as a string.
        for (JsonElement e : a) if (s(e, key).equals(value)) return true;
        return false;
    }

    private static void remove(JsonArray a, String value) {
        // Walking backwards keeps indexes valid while removing, and every copy goes.
        for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).isJsonPrimitive() && a.get(k).getAsString().equals(value)) a.remove(k);
    }

    private static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonArray jarr(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    private static JsonArray arrSlice(JsonArray a, int from, int to) {
        JsonArray out = new JsonArray();
        // Stops at the end of the array when "to" is past it.
        for (int k = from; k < to && k < a.size(); k++) out.add(a.get(k));
        return out;
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Pairs are read in order. A lone trailing key is ignored.
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            // Keys must be Strings. A null value becomes JSON null, and any other object is stored
            // as its toString.
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v == null ? null : v.toString());
        }
        return o;
    }
}
