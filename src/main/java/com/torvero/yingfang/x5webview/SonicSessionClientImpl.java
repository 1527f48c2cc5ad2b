package com.torvero.yingfang.x5webview;

import android.os.Bundle;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Session client of X5WebViewActivity. The activity loads the page into its own WebView, so the
 * load requests of the session need no action here; resources and page-finish go through the base
 * class.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    @Override
    public void loadUrl(String url, Bundle extraData) {
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
}
