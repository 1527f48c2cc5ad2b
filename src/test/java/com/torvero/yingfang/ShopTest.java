/*
 * Drives the shop screens under Robolectric against the test backend: each test logs in or
 * consents, builds an activity, clicks its views, then checks both the on-screen text and the
 * backend's state through HTTP calls. The private helpers at the end create addresses, cart lines
 * and orders directly at the backend, so a test can start partway through a purchase, and they
 * read a view tree's text. A screen reached by a click is built from the intent taken with
 * nextStarted, because Robolectric records a started activity without launching it. One test
 * replaces WRKShareUtil's singleton field and adds a package to the package manager, and it undoes
 * both in its finally block.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyAddressActivity;
import com.torvero.yingfang.activity.MyOrderConfirmPayActivity;
import com.torvero.yingfang.activity.MyOrderVerifyListActivity;
import com.torvero.yingfang.activity.MyStoreCartListActivity;
import com.torvero.yingfang.activity.PaySuccessActivity;
import com.torvero.yingfang.activity.ProductCommentActivity;
import com.torvero.yingfang.activity.ProductDetailActivity;
import com.torvero.yingfang.activity.SealDisplayActivity;
import com.torvero.yingfang.activity.SearchAllProductCommentActivity;
import com.torvero.yingfang.activity.SearchProductActivity;
import com.torvero.yingfang.activity.SettingActivity;
import com.torvero.yingfang.adapter.ProductPagerAdapter;
import com.torvero.yingfang.dialog.ProductBuyDialog;
import com.torvero.yingfang.util.UserInfoManager;
import com.torvero.yingfang.util.WRKShareUtil;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shop jobs: browse, search, a product and its reviews, cart, checkout, payment, customer service. */
public class ShopTest extends AppTest {

    @Test
    public void browseTheShopByCategory() {
        // Only consent is given, with no login, so the shop tab is browsed as a guest.
        consented();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shopping).performClick();
        // The pager gets its adapter only after the categories load, so the tab checks wait for
        // it.
        until(() -> main.findViewById(R.id.my_vp) != null && ((ViewPager) main.findViewById(R.id.my_vp)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.my_vp);
        TabLayout tabs = main.findViewById(R.id.my_tab);
        assertEquals("文创周边", tabs.getTabAt(0).getText().toString());
        assertEquals("生活用品", tabs.getTabAt(1).getText().toString());
        Banner<?, ?> banner = main.findViewById(R.id.banner_home);
        // Once loaded, the banner is expected to hold exactly two slides.
        until(() -> banner.getRealCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Page 0 must list the cup but not the backpack, so each tab shows only its own category's
        // products.
        View first = page(pager, 0);
        until(() -> text(first).contains("军旅纪念水杯"));
        assertFalse(text(first).contains("迷彩双肩包"));
        // Selecting the second tab creates page 1, whose list must hold the backpack and not the
        // cup.
        tabs.getTabAt(1).select();
        View second = page(pager, 1);
        until(() -> text(second).contains("迷彩双肩包"));
        assertFalse(text(second).contains("军旅纪念水杯"));

        // Tapping the backpack row must start the detail screen with 2 in the "id" extra, and the
        // test builds that screen from the same intent.
        second.findViewById(R.id.ll_product_detail).performClick();
        Intent detail = nextStarted(main);
        assertEquals(2, detail.getIntExtra("id", 0));
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        until(() -> "迷彩双肩包".equals(text(product, R.id.txt_product_name)));
    }

    @Test
    public void searchProductsAndRefuseAnEmptyQuery() throws Exception {
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shopping).performClick();
        until(() -> main.<View>findViewById(R.id.ll_search_product)).performClick();
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, nextStarted(main)).setup().get();
        search.findViewById(R.id.txt_search).performClick();
        // An empty query only shows a toast and starts no search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search_detail)).setText("徽章");
        search.findViewById(R.id.txt_search).performClick();
        View results = search.findViewById(R.id.search_result_records);
        until(() -> text(results).contains("退役纪念徽章"));
        // Exactly one product matches the badge query, and the cup is absent from the results.
        assertEquals(1, ((RecyclerView) results).getAdapter().getItemCount());
        assertFalse(text(results).contains("水杯"));
        // While results are shown, the title area that holds the local history is hidden; going
        // back makes it visible again.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_title_main).getVisibility());

