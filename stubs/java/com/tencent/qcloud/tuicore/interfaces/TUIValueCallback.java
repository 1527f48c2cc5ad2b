// Stand-in for TUIKit TUICore: result callback carrying a value.
package com.tencent.qcloud.tuicore.interfaces;

public interface TUIValueCallback<T> {
    void onSuccess(T object);

    void onError(int errorCode, String errorMessage);
}
