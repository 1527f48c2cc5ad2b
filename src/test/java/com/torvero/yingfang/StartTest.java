/*
 * Launches the app from its welcome screen and its main screen under Robolectric and checks
 * privacy consent, the tabs, the redirect of guests to login, and the update prompt. Tests set the
 * stored privacy flag or call consented before building an activity, take started intents with
 * nextStarted, and use settle to wait for asynchronous work to show a fragment or dialog. visible
 * looks through the main screen's fragments for a shown one of a given type. The version test
 * changes the backend's published version and restores it in a finally block, so later tests still
 * see the older one.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.torvero.yingfang.activity.LoginActivity;
import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.WelcomeActivity;
import com.torvero.yingfang.dialog.NewVersionDialog;
import com.torvero.yingfang.fragment.FriendFragment;
import com.torvero.yingfang.fragment.HomeFragment;
import com.torvero.yingfang.fragment.MineFragment;
import com.torvero.yingfang.fragment.ShoppingFragment;
import com.torvero.yingfang.fragment.SoldiersFragment;
import com.torvero.yingfang.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's privacy consent, then the main screen and its tabs. */
public class StartTest extends AppTest {

    @Test
    public void consentOpensMainOnHomeTab() {
        // A true flag makes the welcome screen show the consent dialog.
        SpUtil.Companion.getIns().putBoolContent("firstCheckPrivacy", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.tv_tips_content);
        assertTrue(text.getText().toString().contains("隐私政策"));

        consent.findViewById(R.id.tv_confirm).performClick();
        // Confirming clears the flag and starts the main screen, and the welcome screen finishes.
        assertFalse(SpUtil.Companion.getIns().getBoolContent("firstCheckPrivacy", true));
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(() -> true);
        // The main screen opens on the home tab with the home fragment shown.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(visible(main, HomeFragment.class));
        // each request's location thread ends once the location is read
        settle(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().endsWith("$getAddressThread")));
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
        // As a guest, shopping and mine switch fragments, while soldiers and friend start the
        // login screen.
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
    public void signedInUserOpensPostsAndFriendsTabs() throws Exception {
        // Once signed in, the soldiers and friend tabs show their fragments instead of sending the
        // user to login.
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_soldiers).performClick();
        settle(() -> visible(main, SoldiersFragment.class));
        main.findViewById(R.id.rb_friend).performClick();
        settle(() -> visible(main, FriendFragment.class));
    }

    @Test
    public void newerVersionPromptsUpdateAndSameVersionDoesNot() throws Exception {
        consented();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hotWords = main.findViewById(R.id.recy_hot_word);
        // Loaded hot words show that the main screen's startup requests have returned. The pause
        // then gives the version check time to answer, and no update dialog may appear at the
        // version currently published.
        settle(() -> hotWords.getAdapter() != null && hotWords.getAdapter().getItemCount() > 0);
        pause(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        // The stub now publishes a newer version, 118, with an APK link on the test backend.
        call("GET", "/stub/version/publish?androidVersionNumber=118&versionName=1.0.3.118&url=" + backend.url() + "/files/app.apk");
        try {
            // A new main screen checks the version again at startup and must show the update
            // dialog with the new name.
            Robolectric.buildActivity(MainActivity.class).setup();
            settle(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
            TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.txt_version_name);
            assertEquals("1.0.3.118", name.getText().toString());
        } finally {
            // The published version goes back to 117 with an empty link even if the checks fail.
            call("GET", "/stub/version/publish?androidVersionNumber=117&versionName=1.0.2.117&url=");
        }
    }

    /**
     * Returns true for the first fragment of the given type that is visible, and asserts that it
     * has a view; returns false when there is none.
     */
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
