/*
 * Drives the shop order and after-sales screens under Robolectric against a backend reached
 * through call and api, then checks both what each screen shows and what the backend lists
 * afterwards. Each test first runs user(), which logs in a new user, saves an address, adds
 * balance and stores the token and address id in static fields. order() then creates an order at
 * the backend and advances it to the wanted state before any screen opens. Screens are opened with
 * orders(), or with open(), which builds whatever activity the previous screen started, so a test
 * follows the same chain of screens a user would. Rows are matched by their order-number text in
 * the current tab's list, and results are confirmed through the backend lists with listed() and
 * line().
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvero.yingfang.activity.LookShouHouActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyAllOrderActivity;
import com.torvero.yingfang.activity.MyOrderConfirmPayActivity;
import com.torvero.yingfang.activity.MyStoreCartListActivity;
import com.torvero.yingfang.activity.OrderDetailActivity;
import com.torvero.yingfang.activity.PaySuccessActivity;
import com.torvero.yingfang.activity.SelectShouHouTypeActivity;
import com.torvero.yingfang.activity.ShenQingCommitSuccessActivity;
import com.torvero.yingfang.activity.ShenQingTuiKuanActivity;
import com.torvero.yingfang.activity.ShouHouOrderDetailActivity;
import com.torvero.yingfang.activity.SimpleProductCommentActivity;
import com.torvero.yingfang.activity.TuiHuoTuiKuanActivity;
import com.torvero.yingfang.adapter.ProductPagerAdapter;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

/** Order and after-sales jobs: the order list, pay or cancel, receipt, refund, return, progress, review, buy again. */
public class OrderTest extends AppTest {
    /**
     * Set by user() and appended by api() to every request as a token parameter. Because it is
     * static, each test must call user() before its first api() call, or the requests go out under
     * the previous test's user.
     */
    private static String token;
    /**
     * Id of the address that user() saved, read back as the first entry of the address list;
     * order() sends it as userAddressId.
     */
    private static int address;

