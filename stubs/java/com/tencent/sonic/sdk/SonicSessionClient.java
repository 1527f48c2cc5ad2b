// Stand-in for VasSonic (com.tencent.sonic.sdk): the WebView side of a session; the subclass loads pages into its WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public Object requestResource(String url) {
        return session == null ? null : session.onClientRequestResource(url);
    }

    public void pageFinish(String url) {
    }
}
