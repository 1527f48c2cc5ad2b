// Stand-in for TUIKit TUICore: result callback.
package com.tencent.qcloud.tuicore.interfaces;

public interface TUICallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
