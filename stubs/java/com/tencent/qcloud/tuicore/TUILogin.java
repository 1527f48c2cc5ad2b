// Stand-in for TUIKit TUICore login: no chat service here; login and logout succeed locally and set the login state.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static String loginUser;

    public static boolean isUserLogined() {
        return loginUser != null;
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        loginUser = userId;
        callback.onSuccess();
    }

    public static void logout(TUICallback callback) {
        loginUser = null;
        callback.onSuccess();
    }
}
