package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.util.MD5Util;

import com.torvero.yingfang.backend.BackendServer;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Base of the app's tests: one backend stand-in on a loopback port for the whole run (the app keeps
 * its HTTP client for the process), the app pointed at it by its test-host setting, a guest user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    /** The app's requests run on this in place of its new threads, each counted until its answer is posted to the main looper. */
    private static final AtomicInteger requestsOut = new AtomicInteger();
    private static final ExecutorService requestThreads = Executors.newCachedThreadPool();
    private static final Scheduler requestScheduler = Schedulers.from(task -> {
        requestsOut.incrementAndGet();
        requestThreads.execute(() -> {
            try {
                task.run();
            } finally {
                requestsOut.decrementAndGet();
            }
        });
    }, true);

    @Before
    public void pointAppAtBackend() throws Exception {
        if (backend == null) backend = BackendServer.start(0);
        SpUtil sp = SpUtil.Companion.getIns();
        sp.putBoolContent(Constant.SP_USE_TEST_URL_KEY, true);
        sp.putContent(Constant.SP_TEST_URL_KEY, backend.url());
        UserInfoManager.getIns().putToken("");
        UserInfoManager.getIns().cleanUserInfo();
        RxJavaPlugins.setNewThreadSchedulerHandler(newThread -> requestScheduler);
    }

    /**
     * A test ends only when every request the app has sent is answered and the answer handled on the main looper, so
     * that no late answer touches the views of an old screen inside the next test's set-up.
     */
    @After
    public void awaitAnswers() {
        settle(() -> requestsOut.get() == 0 && !otherThreadsLoading() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Requests outside Rx: a thread in the app's own code (the text check, the update download, the share image) or in a Glide load. */
    private static boolean otherThreadsLoading() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            List<String> classes = Arrays.stream(t.getValue()).map(StackTraceElement::getClassName).toList();
            // a thread waiting in a looper has no request out
            if (t.getKey() == Thread.currentThread() || classes.contains("android.os.Looper")) continue;
            for (String c : classes) {
                if (c.startsWith("com.torvero.yingfang.") && !c.startsWith("com.torvero.yingfang.backend.")
                        || c.equals("com.bumptech.glide.load.engine.DecodeJob")) return true;
            }
        }
        return false;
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
        return call(method, path, null);
    }

    /** The same with a JSON body, where one is given. */
    protected static String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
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

    /** Like settle, moving the clock on 50 ms each round for the app's delayed steps. */
    protected static void until(BooleanSupplier condition) {
        settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    protected static <T> T until(Supplier<T> found) {
        Object[] out = new Object[1];
        until(() -> (out[0] = found.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** Lets the given time pass while the main looper runs. */
    protected static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        settle(() -> System.currentTimeMillis() > end);
    }

    /** The screen that the given one started last, of the given type, built. */
    protected static <T extends Activity> T go(Activity from, Class<T> screen) {
        Intent i = nextStarted(from);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Taps a view as a user can: scrolled to, it must show a part of itself of a real size on the screen. */
    protected static void tapShown(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(v + " shows", v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() > 0);
        assertTrue(v + " draws", !(v instanceof ImageView) || ((ImageView) v).getDrawable() != null || v.getBackground() != null);
        v.performClick();
    }

    /** The first view under v that reads the given text, null when there is none. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view in the given one, null when there is none. */
    protected static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    protected static String text(Dialog d, int id) {
        TextView v = d == null ? null : d.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Real-name verification of the user at the backend, for tests of screens that need it. */
    protected static void attest(String phone) throws Exception {
        String t = data(call("POST", "/blade-rjhj/user/user/login?account=" + phone + "&pwd=" + MD5Util.getMD5("123456"))).getAsString();
        call("POST", "/blade-rjhj/user/identification?token=" + t + "&realName=" + enc("张三") + "&idCard=" + idCard(phone));
    }

    /** An 18-character ID number with a valid check character, unique per phone. */
    protected static String idCard(String phone) {
        String id = "1101011990" + phone.substring(4);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return id + "10X98765432".charAt(sum % 11);
    }

    /** A balance or product card made at the backend and redeemed by the token's user; returns its number. */
    protected static String redeem(String token, String card) throws Exception {
        JsonElement c = data(call("POST", "/stub/wealth/card?" + card));
        String no = c.getAsJsonObject().get("cardNum").getAsString();
        String answer = call("POST", "/blade-rjhj/wealth/freeca/change?token=" + token + "&cardNum=" + no
                + "&cardPwd=" + c.getAsJsonObject().get("cardPwd").getAsString());
        assertEquals(answer, 200, JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt());
        return no;
    }

    protected static JsonElement data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().get("data");
    }

    protected static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
