/*
 * Robolectric tests drive the profile, address, feedback, QR code and agreement screens against
 * the test backend at backend.url(). Most tests log in a new user, reach a page by clicking a
 * control on a built activity, and then build the activity that click started from its intent.
 * Assertions read views, Robolectric's latest dialog and toast, and server replies fetched with
 * call. Private helpers share the work: open chains click, intent check and setup, row forces a
 * layout so RecyclerView holders exist, all and tap search view trees, qrText decodes a bitmap
 * with ZXing, and page checks a web page's title and URL.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvero.yingfang.activity.AboutAppActivity;
import com.torvero.yingfang.activity.AddAddressActivity;
import com.torvero.yingfang.activity.ClipImageActivity;
import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MyAddressActivity;
import com.torvero.yingfang.activity.MyInfoActivity;
import com.torvero.yingfang.activity.PingTaiXieYiActivity;
import com.torvero.yingfang.activity.SettingActivity;
import com.torvero.yingfang.activity.SignInActivity;
import com.torvero.yingfang.activity.SuggestActivity;
import com.torvero.yingfang.activity.TakePhotoActivity;
import com.torvero.yingfang.activity.X5WebViewActivity;
import com.torvero.yingfang.http.IntelligenceEduUrlConstant;
import com.torvero.yingfang.util.AppUtils;
import com.torvero.yingfang.util.PhotoHelper;
import com.torvero.yingfang.util.UserInfoManager;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** My profile, delivery addresses, feedback, my QR code, version and agreement pages. */
public class ProfileTest extends AppTest {