    /**
     * Each of the six order entries on the Mine tab opens the order screen at a matching ViewPager
     * page, and an unpaid order's countdown keeps ticking until it expires.
     */
    @Test
    public void ordersByStatusFromMineAndTheirDetail() throws Exception {
        user();
        String id = order(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        until(() -> main.findViewById(R.id.ll_order_daizhifu) != null);
        int[] entries = {R.id.ll_my_order_more, R.id.ll_order_daizhifu, R.id.ll_order_daifahuo, R.id.ll_order_daishouhuo,
                R.id.ll_order_daipingjia, R.id.ll_order_shouhou};
        MyAllOrderActivity all = null;
        // Walking from the last entry down to the first leaves `all` holding the screen opened at
        // page 0, and that screen is the one the rest of the test uses.
        for (int tab = 5; tab >= 0; tab--) {
            tapShown(main.findViewById(entries[tab]));
            all = open(main, MyAllOrderActivity.class);
            assertEquals(tab, ((ViewPager) all.findViewById(R.id.my_vp)).getCurrentItem());
        }
        assertSame(all, GlobalObjects.sMyAllOrderActivity);
        View row = row(all, id);
        assertEquals("待付款", text(row, R.id.txt_order_status));
        // The order was created moments ago, so its 15-minute payment countdown should first read
        // as 14 minutes and some seconds.
        until(() -> text(row, R.id.txt_time).startsWith("剩余时间：14分"));
        String left = text(row, R.id.txt_time);
        // Idling the main looper advances Robolectric's clock by three seconds, so the countdown
        // text must change if the screen is ticking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(left, text(row, R.id.txt_time));

        row.performClick();
        OrderDetailActivity detail = open(all, OrderDetailActivity.class);
        assertEquals(id, text(detail, R.id.txt_order_id));
        assertEquals("待付款", text(detail, R.id.tv_title));
        detail.findViewById(R.id.txt_copy_order_id).performClick();
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals(id, detail.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Fifteen more minutes on the clock pushes the order past its payment deadline. The row
        // captured earlier should now show the timeout text and hide its pay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("订单已超时", text(row, R.id.txt_time));
        assertEquals(View.GONE, row.findViewById(R.id.txt_go_to_pay_2).getVisibility());
    }

    /**
     * Two unpaid orders: one is cancelled from its list row, and the other is paid from its detail
     * screen using the account balance.
     */
    @Test
    public void cancelAnUnpaidOrderAndPayAnotherLater() throws Exception {
        user();
        String cancelled = order(1), paid = order(1);
        MyAllOrderActivity all = orders(1);
        row(all, cancelled).findViewById(R.id.txt_cancel_order_1).performClick();
        // The cancel action goes through a confirmation dialog; confirm() presses its tv_confirm
        // button.
        confirm();
        until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && find(list(all), cancelled) == null);
        // Confirms the cancel at the backend as well: the status 0 list no longer mentions the
        // cancelled order id.
        assertTrue(!api("GET", "/shop/list/order?status=0", null).toString().contains(cancelled));

        row(all, paid).performClick();
        OrderDetailActivity detail = open(all, OrderDetailActivity.class);
        detail.findViewById(R.id.txt_go_to_pay).performClick();
        MyOrderConfirmPayActivity pay = open(detail, MyOrderConfirmPayActivity.class);
        // user() added 500.00 to the account through redeem, so the ll_select_yue option has
        // enough to cover the order.
        pay.findViewById(R.id.ll_select_yue).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        open(pay, PaySuccessActivity.class);
        // Once payment succeeds, the backend's status 2 list includes the order, and the page 1
        // list on screen then drops it.
        assertTrue(api("GET", "/shop/list/order?status=2", null).toString().contains(paid));
        until(() -> find(list(all), paid) == null);
    }

    /**
     * The same two flows as the previous test, with the roles swapped: cancelling happens on the
     * detail screen and paying from the row's own pay button.
     */
    @Test // cancel from the detail, pay from the list
    public void cancelFromTheDetailAndPayFromTheList() throws Exception {
        user();
        String cancelled = order(1), paid = order(1);
        MyAllOrderActivity all = orders(1);
        row(all, cancelled).performClick();
        OrderDetailActivity detail = open(all, OrderDetailActivity.class);
        detail.findViewById(R.id.txt_cancel_order).performClick();
        confirm();
        // After a cancel from the detail screen, that screen finishes and the list underneath no
        // longer shows the order.
        until(() -> detail.isFinishing() && find(list(all), cancelled) == null);

        row(all, paid).findViewById(R.id.txt_go_to_pay_2).performClick();
        MyOrderConfirmPayActivity pay = open(all, MyOrderConfirmPayActivity.class);
        pay.findViewById(R.id.ll_select_yue).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        open(pay, PaySuccessActivity.class);
        until(() -> find(list(all), paid) == null);
        // The paid order is looked up in the backend's status 0 list, where its state field should
        // be 2.
        assertEquals(2, listed(0, paid).get("state").getAsInt());
    }

    /**
     * Both shipped orders are confirmed as received, the first from its list row and the second
     * from its detail screen.
     */
    @Test
    public void confirmReceiptOfAShippedOrder() throws Exception {
        user();
        String id = order(3), other = order(3);
        MyAllOrderActivity all = orders(3);
        View row = row(all, id);
        assertEquals("已发货", text(row, R.id.txt_order_status));
        row.findViewById(R.id.txt_queren_shouhuo_5).performClick();
        confirm();
        until(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && find(list(all), id) == null);
        // listed() throws an AssertionError when the order is missing, so this call alone checks
        // that the order now appears under status 4.
        listed(4, id);

        row(all, other).performClick();
        OrderDetailActivity detail = open(all, OrderDetailActivity.class);
        assertEquals("待收货", text(detail, R.id.tv_title));
        detail.findViewById(R.id.txt_queren_shouhuo).performClick();
        confirm();
        until(() -> detail.isFinishing() && find(list(all), other) == null);
        listed(4, other);
    }

    /**
     * A received order gets a refund request with a reason, a note and one uploaded picture, and
     * the request reaches the backend's status 5 list.
     */
    @Test
    public void applyForARefundWithReasonNoteAndPicture() throws Exception {
        user();
        String id = order(4);
        MyAllOrderActivity all = orders(4);
        row(all, id).findViewById(R.id.txt_shenqing_shouhou_8).performClick();
        SelectShouHouTypeActivity type = open(all, SelectShouHouTypeActivity.class);
        type.findViewById(R.id.ll_shenqing_tuikuan).performClick();
        ShenQingTuiKuanActivity refund = open(type, ShenQingTuiKuanActivity.class);
        reason(refund);
        ((EditText) refund.findViewById(R.id.et_commit_question)).setText("不想要了");
        addPicture(refund);
        refund.findViewById(R.id.btn_commit_shenqing).performClick();
        ShenQingCommitSuccessActivity done = open(refund, ShenQingCommitSuccessActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt_show_tuikuan).getVisibility());
        // line() reads the order's first cart line. In that line, refundType "0" marks this kind
        // of request, and the note and the uploaded picture's URL are stored with it.
        JsonObject line = line(5, id);
        assertEquals("0", line.get("refundType").getAsString());
        assertEquals("不想要了", line.get("refundReasonWapExplain").getAsString());
        assertTrue(line.get("refundReasonWapImg").getAsString().contains("http"));
        done.findViewById(R.id.txt_my_order).performClick();
        open(done, MyAllOrderActivity.class);
    }

