// Stand-in for VasSonic (com.tencent.sonic.sdk): where a session reads its page from; a null stream means nothing to serve.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;

public abstract class SonicSessionConnection {
    protected final SonicSession session;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
    }

    protected abstract BufferedInputStream internalGetResponseStream();
}
