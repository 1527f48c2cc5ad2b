// Stand-in for the app's server: accounts, profile, invitations, check-in, addresses, certification, feedback, uploads, version.
package com.torvero.yingfang.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLConnection;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import static com.torvero.yingfang.backend.State.*;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Accounts {
    private static final int CLOCK_CREDIT = 10;
    private final State s;

    Accounts(State s) {
        this.s = s;
    }

    Object handle(String p, Req r) {
        switch (p) {
            case "/user/user/login" -> {
                User u = s.byPhone(r.str("account"));
                check(u != null, "该账号未注册");
                check(!u.deleted, "账号已注销");
                check(u.pwd.equalsIgnoreCase(r.str("pwd", "")), "账号或密码错误");
                r.msg = "登录成功";
                return s.login(u);
            }
            case "/user/register/send/phone" -> {
                String phone = phone(r);
                check(!registered(phone), "该手机号已注册");
                s.sendCode("register", phone);
                return r.done("验证码已发送");
            }
            case "/user/register/send/code" -> {
                String phone = phone(r), invitation = r.str("invitation", ""), pwd = md5(r, "pwd");
                check(!registered(phone), "该手机号已注册");
                check(invitation.isEmpty() || s.byCode(invitation) != null, "邀请码不存在");
                s.useCode("register", phone, r.str("code"));
                User u = new User();
                u.uid = ++s.seq;
                u.phone = phone;
                u.pwd = pwd;
                u.inviterCode = invitation.toUpperCase();
                u.addTime = now();
                u.nickName = "用户" + phone.substring(7);
                do u.invitation = code(); while (s.byCode(u.invitation) != null);
                s.users.add(u);
                s.feed(u, "加入了大家庭");
                return r.done("注册成功");
            }
            case "/user/retrieve/send/phone" -> {
                String phone = phone(r);
                check(s.active(phone) != null, "该手机号未注册");
                s.sendCode("retrieve", phone);
                return r.done("验证码已发送");
            }
            case "/user/retrieve/pwd/phone" -> {
                User u = s.active(r.str("phone", ""));
                check(u != null, "该手机号未注册");
                String pwd = md5(r, "pwd");
                s.useCode("retrieve", u.phone, r.str("code"));
                u.pwd = pwd;
                return r.done("密码重置成功");
            }
            case "/user/retrieve/pwd" -> {
                User u = s.me(r);
                check(u.phone.equals(r.str("phone", u.phone)), "手机号与当前账号不符");
                check(u.pwd.equalsIgnoreCase(r.str("oldPwd", "")), "原密码错误");
                String pwd = md5(r, "newPwd");
                check(!pwd.equals(u.pwd), "新密码不能与原密码相同");
                u.pwd = pwd;
                return r.done("修改成功");
            }
            case "/user/user/detail" -> {
                User u = s.me(r);
                return s.userView(u, u.uid);
            }
            case "/user/user/modify" -> {
                User u = s.me(r);
                check(!r.body.has("nickName") || r.str("nickName") != null, "昵称不能为空");
                copy(u, r.body, "nickName", "avatar", "autograph", "sex", "birthday", "provincials", "province", "city", "area", "career");
                return r.done("修改成功");
            }
            case "/user/user/id/detail" -> {
                User u = s.user(r.num("userId", 0));
                check(u != null && !u.deleted, "用户不存在");
                return s.userView(u, s.viewer(r));
            }
            case "/user/friend/get/userSig" -> {
                User u = s.me(r);
                return Base64.getEncoder().encodeToString(("uid=" + u.uid + "&expire=" + (now() / 1000 + 604800)).getBytes(UTF_8));
            }
            case "/user/remove/token", "/member/auth/auth-logoff" -> {
                s.tokens.remove(r.token());
                return r.done("退出成功");
            }
            case "/user/user/cancel/delete" -> {
                User u = s.me(r);
                u.deleted = true;
                u.deletedAt = now();
                s.tokens.values().removeIf(uid -> uid == u.uid);
                return r.done("注销成功");
            }
            case "/user/identification" -> {
                User u = s.me(r);
                String name = r.str("realName"), id = r.str("idCard", "").toUpperCase();
                check(name != null && !id.isEmpty(), "姓名或身份证号不能为空");
                check(idCardOk(id), "身份证号格式错误");
                check(find(s.users, o -> o != u && id.equals(o.idCard)) == null, "该身份证已被认证");
                u.realName = name;
                u.idCard = id;
                u.isIdentification = 1;
                u.isAttestation = true;
                return r.done("认证成功");
            }
            case "/user/process/reviewer" -> {
                User u = s.me(r);
                String front = r.str("positiveImg"), back = r.str("backImg");
                check(u.isIdentification == 1, "请先完成实名认证");
                check(u.isProcess != 1 && u.isProcess != 2, "请勿重复提交");
                check(front != null && back != null, "请上传证件照片");
                u.positiveImg = front;
                u.backImg = back;
                u.isProcess = 1;
                u.processPaper = true;
                u.reviewerNotes = "";
                return r.done("提交成功，请等待审核");
            }
            case "/user/suggestion" -> {
                int uid = s.uid(r);
                String text = r.str("proposal");
                check(text != null && !text.isBlank(), "请输入您的建议");
                check(text.length() <= 500, "建议内容不能超过500字");
                s.suggestions.add(obj("uid", uid, "proposal", text, "createdTime", time(now())));
                return r.done("提交成功");
            }
            case "/file/uploadFile" -> {
                s.uid(r);
                Req.Part f = r.parts.get("file");
                check(f != null && f.bytes().length > 0, "请选择文件");
                String name = f.filename(), mime = URLConnection.guessContentTypeFromName(name);
                String path = "/files/" + ++s.seq + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                s.files.put(path, new Upload(f.bytes(), mime == null ? "application/octet-stream" : mime));
                return "http://" + r.host + path;
            }
            case "/version/advanced" -> {
                String type = r.str("type", "rjhj_android");
                JsonElement latest = null;
                for (JsonElement v : s.versions) if (type.equals(str(v.getAsJsonObject(), "type"))) latest = v;
                return latest;
            }
            case "/user/balance/recharge/payment" -> {
                s.uid(r);
                int amount = r.num("amountPrice", 0);
                check(amount >= 1, "充值金额错误");
                return alipay("R" + ++s.seq, money(BigDecimal.valueOf(amount)), "余额充值");
            }
            // Invitations and family binding
            case "/user/user/invitation/list" -> {
                User u = s.me(r);
                return s.page(r, newest(s.users, o -> !o.deleted && u.invitation.equals(o.inviterCode)), o -> s.userView(o, u.uid));
            }
            case "/user/reference/invitation/code" -> {
                return s.me(r).inviterCode;
            }
            case "/user/user/complete/invitation" -> {
                User u = s.me(r), owner = s.byCode(r.str("code", ""));
                check(owner != null, "邀请码不存在");
                check(owner != u, "不能绑定自己");
                check(u.boundUid == 0, "您已绑定");
                u.boundUid = owner.uid;
                u.isSoldierFamily = 2;
                return r.done("绑定成功");
            }
            case "/user/user/invitation/code" -> {
                User owner = s.user(s.me(r).boundUid);
                check(owner != null, "尚未绑定退役军人");
                return obj("code", owner.invitation, "avatar", owner.avatar, "nickName", owner.nickName);
            }
            // Check-in
            case "/user/select/clock" -> {
                return clock(s.me(r));
            }
            case "/user/user/clock" -> {
                User u = s.me(r);
                check(u.clocks.add(LocalDate.now().toString()), "今日已打卡");
                s.credit(u, CLOCK_CREDIT, "每日打卡");
                s.feed(u, "完成了今日打卡");
                r.msg = "打卡成功";
                return clock(u);
            }
            // Addresses
            case "/user/address/address/list" -> {
                int uid = s.uid(r);
                return s.page(r, s.addresses.stream().filter(a -> a.uid == uid).toList(), a -> a).get("records");
            }
            case "/user/address/save/address", "/user/address/update/user/address" -> {
                int uid = s.uid(r);
                boolean created = p.endsWith("/save/address");
                Address a = created ? new Address() : find(s.addresses, o -> o.uid == uid && o.id == r.num("id", 0));
                check(a != null, "收货地址不存在");
                for (String k : new String[]{"realName", "phone", "province", "city", "district", "detail"}) check(r.str(k) != null, "请完善收货信息");
                copy(a, r.body, "realName", "phone", "province", "city", "district", "street", "detail", "isDefault", "postCode", "longitude", "latitude");
                if (created) {
                    a.id = ++s.seq;
                    a.uid = uid;
                    a.addTime = now();
                    s.addresses.add(a);
                }
                setDefault(uid, a.isDefault ? a : null);
                return r.done(created ? "保存成功" : "修改成功");
            }
            case "/user/address/update/address" -> {
                int uid = s.uid(r);
                Address a = find(s.addresses, o -> o.uid == uid && o.id == r.num("addressId", 0));
                check(a != null, "收货地址不存在");
                setDefault(uid, a);
                return r.done("设置成功");
            }
            case "/user/address/delete" -> {
                int uid = s.uid(r);
                List<Integer> ids = r.ints("ids");
                check(s.addresses.removeIf(o -> o.uid == uid && ids.contains(o.id)), "收货地址不存在");
                setDefault(uid, null);
                return r.done("删除成功");
            }
            case "/user/address/default/info" -> {
                int uid = s.uid(r);
                return find(s.addresses, o -> o.uid == uid && o.isDefault);
            }
            // Steps no app call makes
            case "/stub/user/code" -> {
                return s.lastCode(r.str("phone", ""));
            }
            case "/stub/version/publish" -> { // a new release of the app, as its maker publishes it
                JsonObject v = s.versions.get(s.versions.size() - 1).getAsJsonObject().deepCopy();
                for (String k : new String[]{"androidVersionNumber", "androidMinimumVersionNumber", "versionName", "content", "url"}) {
                    if (r.str(k) != null) v.addProperty(k, r.str(k));
                }
                s.versions.add(v);
                return v;
            }
            case "/stub/user/review" -> {
                User u = s.user(r.num("userId", 0));
                check(u != null && u.isProcess == 1, "没有待审核的认证");
                boolean pass = r.num("pass", 1) == 1;
                u.isProcess = pass ? 2 : 3;
                u.reviewerNotes = pass ? "" : r.str("notes", "证件照片不清晰");
                return r.done("审核完成");
            }
            default -> throw new Fail(404, "接口不存在");
        }
    }

    private boolean registered(String phone) {
        User u = s.byPhone(phone);
        return u != null && (!u.deleted || now() - u.deletedAt < 183L * 86_400_000);
    }

    private static String phone(Req r) {
        String phone = r.str("phone", "");
        check(phone.matches("1\\d{10}"), "手机号格式错误");
        return phone;
    }

    private static String md5(Req r, String key) {
        String v = r.str(key, "");
        check(v.matches("[0-9a-fA-F]{32}"), "密码格式错误");
        return v.toLowerCase();
    }

    private static String code() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        return b.toString();
    }

    /** GB 11643: 17 digits and a check character. */
    private static boolean idCardOk(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Makes a the user's only default address; with a null, keeps the current default or takes the first. */
    private void setDefault(int uid, Address a) {
        if (a == null) a = find(s.addresses, o -> o.uid == uid && o.isDefault);
        if (a == null) a = find(s.addresses, o -> o.uid == uid);
        for (Address o : s.addresses) if (o.uid == uid) o.isDefault = o == a;
    }

    /** The week Monday..Sunday as the app reads it: char 6 is Monday, char 0 is Sunday. */
    private static JsonObject clock(User u) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        StringBuilder bits = new StringBuilder();
        for (int i = 6; i >= 0; i--) bits.append(u.clocks.contains(monday.plusDays(i).toString()) ? '1' : '0');
        return obj("clockStatus", bits.toString(), "creditNumber", CLOCK_CREDIT, "creditDetail", "每日打卡可获得" + CLOCK_CREDIT + "学分");
    }
}
