// Stand-in for TUIKit TUICore: opens a TUIKit page by its class name.
package com.tencent.qcloud.tuicore;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreDetailActivity;

/**
 * Opens only the three listed pages, matched by simple class name and started as a new task; any
 * other name does nothing.
 */
public class TUICore {
    private static final Class<?>[] PAGES = {AddMoreActivity.class, AddMoreDetailActivity.class, TUIC2CChatActivity.class};

    public static void startActivity(String activityName, Bundle param) {
        Context context = ActivityThread.currentApplication();
        for (Class<?> page : PAGES) {
            if (page.getSimpleName().equals(activityName)) {
                Intent intent = new Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (param != null) intent.putExtras(param);
                context.startActivity(intent);
                return;
            }
        }
    }
}
