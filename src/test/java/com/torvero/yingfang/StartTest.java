package com.torvero.yingfang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.WelcomeActivity;
import com.torvero.yingfang.fragment.HomeFragment;
import com.torvero.yingfang.fragment.MineFragment;
import com.torvero.yingfang.fragment.ShoppingFragment;
import com.torvero.yingfang.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1: the launcher's privacy consent, then the main screen and its tabs. */
public class StartTest extends AppTest {

    @Test
    public void consentOpensMainOnHomeTab() {
        SpUtil.Companion.getIns().putBoolContent("firstCheckPrivacy", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.tv_tips_content);
        assertTrue(text.getText().toString().contains("隐私政策"));

        consent.findViewById(R.id.tv_confirm).performClick();
        assertFalse(SpUtil.Companion.getIns().getBoolContent("firstCheckPrivacy", true));
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(() -> true);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(visible(main, HomeFragment.class));
    }

    @Test
    public void consentedUserGoesStraightOn() {
        consented();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void tabsOpenTheirFragmentsAndGuestsAreSentToLogin() {
        consented();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_shopping).performClick();
        settle(() -> visible(main, ShoppingFragment.class));
        main.findViewById(R.id.rb_mine).performClick();
        settle(() -> visible(main, MineFragment.class));

        main.findViewById(R.id.rb_soldiers).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.rb_friend).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        login(newUser(), "123456");
        assertTrue(com.torvero.yingfang.util.UserInfoManager.getIns().isLogin());
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                assertNotNull(f.getView());
                return true;
            }
        }
        return false;
    }
}