    /** Nickname (empty refused), sex, job, birthday, region and signature are saved, shown, and kept by the server. */
    @Test
    public void profileFieldsAreSavedAndShownAgain() throws Exception {
        // The phone number is kept so the same user can log in again at the end, after the local
        // token and user info are cleared.
        String phone = newUser();
        login(phone, "123456");
        MyInfoActivity info = open(mine(), R.id.ll_user_info, MyInfoActivity.class).get();

        info.findViewById(R.id.ll_nickname).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("");
        name.findViewById(R.id.tv_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("老兵李");
        name.findViewById(R.id.tv_confirm).performClick();
        shown(info, R.id.tv_nickname, "老兵李");

        info.findViewById(R.id.ll_sex).performClick();
        // choose picks a row by position: row 1 of the sex list is expected to read 女, and row 2
        // of the occupation list 退役军人.
        choose(ShadowDialog.getLatestDialog(), 1);
        shown(info, R.id.tv_sex, "女");
        info.findViewById(R.id.ll_occupation).performClick();
        choose(ShadowDialog.getLatestDialog(), 2);
        shown(info, R.id.tv_occupation, "退役军人");

        info.findViewById(R.id.ll_birth).performClick();
        // No wheel is turned before 确定, so the saved birthday is the picker's initial value, which
        // the test expects to be today in yyyy-MM-dd form.
        tap(info.getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        shown(info, R.id.tv_birth, today);

        info.findViewById(R.id.ll_address).performClick();
        // The region wheels fill after the dialog opens, so the condition waits until the third
        // WheelView in the window has an adapter with more than one item; only then is 确定 tapped.
        settle(() -> {
            List<WheelView> wheels = all(info.getWindow().getDecorView(), WheelView.class);
            return wheels.get(2).getAdapter() != null && wheels.get(2).getAdapter().getItemsCount() > 1;
        });
        tap(info.getWindow().getDecorView(), "确定");
        // Because no wheel was scrolled, the expected region is what the untouched wheels select.
        shown(info, R.id.tv_address, "广东省-深圳市-南山区");

        info.findViewById(R.id.ll_sign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.et_sign)).setText("不忘初心");
        sign.findViewById(R.id.tv_confirm).performClick();
        shown(info, R.id.tv_sign, "不忘初心");

        // Clearing the token and cached user info means the fresh MyInfoActivity below can only
        // show values that the server kept.
        UserInfoManager.getIns().putToken("");
        UserInfoManager.getIns().cleanUserInfo();
        login(phone, "123456");
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // All six fields are joined with | in one assertion, so a failure shows every loaded value
        // at once.
        assertEquals("老兵李|女|退役军人|" + today + "|广东省-深圳市-南山区|不忘初心", text(again, R.id.tv_nickname) + "|"
                + text(again, R.id.tv_sex) + "|" + text(again, R.id.tv_occupation) + "|" + text(again, R.id.tv_birth) + "|"
                + text(again, R.id.tv_address) + "|" + text(again, R.id.tv_sign));
    }

    /** A camera photo is cropped in ClipImageActivity, passes the image check, is uploaded and becomes my avatar. */
    @Test
    public void cameraPhotoIsCroppedAndUploadedAsAvatar() throws Exception {
        login(newUser(), "123456");
        // Permissions are granted on the application before the dialog opens, so choosing the
        // camera goes on to start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MyInfoActivity info = open(mine(), R.id.ll_user_info, MyInfoActivity.class).get();
        info.findViewById(R.id.ll_headicon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takefromcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent carries the target Uri. The test stands in for the camera by writing
        // a 400x300 JPEG into PhotoHelper's photo directory under that Uri's last path segment.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(PhotoHelper.Companion.getPHOTO_DIR(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the activity has to find the picture through the
        // EXTRA_OUTPUT location rather than through the returned intent.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Handling the camera result starts a crop activity for result; its intent is replayed
        // into a real ClipImageActivity.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        clip.findViewById(R.id.bt_ok).performClick();
        assertTrue(clip.isFinishing());
        // Feeding the crop's result code and intent back into MyInfoActivity is what leads to the
        // check and upload.
        shadowOf(info).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The upload counts as finished once the avatar URL lies under backend /files/. The check
        // below strips backend.url(), so for example backend.url()+"/files/a.jpg" is fetched as
        // /files/a.jpg.
        settle(() -> UserInfoManager.getIns().getUserInfo().getAvatar().startsWith(backend.url() + "/files/"));
        String avatar = UserInfoManager.getIns().getUserInfo().getAvatar();
        assertTrue(call("GET", avatar.substring(backend.url().length())).length() > 0);
    }

    /** TakePhotoActivity, PhotoHelper's in-app camera, writes the picture where PhotoHelper reads it and returns RESULT_OK. */
    @Test
    public void inAppCameraWritesThePhotoWherePhotoHelperReadsIt() {
        File file = new File(PhotoHelper.Companion.getPHOTO_DIR(), "camera.jpeg");
        // mkdirs makes sure the photo directory exists so the activity can write the file there.
        file.getParentFile().mkdirs();
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))).setup().get();
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        // Robolectric's fake surface holder creates no surface by itself, so each registered
        // callback is told of one by hand before the capture button is clicked.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.img_capture).performClick();
        assertTrue(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    /** An address is added with the region picker (empty name refused), edited, made default and deleted; the list pages by 10. */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        login(newUser(), "123456");
        Activity setting = open(mine(), R.id.img_setting, SettingActivity.class).get();
        // The controller is kept so pause().resume() can be driven later; the test relies on that
        // to make the list fetch again after edits.
        ActivityController<MyAddressActivity> listController = open(setting, R.id.ll_shouhuo_dizhi, MyAddressActivity.class);
        MyAddressActivity list = listController.get();
        AddAddressActivity add = open(list, R.id.tv_add_address, AddAddressActivity.class).get();
        // Saving an empty form must be refused with the name toast before any region is chosen.
        tap(add.getWindow().getDecorView(), "保存");
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The four indices 1,0,1,1 pick one entry at each region level, giving the four-part text
        // checked next.
        fill(add, "王五", "科技园1号", 1, 0, 1, 1);
        assertEquals("广东省-深圳市-南山区-南山街道", text(add, R.id.txt_address));
        save(add, "保存成功");
        add = open(list, R.id.tv_add_address, AddAddressActivity.class).get();
        // Indices 0,0,0,0 take the first entry at every level for the second address.
        fill(add, "赵六", "东华门大街2号", 0, 0, 0, 0);
        save(add, "保存成功");

        listController.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rcy_wshare);
        // After the reload both saved addresses are listed; row 0 is expected to hold the first
        // one, 王五.
        settle(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.ll_update_address).performClick();
        // The edit screen is started from inside a row, so its intent is taken with nextStarted
        // instead of going through open.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, nextStarted(list)).setup().get();
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五一");
        save(edit, "修改成功");

        listController.pause().resume();
        settle(() -> text(row(rows, 0), R.id.txt_user_name).startsWith("王五一"));
        // The first saved address is expected to be the default without anyone setting it.
        assertEquals("已设置为默认", text(row(rows, 0), R.id.txt_default_hint));
        // Making row 1 the default must also clear the flag on row 0, so exactly one address stays
        // default.
        row(rows, 1).findViewById(R.id.checkbox_default_address).performClick();
        settle(() -> "已设置为默认".equals(text(row(rows, 1), R.id.txt_default_hint)));
        assertEquals("设置为默认", text(row(rows, 0), R.id.txt_default_hint));