    /**
     * A paid order that has not shipped goes straight from its list row to the refund screen,
     * where the amount shown is the whole order's price.
     */
    @Test // a paid order not yet shipped is refunded whole from the list
    public void refundAnOrderNotYetShipped() throws Exception {
        user();
        String id = order(2);
        MyAllOrderActivity all = orders(2);
        row(all, id).findViewById(R.id.txt_tuikuan_3).performClick();
        ShenQingTuiKuanActivity refund = open(all, ShenQingTuiKuanActivity.class);
        assertEquals("￥59.90", text(refund, R.id.txt_tuikuan_price));
        reason(refund);
        refund.findViewById(R.id.btn_commit_shenqing).performClick();
        open(refund, ShenQingCommitSuccessActivity.class);
        until(() -> find(list(all), id) == null);
        // After the request, the line is listed under status 5 with isAfterSales set to 2.
        assertEquals(2, line(5, id).get("isAfterSales").getAsInt());
    }

    /**
     * The return-and-refund path is reached from a single item on the order detail screen, and it
     * stores refundType "1".
     */
    @Test
    public void applyForReturnAndRefundFromTheDetail() throws Exception {
        user();
        String id = order(4);
        MyAllOrderActivity all = orders(4);
        row(all, id).performClick();
        OrderDetailActivity detail = open(all, OrderDetailActivity.class);
        RecyclerView items = detail.findViewById(R.id.rcy_order_list);
        // The detail screen fills its item list after loading, so the first child's button exists
        // only once the list has children.
        until(() -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.txt_shenqing_shouhou_8).performClick();
        SelectShouHouTypeActivity type = open(detail, SelectShouHouTypeActivity.class);
        type.findViewById(R.id.ll_shenqing_tuihuotuikuan).performClick();
        TuiHuoTuiKuanActivity back = open(type, TuiHuoTuiKuanActivity.class);
        reason(back);
        back.findViewById(R.id.btn_commit_shenqing).performClick();
        ShenQingCommitSuccessActivity done = open(back, ShenQingCommitSuccessActivity.class);
        assertEquals(View.VISIBLE, done.findViewById(R.id.txt_show_tuihuo_tuikuan).getVisibility());
        assertEquals("1", line(5, id).get("refundType").getAsString());
    }

