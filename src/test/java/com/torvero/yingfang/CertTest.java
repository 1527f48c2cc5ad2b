/*
 * Drives the app's certification and social screens in Robolectric against the backend: real-name
 * verification, veteran-card upload with a review decided through the stub review endpoint, family
 * binding by a veteran's invitation code, daily check-in, invitations and the friends tab. Each
 * test logs in a fresh user through user(). It then clicks views and follows each launched screen
 * with open(), which builds the next activity from the exact intent the previous one started.
 * Server state is read back with call() and with UserInfoManager's cached user, and the "identity"
 * preference chooses whether the veteran or the family panel is offered.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreDetailActivity;
import com.torvero.yingfang.activity.JunRenRenZhengActivity;
import com.torvero.yingfang.activity.JunRenRenZhengFailActivity;
import com.torvero.yingfang.activity.JunRenRenZhengSuccessActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.MeiRiDaKaActivity;
import com.torvero.yingfang.activity.MyYaoQingListActivity;
import com.torvero.yingfang.activity.OtherUserInfoActivity;
import com.torvero.yingfang.activity.QinShuBangDingSuccessActivity;
import com.torvero.yingfang.activity.QinYouYaoQingActivity;
import com.torvero.yingfang.activity.RenZhengActivity;
import com.torvero.yingfang.activity.SettingActivity;
import com.torvero.yingfang.activity.ShiMingRenZhengActivity;
import com.torvero.yingfang.activity.ShiMingRenZhengFailActivity;
import com.torvero.yingfang.activity.ShiMingRenZhengSuccessActivity;
import com.torvero.yingfang.activity.TuiYiJunRenQinShuActivity;
import com.torvero.yingfang.activity.TuiYiJunRenRenZhengActivity;
import com.torvero.yingfang.activity.WoDeCaiFuActivity;
import com.torvero.yingfang.activity.YaoQingHaoYouActivity;
import com.torvero.yingfang.util.MD5Util;
import com.torvero.yingfang.util.PhotoHelper;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Identity, real-name and veteran certification, family binding, check-in, invitations, IM friends. */
public class CertTest extends AppTest {
    /**
     * Static, so it keeps counting across tests of this class in one JVM. It is incremented before
     * formatting, so the first invitee phone is "1778" plus "0000001", which is 17780000001, an
     * 11-digit number that differs each time the invitation test runs.
     */
    private static int invitees;

    /**
     * Identity 0 offers the veteran panel. Its switch link flips the stored identity to 1 and
     * swaps to the family panel, the family panel's switch link swaps back, and the veteran panel
     * leads to the veteran step screen.
     */
    @Test
    public void identityPanelsSwitchFromSettings() throws Exception {
        user();
        // Seeded before any screen is built, so the first panel check starts from the veteran
        // identity whatever an earlier test stored.
        SpUtil.Companion.getIns().putIntConent("identity", 0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_renzheng_xinxi).performClick();
        RenZhengActivity rz = open(setting, RenZhengActivity.class);
        assertTrue(shown(rz, R.id.ll_select_tuiyi_junren) && !shown(rz, R.id.ll_select_tuiyi_qinshu));
        rz.findViewById(R.id.txt_change_junren_shenfen).performClick();
        // The switch persists the choice in preferences, not only in the visible panel.
        assertEquals(1, SpUtil.Companion.getIns().getIntContent("identity"));
        assertTrue(shown(rz, R.id.ll_select_tuiyi_qinshu) && !shown(rz, R.id.ll_select_tuiyi_junren));
        rz.findViewById(R.id.txt_change_junren_qinshu_shenfen).performClick();
        assertTrue(shown(rz, R.id.ll_select_tuiyi_junren));
        rz.findViewById(R.id.ll_select_tuiyi_junren).performClick();
        open(rz, TuiYiJunRenRenZhengActivity.class);
    }

