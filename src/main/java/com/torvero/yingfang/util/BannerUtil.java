package com.torvero.yingfang.util;

import android.content.Context;
import android.content.Intent;

import com.torvero.yingfang.activity.X5WebViewActivity;

public class BannerUtil {

    /**
     * Opens a banner's web link in the in-app browser; other links are ignored.
     */
    public static void JumpUrl(Context context, String url) {
        if (context == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("weburl", url);
        intent.putExtra("title", "");
        context.startActivity(intent);
    }
}
