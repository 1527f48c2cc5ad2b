/*
 * Drives the account screens through Robolectric against the backend and checks both the stored
 * user state and what the screens show. Each test gets its own phone number from the phones
 * counter: 1772 for numbers registered through the screens and 1773 for users made straight at the
 * backend by user(). This keeps tests from sharing users with each other or with AppTest's 1770
 * users. The helpers open the Mine tab or Settings, fill the login form, read a view that must be
 * visible, and click buttons that ignore rapid repeats.
 */
package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.torvero.yingfang.activity.AccountAndSafetyActivity;
import com.torvero.yingfang.activity.FoundPasswordActivity;
import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.SettingActivity;
import com.torvero.yingfang.activity.SettingNewPasswordActivity;
import com.torvero.yingfang.activity.SignInActivity;
import com.torvero.yingfang.dialog.CommonServiceDialog;
import com.torvero.yingfang.dialog.FoundPwdSuccessDialog;
import com.torvero.yingfang.util.Code;
import com.torvero.yingfang.util.MD5Util;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, log in, reset and change the password, log out, delete the account; the 401 reply. */
public class AccountTest extends AppTest {
    /**
     * This password meets the 8 to 12 character rule with letters, digits and symbols that the
     * sign-up screen enforces.
     */
    private static final String PWD = "abc123!@";
    /**
     * The counter runs across the whole class run, so each call yields a new number, the first
     * being 17720000001 or 17730000001.
     */
    private static int phones;

    @Test
    public void registerThenLoggedInAutomatically() {
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_account_sign_in).performClick();
        SignInActivity sign = go(login, SignInActivity.class);
        // Waits for the first captcha to exist so that the click below can be shown to replace it.
        settle(() -> !Code.getInstance().getCode().isEmpty());
        String captcha = Code.getInstance().getCode();
        sign.findViewById(R.id.img_imgcode).performClick();
        assertNotEquals(captcha, Code.getInstance().getCode());

