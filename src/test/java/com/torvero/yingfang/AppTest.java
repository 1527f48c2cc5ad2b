package com.torvero.yingfang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.util.MD5Util;

import com.torvero.yingfang.backend.BackendServer;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one backend stand-in on a loopback port for the whole run (the app keeps
 * its HTTP client for the process), the app pointed at it by its test-host setting, a guest user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (backend == null) backend = BackendServer.start(0);
        SpUtil sp = SpUtil.Companion.getIns();
        sp.putBoolContent(Constant.SP_USE_TEST_URL_KEY, true);
        sp.putContent(Constant.SP_TEST_URL_KEY, backend.url());
        UserInfoManager.getIns().putToken("");
        UserInfoManager.getIns().cleanUserInfo();
    }

    /** The user has consented before: the SDKs start as the app does it on a later launch. */
    protected static void consented() {
        SpUtil.Companion.getIns().putBoolContent("firstCheckPrivacy", false);
        MApplication.getInstance().initSDK();
    }

    private static int users;

    /** A new user registered at the backend (password 123456), so that tests share no user state. */
    protected static String newUser() throws Exception {
        String phone = String.format("1770%07d", ++users);
        call("GET", "/blade-rjhj/user/register/send/phone?phone=" + phone);
        call("POST", "/blade-rjhj/user/register/send/code?phone=" + phone + "&code=" + backend.lastCode(phone)
                + "&pwd=" + MD5Util.getMD5("123456"));
        return phone;
    }

    /** A request straight to the backend, for steps that no screen of the app takes. */
    protected static String call(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs in through the login screen, as a user does; the seed's users have password 123456. */
    protected static LoginActivity login(String phone, String password) {
        consented();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        settle(() -> UserInfoManager.getIns().isLogin() && phone.equals(UserInfoManager.getIns().getUserInfo().getPhone()));
        return login;
    }

    /** Runs the main looper until the condition holds, while the app's network calls answer. */
    protected static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
