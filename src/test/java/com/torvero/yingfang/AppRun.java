/*
 * Launches the app as a user would and prints the text of each screen instead of asserting
 * anything. With the privacy flag set, the welcome screen shows its consent dialog, whose text is
 * printed before it is confirmed. The main screen is then built from the intent the welcome screen
 * started. Each of three tabs is opened, given two seconds to load, and printed.
 */
package com.torvero.yingfang;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvero.yingfang.activity.MainActivity;
import com.torvero.yingfang.activity.WelcomeActivity;
import com.torvero.yingfang.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program (README): the backend stand-in on a loopback port and the app from its launcher,
 * pointed at it by the test-host setting; prints what each screen shows. Run alone: mvn -B test -Dtest=AppRun
 */
public class AppRun extends AppTest {

    @Test
    public void run() {
        System.out.println("backend stand-in: " + backend.url());
        // true makes the welcome screen show the consent dialog, unlike consented(), which stores
        // false.
        SpUtil.Companion.getIns().putBoolContent("firstCheckPrivacy", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        print("launcher: privacy consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_confirm).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                nextStarted(welcome)).setup().get();
        // Each non-empty visible text ends in a newline, so this waits until the main screen shows
        // any text at all.
        settle(() -> text(main.getWindow().getDecorView()).contains("\n"));
        int[] tabs = {R.id.rb_home, R.id.rb_shopping, R.id.rb_mine};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Real time passes while the looper runs, so the tab's requests can answer before its
            // text is read.
            pause(2000);
            print("main screen, tab " + ((TextView) main.findViewById(tab)).getText(), main.getWindow().getDecorView());
        }
    }

    private static void print(String title, View root) {
        System.out.println("===== " + title + " =====\n" + text(root));
    }

    private static String text(View v) {
        // An invisible or gone view adds nothing, and neither do its children, so the printout
        // holds only visible text in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
