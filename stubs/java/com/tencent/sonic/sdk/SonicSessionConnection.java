// Stand-in for VasSonic (com.tencent.sonic.sdk): where a session reads its page from; a null stream means nothing to serve.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;

public abstract class SonicSessionConnection {
    protected final SonicSession session;
    protected final Intent intent;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    protected abstract BufferedInputStream internalGetResponseStream();
}