        String phone = String.format("1772%07d", ++phones);
        type(sign, R.id.et_phone, phone);
        type(sign, R.id.et_graphic_ver_code, Code.getInstance().getCode());
        TextView getCode = sign.findViewById(R.id.get_ver_code);
        getCode.performClick();
        // A countdown label such as "59s" shows the SMS code was requested, and the button stays
        // disabled while it runs.
        settle(() -> getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCode.isEnabled());
        // lastCode reads the SMS code the backend issued for this phone.
        type(sign, R.id.et_ver_code, backend.lastCode(phone));
        type(sign, R.id.et_first_password, PWD);
        type(sign, R.id.et_second_password, PWD);
        // Register is first tried with the checkbox unchecked, which brings up the agreement
        // dialog; confirming it goes on and sends the invitation code, which the backend refuses.
        type(sign, R.id.et_yaoqingren, "000000");
        tap(sign, R.id.btn_sign_in);
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree instanceof CommonServiceDialog);
        assertEquals("用户协议", text(agree, R.id.tv_title));
        assertEquals("同意", text(agree, R.id.tv_confirm));
        agree.findViewById(R.id.tv_confirm).performClick();
        settle(() -> "邀请码不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // With the invitation code cleared and the checkbox ticked, the dialog is skipped and
        // registration goes through.
        type(sign, R.id.et_yaoqingren, "");
        ((CheckBox) sign.findViewById(R.id.checkbox)).setChecked(true);
        tap(sign, R.id.btn_sign_in);
        settle(() -> "注册成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The screen closes on a delayed step, so the clock is moved on before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(sign.isFinishing());
        settle(login::isFinishing);
        assertTrue(UserInfoManager.getIns().isLogin());
        assertEquals(phone, UserInfoManager.getIns().getUserInfo().getPhone());

        // Sixty seconds of looper time runs the countdown out; the button then shows its resend
        // text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(sign.getString(R.string.intelliedu_str_resendcode), getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void registerMistakesShowTheirMessages() {
        // The sign-up screen is built without consented(), since these checks fail before any SDK
        // is needed.
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        settle(() -> !Code.getInstance().getCode().isEmpty());
        // Ten digits is one too few, so the phone check fails before the captcha is looked at.
        type(sign, R.id.et_phone, "1381234567");
        sign.findViewById(R.id.get_ver_code).performClick();
        assertEquals("请输入正确的手机号", shown(sign, R.id.txt_error_phone_hint));

        type(sign, R.id.et_phone, "13812345678");
        type(sign, R.id.et_graphic_ver_code, "####");
        sign.findViewById(R.id.get_ver_code).performClick();
        assertEquals("验证码错误", shown(sign, R.id.txt_error_graphic_ver_code_hint));

        type(sign, R.id.et_graphic_ver_code, Code.getInstance().getCode());
        type(sign, R.id.et_ver_code, "1234");
        // Letters only break the rule, so the first password is refused before the second is
        // compared.
        type(sign, R.id.et_first_password, "abcdefgh");
        tap(sign, R.id.btn_sign_in);
        assertEquals("密码需为8-12位，包含字母、数字和特殊符号", shown(sign, R.id.txt_error_first_password_hint));

        type(sign, R.id.et_first_password, PWD);
        type(sign, R.id.et_second_password, "abc123!#");
        tap(sign, R.id.btn_sign_in);
        assertEquals("两次输入的密码不一致", shown(sign, R.id.txt_error_second_password_hint));
    }

    @Test
    public void loginFromMineStoresUserAndShowsIt() throws Exception {
        // The user is logged out and the stored sign cleared so that the wait below can only pass
        // on a fresh sign from this login.
        String phone = user(PWD);
        UserInfoManager.getIns().logout();
        UserInfoManager.getIns().putUserSign("");
        consented();
        ActivityController<MainActivity> main = mine();
        // While logged out, the settings icon opens the login screen.
        main.get().findViewById(R.id.img_setting).performClick();
        LoginActivity login = go(main.get(), LoginActivity.class);
        submit(login, phone, PWD);
        settle(() -> login.isFinishing() && !UserInfoManager.getIns().getUserSign().isEmpty());

        assertEquals(phone, UserInfoManager.getIns().getUserInfo().getPhone());
        assertFalse(UserInfoManager.getIns().getToken().isEmpty());
        assertFalse(UserInfoManager.getIns().getUserSign().isEmpty());
        assertTrue(TUILogin.isUserLogined());
        main.pause().resume();
        // The name shows the last four digits of the phone, since substring(7) of an 11-digit
        // number gives "0001" for 17730000001.
        assertEquals("用户" + phone.substring(7), shown(main.get(), R.id.txt_user_name));
    }

    @Test
    public void loginMistakesShowTheirMessages() {
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "1381234567");
        tap(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", shown(login, R.id.txt_error_phone_hint));

        type(login, R.id.et_phone, "13812345678");
        tap(login, R.id.btn_login);
        assertEquals("密码不能为空", shown(login, R.id.txt_error_password_hint));

        type(login, R.id.et_password, "wrong!1a");
        tap(login, R.id.btn_login);
        // The checkbox is left unchecked here, so login stops at the agreement dialog, and
        // cancelling it leaves the user logged out.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree instanceof CommonServiceDialog && agree.isShowing());
        agree.findViewById(R.id.tv_cancle).performClick();
        assertFalse(UserInfoManager.getIns().isLogin());
    }

    @Test
    public void forgottenPasswordResetBySms() throws Exception {
        String phone = user(PWD);
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        FoundPasswordActivity found = go(login, FoundPasswordActivity.class);
        type(found, R.id.et_phone, "13912345670");
        TextView getCode = found.findViewById(R.id.get_ver_code);
        getCode.performClick();
        settle(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The message is a toast, and the button must not have started its countdown.
        assertTrue("a refused number can be corrected and the code asked for again", getCode.isEnabled());
        type(found, R.id.et_phone, phone);
        getCode.performClick();
        settle(() -> getCode.getText().toString().matches("\\d+s"));
        type(found, R.id.et_ver_code, backend.lastCode(phone));
        // Brackets and digits in the new password also check that it is sent intact.
        type(found, R.id.et_first_password, "new[4]5!x");
        type(found, R.id.et_second_password, "new[4]5!x");
        tap(found, R.id.btn_sign_in);
        settle(() -> ShadowDialog.getLatestDialog() instanceof FoundPwdSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_go_to_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(found.isFinishing());

        // login() only returns once the app holds this phone as its logged-in user, which proves
        // the new password works.
        login(phone, "new[4]5!x");
        assertEquals(phone, UserInfoManager.getIns().getUserInfo().getPhone());
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        String phone = user(PWD);
        login(phone, PWD);
        SettingActivity setting = setting();
        setting.findViewById(R.id.ll_account_and_safety).performClick();
        AccountAndSafetyActivity safety = go(setting, AccountAndSafetyActivity.class);
        safety.findViewById(R.id.ll_xiugai_password).performClick();
        SettingNewPasswordActivity change = go(safety, SettingNewPasswordActivity.class);
        type(change, R.id.et_old_password, PWD);
        // The new password matches the old one, so the screen refuses it before any request is
        // sent.
        type(change, R.id.et_new_password, PWD);
        type(change, R.id.et_again_new_password, PWD);
        tap(change, R.id.btn_ok);
        assertEquals("新密码不能与老密码相同", shown(change, R.id.txt_error_new_password_hint));

        type(change, R.id.et_new_password, "xyz789!@");
        type(change, R.id.et_again_new_password, "xyz789!@");
        tap(change, R.id.btn_ok);
        settle(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging out first matters: login() would otherwise pass at once on the session already
        // held, proving nothing about the new password.
        UserInfoManager.getIns().logout();
        login(phone, "xyz789!@");
    }

    @Test
    public void logoutShowsGuestInMine() throws Exception {
        login(user(PWD), PWD);
        ActivityController<MainActivity> main = mine();
        assertNotEquals("您还未登录", shown(main.get(), R.id.txt_user_name));
        main.get().findViewById(R.id.img_setting).performClick();
        SettingActivity setting = go(main.get(), SettingActivity.class);
        setting.findViewById(R.id.ll_tuichu_denglu).performClick();
        // Confirming the logout dialog clears the session and closes Settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(setting::isFinishing);
        assertFalse(UserInfoManager.getIns().isLogin());
        main.pause().resume();
        assertEquals("您还未登录", shown(main.get(), R.id.txt_user_name));
    }

    @Test
    public void deletedAccountCannotLogIn() throws Exception {
        String phone = user(PWD);
        login(phone, PWD);
        SettingActivity setting = setting();
        setting.findViewById(R.id.ll_account_and_safety).performClick();
        AccountAndSafetyActivity safety = go(setting, AccountAndSafetyActivity.class);
        safety.findViewById(R.id.ll_delete_account).performClick();
        // Confirming the deletion closes both the safety screen and Settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(safety::isFinishing);
        assertTrue(setting.isFinishing());
        assertFalse(UserInfoManager.getIns().isLogin());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, phone, PWD);
        // The backend refuses the deleted account, and the app shows that refusal as a toast
        // instead of logging in.
        settle(() -> "账号已注销".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserInfoManager.getIns().isLogin());
    }

    @Test
    public void replyWith401LogsOutAndOpensLogin() throws Exception {
        login(user(PWD), PWD);
        // Removing the token at the backend makes the next request from the main screen get a 401
        // reply.
        call("POST", "/blade-rjhj/user/remove/token?token=" + UserInfoManager.getIns().getToken());
        Robolectric.buildActivity(MainActivity.class).setup();
        // until moves the clock on in steps until the app has started some activity, which must be
        // the login screen.
        Intent next = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(UserInfoManager.getIns().isLogin());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A user registered at the backend with the given password (8-12 characters as the screens need). */
    private static String user(String pwd) throws Exception {
        // Same steps as AppTest.newUser, but with the 1773 prefix and the given password.
        String phone = String.format("1773%07d", ++phones);
        call("GET", "/blade-rjhj/user/register/send/phone?phone=" + phone);
        call("POST", "/blade-rjhj/user/register/send/code?phone=" + phone + "&code=" + backend.lastCode(phone)
                + "&pwd=" + MD5Util.getMD5(pwd));
        return phone;
    }

    private static ActivityController<MainActivity> mine() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_mine).performClick();
        // Waits until the Mine tab has put its user-name view in place.
        settle(() -> main.get().findViewById(R.id.txt_user_name) != null);
        return main;
    }

    private static SettingActivity setting() {
        ActivityController<MainActivity> main = mine();
        main.get().findViewById(R.id.img_setting).performClick();
        return go(main.get(), SettingActivity.class);
    }

    private static void submit(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, pwd);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static String shown(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A view that is not on screen fails the test here, so callers only ever read text the
        // user can see.
        assertTrue(v.isShown());
        return v.getText().toString();
    }

    /** A click on a button that drops clicks within 500 ms of the last one. */
    private static void tap(Activity a, int id) {
        try {
            // Sleeping just past the 500 ms window means the click below is not dropped as a
            // repeat of the last tap.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
    }
}
