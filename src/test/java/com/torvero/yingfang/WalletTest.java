/*
 * Robolectric tests that drive the app's wallet screens against a backend reached over HTTP: each
 * test first creates and logs in a fresh user with user(), seeds wallet data through /stub/wealth
 * calls or direct API requests, then opens screens via the Mine tab and checks texts, visibility,
 * toasts, dialogs and the next started intent. grant() and token() read the logged-in user from
 * UserInfoManager, so user() has to run before either of them. fromMine builds a new MainActivity
 * on every call, so wealth() and cards() always show freshly loaded figures. The helpers at the
 * end lay out RecyclerView rows at a fixed phone size and walk view trees depth-first to read row
 * text or find a widget.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.torvero.yingfang.activity.DuiHuanSuccessActivity;
import com.torvero.yingfang.activity.DuiHuanZhengShuActivity;
import com.torvero.yingfang.activity.DuiHuanZunXiangSuccessActivity;
import com.torvero.yingfang.activity.FuLiKaActivity;
import com.torvero.yingfang.activity.FuLiKaListActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyBursaryListActivity;
import com.torvero.yingfang.activity.MyOrderConfirmPayActivity;
import com.torvero.yingfang.activity.MyOrderVerifyListActivity;
import com.torvero.yingfang.activity.MyXueFenListActivity;
import com.torvero.yingfang.activity.MyYuEListActivity;
import com.torvero.yingfang.activity.MyZhengshuListActivity;
import com.torvero.yingfang.activity.PaySuccessActivity;
import com.torvero.yingfang.activity.ProductDetailActivity;
import com.torvero.yingfang.activity.RenZhengActivity;
import com.torvero.yingfang.activity.WoDeCaiFuActivity;
import com.torvero.yingfang.activity.YuEChongZhiActivity;
import com.torvero.yingfang.activity.ZhengShuZhangDanActivity;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** The wallet — credits, certificates, scholarship, balance and welfare cards. */
public class WalletTest extends AppTest {

