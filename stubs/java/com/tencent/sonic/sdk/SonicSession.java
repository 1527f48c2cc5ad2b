// Stand-in for VasSonic (com.tencent.sonic.sdk): loads its page through the bound client (cached html if the cache
// interceptor has it, else the url) and serves the page from the connection when local serving is on.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;

/**
 * Nothing is fetched ahead as in Sonic: bindClient loads the interceptor's cached html, or else
 * the url, and only a request for exactly srcUrl is served from the connection.
 */
public class SonicSession {
    private final String srcUrl;
    private final SonicSessionConfig config;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url, SonicSessionConfig config) {
        this.srcUrl = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null) return false;
        sessionClient = client;
        client.bindSession(this);
        String html = SonicCacheInterceptor.findCacheData(config.cacheInterceptor, this);
        if (html != null) {
            client.loadDataWithBaseUrl(srcUrl, html, "text/html", "utf-8", srcUrl);
        } else {
            client.loadUrl(srcUrl, null);
        }
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public String getCurrentUrl() {
        return srcUrl;
    }

    Object onClientRequestResource(String url) {
        if (destroyed || !config.supportLocalServer || config.connectionInterceptor == null || !srcUrl.equals(url)) return null;
        SonicSessionConnection connection = config.connectionInterceptor.getConnection(this, new Intent());
        BufferedInputStream stream = connection == null ? null : connection.internalGetResponseStream();
        return stream == null ? null : SonicEngine.getInstance().getRuntime().createWebResourceResponse("text/html", "utf-8", stream);
    }

    public void destroy() {
        destroyed = true;
        sessionClient = null;
    }
}