    /**
     * Step 2 stays disabled until the real-name form succeeds. Afterwards the step screen,
     * refreshed by a pause and resume, enables step 2 and hides the step 1 button.
     */
    @Test
    public void realNameVerification() throws Exception {
        String phone = user();
        ActivityController<TuiYiJunRenRenZhengActivity> c = Robolectric.buildActivity(TuiYiJunRenRenZhengActivity.class).setup();
        TuiYiJunRenRenZhengActivity steps = c.get();
        settle(() -> !steps.findViewById(R.id.txt_step_2_goto_renzheng).isEnabled());
        steps.findViewById(R.id.txt_step_1_goto_renzheng).performClick();
        ShiMingRenZhengActivity form = open(steps, ShiMingRenZhengActivity.class);
        assertEquals(phone, text(form, R.id.txt_phone));
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        // Empty fields are checked name first, so the ID-card message only appears once a name is
        // typed.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        String id = idCard(phone);
        // Builds a wrong ID that differs from the accepted one only in its 18th character. If the
        // accepted ID ends in "0" the last character becomes "1", otherwise "0"; for "...5" the
        // test submits "...0", so the valid number is never sent by accident.
        type(form, R.id.et_idcard, id.substring(0, 17) + (id.endsWith("0") ? "1" : "0"));
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        ShiMingRenZhengFailActivity fail = open(form, ShiMingRenZhengFailActivity.class);
        fail.findViewById(R.id.txt_back).performClick();
        // The fail screen's back button only finishes itself, leaving the same form open for the
        // second attempt below.
        assertTrue(fail.isFinishing());

        type(form, R.id.et_idcard, id);
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        open(form, ShiMingRenZhengSuccessActivity.class);
        assertTrue(form.isFinishing());
        assertEquals(1, (int) UserInfoManager.getIns().getUserInfo().getIsIdentification());
        // The step screen is not told of the result directly; the pause and resume is what makes
        // it show the new status.
        c.pause().resume();
        settle(() -> steps.findViewById(R.id.txt_step_2_goto_renzheng).isEnabled());
        assertFalse(shown(steps, R.id.txt_step_1_goto_renzheng));
    }