        row(rows, 0).findViewById(R.id.txt_delete_address).performClick();
        // Deleting asks for confirmation in a dialog; only the dialog's confirm sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server's own list is checked, so the surviving address 赵六 is known to be kept on the
        // backend and not just in the adapter.
        assertTrue(call("GET", "/blade-rjhj/user/address/address/list?token=" + UserInfoManager.getIns().getToken()).contains("赵六"));

        // Ten more addresses are posted straight to the server, making 11 in all. The first load
        // shows 10 and load-more adds the 11th, which pins the page size at 10.
        for (int i = 1; i <= 10; i++) {
            call("POST", "/blade-rjhj/user/address/save/address?token=" + UserInfoManager.getIns().getToken(),
                    "{realName:'收货人" + i + "',phone:'13800000001',province:'北京市',city:'北京市',district:'东城区',detail:'" + i + "号'}");
        }
        listController.pause().resume();
        settle(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoLoadMore();
        settle(() -> rows.getAdapter().getItemCount() == 11);
    }

    /** Feedback is refused when empty or when the text check rejects it, and sent otherwise. */
    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        login(newUser(), "123456");
        Activity setting = open(mine(), R.id.img_setting, SettingActivity.class).get();
        SuggestActivity suggest = open(setting, R.id.ll_fankui_yijian, SuggestActivity.class).get();
        // With an empty field the submit control is found by its label and tapped.
        tap(suggest.getWindow().getDecorView(), "提交");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText text = suggest.findViewById(R.id.txt_suggest);
        text.setText("哪里有赌博");
        suggest.findViewById(R.id.tv_save).performClick();
        // This text is expected to be refused by the text check; the toast comes after a server
        // round trip, so the test waits for it.
        settle(() -> "内容包含敏感词，请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));
        text.setText("希望增加夜间模式");
        // The counter shows length over limit: 希望增加夜间模式 has 8 characters, hence 8/500.
        assertEquals("8/500", text(suggest, R.id.txt_suggest_num));
        suggest.findViewById(R.id.tv_save).performClick();
        settle(suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** My QR code holds the app's own link to me (real graphics, so the code survives scaling to its view). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeHoldsMyLink() throws Exception {
        login(newUser(), "123456");
        tapShown(mine().findViewById(R.id.img_erweima));
        Dialog qr = ShadowDialog.getLatestDialog();
        ImageView image = qr.findViewById(R.id.img_qr);
        // A one-element array lets the lambda store the decoded text, since a lambda can only
        // capture effectively final locals.
        String[] link = new String[1];
        // qrText returns null until the image holds a bitmap that decodes, so the condition keeps
        // failing until the code is drawn.
        settle(() -> (link[0] = qrText(image)) != null);
        assertEquals("yingfang28://userQR?userId=" + UserInfoManager.getIns().getUserInfo().getUid() + "&from=android", link[0]);
    }

    /** The version, the about page and the three platform agreements. */
    @Test
    public void aboutShowsVersionAndAgreements() throws Exception {
        login(newUser(), "123456");
        Activity setting = open(mine(), R.id.img_setting, SettingActivity.class).get();
        AboutAppActivity about = open(setting, R.id.ll_guanyu_women, AboutAppActivity.class).get();
        // startsWith allows extra text after the version name.
        assertTrue(text(about, R.id.txt_current_version).startsWith("当前版本：" + AppUtils.getAppVersionName(about)));
        about.findViewById(R.id.ll_about_erba).performClick();
        page(nextStarted(about), IntelligenceEduUrlConstant.BASE_ABOUT_MINE_URL_H5, "关于二八营坊");
        PingTaiXieYiActivity rules = open(about, R.id.ll_pingtai_xieyi, PingTaiXieYiActivity.class).get();
        rules.findViewById(R.id.ll_yonghu_xieyi).performClick();
        page(nextStarted(rules), IntelligenceEduUrlConstant.BASE_USER_URL_H5, "松林小镇用户协议");
        rules.findViewById(R.id.ll_yinsi_xieyi).performClick();
        page(nextStarted(rules), IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5, "松林小镇隐私政策");
        rules.findViewById(R.id.ll_shouhou_xieyi).performClick();
        page(nextStarted(rules), IntelligenceEduUrlConstant.BASE_DIANZI_SHANWU_URL_H5, "电子售后");
    }

    /** The agreement links of login, sign-up and the service dialog open the pages in X5WebViewActivity. */
    @Test
    public void agreementLinksOpenWebPages() {
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Index 0 and 1 pick the first and second ClickableSpan of the agreement text, which lead
        // to the user and privacy pages.
        link(login.findViewById(R.id.txt_user_service), 0);
        page(nextStarted(login), IntelligenceEduUrlConstant.BASE_USER_URL_H5, "二八营坊用户协议");
        link(login.findViewById(R.id.txt_user_service), 1);
        page(nextStarted(login), IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5, "二八营坊隐私政策");

        ((EditText) login.findViewById(R.id.et_phone)).setText("17700000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Logging in with the fields filled brings up a tips dialog; its first link is expected to
        // open the user agreement under its own title.
        login.findViewById(R.id.btn_login).performClick();
        link(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content), 0);
        page(nextStarted(login), IntelligenceEduUrlConstant.BASE_USER_URL_H5, "晨光书院用户协议");

        login.findViewById(R.id.tv_account_sign_in).performClick();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, nextStarted(login)).setup().get();
        link(signIn.findViewById(R.id.txt_user_service), 1);
        X5WebViewActivity web = page(nextStarted(signIn), IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5, "二八营坊隐私政策");
        // The back control must finish the web page.
        web.findViewById(R.id.ll_back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * Returns null while the drawable is not a BitmapDrawable or while decoding throws. The pixels
     * are copied row by row with a stride equal to the width, turned into luminance, thresholded
     * by HybridBinarizer and decoded by QRCodeReader.
     */
    private static String qrText(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The URL constant must start with backend.url(), so the pages point at the test server; the
     * WebView's loaded URL must then match it exactly.
     */
    private static X5WebViewActivity page(Intent intent, String url, String title) {
        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        assertEquals(title, text(web, R.id.tv_title));
        assertTrue(url, url.startsWith(backend.url() + "/"));
        assertEquals(url, web.<com.tencent.smtt.sdk.WebView>findViewById(R.id.wv_webview_new).getUrl());
        return web;
    }

    /**
     * The text must be a Spanned or the cast fails; an index beyond the spans that getSpans
     * returns throws.
     */
    private static void link(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    /**
     * The phone is fixed. The region dialog's first ListView is clicked once per level with the
     * index used as both position and id, so the dialog must swap in the next level's items after
     * each click.
     */
    private static void fill(AddAddressActivity add, String name, String detail, int... region) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText(detail);
        add.findViewById(R.id.txt_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = all(dialog.getWindow().getDecorView(), ListView.class).get(0);
        for (int i : region) list.performItemClick(null, i, i);
    }

    /**
     * The toast is read only after the activity finishes, so it is the message of the save that
     * closed the page.
     */
    private static void save(AddAddressActivity add, String toast) {
        add.findViewById(R.id.tv_save).performClick();
        settle(add::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric lays nothing out by itself, so the list is measured and laid out at exactly
     * 1080x1920 to bind holders. Positions that do not fit in that height have no holder, and
     * itemView would then throw.
     */
    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void choose(Dialog dialog, int position) {
        // Each choice row is clicked through its ll_main view, not through the row root.
        row(dialog.findViewById(R.id.recycler), position).findViewById(R.id.ll_main).performClick();
    }

    /** The main screen on its 我的 tab. */
    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The main screen counts as ready once the settings icon of the mine tab is in the view
        // tree.
        settle(() -> main.findViewById(R.id.img_setting) != null);
        return main;
    }

    /**
     * The click must start an activity of the expected class; the returned controller has already
     * run setup, so callers get a created and resumed activity.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, int control, Class<T> type) {
        from.findViewById(control).performClick();
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void shown(Activity activity, int id, String value) {
        // Waits until the view shows exactly the value, since most fields update only after a
        // server reply.
        settle(() -> value.equals(text(activity, id)));
    }

    /**
     * Clicks the first visible TextView, in depth-first order, whose text equals the label; Button
     * extends TextView, so buttons match too. Throws when nothing matches.
     */
    private static void tap(View root, String label) {
        for (TextView view : all(root, TextView.class)) {
            if (label.equals(view.getText().toString()) && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Pre-order walk: the root itself is included if it matches, then each child subtree in child
     * order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
