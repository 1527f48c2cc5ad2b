// Stand-in for the app's server: balance, credits, certificates, scholarship and welfare cards.
package com.torvero.yingfang.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;

import static com.torvero.yingfang.backend.State.*;

final class Wealth {
    private static final int CERTIFICATE_CREDITS = 100, CARD_TRIES = 5;
    private final State s;

    Wealth(State s) {
        this.s = s;
    }

    Object handle(String p, Req r) {
        switch (p) {
            case "/wealth/capital/getPage" -> {
                return logPage(r, "capital", o -> true);
            }
            case "/wealth/credit/getPage" -> {
                return logPage(r, "credit", o -> true);
            }
            case "/wealth/bursary/getPage" -> {
                return logPage(r, "bursary", o -> true);
            }
            case "/wealth/certificate/getPage" -> {
                return logPage(r, "certificate", o -> true);
            }
            case "/certificate/log/getPage" -> {
                return logPage(r, "certificateLog", o -> true);
            }
            case "/wealth/freeca/use/getPage" -> {
                return logPage(r, "freeca", o -> true);
            }
            case "/wealth/freeca/getPage" -> {
                return logPage(r, "freeca", o -> s.cardRecord(o.get("uid").getAsInt(), str(o, "cardNum")) == o);
            }
            case "/wealth/credit/exchange" -> {
                User u = s.me(r);
                int n = r.num("number", 0);
                check(n >= 1, "兑换数量错误");
                check(Integer.parseInt(u.credit) >= CERTIFICATE_CREDITS * n, "学分不足");
                s.credit(u, -CERTIFICATE_CREDITS * n, "兑换证书");
                String t = time(now()), expire = time(now() + 365L * 86_400_000);
                for (int i = 0; i < n; i++) {
                    JsonObject c = s.log("certificate", u.uid, "certificateNumber", "ZS" + t.substring(0, 10).replace("-", "") + (s.seq + 1),
                            "createTime", t, "expireTime", expire, "addTime", t, "createdTime", t, "term", 1, "creditHour", CERTIFICATE_CREDITS);
                    s.log("certificateLog", u.uid, "certId", c.get("id").getAsInt(), "giveUid", 0, "num", 1, "notes", "学分兑换证书", "createdTime", t);
                }
                u.certificate += n;
                return r.done("兑换成功");
            }
            case "/wealth/freeca/change" -> {
                User u = s.me(r);
                if (u.cardFails >= CARD_TRIES) throw new Fail(41006, "尊享卡功能已锁定");
                Card c = s.card(r.str("cardNum", ""));
                if (c == null || !c.cardPwd.equals(r.str("cardPwd", ""))) {
                    u.cardFails++;
                    throw u.cardFails >= CARD_TRIES ? new Fail(41006, "尊享卡功能已锁定")
                            : u.cardFails == CARD_TRIES - 1 ? new Fail(41005, "输入卡号次数已达上限") : fail("卡号或密码错误");
                }
                long t = now() / 1000;
                check(c.status == 0, "该卡已被使用");
                check(t >= c.cardStart && t <= c.cardEnd, "该卡已过期");
                c.status = 1;
                u.cardFails = 0;
                JsonObject detail = obj("id", c.id, "cardName", c.cardName, "cardType", c.type, "cardStart", c.cardStart, "cardEnd", c.cardEnd,
                        "cardStatus", "1", "remark", String.valueOf(c.productId));
                s.log("freeca", u.uid, "benefitCardId", c.id, "type", c.type, "cardNum", c.cardNum, "cardPwd", "******", "amount", c.amount,
                        "cardStatus", c.type == 0 ? 2 : 1, "conversionTime", t, "createdTime", t, "useTime", c.type == 0 ? t : 0,
                        "isCancellation", 0, "remark", detail.toString());
                if (c.type == 0) s.balance(u, new BigDecimal(c.amount), "尊享卡充值", "");
                r.msg = "兑换成功";
                return GSON.toJson(obj("type", String.valueOf(c.type), "amount", c.amount));
            }
            // A step no app call makes: granting a scholarship
            case "/stub/wealth/bursary" -> {
                User u = s.user(r.num("userId", 0));
                check(u != null, "用户不存在");
                BigDecimal amount = new BigDecimal(r.str("money", "0"));
                check(amount.signum() > 0, "金额错误");
                u.scholarship = money(new BigDecimal(u.scholarship).add(amount));
                s.log("bursary", u.uid, "money", money(amount), "notes", r.str("notes", "奖学金发放"), "sourceType", 0, "createdTime", time(now()));
                return r.done("发放成功");
            }
            // Steps no app call makes: granting credits, issuing a welfare card (product card with productId)
            case "/stub/wealth/credit" -> {
                User u = s.user(r.num("userId", 0));
                check(u != null, "用户不存在");
                s.credit(u, r.num("number", 0), r.str("notes", "学分奖励"));
                return r.done("发放成功");
            }
            case "/stub/wealth/card" -> {
                Card c = new Card();
                c.id = ++s.seq;
                c.cardNum = "ZX" + c.id;
                c.cardPwd = String.format("%06d", RANDOM.nextInt(1_000_000));
                c.productId = r.num("productId", 0);
                c.type = c.productId > 0 ? 1 : 0;
                c.amount = r.str("amount", "100.00");
                c.cardName = c.type == 0 ? c.amount + "元余额卡" : "商品兑换卡";
                c.cardStart = now() / 1000 - 60;
                c.cardEnd = c.cardStart + 365L * 86_400;
                s.cards.add(c);
                return obj("cardNum", c.cardNum, "cardPwd", c.cardPwd);
            }
            default -> throw new Fail(404, "接口不存在");
        }
    }

    /** The caller's rows of that kind, newest first, within the month given as date (yyyy-MM) when given. */
    private Object logPage(Req r, String kind, Predicate<JsonObject> keep) {
        int uid = s.uid(r);
        String date = r.str("date", "");
        List<JsonObject> rows = newest(s.logs.getOrDefault(kind, List.of()),
                o -> o.get("uid").getAsInt() == uid && str(o, "createdTime").startsWith(date) && keep.test(o));
        return s.page(r, rows, o -> o);
    }
}