    /**
     * Uploads the front and back card photos, then sees the pending review both in the step screen
     * and in the identity switch. It then rejects and finally accepts the submission through the
     * stub review endpoint, refreshing the step screen by pause and resume after each decision.
     */
    @Test
    public void veteranCardsGoToReviewAndTheReviewerDecides() throws Exception {
        // Real-name verification must come first, because cardForm waits for step 2 to become
        // enabled.
        realName(user());
        SpUtil.Companion.getIns().putIntConent("identity", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ActivityController<TuiYiJunRenRenZhengActivity> c = Robolectric.buildActivity(TuiYiJunRenRenZhengActivity.class).setup();
        TuiYiJunRenRenZhengActivity steps = c.get();
        JunRenRenZhengActivity form = cardForm(steps);
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        // The front side is checked before the back side, so each missing upload produces its own
        // toast in that order.
        assertEquals("请先上传退役军人优待证正面", ShadowToast.getTextOfLatestToast());
        photo(form, R.id.ll_select_zhengmian);
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        assertEquals("请先上传退役军人优待证背面", ShadowToast.getTextOfLatestToast());
        // The front placeholder is already hidden here, so submit() uploads only the back.
        submit(form);
        assertEquals(1, (int) UserInfoManager.getIns().getUserInfo().getIsProcess());
        c.pause().resume();
        settle(() -> "正在审核".equals(text(steps, R.id.txt_step_3)));
        RenZhengActivity rz = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        rz.findViewById(R.id.txt_change_junren_shenfen).performClick();
        // While a review is pending, trying to switch identity is blocked by a tips dialog instead
        // of changing panels.
        assertEquals("您提交的退役军人认证正在审核中，请耐心等待！", dialogText());

        String uid = "&userId=" + UserInfoManager.getIns().getUserInfo().getUid();
        // pass=0 rejects the submission for the current uid. The step screen then shows the
        // failure with its reason, and a fresh card form takes a resubmission.
        call("POST", "/stub/user/review?pass=0" + uid);
        c.pause().resume();
        settle(() -> "认证失败".equals(text(steps, R.id.txt_step_3)));
        assertTrue(text(steps, R.id.txt_step_3_result).contains("证件照片不清晰"));
        // A new form from cardForm shows both placeholders again, so submit uploads front and
        // back.
        submit(cardForm(steps));
        call("POST", "/stub/user/review?pass=1" + uid);
        c.pause().resume();
        settle(() -> "认证成功".equals(text(steps, R.id.txt_step_3)));
    }

    /** Nothing in the code starts these two result screens (the step screen shows the review); they open and act. */
    @Test
    public void resultScreens() {
        JunRenRenZhengSuccessActivity ok = Robolectric.buildActivity(JunRenRenZhengSuccessActivity.class).setup().get();
        ok.findViewById(R.id.txt_goto_wode_caifu).performClick();
        // One click on the success screen's link both starts WoDeCaiFuActivity and finishes the
        // success screen.
        assertEquals(WoDeCaiFuActivity.class.getName(), nextStarted(ok).getComponent().getClassName());
        assertTrue(ok.isFinishing());
        JunRenRenZhengFailActivity fail = Robolectric.buildActivity(JunRenRenZhengFailActivity.class).setup().get();
        fail.findViewById(R.id.txt_back).performClick();
        assertTrue(fail.isFinishing());
    }

    /**
     * A first user acts as the veteran, whose invitation code and nickname are captured. A second,
     * real-named user then takes the family identity and binds to that code.
     */
    @Test
    public void familyMemberBindsWithTheVeteransCode() throws Exception {
        user();
        String code = UserInfoManager.getIns().getUserInfo().getInvitation();
        String nick = UserInfoManager.getIns().getUserInfo().getNickName();
        // user() logs in again, so from here the session belongs to the family member, not to the
        // veteran whose code was kept.
        realName(user());
        SpUtil.Companion.getIns().putIntConent("identity", 1);
        ActivityController<RenZhengActivity> rzc = Robolectric.buildActivity(RenZhengActivity.class).setup();
        RenZhengActivity rz = rzc.get();
        rz.findViewById(R.id.ll_select_tuiyi_qinshu).performClick();
        TuiYiJunRenQinShuActivity steps = open(rz, TuiYiJunRenQinShuActivity.class);
        // Enabled without waiting, because real-name verification finished before the family step
        // screen was built.
        assertTrue(steps.findViewById(R.id.txt_step_2_goto_renzheng).isEnabled());
        steps.findViewById(R.id.txt_step_2_goto_renzheng).performClick();
        QinYouYaoQingActivity form = open(steps, QinYouYaoQingActivity.class);
        settle(() -> true);
        form.findViewById(R.id.txt_commit_yaoqingma).performClick();
        assertEquals("邀请码不可为空", ShadowToast.getTextOfLatestToast());
        // An unknown code gets an inline error row rather than a toast, so the test waits for the
        // error view.
        type(form, R.id.et_yaoqingma, "ZZZZZZZ");
        form.findViewById(R.id.txt_commit_yaoqingma).performClick();
        settle(() -> shown(form, R.id.ll_error));
        assertEquals("邀请码不存在", text(form, R.id.txt_yaoqing_error));

        type(form, R.id.et_yaoqingma, code);
        form.findViewById(R.id.txt_commit_yaoqingma).performClick();
        QinShuBangDingSuccessActivity done = open(form, QinShuBangDingSuccessActivity.class);
        settle(() -> ("已与退役军人" + nick).equals(text(done, R.id.txt_name)));
        // Binding sets isSoldierFamily to 2 in the cached user info.
        assertEquals(2, (int) UserInfoManager.getIns().getUserInfo().getIsSoldierFamily());
        steps.onBackPressed();
        assertTrue("a bound family member leaves the steps", steps.isFinishing());
        rzc.pause().resume();
        // After binding, the family identity's switch link is hidden once the identity screen
        // resumes.
        assertFalse(shown(rz, R.id.txt_change_junren_qinshu_shenfen));
    }

    /**
     * The first tap awards 10 credits in a dialog and disables the button, and a second tap only
     * toasts. A freshly opened check-in screen shows one check-in with the credit still at 10, so
     * no second award was made.
     */
    @Test
    public void dailyCheckInOncePerDay() throws Exception {
        user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_function_daka).performClick();
        MeiRiDaKaActivity daka = open(main, MeiRiDaKaActivity.class);
        TextView button = daka.findViewById(R.id.btn_daka);
        settle(() -> "今日打卡".equals(button.getText().toString()));
        button.performClick();
        settle(() -> !button.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您！获得10学分奖励", ((TextView) dialog.findViewById(R.id.tv_tips_content1)).getText().toString());
        assertEquals("已打卡", button.getText().toString());
        // Credit is read from the backend profile, not from the screen, so the check covers what
        // was recorded.
        assertEquals("10", profile().get("credit").getAsString());

        button.performClick();
        assertEquals("今日已经打过卡了", ShadowToast.getTextOfLatestToast());
        MeiRiDaKaActivity again = Robolectric.buildActivity(MeiRiDaKaActivity.class).setup().get();
        settle(() -> "已打卡".equals(text(again, R.id.btn_daka)));
        assertEquals("1", text(again, R.id.txt_daka_num));
        assertEquals("10", profile().get("credit").getAsString());
    }

    /**
     * Registers an invitee directly through the registration endpoints with the user's invitation
     * code. It then checks that the invite tile is blocked by a dialog until real-name
     * verification, and afterwards opens the invite screen, its share dialog and the invitation
     * list.
     */
    @Test
    public void inviteFriendsAndSeeThem() throws Exception {
        String phone = user();
        String code = UserInfoManager.getIns().getUserInfo().getInvitation();
        String invitee = String.format("1778%07d", ++invitees);
        call("GET", "/blade-rjhj/user/register/send/phone?phone=" + invitee);
        // Uses the verification code the backend issued for the invitee, the MD5 of the shared
        // test password, and the inviter's code as the invitation.
        call("POST", "/blade-rjhj/user/register/send/code?phone=" + invitee + "&code=" + backend.lastCode(invitee)
                + "&pwd=" + MD5Util.getMD5("123456") + "&invitation=" + code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_yaoqing_haoyou).performClick();
        // Before real-name verification the tile shows a dialog instead of opening the invite
        // screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        realName(phone);

        main.findViewById(R.id.ll_yaoqing_haoyou).performClick();
        YaoQingHaoYouActivity invite = open(main, YaoQingHaoYouActivity.class);
        assertEquals(code, text(invite, R.id.txt_my_yaoqingma));
        invite.findViewById(R.id.txt_share_yaoqingma).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) share.findViewById(R.id.txt_code)).getText().toString());

        invite.findViewById(R.id.txt_my_yaoqing).performClick();
        MyYaoQingListActivity list = open(invite, MyYaoQingListActivity.class);
        // The list labels the invitee by its last four digits: for 17780000001, substring(7) is
        // "0001", so the row reads "用户0001".
        settle(() -> hasText(list.getWindow().getDecorView(), "用户" + invitee.substring(7)));
    }

    /**
     * A new user has no conversations and no contacts. Tapping the contacts tab title moves the
     * pager to its second page, index 1.
     */
    @Test
    public void friendsTabShowsConversationsAndContacts() throws Exception {
        user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_friend).performClick();
        settle(() -> main.findViewById(R.id.vp_boktype) != null);
        View root = main.getWindow().getDecorView();
        settle(() -> hasText(root, "好友消息") && hasText(root, "通讯录"));
        assertTrue(hasText(root, "暂无会话") && hasText(root, "暂无联系人"));
        tapShown(find(main.findViewById(R.id.magic_indicator_type), "通讯录"));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_boktype)).getCurrentItem());
    }

    /**
     * The other user only registers; user() then logs in as the scanner, so the QR checks have a
     * uid other than the logged-in one.
     */
    @Test
    public void addFriendFromFriendsTabScanAndProfile() throws Exception {
        String other = newUser();
        user();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_friend).performClick();
        settle(() -> main.findViewById(R.id.ll_send_post) != null);
        main.findViewById(R.id.ll_send_post).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_send_more).performClick();
        assertEquals(AddMoreActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_home).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A foreign URL and an app-scheme link carrying only a userId both get the
        // unsupported-code dialog. The user's own code gets a separate warning, and another user's
        // code opens the add-friend detail screen.
        scan(main, "https://example.com/");
        assertEquals("暂不支持的二维码", dialogText());
        scan(main, "yingfang28://userQR?userId=5");
        assertEquals("暂不支持的二维码", dialogText());
        int me = UserInfoManager.getIns().getUserInfo().getUid();
        scan(main, "yingfang28://userQR?userId=" + me + "&from=android");
        assertEquals("请不要扫自己的二维码哦", dialogText());
        int otherUid = uidOf(other);
        scan(main, "yingfang28://userQR?userId=" + otherUid + "&from=android");
        assertEquals(AddMoreDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("userId", otherUid)).setup().get();
        // The profile offers "添加好友" because the two users are not friends yet, and its add button
        // leads to the same detail screen as scanning.
        settle(() -> "添加好友".equals(text(profile, R.id.txt_send_message)));
        profile.findViewById(R.id.ll_add_friend).performClick();
        assertEquals(AddMoreDetailActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    /**
     * Logs in a newly created user with the shared password "123456" and returns the phone, so
     * callers can derive its ID card or real-name it.
     */
    private static String user() throws Exception {
        String phone = newUser();
        login(phone, "123456");
        return phone;
    }

    /** Real-name verification of the logged-in user through its form. */
    private static void realName(String phone) {
        ShiMingRenZhengActivity form = Robolectric.buildActivity(ShiMingRenZhengActivity.class).setup().get();
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_idcard, idCard(phone));
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        // Success finishes the form, as realNameVerification asserts, so waiting for it to finish
        // waits for the backend to accept.
        settle(form::isFinishing);
    }

    /**
     * Step 2 only becomes enabled after real-name verification, so calling this for a user who is
     * not real-named waits without success.
     */
    private static JunRenRenZhengActivity cardForm(TuiYiJunRenRenZhengActivity steps) {
        settle(() -> steps.findViewById(R.id.txt_step_2_goto_renzheng).isEnabled());
        steps.findViewById(R.id.txt_step_2_goto_renzheng).performClick();
        return open(steps, JunRenRenZhengActivity.class);
    }

    private static void submit(JunRenRenZhengActivity form) throws Exception {
        // photo() leaves a placeholder hidden once that side is uploaded. A form that already has
        // its front skips it here, while a fresh form uploads both sides.
        if (form.findViewById(R.id.ll_select_zhengmian).getVisibility() == View.VISIBLE) photo(form, R.id.ll_select_zhengmian);
        photo(form, R.id.ll_select_fanmian);
        form.findViewById(R.id.btn_commit_renzheng).performClick();
        // The card form finishes only after a successful submission.
        settle(form::isFinishing);
    }

    /** Takes a card photo with the camera (the test plays the camera app) and waits for its upload. */
    private static void photo(JunRenRenZhengActivity form, int placeholder) throws Exception {
        form.findViewById(placeholder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takefromcamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The app names the capture file in EXTRA_OUTPUT. The test writes a 40×30 JPEG under that
        // file name in PHOTO_DIR before reporting success.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(PhotoHelper.Companion.getPHOTO_DIR(), out.getLastPathSegment()));
        // The result data is null, so the image reaches the app only through the file named in
        // EXTRA_OUTPUT.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A hidden placeholder marks the upload as done, and submit relies on that.
        settle(() -> !shown(form, placeholder));
    }

    /** Opens the scanner from the home tab and hands back what the camera read. */
    private static void scan(MainActivity main, String content) {
        main.findViewById(R.id.ll_scan).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // The scanned text travels in the "SCAN_RESULT" extra of an OK result.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
        settle(() -> true);
    }

    private static String dialogText() {
        // Reads only the latest dialog, so if an action showed none, a dialog left from an earlier
        // step would be read.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content)).getText().toString();
    }

    private static JsonObject profile() throws Exception {
        // Fetches the logged-in user's detail with the token held by UserInfoManager and returns
        // its "data" object.
        return JsonParser.parseString(call("GET", "/blade-rjhj/user/user/detail?token=" + UserInfoManager.getIns().getToken()))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static int uidOf(String phone) throws Exception {
        // Logs in through the API only to get a token for the detail call; login returns the token
        // as the "data" string.
        String token = JsonParser.parseString(call("POST", "/blade-rjhj/user/user/login?account=" + phone + "&pwd=" + MD5Util.getMD5("123456")))
                .getAsJsonObject().get("data").getAsString();
        return JsonParser.parseString(call("GET", "/blade-rjhj/user/user/detail?token=" + token))
                .getAsJsonObject().getAsJsonObject("data").get("uid").getAsInt();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array lets the lambda store the intent it found, so the intent can still
        // be used after the wait.
        Intent[] next = {null};
        // Keeps taking the next started intent until one targets the requested class. The activity
        // is built from that intent, so its extras reach the new screen.
        settle(() -> (next[0] = nextStarted(from)) != null && type.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean hasText(View v, String s) {
        return find(v, s) != null;
    }
}