    @Test
    public void wealthOverviewShowsOwnFigures() throws Exception {
        user(true);
        grant("credit?number=250");
        grant("bursary?money=8.80");
        WoDeCaiFuActivity w = wealth();
        // The grants show up as given (250 credits, 8.80 scholarship); nothing created
        // certificates or balance, so those still read 0 and 0.00.
        assertEquals("250", text(w, R.id.txt_my_xuefen));
        assertEquals("0", text(w, R.id.txt_my_zhengshu));
        assertEquals("8.80", text(w, R.id.txt_jiangxuejin_num));
        assertEquals("0.00", text(w, R.id.txt_yue_num));
        // The "verified" row is shown only because user(true) attested the phone at the backend
        // before logging in.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_yi_shiming).getVisibility());
        w.findViewById(R.id.ll_xuefen_shuoming).performClick();
        assertEquals("学分说明", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        // Withdrawal has no screen behind it; the tap only raises a "feature under development"
        // toast.
        w.findViewById(R.id.txt_goto_tixian).performClick();
        assertEquals("功能模块正在开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test // an unverified user is prompted, and exchange and top-up lead to verification
    public void unverifiedUserIsSentToVerification() throws Exception {
        // user(false) skips attest, so the account reaches the wallet unverified.
        user(false);
        WoDeCaiFuActivity w = wealth();
        assertEquals(View.VISIBLE, w.findViewById(R.id.txt_wei_shiming).getVisibility());
        // The verification prompt is already open when the wallet screen arrives, with no tap
        // needed; it is cancelled here so that the exchange tap's dialog becomes the latest one.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_cancle).performClick();
        w.findViewById(R.id.img_start_duihuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(RenZhengActivity.class.getName(), nextStarted(w).getComponent().getClassName());
        // Top-up for an unverified user must start no screen, so nothing is queued after the
        // verification intent.
        w.findViewById(R.id.txt_goto_chongzhi).performClick();
        assertNull(nextStarted(w));
    }

    @Test
    public void creditBillByMonth() throws Exception {
        user(true);
        // enc encodes the note text so it can travel in the query string; the bill row has to show
        // that note together with "+30".
        grant("credit?number=30&notes=" + enc("分享奖励"));
        WoDeCaiFuActivity w = wealth();
        w.findViewById(R.id.ll_look_xuefen).performClick();
        MyXueFenListActivity bill = go(w, MyXueFenListActivity.class);
        settle(() -> bill.getListBase().size() == 1);
        hasRow(bill, R.id.rcy_wshare, "分享奖励", "+30");
        bill.findViewById(R.id.ll_select_date).performClick();
        // Moving the picker back one year has to empty the list, since the only credit was granted
        // now, and the date label has to start with last year's number.
        previousYear(bill);
        settle(() -> bill.getListBase().isEmpty());
        assertTrue(text(bill, R.id.txt_date).startsWith((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年"));
    }

    @Test
    public void exchangeCreditsForCertificates() throws Exception {
        user(true);
        grant("credit?number=250");
        WoDeCaiFuActivity w = wealth();
        w.findViewById(R.id.img_start_duihuan).performClick();
        DuiHuanZhengShuActivity ex = go(w, DuiHuanZhengShuActivity.class);
        assertEquals("250", text(ex, R.id.txt_xuefen_yue));
        // With a count of 0 there is nothing to exchange, so the exchange button starts disabled.
        assertFalse(ex.findViewById(R.id.btn_start_duihuan).isEnabled());
        ex.findViewById(R.id.btn_jia).performClick();
        ex.findViewById(R.id.btn_jia).performClick();
        // Two taps give 200 credits, so one certificate costs 100; a third would need 300 of the
        // 250 held, which is why the plus button disables.
        assertFalse(ex.findViewById(R.id.btn_jia).isEnabled());
        assertEquals("200学分", text(ex, R.id.txt_xiaohao));
        ex.findViewById(R.id.btn_start_duihuan).performClick();
        ex.findViewById(R.id.btn_jian).performClick(); // before the answer: 2 are still the ones exchanged
        settle(ex::isFinishing);
        DuiHuanSuccessActivity done = go(ex, DuiHuanSuccessActivity.class);
        assertEquals("获得2个证书", text(done, R.id.txt_duihuan_zhengshu_num));
        // 250 - 200 leaves 50 credits; the trailing space is part of the expected label.
        assertEquals("我的学分余额：50 ", text(done, R.id.txt_xuefe_yue));
        // A new wealth screen has to read the updated totals from the backend: 50 credits and 2
        // certificates.
        WoDeCaiFuActivity again = wealth();
        assertEquals("50", text(again, R.id.txt_my_xuefen));
        assertEquals("2", text(again, R.id.txt_my_zhengshu));
    }

    @Test
    public void certificatesAndTheirBill() throws Exception {
        user(true);
        grant("credit?number=100");
        // Exchanging directly through the API spends 100 of the 100 credits on one certificate,
        // which gives one certificate row and one bill row.
        api("/wealth/credit/exchange?number=1");
        WoDeCaiFuActivity w = wealth();
        w.findViewById(R.id.ll_look_zhengshu).performClick();
        MyZhengshuListActivity list = go(w, MyZhengshuListActivity.class);
        settle(() -> list.getListBase().size() == 1);
        // Only the "NO.ZS" prefix is checked, since the rest of the certificate number is not
        // known to the test.
        hasRow(list, R.id.rcy_wshare, "NO.ZS");
        list.findViewById(R.id.tv_save).performClick();
        ZhengShuZhangDanActivity bill = go(list, ZhengShuZhangDanActivity.class);
        settle(() -> bill.getListBase().size() == 1);
        hasRow(bill, R.id.rcy_wshare, "学分兑换证书");
    }

    @Test
    public void scholarshipByMonth() throws Exception {
        user(true);
        grant("bursary?money=12.50");
        WoDeCaiFuActivity w = wealth();
        w.findViewById(R.id.ll_look_jiangxuejin_more).performClick();
        MyBursaryListActivity list = go(w, MyBursaryListActivity.class);
        settle(() -> list.getListBase().size() == 1);
        hasRow(list, R.id.rcy_view, "奖学金发放", "+￥12.50");
    }

    @Test
    public void balanceByMonth() throws Exception {
        user(true);
        // redeem comes from AppTest and tops the balance up by 50.00, so the overview and the
        // balance list both reflect it.
        redeem(token(), "amount=50.00");
        WoDeCaiFuActivity w = wealth();
        assertEquals("50.00", text(w, R.id.txt_yue_num));
        w.findViewById(R.id.ll_look_yue_more).performClick();
        MyYuEListActivity list = go(w, MyYuEListActivity.class);
        settle(() -> list.getListBase().size() == 1);
        hasRow(list, R.id.rcy_wshare, "尊享卡充值");
    }

    @Test // Alipay's stand-in answers "not paid", so the balance stays
    public void topUpIsNotPaid() throws Exception {
        user(true);
        WoDeCaiFuActivity w = wealth();
        w.findViewById(R.id.txt_goto_chongzhi).performClick();
        YuEChongZhiActivity top = go(w, YuEChongZhiActivity.class);
        EditText amount = top.findViewById(R.id.et_input_jin_e);
        // The pay button stays disabled while the amount field is empty.
        assertFalse(top.findViewById(R.id.txt_pay).isEnabled());
        amount.setText("0");
        top.findViewById(R.id.txt_pay).performClick();
        assertEquals("请输入有效的充值金额", ShadowToast.getTextOfLatestToast());
        amount.setText("20000");
        top.findViewById(R.id.txt_pay).performClick();
        assertEquals("单笔充值不能超过10000元", ShadowToast.getTextOfLatestToast());
        // An eleven-digit amount has to give the invalid-amount toast, not the 10000 limit toast
        // that 20000 gave.
        amount.setText("99999999999");
        top.findViewById(R.id.txt_pay).performClick();
        assertEquals("请输入有效的充值金额", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        top.findViewById(R.id.txt_pay).performClick();
        // The 50 payment goes as far as the payment call; the test waits for the "Alipay
        // unavailable" toast, and no success screen may follow.
        settle(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(top));
        // A new wallet screen still shows 0.00, so the failed payment added nothing.
        assertEquals("0.00", text(wealth(), R.id.txt_yue_num));
    }

    @Test
    public void redeemWelfareCardAndSeeRecords() throws Exception {
        user(true);
        // The backend creates a card worth 100.00 and returns its number and password, which are
        // then typed in as a user would.
        JsonObject card = data(call("GET", "/stub/wealth/card?amount=100.00")).getAsJsonObject();
        FuLiKaActivity f = cards();
        f.findViewById(R.id.btn_start_duihuan).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_fulika_num)).setText(card.get("cardNum").getAsString());
        f.findViewById(R.id.btn_start_duihuan).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_fulika_password)).setText("000000x");
        f.findViewById(R.id.btn_start_duihuan).performClick();
        settle(() -> text(f, R.id.txt_error_result).equals("卡号或密码错误"));
        ((EditText) f.findViewById(R.id.et_fulika_password)).setText(card.get("cardPwd").getAsString());
        f.findViewById(R.id.btn_start_duihuan).performClick();
        // started() only peeks, so the success intent stays queued for go() to open.
        settle(() -> started(f) != null);
        DuiHuanZunXiangSuccessActivity done = go(f, DuiHuanZunXiangSuccessActivity.class);
        assertTrue(text(done, R.id.txt_duihuan_success).contains("面值为100.00元"));
        // Records open from the same card screen f, not from the success screen.
        f.findViewById(R.id.txt_duihuan_records).performClick();
        FuLiKaListActivity records = go(f, FuLiKaListActivity.class);
        settle(() -> records.getListBase().size() == 1);
        hasRow(records, R.id.rcy_mymingxian, "+100.00");
        // The card's 100.00 face value lands in the balance.
        assertEquals("100.00", text(wealth(), R.id.txt_yue_num));
    }

    @Test // wrong tries lock the welfare cards
    public void wrongCardTriesLockTheCards() throws Exception {
        user(true);
        FuLiKaActivity f = cards();
        ((EditText) f.findViewById(R.id.et_fulika_num)).setText("ZX0");
        ((EditText) f.findViewById(R.id.et_fulika_password)).setText("1");
        for (int i = 0; i < 3; i++) {
            f.findViewById(R.id.btn_start_duihuan).performClick();
            settle(() -> text(f, R.id.txt_error_result).equals("卡号或密码错误"));
        }
        // After three wrong tries, the fourth tap opens a dialog that the entry limit is reached;
        // a fifth tap gets the locked message.
        f.findViewById(R.id.btn_start_duihuan).performClick();
        settle(() -> text(ShadowDialog.getLatestDialog(), R.id.tv_tips_content).startsWith("您的输入卡号次数已达上限"));
        f.findViewById(R.id.btn_start_duihuan).performClick();
        settle(() -> text(ShadowDialog.getLatestDialog(), R.id.tv_tips_content).equals("尊享卡功能已锁定"));
    }

    @Test
    public void productCardBuysTheProductForNothing() throws Exception {
        user(true);
        // The order check screen needs a receiving address, so a default one is saved at the
        // backend before the card is used; its name and phone are awaited later.
        post("/blade-rjhj/user/address/save/address?token=" + token(), "{\"realName\":\"张三\",\"phone\":\"13900000000\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"district\":\"西湖区\",\"detail\":\"文三路1号\",\"isDefault\":true}");
        JsonObject card = data(call("GET", "/stub/wealth/card?productId=3")).getAsJsonObject();
        FuLiKaActivity f = cards();
        ((EditText) f.findViewById(R.id.et_fulika_num)).setText(card.get("cardNum").getAsString());
        ((EditText) f.findViewById(R.id.et_fulika_password)).setText(card.get("cardPwd").getAsString());
        f.findViewById(R.id.btn_start_duihuan).performClick();
        // The redeemed product card shows up as the single row of the card list on the same
        // screen.
        settle(() -> f.getListBase().size() == 1);
        assertTrue(text(go(f, DuiHuanZunXiangSuccessActivity.class), R.id.txt_duihuan_success).contains("商品卡"));
        rowView(f, R.id.rcy_wshare, 0).findViewById(R.id.txt_start_use).performClick();
        ProductDetailActivity detail = go(f, ProductDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shangpingka).getVisibility());
        settle(() -> detail.getProductDetailBean() != null);
        detail.findViewById(R.id.txt_buy_now_shangpingka).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // The buy dialog first shows ¥0.00 until the product price loads; confirming before that
        // would act on an unloaded dialog.
        settle(() -> !text(buy, R.id.txt_product_price).equals("¥0.00"));
        buy.findViewById(R.id.txt_ok).performClick();
        settle(() -> started(detail) != null);
        MyOrderVerifyListActivity verify = go(detail, MyOrderVerifyListActivity.class);
        settle(() -> verify.findViewById(R.id.btn_commit_order).isEnabled()
                && "张三 13900000000".equals(text(verify, R.id.txt_name)));
        verify.findViewById(R.id.btn_commit_order).performClick();
        settle(() -> started(verify) != null);
        MyOrderConfirmPayActivity pay = go(verify, MyOrderConfirmPayActivity.class);
        // The product card pays for the whole product, so 0.00 is left to pay.
        assertEquals("0.00", text(pay, R.id.txt_price));
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        settle(() -> started(pay) != null);
        PaySuccessActivity paid = go(pay, PaySuccessActivity.class);
        assertEquals("尊享卡", text(paid, R.id.txt_pay_way));
        FuLiKaActivity after = cards();
        // A freshly opened card list shows no data, so the card was used up by the purchase.
        settle(() -> after.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
    }

    // Helpers

    /** A new user logged in through the app; verified at the backend first when attested. */
    private static void user(boolean attested) throws Exception {
        // Attesting before login means the session's user info is already verified when the app
        // loads it.
        String phone = newUser();
        if (attested) attest(phone);
        login(phone, "123456");
    }

    /** A valid GB 11643 number of the user's own. */
    private static String token() {
        // Returns the session token of the logged-in user, which api() and redeem send as a query
        // parameter.
        return UserInfoManager.getIns().getToken();
    }

    /** A wallet step no screen takes: credits or scholarship for the logged-in user. */
    private static void grant(String what) throws Exception {
        // "&userId=" is appended directly, so the argument must already carry a query, as in
        // "credit?number=250".
        call("GET", "/stub/wealth/" + what + "&userId=" + UserInfoManager.getIns().getUserInfo().getUid());
    }

    private static void api(String path) throws Exception {
        // The path must contain a '?' for the same reason; the request goes under /blade-rjhj with
        // the session token.
        call("POST", "/blade-rjhj" + path + "&token=" + token());
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response makes sure the request has completed, and HttpURLConnection throws
        // on an error status, which fails the test.
        c.getInputStream().readAllBytes();
    }

    /** Mine tab → the row, then the screen it opens. */
    private static <T extends Activity> T fromMine(int rowId, Class<T> screen) {
        // A new MainActivity is built on every call, so each screen opened through here reloads
        // its data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The row may not be laid out right after switching tabs, so the test waits until it
        // exists and is shown before clicking.
        settle(() -> main.findViewById(rowId) != null && main.findViewById(rowId).isShown());
        main.findViewById(rowId).performClick();
        return go(main, screen);
    }

    private static WoDeCaiFuActivity wealth() {
        WoDeCaiFuActivity w = fromMine(R.id.ll_wode_caifu, WoDeCaiFuActivity.class);
        // Returns only once the verification hint has text, so callers read figures after the
        // screen has loaded.
        settle(() -> !text(w, R.id.txt_shiming_hint).isEmpty());
        return w;
    }

    private static FuLiKaActivity cards() {
        FuLiKaActivity f = fromMine(R.id.ll_fulika, FuLiKaActivity.class);
        // Waits for the no-data view, so this helper only returns for a user with no cards yet;
        // later checks use the list or reopen the screen.
        settle(() -> f.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        return f;
    }

    private static Intent started(Activity a) {
        // Peeking leaves the intent queued, unlike a call that takes it, so go() can still open
        // that screen afterwards.
        return shadowOf(a).peekNextStartedActivity();
    }

    /** A list's row as laid out on a phone screen. */
    private static View rowView(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // at 1080x1920 px, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void hasRow(Activity a, int listId, String... parts) {
        // Only row 0 is checked; the full row text serves as the assertion message when a part is
        // missing.
        String row = texts(rowView(a, listId, 0));
        for (String part : parts) assertTrue(row, row.contains(part));
    }

    /** In the open month picker: drags the year wheel one row back and confirms. */
    private static void previousYear(Activity a) {
        View root = a.getWindow().getDecorView();
        // The first WheelView in depth-first order is taken as the year wheel.
        WheelView year = find(root, WheelView.class, null);
        // The drag distance is 18sp in pixels times 2.2; at a scaled density of 3 that is 54 × 2.2
        // = 118.8 px, treated as one wheel row.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, a.getResources().getDisplayMetrics()) * 2.2f;
        // Pressing at y=0 and lifting at y=row drags the wheel downward by one row, back to the
        // previous year.
        year.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        year.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, row, 0));
        // The confirm button is searched by its text two levels above the wheel, not in the whole
        // window.
        find((View) year.getParent().getParent(), TextView.class, "确定").performClick();
    }

    private static <V extends View> V find(View v, Class<V> type, String text) {
        // A non-null text is compared through a TextView cast, so text matching only works when
        // type is a TextView or one of its subclasses.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first, pre-order search: the first match wins, and null comes back when
                // nothing matches.
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // Child texts are joined without a separator, so a contains check can match across two
        // neighbouring views.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
