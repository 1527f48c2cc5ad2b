package com.torvero.yingfang.x5webview;

/**
 * Bridge object the web pages call as window.Android.
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}
