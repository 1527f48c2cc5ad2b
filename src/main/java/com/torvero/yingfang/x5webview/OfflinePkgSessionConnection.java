package com.torvero.yingfang.x5webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConnection;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Serves a page from the offline package in the app's assets (offline/&lt;file name of the url&gt;);
 * null when the package does not hold it, so the page comes from the network.
 */
public class OfflinePkgSessionConnection extends SonicSessionConnection {

    private final Context mContext;

    public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
        super(session, intent);
        mContext = context.getApplicationContext();
    }

    @Override
    protected BufferedInputStream internalGetResponseStream() {
        String name = Uri.parse(session.getCurrentUrl()).getLastPathSegment();
        if (name == null) {
            return null;
        }
        try {
            return new BufferedInputStream(mContext.getAssets().open("offline/" + name));
        } catch (IOException e) {
            return null;
        }
    }
}