        ((EditText) search.findViewById(R.id.et_search_detail)).setText("无此商品");
        // A query with no match must clear the earlier results, and a later query must fill the
        // same list again.
        tapShown(search.findViewById(R.id.txt_search));
        until(() -> !text(results).contains("退役纪念徽章"));
        ((EditText) search.findViewById(R.id.et_search_detail)).setText("水杯");
        tapShown(search.findViewById(R.id.txt_search));
        until(() -> text(results).contains("水杯"));

        tapShown(search.findViewById(R.id.img_back));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_title_main).getVisibility());
        assertTrue(search.findViewById(R.id.ll_history_local_search_records).isShown());
    }

    @Test
    public void productShowsPicturesAndBuyerReviews() throws Exception {
        login(newUser(), "123456");
        String token = UserInfoManager.getIns().getToken();
        // Redeeming 100.00 gives the new user enough balance to pay the order below.
        redeem(token, "amount=100.00");
        // One order for product 1 in spec p1-green is built at the backend, then paid, shipped
        // through the stub and given status 2, so it can be fetched from the list for status 4.
        String order = order(token, cart(token, 1, "p1-green", 1), address(token));
        call("GET", "/blade-rjhj/shop/submit/order/pay?token=" + token + "&orderId=" + order + "&type=2");
        call("POST", "/stub/shop/ship?orderId=" + order);
        call("GET", "/blade-rjhj/shop/update/order/status?token=" + token + "&orderId=" + order + "&status=2");
        JsonObject o = data(call("GET", "/blade-rjhj/shop/list/order?token=" + token + "&status=4"))
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        // The pics parameter is a URL-encoded JSON array with one image on the test backend, so
        // the review has one picture, which is checked as "1" on the single-review screen.
        String pics = URLEncoder.encode("[\"" + backend.url() + "/img/review.png\"]", StandardCharsets.UTF_8);
        // The review is tied to the order through oid and to the order's first cart line through
        // id.
        call("POST", "/blade-rjhj/shop/store/save?token=" + token + "&oid=" + o.get("id").getAsInt() + "&id="
                + o.getAsJsonArray("storeOrderCartInfoList").get(0).getAsJsonObject().get("id").getAsInt()
                + "&productScore=5&deliveryScore=5&serviceScore=4&comment=" + URLEncoder.encode("杯子很好用", StandardCharsets.UTF_8)
                + "&pics=" + pics);

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // Both conditions are needed: the name shows that the product loaded, and the comment
        // shows that the review list loaded too.
        until(() -> text(detail, R.id.txt_product_name).equals("军旅纪念水杯") && text(detail.findViewById(R.id.rcy_recommend_record)).contains("杯子很好用"));
        // Product 1 has two pictures, so tapping the first opens the viewer at "1/2".
        assertEquals("2", text(detail, R.id.txt_img_sum_number));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_no_product_comment).getVisibility());
        ((ViewPager) detail.findViewById(R.id.img_viewpage)).getChildAt(0).performClick();
        SealDisplayActivity pictures = Robolectric.buildActivity(SealDisplayActivity.class, nextStarted(detail)).setup().get();
        assertEquals("1/2", text(pictures, R.id.tv_choosestatus));

        // The full review list opens from "look more", and its first row opens the single review,
        // whose spec text comes from the p1-green line that was ordered.
        detail.findViewById(R.id.ll_look_more_comment).performClick();
        SearchAllProductCommentActivity all = Robolectric.buildActivity(SearchAllProductCommentActivity.class, nextStarted(detail)).setup().get();
        View rows = all.findViewById(R.id.rcy_wshare);
        until(() -> text(rows).contains("杯子很好用"));
        ((ViewGroup) ((RecyclerView) rows).getChildAt(0)).findViewById(R.id.main).performClick();
        ProductCommentActivity one = Robolectric.buildActivity(ProductCommentActivity.class, nextStarted(all)).setup().get();
        assertEquals("杯子很好用", text(one, R.id.txt_comment_detail));
        assertEquals("规格:军绿", text(one, R.id.txt_product_attr));
        assertEquals("1", text(one, R.id.txt_img_sum_number));
    }

    @Test
    public void putAChosenSpecAndQuantityInTheCart() throws Exception {
        login(newUser(), "123456");
        // Product 999 does not exist: the screen shows a toast, and its add-to-cart button must
        // not open the buy dialog.
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", 999)).setup().get();
        until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.txt_add_my_store_cart).performClick();
        assertFalse("no buy dialog for a product that did not load", ShadowDialog.getLatestDialog() instanceof ProductBuyDialog);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        until(() -> text(detail, R.id.txt_product_name).equals("迷彩双肩包"));
        detail.findViewById(R.id.txt_add_my_store_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The large-size option is found by its label inside the dialog's view tree.
        View big = until(() -> find(dialog.getWindow().getDecorView(), "大号"));
        big.performClick();
        // One large backpack costs 149.00, so one tap on plus gives 2 × 149.00 = 298.00.
        until(() -> "149.00".equals(text(dialog, R.id.txt_product_price)));
        tapShown(dialog.findViewById(R.id.ll_num_jia));
        assertEquals("298.00", text(dialog, R.id.txt_product_price));
        dialog.findViewById(R.id.txt_ok).performClick();
        until(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
        String cart = call("GET", "/blade-rjhj/shop/list/store/cart?token=" + UserInfoManager.getIns().getToken());
        // The backend cart must hold spec p2-l with count 2, which proves that the chosen spec and
        // quantity were sent, not only that the price changed.
        assertTrue(cart.contains("\"productAttrUnique\":\"p2-l\"") && cart.contains("\"cartNum\":2"));
        // After one cart line is added, the detail screen's cart badge shows 1.
        until(() -> "1".equals(text(detail, R.id.txt_review_num)));

        detail.findViewById(R.id.txt_add_my_store_cart).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog is back at 129.00, a spec other than the large one; the stock check
        // below ties this spec to p2-m.
        until(() -> "129.00".equals(text(again, R.id.txt_product_price)));
        int clicks = 0;
        while (!"已达最大购买量".equals(ShadowToast.getTextOfLatestToast()) && clicks++ < 200) again.findViewById(R.id.ll_num_jia).performClick();
        // The attribute "value" is itself a JSON string, so it is parsed a second time to reach
        // each SKU's unique and stock.
        String skus = data(call("GET", "/blade-rjhj/shop/product/attr?productId=2")).getAsJsonObject().get("value").getAsString();
        for (JsonElement k : JsonParser.parseString(skus).getAsJsonArray()) {
            // The quantity shown must equal the p2-m stock, so plus stops exactly at the stock.
            if (k.getAsJsonObject().get("unique").getAsString().equals("p2-m")) assertEquals(k.getAsJsonObject().get("stock").getAsString(), text(again, R.id.txt_product_num));
        }
    }

    @Test
    public void manageTheCart() throws Exception {
        login(newUser(), "123456");
        String token = UserInfoManager.getIns().getToken();
        // Two lines are added: two of product 3 and one of product 1.
        cart(token, 3, "p3-std", 2);
        cart(token, 1, "p1-green", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shopping).performClick();
        tapShown(until(() -> main.<View>findViewById(R.id.img_my_store_cart)));
        MyStoreCartListActivity cart = Robolectric.buildActivity(MyStoreCartListActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rcy_recommend);
        until(() -> rows.getChildCount() == 2);
        assertEquals("购物车(2)", text(cart, R.id.tv_title));
        // Row 1 alone totals 39.80, which is 2 × 19.90 for product 3; selecting everything gives
        // 99.70, so row 0 is 59.90.
        rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
        assertEquals("39.80", text(cart, R.id.txt_sum_price));
        // The select-all box reuses the id R.id.checkbox, so it is looked up under the parent of
        // the total's layout rather than across the whole screen, where a row's box would be
        // found.
        CheckBox all = ((View) cart.findViewById(R.id.ll_sum_price).getParent()).findViewById(R.id.checkbox);
        all.performClick();
        until(() -> "99.70".equals(text(cart, R.id.txt_sum_price)));
        // Unchecking both rows one at a time brings the total to 0.00 and must also uncheck
        // select-all.
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
        until(() -> "0.00".equals(text(cart, R.id.txt_sum_price)));
        assertFalse(all.isChecked());
        all.performClick();
        until(() -> "99.70".equals(text(cart, R.id.txt_sum_price)));

        // The edit toggle turns the pay button into a delete button.
        cart.findViewById(R.id.tv_save).performClick();
        assertEquals("删除", text(cart, R.id.txt_confirm_pay));
        cart.findViewById(R.id.txt_confirm_pay).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirmation counts the selected kinds of product, here 2.
        assertEquals("确定要删除这2种商品吗？", text(sure, R.id.tv_tips_content));
        sure.findViewById(R.id.tv_confirm).performClick();
        until(() -> "购物车(0)".equals(text(cart, R.id.tv_title)));
        // After deletion the backend cart has no lines, and the action button is disabled on an
        // empty cart.
        assertFalse(call("GET", "/blade-rjhj/shop/list/store/cart?token=" + token).contains("productAttrUnique"));
        assertFalse(cart.findViewById(R.id.txt_confirm_pay).isEnabled());

        // A fresh screen on the now-empty cart: delete with nothing selected shows a toast and
        // does nothing else.
        MyStoreCartListActivity empty = Robolectric.buildActivity(MyStoreCartListActivity.class).setup().get();
        settle(() -> true);
        empty.findViewById(R.id.tv_save).performClick();
        empty.findViewById(R.id.txt_confirm_pay).performClick();
        assertEquals("请先选中需要删除的购物车订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkOutFromTheCartWithAPickedAddress() throws Exception {
        login(newUser(), "123456");
        String token = UserInfoManager.getIns().getToken();
        cart(token, 3, "p3-std", 1);
        MyStoreCartListActivity cart = Robolectric.buildActivity(MyStoreCartListActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rcy_recommend);
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        cart.findViewById(R.id.txt_confirm_pay).performClick();
        MyOrderVerifyListActivity verify = Robolectric.buildActivity(MyOrderVerifyListActivity.class, nextStarted(cart)).setup().get();
        // The total is one product 3 at 19.90; no address exists yet, so the address prompt is
        // shown and committing is refused.
        until(() -> "19.90".equals(text(verify, R.id.txt_order_price)));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ll_please_select_address).getVisibility());
        verify.findViewById(R.id.btn_commit_order).performClick();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

        // The address is saved at the backend after the screen opened, so it appears only in the
        // picker's list.
        address(token);
        verify.findViewById(R.id.ll_please_select_address).performClick();
        Intent pick = nextStarted(verify);
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        RecyclerView list = addresses.findViewById(R.id.rcy_wshare);
        until(() -> text(list).contains("张三"));
        list.getChildAt(0).findViewById(R.id.ll_select_address).performClick();
        // Picking an address finishes the picker with a result, and the test passes that result
        // back to the verify screen with receiveResult.
        assertTrue(addresses.isFinishing());
        shadowOf(verify).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张三 13900000000", text(verify, R.id.txt_name));

        verify.findViewById(R.id.btn_commit_order).performClick();
        // Committing creates the order and then starts the pay screen after the backend replies,
        // so the test waits for it.
        until(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent pay = nextStarted(verify);
        assertEquals(MyOrderConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("19.90", pay.getStringExtra("price"));
        // The new order's id must be listed under status 1 at the backend.
        assertTrue(call("GET", "/blade-rjhj/shop/list/order?token=" + token + "&status=1").contains(pay.getStringExtra("orderId")));
    }

    @Test
    public void payByBalanceAfterScholarshipShortBalanceAndAlipayAreRefused() throws Exception {
        login(newUser(), "123456");
        String token = UserInfoManager.getIns().getToken();
        // The order is made without any balance, so the first balance payment fails.
        String order = order(token, cart(token, 3, "p3-std", 1), address(token));
        MyOrderConfirmPayActivity pay = Robolectric.buildActivity(MyOrderConfirmPayActivity.class,
                new Intent().putExtra("price", "19.90").putExtra("orderId", order)).setup().get();
        // Scholarship is refused at once with a toast, while the balance and Alipay refusals
        // arrive later, so those two are awaited.
        pay.findViewById(R.id.ll_select_jiangxuejin).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        assertEquals("暂不支持奖学金支付", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ll_select_yue).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.ll_select_zhifubao).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        until(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
        // No refused method may start the success screen, and the order stays under status 1.
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertTrue(call("GET", "/blade-rjhj/shop/list/order?token=" + token + "&status=1").contains(order));

        // After 100.00 is redeemed, the balance payment succeeds: the order moves to status 2 and
        // the balance becomes 100.00 − 19.90 = 80.10.
        redeem(token, "amount=100.00");
        pay.findViewById(R.id.ll_select_yue).performClick();
        pay.findViewById(R.id.txt_comfirm_pay).performClick();
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, nextStarted(pay)).setup().get();
        assertEquals("余额", text(done, R.id.txt_pay_way));
        assertEquals("￥19.90", text(done, R.id.txt_price));
        assertTrue(call("GET", "/blade-rjhj/shop/list/order?token=" + token + "&status=2").contains(order));
        assertTrue(call("GET", "/blade-rjhj/user/user/detail?token=" + token).contains("\"balance\":\"80.10\""));
    }

    @Test
    public void customerServiceFromProductMineAndSetting() throws Exception {
        login(newUser(), "123456");
        // Reflection sets WRKShareUtil's wxapi field to null, so the first customer-service tap
        // shows the WeChat-not-installed toast.
        Field field = WRKShareUtil.class.getDeclaredField("wxapi");
        field.setAccessible(true);
        field.set(WRKShareUtil.getInstance(), null);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("id", 3)).setup().get();
        detail.findViewById(R.id.ll_wx_kf).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // A package with WeChat's package name is added to Robolectric's package manager for the
        // requests that follow.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // A thread-safe list lets requests be recorded from any thread while the test polls its
        // size.
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        IWXAPI api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID");
        // The wrapper passes every call to the real API and records each request given to sendReq.
        field.set(WRKShareUtil.getInstance(), new IWXAPI() {
            public boolean registerApp(String appId) { return api.registerApp(appId); }
            public boolean isWXAppInstalled() { return api.isWXAppInstalled(); }
            public int getWXAppSupportAPI() { return api.getWXAppSupportAPI(); }
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                return api.sendReq(req);
            }
        });
        try {
            detail.findViewById(R.id.ll_wx_kf).performClick();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_mine).performClick();
            until(() -> main.<View>findViewById(R.id.img_kefu)).performClick();
            Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.ll_lianxi_women).performClick();
            // One request is expected from each entry point: product detail, the mine tab and
            // settings. Each must be a customer-service chat request with the same corp id and
            // URL, or the cast fails.
            until(() -> sent.size() == 3);
            for (BaseReq req : sent) {
                WXOpenCustomerServiceChat.Req chat = (WXOpenCustomerServiceChat.Req) req;
                assertEquals("YOUR_WORK_WX_CORP_ID", chat.corpId);
                assertEquals("https://work.weixin.qq.com/kfid/YOUR_KF_ID", chat.url);
            }
        } finally {
            // The field and the package are reset even when the test fails, because the singleton
            // and the package manager would otherwise carry into later tests.
            field.set(WRKShareUtil.getInstance(), null);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        }
    }

    // Set-up made straight at the backend: a redeemed card, an address, cart lines, an order

    private static int address(String token) throws Exception {
        // The address is posted as a JSON body with isDefault false.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/blade-rjhj/user/address/save/address?token=" + token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"realName\":\"张三\",\"phone\":\"13900000000\",\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"东城区\","
                    + "\"street\":\"东华门街道\",\"detail\":\"1号\",\"isDefault\":false}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the save before the list is fetched.
        c.getInputStream().readAllBytes();
        // The first address is returned, which for a fresh user is the one just saved.
        return data(call("GET", "/blade-rjhj/user/address/address/list?token=" + token)).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Adds a cart line for one spec of a product and returns the line's id as a string.
     */
    private static String cart(String token, int product, String unique, int n) throws Exception {
        String body = call("POST", "/blade-rjhj/shop/add/store/cart?token=" + token + "&productId=" + product + "&unique=" + unique
                + "&cartNum=" + n + "&type=0");
        return data(body).getAsJsonObject().get("id").getAsString();
    }

    private static String order(String token, String cartId, int address) throws Exception {
        // Turns one cart line into an order at the given address and returns the order id that the
        // backend gives back.
        return data(call("POST", "/blade-rjhj/shop/add/order?token=" + token + "&cartId=" + cartId + "&userAddressId=" + address)).getAsString();
    }

    // Screens

    private static View page(ViewPager pager, int i) {
        // The tab's fragment has no view until the pager creates it, so the view is awaited.
        return until(() -> ((ProductPagerAdapter) pager.getAdapter()).getItem(i).getView());
    }

    private static String text(View v) {
        // Collects the text of each TextView in the subtree, depth first, one per line, so a
        // single contains check covers a whole list or page.
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView t) b.append(t.getText()).append('\n');
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) b.append(text(g.getChildAt(i)));
        return b.toString();
    }
}
