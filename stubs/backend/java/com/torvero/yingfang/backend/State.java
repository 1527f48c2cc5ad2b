// Stand-in for the app's server: the state behind every answer, seeded from backend-seed.json and kept in memory.
package com.torvero.yingfang.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

final class State {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int uid, isIdentification, isProcess, isSoldierFamily, certificate;
        Integer sex = 0, birthday = 0, province, city, area;
        long addTime;
        boolean isAttestation, processPaper;
        String phone, nickName, avatar = "", autograph = "", provincials = "", career = "", reviewerNotes = "", invitation,
                credit = "0", balance = "0.00", scholarship = "0.00";
        transient String pwd, realName, idCard, positiveImg, backImg, inviterCode = "";
        transient boolean deleted;
        transient long deletedAt;
        transient int boundUid, cardFails;
        transient Set<String> clocks = new HashSet<>();
    }

    static final class Article {
        int id, cid, visit, forward, sort, status = 1, hide, isHot, isBanner;
        String title, synopsis, content, author, authorImage = "", imageInput = "", addTime, url = "";
    }

    static final class Comment {
        int commentId, articleId, pid;
        String uid, cuid = "", notes, createdTime, ip = "", ipAddress = "", cuserName = "";
    }

    static final class Post {
        int id, userId, isAble, isDel, isRange = 1, forward;
        String content, picture = "[]", createTime, updateTime, visit = "0";
    }

    static final class Product {
        int id, sales, ficti, stock, specType = 1, isShow = 1;
        String storeName, storeInfo = "", image, recommendImage = "", sliderImage = "[]", price, otPrice, unitName = "件",
                productDetail = "", keyword = "", cateId;
        transient JsonArray attr;
        transient List<Sku> skus;
    }

    static final class Sku {
        int id, productId, stock, sales, sumStock;
        String suk, price, otPrice, image, unique;
    }

    static final class Cart {
        int id, uid, type, productId, cartNum, isNew, isPay, status, isDel;
        long addTime;
        String productAttrUnique;
        transient String welfareCardId;
        transient boolean ordered;
    }

    static final class Order {
        int id, uid, totalNum, paid, state = 1, isDel;
        Integer payTime;
        long addTime;
        String orderId, realName, userPhone, userAddress, cartId, totalPrice, payPrice, payType = "", refundPrice = "0.00",
                freightPrice = "0.00", totalPostage = "0.00", couponPrice = "0.00", deductionPrice = "0.00", mark = "";
        transient int prevState;
        transient String welfareCardId;
        transient List<Line> lines = new ArrayList<>();
    }

    static final class Line {
        int id, oid, productId, cartNum, refundNum, uid, isComment, isAfterSales, isSupportRefund = 1;
        long afterSalesTime, addTime;
        String cartId, unique, skuUnique, refundType, refundReasonWap, refundReasonWapExplain, refundReasonWapImg, afterSalesNo;
        transient Cart cart;
        transient String price;
    }

    static final class Review {
        int id, uid, oid, productId, productScore, deliveryScore, serviceScore, isReply;
        long addTime;
        String unique, sku, skuUnique, comment, pics, merchantReplyContent = "";
        transient boolean anonymous;
        transient Order order;
        transient Line line;
    }

    static final class Address {
        int id, uid, cityId, isDel, postCode, deValue;
        boolean isDefault;
        long addTime;
        String realName, phone, province, city, district, street = "", detail, longitude = "", latitude = "";
    }

    static final class Card {
        int id, type, productId, status;
        long cardStart, cardEnd;
        String cardNum, cardPwd, amount, cardName;
    }

    record Code(String value, long sentAt) {}

    record Upload(byte[] bytes, String mime) {}

    // Seeded from backend-seed.json
    List<User> users = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Comment> articleComments = new ArrayList<>(), postComments = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    LinkedHashSet<String> articleLikes = new LinkedHashSet<>(), articleCollects = new LinkedHashSet<>(),
            postLikes = new LinkedHashSet<>(), postCollects = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
    LinkedHashMap<String, Integer> hotWords = new LinkedHashMap<>();
    Map<String, List<JsonObject>> logs = new HashMap<>();
    List<JsonObject> feed = new ArrayList<>();
    JsonArray homeBanners, shopBanners, shopCategories, articleCategories, versions;
    Map<String, String> pages = new HashMap<>();
    List<String> words = new ArrayList<>();
    // Built at run time
    List<Cart> carts = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<JsonObject> suggestions = new ArrayList<>();
    Map<String, Integer> tokens = new HashMap<>();
    Map<String, Code> codes = new HashMap<>();
    Map<String, Upload> files = new HashMap<>();
    int seq = 1000;

    static State load() throws IOException {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/backend-seed.json"), UTF_8)) {
            State s = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(in, State.class);
            for (Product p : s.products) {
                for (Sku k : p.skus) {
                    k.sumStock = k.stock;
                    p.stock += k.stock;
                }
            }
            return s;
        }
    }

    // Helpers

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw fail(msg);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static <T> T find(Collection<T> items, Predicate<T> p) {
        for (T t : items) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> newest(Collection<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (keep.test(t)) out.add(0, t);
        return out;
    }

    static int count(Set<String> pairs, int id) {
        return (int) pairs.stream().filter(k -> k.endsWith(":" + id)).count();
    }

    static int topComments(List<Comment> list, int id) {
        return (int) list.stream().filter(c -> c.articleId == id && c.pid == 0).count();
    }

    /** Sets the named fields of target from the JSON body, each as its field type. */
    static void copy(Object target, JsonObject from, String... names) {
        try {
            for (String n : names) {
                if (!from.has(n) || from.get(n).isJsonNull()) continue;
                Field f = target.getClass().getDeclaredField(n);
                f.set(target, GSON.fromJson(from.get(n), f.getGenericType()));
            }
        } catch (ReflectiveOperationException | JsonParseException e) {
            throw fail("参数格式错误");
        }
    }

    /** A JSON array of at most 9 strings, as the app sends its image URLs. */
    static boolean urls(String json) {
        try {
            JsonArray a = JsonParser.parseString(json).getAsJsonArray();
            for (var e : a) if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return false;
            return a.size() <= 9;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String alipay(String tradeNo, String amount, String subject) {
        // The order string carries only method, out_trade_no, total_amount and subject, with no
        // app_id, biz_content or sign, all of which a real Alipay app-pay order string has.
        return "method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + amount
                + "&subject=" + URLEncoder.encode(subject, UTF_8);
    }

    <T> JsonObject page(Req r, List<T> items, Function<T, ?> view) {
        int current = Math.max(1, r.num("current", 1)), size = Math.max(1, r.num("size", 10));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) records.add(GSON.toJsonTree(view.apply(items.get(i))));
        return obj("records", records, "total", items.size(), "size", size, "current", current, "pages", (items.size() + size - 1) / size);
    }

    // Users and tokens

    User user(int uid) {
        return find(users, u -> u.uid == uid);
    }

    User byPhone(String phone) {
        List<User> all = newest(users, u -> u.phone.equals(phone));
        return all.isEmpty() ? null : all.get(0);
    }

    User active(String phone) {
        User u = byPhone(phone);
        return u == null || u.deleted ? null : u;
    }

    User byCode(String code) {
        return find(users, u -> !u.deleted && u.invitation.equalsIgnoreCase(code));
    }

    int viewer(Req r) {
        return tokens.getOrDefault(r.token(), 0);
    }

    int uid(Req r) {
        Integer uid = tokens.get(r.token());
        if (uid == null) throw new Fail(401, "登录已失效，请重新登录");
        return uid;
    }

    User me(Req r) {
        return user(uid(r));
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    void sendCode(String purpose, String phone) {
        Code old = codes.get(purpose + ":" + phone);
        check(old == null || now() - old.sentAt() >= 60_000, "请勿频繁获取验证码");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(purpose + ":" + phone, new Code(code, now()));
        System.out.println("[backend] " + purpose + " verification code for " + phone + ": " + code);
    }

    void useCode(String purpose, String phone, String code) {
        Code c = codes.get(purpose + ":" + phone);
        check(c != null && c.value().equals(code) && now() - c.sentAt() < 300_000, "验证码错误或已过期");
        codes.remove(purpose + ":" + phone);
    }

    String lastCode(String phone) {
        Code a = codes.get("register:" + phone), b = codes.get("retrieve:" + phone);
        Code c = a == null || (b != null && b.sentAt() > a.sentAt()) ? b : a;
        return c == null ? null : c.value();
    }

    void feed(User u, String what) {
        feed.add(obj("userId", u.uid, "nickName", u.nickName, "mobile", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                "notes", u.nickName + " " + what));
    }

    // Wallet

    JsonObject log(String kind, int uid, Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("id", ++seq);
        o.addProperty("uid", uid);
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
        return o;
    }

    void balance(User u, BigDecimal delta, String mark, String orderId) {
        u.balance = money(new BigDecimal(u.balance).add(delta));
        String t = time(now());
        log("capital", u.uid, "mark", mark, "price", money(delta), "orderId", orderId, "tradingType", delta.signum() < 0 ? 1 : 0,
                "nickname", u.nickName, "phone", u.phone, "createdTime", t, "addTime", t);
    }

    void credit(User u, int n, String notes) {
        u.credit = String.valueOf(Integer.parseInt(u.credit) + n);
        log("credit", u.uid, "notes", notes, "number", String.valueOf(n), "createdTime", time(now()));
    }

    Card card(String cardNum) {
        return find(cards, c -> c.cardNum.equals(cardNum));
    }

    /** The caller's redeemed, unused and unexpired product-card record for that card number, or null. */
    JsonObject cardRecord(int uid, String cardNum) {
        Card c = card(cardNum);
        if (c == null || c.type != 1 || c.cardEnd < now() / 1000) return null;
        return find(logs.getOrDefault("freeca", List.of()), o -> o.get("uid").getAsInt() == uid
                && str(o, "cardNum").equals(cardNum) && o.get("cardStatus").getAsInt() == 1);
    }

    boolean covers(int uid, String cardNum, int productId) {
        return cardRecord(uid, cardNum) != null && card(cardNum).productId == productId;
    }

    // Shop

    Product product(int id) {
        return find(products, p -> p.id == id);
    }

    Sku sku(Cart c) {
        return find(product(c.productId).skus, k -> k.unique.equals(c.productAttrUnique));
    }

    // Views: the beans the app parses

    JsonObject userView(User u, int viewer) {
        JsonObject o = tree(u);
        o.addProperty("attestation", u.isAttestation);
        o.addProperty("certificate", String.valueOf(u.certificate));
        o.addProperty("attention", follows.contains(viewer + ":" + u.uid));
        o.addProperty("attentionMe", follows.contains(u.uid + ":" + viewer));
        return o;
    }

    JsonObject articleView(Article a, int viewer) {
        JsonObject o = tree(a);
        o.addProperty("nid", a.id);
        o.addProperty("likes", count(articleLikes, a.id));
        o.addProperty("collection", count(articleCollects, a.id));
        o.addProperty("comment", topComments(articleComments, a.id));
        o.addProperty("isLikes", articleLikes.contains(viewer + ":" + a.id));
        o.addProperty("isCollection", articleCollects.contains(viewer + ":" + a.id));
        return o;
    }

    JsonObject commentView(Comment c, List<Comment> list) {
        User u = user(Integer.parseInt(c.uid));
        JsonObject o = tree(c);
        o.addProperty("nickname", u.nickName);
        o.addProperty("imageUrl", u.avatar);
        o.addProperty("commentNumber", String.valueOf(list.stream().filter(x -> x.pid == c.commentId).count()));
        return o;
    }

    JsonObject postView(Post p, int viewer) {
        User u = user(p.userId);
        JsonObject o = tree(p);
        o.addProperty("author", u.nickName);
        o.addProperty("authorImage", u.avatar);
        o.addProperty("likes", count(postLikes, p.id));
        o.addProperty("collection", count(postCollects, p.id));
        o.addProperty("comment", topComments(postComments, p.id));
        o.addProperty("isLikes", postLikes.contains(viewer + ":" + p.id));
        o.addProperty("isCollection", postCollects.contains(viewer + ":" + p.id));
        o.addProperty("isAttention", follows.contains(viewer + ":" + p.userId));
        return o;
    }

    JsonObject cartView(Cart c) {
        Sku k = sku(c);
        JsonObject o = tree(c), product = tree(product(c.productId)), attr = tree(k);
        o.addProperty("sumPrice", money(new BigDecimal(k.price).multiply(BigDecimal.valueOf(c.cartNum))));
        o.add("storeProduct", product);
        o.add("productInfo", product);
        o.add("storeAttr", attr);
        o.add("storeAttrs", attr);
        return o;
    }

    JsonObject lineView(Line l) {
        JsonObject o = tree(l);
        o.add("cartInfo", cartView(l.cart));
        return o;
    }

    JsonObject orderView(Order order) {
        JsonObject o = tree(order);
        JsonArray lines = new JsonArray();
        for (Line l : order.lines) lines.add(lineView(l));
        o.add("storeOrderCartInfoList", lines);
        return o;
    }
}
