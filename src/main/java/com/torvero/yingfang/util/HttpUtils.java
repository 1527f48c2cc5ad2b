package com.torvero.yingfang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvero.yingfang.Constant;
import com.torvero.yingfang.GlobalObjects;
import com.torvero.yingfang.activity.TuiYiJunRenQinShuActivity;
import com.torvero.yingfang.activity.TuiYiJunRenRenZhengActivity;
import com.torvero.yingfang.dialog.SelectIdentityDialog;

public class HttpUtils {

    /**
     * Shared handling of a reply code before the caller looks at it.
     *
     * @return true when the caller goes on with its own handling; false when the code was
     * handled here: {@link Constant#select_identity} asks the user to pick an identity.
     */
    public static boolean ShowSelectDialog(Context context, int code) {
        if (code != Constant.select_identity) {
            return true;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && GlobalObjects.sSelectIdentityDialog == null) {
            Activity activity = (Activity) context;
            GlobalObjects.sSelectIdentityDialog = new SelectIdentityDialog(activity).setOnClickListener(type -> {
                // 1 退役军人 -> identity 0, 2 军人家属 -> identity 1
                SpUtil.Companion.getIns().putIntConent(Constant.SP_USER_IDENTITY, type == 1 ? 0 : 1);
                activity.startActivity(new Intent(activity,
                        type == 1 ? TuiYiJunRenRenZhengActivity.class : TuiYiJunRenQinShuActivity.class));
            });
            GlobalObjects.sSelectIdentityDialog.showTips();
        }
        return false;
    }
}
