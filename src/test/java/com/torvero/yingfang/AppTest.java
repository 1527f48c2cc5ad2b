package com.torvero.yingfang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvero.yingfang.backend.BackendServer;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.UserInfoManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