    /**
     * An after-sales request made at the backend shows on page 5 as being refunded, and
     * withdrawing it returns the order to status 4.
     */
    @Test
    public void followTheAfterSalesAndWithdrawIt() throws Exception {
        user();
        String id = order(4);
        // Sends the after-sales request directly to the backend, so the order appears on page 5
        // without going through the refund screens.
        api("POST", "/shop/update/order/status", "{status:1,refundType:1,refundReason:'缺货',orderId:'" + id + "'}");
        MyAllOrderActivity all = orders(5);
        View row = row(all, id);
        assertEquals("退款中", text(row, R.id.txt_order_status));
        row.findViewById(R.id.txt_look_shouhou_order_2).performClick();
        LookShouHouActivity look = open(all, LookShouHouActivity.class);
        assertEquals("退款中", text(look, R.id.txt_title));
        assertEquals("缺货", text(look, R.id.txt_tuikuan_reason));
        look.findViewById(R.id.txt_quxiao_shenqing).performClick();
        until(() -> "撤销申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(look.isFinishing());
        // Once withdrawn, the line is back in the status 4 list with isAfterSales set to 4.
        assertEquals(4, line(4, id).get("isAfterSales").getAsInt());
    }

    /**
     * An order of two specs has only its first cart line put into after-sales, so the second line
     * can still be refunded from the after-sales detail screen.
     */
    @Test // the after-sales list opens the after-sales detail, where another item of the order can be refunded too
    public void afterSalesDetailAppliesForAnotherItem() throws Exception {
        user();
        String id = order(4, "p1-green", "p1-blue");
        String first = line(4, id).get("cartId").getAsString();
        // The cartIds field limits the request to the first line; the second line is left as it
        // was.
        api("POST", "/shop/update/order/status", "{status:1,refundType:1,refundReason:'缺货',orderId:'" + id + "',cartIds:'" + first + "'}");
        MyAllOrderActivity all = orders(5);
        row(all, id).performClick();
        // The intent is read here instead of through open() because the test needs the
        // ActivityController, so it can pause and resume the screen later.
        Intent next = nextStarted(all);
        assertEquals(ShouHouOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ShouHouOrderDetailActivity> c = Robolectric.buildActivity(ShouHouOrderDetailActivity.class, next).setup();
        assertEquals("售后", text(c.get(), R.id.tv_title));
        RecyclerView items = c.get().findViewById(R.id.rcy_order_list);
        // The list must show both lines, and the second line's apply button must be visible,
        // before that button is tapped.
        until(() -> items.getChildCount() == 2 && items.getChildAt(1).findViewById(R.id.txt_shenqing_shouhou_8).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.txt_look_shouhou).getVisibility());
        items.getChildAt(1).findViewById(R.id.txt_shenqing_shouhou_8).performClick();
        SelectShouHouTypeActivity type = open(c.get(), SelectShouHouTypeActivity.class);
        type.findViewById(R.id.ll_shenqing_tuikuan).performClick();
        ShenQingTuiKuanActivity refund = open(type, ShenQingTuiKuanActivity.class);
        reason(refund);
        refund.findViewById(R.id.btn_commit_shenqing).performClick();
        open(refund, ShenQingCommitSuccessActivity.class);
        // Submitting the refund leaves the type-choice screen finishing, just as the screens
        // before it were left behind.
        assertTrue(type.isFinishing());
        // The detail screen is paused and resumed before the wait below, which expects the second
        // line's apply button to be hidden.
        c.pause().resume();
        until(() -> items.getChildAt(1).findViewById(R.id.txt_shenqing_shouhou_8).getVisibility() == View.GONE);
        // Both cart lines must now be in after-sales (isAfterSales 2) in the backend's status 5
        // list.
        for (JsonElement l : listed(5, id).getAsJsonArray("storeOrderCartInfoList")) assertEquals(2, l.getAsJsonObject().get("isAfterSales").getAsInt());
    }

    /**
     * After the stub endpoint completes the refund, the order appears on page 5 as ended, the
     * balance is restored, and the buy-again button refills the cart.
     */
    @Test // the merchant finishes the refund; the ended after-sales order is bought again
    public void aFinishedRefundShowsAsEnded() throws Exception {
        user();
        String id = order(4);
        api("POST", "/shop/update/order/status", "{status:1,refundType:1,refundReason:'缺货',orderId:'" + id + "'}");
        call("GET", "/stub/shop/refund?orderId=" + id);
        MyAllOrderActivity all = orders(5);
        View row = row(all, id);
        assertEquals("已结束", text(row, R.id.txt_order_status));
        row.findViewById(R.id.txt_look_shouhou_huise_order_1).performClick();
        LookShouHouActivity look = open(all, LookShouHouActivity.class);
        assertEquals("退款完成", text(look, R.id.txt_title));
        // The balance reads 500.00 again, the same amount user() added before the order was paid.
        assertEquals("500.00", api("GET", "/user/user/detail", null).getAsJsonObject().get("balance").getAsString());
        row.findViewById(R.id.txt_buy_again_7).performClick();
        until(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        open(all, MyStoreCartListActivity.class);
    }

    /**
     * Rating checks run one at a time before submission: each missing rating raises its own toast.
     * The finished review, stored anonymously with a picture, is then listed under product 1.
     */
    @Test
    public void reviewAReceivedProduct() throws Exception {
        user();
        String id = order(4);
        MyAllOrderActivity all = orders(4);
        View row = row(all, id);
        row.findViewById(R.id.txt_go_to_comment_6).performClick();
        SimpleProductCommentActivity review = open(all, SimpleProductCommentActivity.class);
        ((EditText) review.findViewById(R.id.et_commit_question)).setText("做工很好");
        String[] missing = {"请给商品评分", "请给物流服务评分", "请给商家服务评分"};
        int[] stars = {R.id.img_product_start_5, R.id.img_wuliu_start_4, R.id.img_shangjia_start_3};
        // Each pass submits once with the remaining ratings unset, checks that the toast names the
        // first one missing, and then taps that rating's star. The three toasts therefore show the
        // order in which the screen validates.
        for (int i = 0; i < 3; i++) {
            review.findViewById(R.id.btn_product_comment).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            review.findViewById(stars[i]).performClick();
        }
        ((CheckBox) review.findViewById(R.id.checkbox)).setChecked(true);
        addPicture(review);
        review.findViewById(R.id.btn_product_comment).performClick();
        until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isFinishing());
        assertEquals("已完成", text(row(all, id), R.id.txt_order_status));
        // Reads the newest review from product 1's first page of records; deliveryScore 4 matches
        // the img_wuliu_start_4 star tapped in the loop.
        JsonObject v = api("GET", "/shop/store/getPage?productId=1", null).getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("做工很好", v.get("comment").getAsString());
        assertEquals("匿名用户", v.get("nickname").getAsString());
        assertEquals(4, v.get("deliveryScore").getAsInt());
        assertTrue(v.get("pics").getAsString().contains("http"));
    }

    /**
     * Buy again from page 0 puts the order's p1-green cup back into the cart at the backend.
     */
    @Test
    public void buyAnOldOrderAgain() throws Exception {
        user();
        String id = order(4);
        MyAllOrderActivity all = orders(0);
        row(all, id).findViewById(R.id.txt_buy_again_7).performClick();
        until(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        open(all, MyStoreCartListActivity.class);
        assertTrue(api("GET", "/shop/list/store/cart", null).toString().contains("\"productAttrUnique\":\"p1-green\""));
    }

    // A user with an address and a balance, and orders brought to a state at the backend

    private static void user() throws Exception {
        // Each test gets a fresh user from newUser, so its orders and cart start empty.
        login(newUser(), "123456");
        token = UserInfoManager.getIns().getToken();
        api("POST", "/user/address/save/address", "{realName:'张三',phone:'13900000000',province:'北京市',city:'北京市',district:'东城区',detail:'1号',isDefault:true}");
        // The address list is read back to get the saved address's id, since save/address's reply
        // is not used here.
        address = api("GET", "/user/address/address/list", null).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        // Tops the balance up to 500.00 so payments with ll_select_yue and order()'s pay step can
        // go through.
        redeem(token, "amount=500.00");
    }

    /** An order of cups (one per spec given, else a green one), unpaid (1), paid (2), shipped (3) or received (4). */
    private static String order(int state, String... specs) throws Exception {
        // Holds the cart ids as a comma-separated list for the cartId array, e.g. two specs give
        // "id1,id2".
        StringBuilder carts = new StringBuilder();
        // With no specs given, the order holds one p1-green cup; otherwise it holds one cup for
        // each spec.
        for (String spec : specs.length > 0 ? specs : new String[]{"p1-green"}) {
            carts.append(carts.length() > 0 ? "," : "").append(api("POST", "/shop/add/store/cart", "{cartNum:1,productId:1,type:0,unique:'" + spec + "'}").getAsJsonObject().get("id"));
        }
        // The order is created from those carts and the address user() saved; the reply's data is
        // the order id.
        String id = api("POST", "/shop/add/order", "{userAddressId:" + address + ",cartId:[" + carts + "]}").getAsString();
        // Each step below builds on the previous one. For example, order(3) pays and ships but
        // stops before the status update, while order(4) also marks the order as received;
        // order(1) stops at creation.
        if (state > 1) api("GET", "/shop/submit/order/pay?type=2&orderId=" + id, null);
        if (state > 2) call("GET", "/stub/shop/ship?orderId=" + id);
        if (state > 3) api("POST", "/shop/update/order/status", "{status:2,orderId:'" + id + "'}");
        return id;
    }

    /** The order as the backend lists it under that status. */
    private static JsonObject listed(int status, String id) throws Exception {
        // Searches only the first page of records that the backend returns for that status,
        // matching on orderId.
        for (JsonElement o : api("GET", "/shop/list/order?status=" + status, null).getAsJsonObject().getAsJsonArray("records")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(id)) return o.getAsJsonObject();
        }
        // A missing order fails the test, so callers can use listed() as an assertion on its own.
        throw new AssertionError("no order " + id + " in status " + status);
    }

    private static JsonObject line(int status, String id) throws Exception {
        // Takes the first entry of storeOrderCartInfoList, which is the only one when order() was
        // given a single spec.
        return listed(status, id).getAsJsonArray("storeOrderCartInfoList").get(0).getAsJsonObject();
    }

    private static JsonElement api(String method, String path, String json) throws Exception {
        // Adds the /blade-rjhj prefix and the token, joining with & when the path already has a
        // query. For example, "/shop/list/order?status=0" becomes
        // "/blade-rjhj/shop/list/order?status=0&token=…".
        JsonObject o = JsonParser.parseString(call(method, "/blade-rjhj" + path + (path.contains("?") ? "&" : "?") + "token=" + token, json)).getAsJsonObject();
        // Any reply whose code is not 200 fails the test, and the whole reply becomes the failure
        // message.
        assertEquals(o.toString(), 200, o.get("code").getAsInt());
        return o.get("data");
    }

    // Screens

    private static MyAllOrderActivity orders(int tab) {
        // The openCoursechoosed extra carries the page index the order screen should open on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyAllOrderActivity.class).putExtra("openCoursechoosed", tab);
        return Robolectric.buildActivity(MyAllOrderActivity.class, i).setup().get();
    }

    private static RecyclerView list(MyAllOrderActivity a) {
        ViewPager vp = a.findViewById(R.id.my_vp);
        return until(() -> {
            // Gets the fragment of the current ViewPager page from ProductPagerAdapter; its view
            // is null until that page has been created.
            View page = ((ProductPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
            return page == null ? null : page.findViewById(R.id.rcy_wshare);
        });
    }

    private static View row(MyAllOrderActivity a, String id) {
        RecyclerView rv = list(a);
        return until(() -> find(rv, id));
    }

    private static View find(RecyclerView rv, String id) {
        // Checks only the children the RecyclerView currently holds, so a row that is not attached
        // returns null.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (("订单号：" + id).equals(text(rv.getChildAt(i), R.id.txt_order_no))) return rv.getChildAt(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next intent the screen started, then checks that it targets the expected
        // activity before building that activity with setup().
        Intent next = until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, next).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Picks the first after-sales reason in the reason sheet. */
    private static void reason(Activity a) {
        // The reason sheet opens as a dialog, which is why it is read back through ShadowDialog
        // right after the tap.
        tapShown(a.findViewById(R.id.txt_tuikuan_reason));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView reasons = sheet.findViewById(R.id.recycler);
        until(() -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).findViewById(R.id.ll_main).performClick();
        // Once a reason is chosen, the screen's submit button must be enabled.
        assertTrue(a.findViewById(R.id.btn_commit_shenqing).isEnabled());
    }

    /** Adds a picture from the album: the add tile, the chooser, the picked image; waits for its upload. */
    private static void addPicture(Activity a) throws Exception {
        // Granted before the add tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RecyclerView tiles = a.findViewById(R.id.rcy_img);
        // A single tile at this point is the add tile; a second tile appears once the picture has
        // been added.
        until(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takealbum).performClick();
        // The album is started for a result; this intent is what receiveResult answers below.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started-activity queue, so a later open() sees the
        // screen started after it rather than the album.
        shadowOf(a).getNextStartedActivity();
        File png = new File(a.getCacheDir(), "pick.png");
        // Writes a real 40×30 PNG in the cache directory so that the file the cursor points to
        // exists.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://com.torvero.test.gallery/7");
        RoboCursor cursor = new RoboCursor();
        // The cursor answers the picked URI with one row whose DATA column is the PNG's path.
        cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{png.getPath()}});
        shadowOf(a.getContentResolver()).setCursor(uri, cursor);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        until(() -> tiles.getChildCount() == 2);
    }
}
