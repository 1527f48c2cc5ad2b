// Stand-in for VasSonic (com.tencent.sonic.sdk): the host app's side; wraps served page data for the WebView.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;

public abstract class SonicRuntime {
    public SonicRuntime(Context context) {
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data);
}
