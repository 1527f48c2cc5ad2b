// Stand-in for the app's server: the shop catalogue, cart, orders, payment, receipt, reviews, refunds and returns.
package com.torvero.yingfang.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static com.torvero.yingfang.backend.State.*;

final class Shop {
    private static final long PAY_WINDOW = 900;
    private final State s;

    Shop(State s) {
        this.s = s;
    }

    Object handle(String p, Req r) {
        switch (p) {
            case "/shop/shop/carousel" -> {
                return s.shopBanners;
            }
            case "/shop/list/shopping" -> {
                return s.shopCategories;
            }
            case "/shop/page/shopping" -> {
                String category = r.str("categoryId"), name = r.str("storeName");
                return s.page(r, s.products.stream().filter(o -> o.isShow == 1 && (category == null || category.equals(o.cateId))
                        && (name == null || o.storeName.contains(name))).toList(), o -> {
                    JsonObject v = State.tree(o); // list items carry sales, stock and ficti as text
                    for (String k : new String[]{"sales", "stock", "ficti"}) v.addProperty(k, v.get(k).getAsString());
                    return v;
                });
            }
            case "/shop/detail", "/shop/product/detail" -> {
                return product(r.num("id", r.num("productId", 0)));
            }
            case "/shop/product/attr" -> {
                Product o = product(r.num("productId", 0));
                return obj("attr", GSON.toJson(o.attr), "value", GSON.toJson(o.skus));
            }
            case "/shop/store/getPage" -> {
                int id = r.num("productId", 0);
                return s.page(r, newest(s.reviews, o -> o.productId == id), this::reviewView);
            }
            case "/shop/store/save" -> {
                User u = s.me(r);
                int oid = r.num("oid", 0), lid = r.num("id", 0);
                Order o = find(s.orders, x -> x.id == oid && x.uid == u.uid && x.isDel == 0);
                Line l = o == null ? null : find(o.lines, x -> x.id == lid);
                check(l != null && o.state == 4, "订单状态错误");
                check(l.isComment == 0, "该商品已评价");
                int[] scores = {r.num("productScore", 0), r.num("deliveryScore", 0), r.num("serviceScore", 0)};
                for (int score : scores) check(score >= 1 && score <= 5, "请为商品评分");
                String pics = r.str("pics", "[]");
                check(urls(pics), "图片格式错误");
                Review v = new Review();
                v.id = ++s.seq;
                v.uid = u.uid;
                v.oid = oid;
                v.productId = l.productId;
                v.unique = v.skuUnique = l.unique;
                v.sku = s.sku(l.cart).suk;
                v.comment = r.str("comment", "");
                v.pics = pics;
                v.productScore = scores[0];
                v.deliveryScore = scores[1];
                v.serviceScore = scores[2];
                v.addTime = now() / 1000;
                v.anonymous = r.num("isAnonymous", 0) == 1;
                v.order = o;
                v.line = l;
                s.reviews.add(v);
                l.isComment = 1;
                return r.done("评价成功");
            }
            // Cart
            case "/shop/add/store/cart" -> {
                User u = s.me(r);
                Product o = s.product(r.num("productId", 0));
                Sku k = o == null ? null : find(o.skus, x -> x.unique.equals(r.str("unique", "")));
                check(k != null && o.isShow == 1, "商品规格不存在");
                int n = r.num("cartNum", 0);
                check(n >= 1, "数量错误");
                check(n <= k.stock, "库存不足");
                String card = r.str("welfareCardId");
                check(card == null || s.covers(u.uid, card, o.id), "尊享卡不可用");
                Cart c = new Cart();
                c.id = ++s.seq;
                c.uid = u.uid;
                c.productId = o.id;
                c.productAttrUnique = k.unique;
                c.cartNum = n;
                c.addTime = now() / 1000;
                c.welfareCardId = card;
                s.carts.add(c);
                r.msg = "加入购物车成功";
                return s.cartView(c);
            }
            case "/shop/list/store/cart" -> {
                int uid = s.uid(r);
                return s.page(r, newest(s.carts, c -> c.uid == uid && !c.ordered), s::cartView);
            }
            case "/shop/remove/store/cart" -> {
                int uid = s.uid(r);
                List<Integer> ids = r.ints("ids");
                check(s.carts.removeIf(c -> c.uid == uid && !c.ordered && ids.contains(c.id)), "购物车商品不存在");
                return r.done("删除成功");
            }
            // Orders
            case "/shop/count/order" -> {
                User u = s.me(r);
                BigDecimal total = BigDecimal.ZERO;
                for (Cart c : carts(u, r.ints("cartId"))) total = total.add(price(c, covering(c, u, r)));
                return money(total);
            }
            case "/shop/add/order" -> {
                User u = s.me(r);
                List<Cart> carts = carts(u, r.ints("cartId"));
                int addressId = r.num("userAddressId", 0);
                Address a = find(s.addresses, x -> x.uid == u.uid && x.id == addressId);
                check(a != null, "收货地址不存在");
                Order o = new Order();
                o.id = ++s.seq;
                o.uid = u.uid;
                o.addTime = now() / 1000;
                o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
                o.realName = a.realName;
                o.userPhone = a.phone;
                o.userAddress = a.province + a.city + a.district + a.street + a.detail;
                o.cartId = carts.stream().map(c -> String.valueOf(c.id)).collect(Collectors.joining(","));
                BigDecimal total = BigDecimal.ZERO;
                for (Cart c : carts) {
                    String card = covering(c, u, r);
                    if (card != null) o.welfareCardId = card;
                    Line l = new Line();
                    l.id = ++s.seq;
                    l.oid = o.id;
                    l.uid = u.uid;
                    l.cart = c;
                    l.cartId = String.valueOf(c.id);
                    l.productId = c.productId;
                    l.unique = l.skuUnique = c.productAttrUnique;
                    l.cartNum = c.cartNum;
                    l.addTime = o.addTime;
                    l.price = money(price(c, card));
                    total = total.add(new BigDecimal(l.price));
                    o.lines.add(l);
                    o.totalNum += c.cartNum;
                    c.ordered = true;
                }
                o.totalPrice = o.payPrice = money(total);
                s.orders.add(o);
                r.msg = "下单成功";
                return o.orderId;
            }
            case "/shop/submit/order/pay" -> {
                User u = s.me(r);
                Order o = order(u, r);
                check(o.state == 1, "订单状态错误");
                check(now() / 1000 - o.addTime <= PAY_WINDOW, "订单已超时");
                check(o.welfareCardId == null || s.cardRecord(u.uid, o.welfareCardId) != null, "尊享卡不可用");
                BigDecimal total = new BigDecimal(o.totalPrice);
                switch (r.num("type", -1)) {
                    case 0 -> {
                        return alipay(o.orderId, o.totalPrice, "商城订单");
                    }
                    case 2 -> {
                        check(new BigDecimal(u.balance).compareTo(total) >= 0, "余额不足");
                        o.payType = "yue";
                    }
                    case 3 -> {
                        check(o.welfareCardId != null && total.signum() == 0, "尊享卡不可用");
                        o.payType = "card";
                    }
                    default -> throw fail("暂不支持该支付方式");
                }
                for (Line l : o.lines) check(s.sku(l.cart).stock >= l.cartNum, "库存不足");
                if (total.signum() > 0) s.balance(u, total.negate(), "购物消费", o.orderId);
                for (Line l : o.lines) {
                    Sku k = s.sku(l.cart);
                    Product item = s.product(l.productId);
                    k.sumStock = k.stock -= l.cartNum;
                    k.sales += l.cartNum;
                    item.stock -= l.cartNum;
                    item.sales += l.cartNum;
                    l.cart.isPay = 1;
                }
                if (o.welfareCardId != null) {
                    JsonObject record = s.cardRecord(u.uid, o.welfareCardId);
                    record.addProperty("cardStatus", 2);
                    record.addProperty("useTime", now() / 1000);
                }
                o.paid = 1;
                o.payTime = (int) (now() / 1000);
                o.state = 2;
                return r.done("支付成功");
            }
            case "/shop/list/order" -> {
                int uid = s.uid(r), status = r.num("status", 0);
                return s.page(r, newest(s.orders, o -> o.uid == uid && o.isDel == 0 && (status == 0 || o.state == status)), s::orderView);
            }
            case "/shop/update/order/status" -> {
                User u = s.me(r);
                Order o = order(u, r);
                int status = r.num("status", -1);
                if (status == 0) {
                    check(o.state == 1, "订单状态错误");
                    o.isDel = 1;
                    return r.done("取消订单成功");
                }
                if (status == 2) {
                    check(o.state == 3, "订单状态错误");
                    o.state = 4;
                    return r.done("收货成功");
                }
                List<Line> lines = lines(o, r, 0, 4);
                check(status == 1 && o.state >= 2 && o.state <= 5 && !lines.isEmpty(), "订单状态错误");
                int type = r.num("refundType", 1);
                String reason = r.str("refundReason"), img = r.str("img", "[]");
                check(type == 1 || type == 2, "售后类型错误");
                check(reason != null, "请选择售后原因");
                check(urls(img), "图片格式错误");
                for (Line l : lines) {
                    l.isAfterSales = 2;
                    l.refundType = String.valueOf(type - 1);
                    l.refundReasonWap = reason;
                    l.refundReasonWapExplain = r.str("refundExplain", "");
                    l.refundReasonWapImg = img;
                    l.refundNum = l.cartNum;
                    l.afterSalesTime = now() / 1000;
                    l.afterSalesNo = "SH" + o.orderId + l.id;
                }
                if (o.state != 5) o.prevState = o.state;
                o.state = 5;
                return r.done("申请成功");
            }
            case "/shop/order/cancel/refund" -> {
                Order o = order(s.me(r), r);
                List<Line> lines = lines(o, r, 2, 2);
                check(!lines.isEmpty(), "没有进行中的售后");
                lines.forEach(l -> l.isAfterSales = 4);
                if (lines(o, null, 2, 2).isEmpty()) o.state = o.prevState;
                return r.done("撤销申请成功");
            }
            // Steps no app call makes: the merchant ships an order, finishes a refund
            case "/stub/shop/ship" -> {
                Order o = find(s.orders, x -> x.isDel == 0 && x.orderId.equals(r.str("orderId", "")));
                check(o != null && o.state == 2, "订单状态错误");
                o.state = 3;
                return r.done("已发货");
            }
            case "/stub/shop/refund" -> {
                Order o = find(s.orders, x -> x.isDel == 0 && x.orderId.equals(r.str("orderId", "")));
                List<Line> lines = o == null ? List.of() : lines(o, r, 2, 2);
                check(!lines.isEmpty(), "没有进行中的售后");
                BigDecimal back = BigDecimal.ZERO;
                for (Line l : lines) {
                    l.isAfterSales = 3;
                    back = back.add(new BigDecimal(l.price));
                }
                o.refundPrice = money(new BigDecimal(o.refundPrice).add(back));
                if (back.signum() > 0) s.balance(s.user(o.uid), back, "售后退款", o.orderId);
                return r.done("退款完成");
            }
            default -> throw new Fail(404, "接口不存在");
        }
    }

    private Product product(int id) {
        Product o = s.product(id);
        check(o != null && o.isShow == 1, "商品不存在");
        return o;
    }

    private Order order(User u, Req r) {
        String id = r.str("orderId", "");
        Order o = find(s.orders, x -> x.uid == u.uid && x.isDel == 0 && x.orderId.equals(id));
        check(o != null, "订单状态错误");
        return o;
    }

    /** The caller's cart lines not yet ordered, in the order given. */
    private List<Cart> carts(User u, List<Integer> ids) {
        List<Cart> out = new ArrayList<>();
        for (int id : ids) {
            Cart c = find(s.carts, x -> x.id == id && x.uid == u.uid && !x.ordered);
            check(c != null, "购物车商品不存在");
            out.add(c);
        }
        check(!out.isEmpty(), "购物车商品不存在");
        return out;
    }

    /** Order lines named by cartIds (all when none named; r may be null) whose after-sales state is from..to. */
    private static List<Line> lines(Order o, Req r, int from, int to) {
        List<Integer> ids = r == null ? List.of() : r.ints("cartIds");
        return o.lines.stream().filter(l -> (ids.isEmpty() || ids.contains(l.cart.id))
                && (l.isAfterSales == from || l.isAfterSales == to)).toList();
    }

    /** The product card that pays for one unit of this line, or null. */
    private String covering(Cart c, User u, Req r) {
        String card = c.welfareCardId != null ? c.welfareCardId : r.str("welfareCardId");
        return card != null && s.covers(u.uid, card, c.productId) ? card : null;
    }

    private BigDecimal price(Cart c, String card) {
        return new BigDecimal(s.sku(c).price).multiply(BigDecimal.valueOf(c.cartNum - (card == null ? 0 : 1)));
    }

    private JsonObject reviewView(Review v) {
        User u = s.user(v.uid);
        JsonObject o = tree(v), order = s.orderView(v.order);
        JsonArray line = new JsonArray();
        line.add(s.lineView(v.line));
        order.add("storeOrderCartInfoList", line);
        o.addProperty("nickname", v.anonymous ? "匿名用户" : u.nickName);
        o.addProperty("avatar", v.anonymous ? "" : u.avatar);
        o.add("storeOrder", order);
        return o;
    }
}
