/*
 * Shows a web page named by Intent extras in an X5 WebView and speeds up its loading with a Sonic
 * session. onCreate builds the final URL from the extras, creates the Sonic session through
 * preloadInitVasSonic, then configures the WebView, registers two JavaScript bridges and loads the
 * URL. InnerWebViewClient passes resource requests to the session's bound client and reports page
 * completion to it. The page title, kept in mMytitle, and the first flag decide what the on-screen
 * back arrow does. onDestroy destroys the WebView, clears the X5 cache and destroys the Sonic
 * session.
 */
package com.torvero.yingfang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvero.yingfang.R;
import com.torvero.yingfang.util.LogUtils;
import com.torvero.yingfang.util.StatusBarUtil;
import com.torvero.yingfang.x5webview.OfflinePkgSessionConnection;
import com.torvero.yingfang.x5webview.SonicRuntimeImpl;
import com.torvero.yingfang.x5webview.SonicSessionClientImpl;
import com.torvero.yingfang.x5webview.WebViewJavaScriptFunction;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

public class X5WebViewActivity extends AppCompatActivity {
    private LinearLayout mLlback;
    private View mVTitleLine;
    public WebView mWebView;
    private WebView mX5WebView;
    private TextView mTitle;
    private String mMytitle;
    /**
     * Final page URL with its query appended in onCreate; it is also the Sonic session key, the
     * page reported in onPageFinished and the page the back arrow reloads.
     */
    private String wvUrl;
    private String eventId;
    private String suffix;
    private String token;
    private IntentFilter intentFilter;
    private String type;
    private int userId;
    private boolean isPay=false;
    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicSessionClient = null;
    /**
     * Only ever holds MODE_DEFAULT in this class, so preloadInitVasSonic always builds a session
     * with the offline-package connection interceptor.
     */
    private int mode = MODE_DEFAULT;
    private int MODE_SONIC_WITH_OFFLINE_CACHE = 2;
    private static final int MODE_DEFAULT = 0;
    private static final int SDK_PAY_FLAG = 1;
    private int RIGHT_RULE_CASE =100;
    /**
     * Becomes true after the back arrow reloads the start page from a page whose title holds the
     * fixed phrase; while true, the next back arrow press finishes the activity.
     */
    private boolean first=false;
    private boolean isActivity=false;
    /**
     * The value 9 selects the suffix-based query form.
     */
    private int activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5webview);
        setTranslucentStatus(this, true);
        StatusBarUtil.setStatusBarMode(X5WebViewActivity.this, true, R.color.white);
        mVTitleLine = findViewById(R.id.v_title_line);
        mLlback = findViewById(R.id.ll_back);
        mTitle = findViewById(R.id.tv_title);

        mX5WebView = findViewById(R.id.wv_webview_new);
        wvUrl=getIntent().getStringExtra("weburl");
        mMytitle=getIntent().getStringExtra("title");
        userId=getIntent().getIntExtra("userId",-1);
        token = getIntent().getStringExtra("token");
        isActivity=getIntent().getBooleanExtra("activity",false);
        suffix = getIntent().getStringExtra("suffix");
        activityType=getIntent().getIntExtra("activityType",0);
        mTitle.setText(mMytitle);
        if(isActivity){
            wvUrl=wvUrl+"?userId="+userId+"&token="+token;
        }
        if(activityType==9){
            wvUrl=wvUrl+"?"+suffix+"&token="+token;
        }
        LogUtils.Companion.e("开始加载H5地址：" + wvUrl);
        // With a null or empty URL no session, settings, bridges or back-arrow listener are set
        // up, so only the hardware back key in onKeyUp can leave the screen.
        if (!TextUtils.isEmpty(wvUrl)) {
            // The session is created before loadUrl so that shouldInterceptRequest already finds
            // it for the first request.
            preloadInitVasSonic();
            WebSettings webSettings = mX5WebView.getSettings();
            webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 缓存最多可以有8M
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);//设置  Application Caches 缓存目录
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setDatabaseEnabled(true);// 数据库缓存
            // Cached copies are used even when stale; the network is used only when nothing is
            // cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setAppCacheEnabled(true); // 开启缓存机制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许 https 页面加载 http 资源（兼容模式）
                webSettings.setMixedContentMode(2);
            }
            mX5WebView.setWebViewClient(new InnerWebViewClient());

            mX5WebView.setWebChromeClient(new WebChromeClient() {

                        @Override
                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                            // Returning false means this client takes no file selection, so it
                            // never calls filePathCallback.
                            return false;
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            LogUtils.Companion.e("加载的网址"+view.getUrl()+"  "+title);
                            // Empty titles are ignored, so the header and mMytitle keep the
                            // previous or initial title.
                            if (!TextUtils.isEmpty(title) ) {
                                mTitle.setText(title);
                                mMytitle=title;
                                // Reaching a page with the fixed phrase resets first, so the next
                                // back arrow press reloads the start page instead of finishing.
                                if(mMytitle.contains("一键赞助")){
                                    first=false;
                                }
                                if (mX5WebView.canGoBack()){

                                }
                            }

                        }
                    });
            // Both bridges, "Android" and "injectedObject", are added before loadUrl so that
            // scripts on the first page can already call them.
            initJavaScriptInterface();
            mX5WebView.addJavascriptInterface(new JsObject(), "injectedObject");

            mX5WebView.loadUrl(wvUrl);
            mLlback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace: on a page titled with the fixed phrase and first false, a press
                    // reloads wvUrl and sets first; a second press finishes. On other titles a
                    // press goes back in history, or finishes when there is none.
                    if(first){
                        finish();
                    }else{
                        if (mMytitle.contains("一键赞助")){
                            mX5WebView.loadUrl(wvUrl);
                            first=true;
                        }else {
                            if (mX5WebView.canGoBack()) {
                                mX5WebView.goBack();
                            }else {
                                finish();
                            }
                        }
                    }

                }
            });
        }

    }

    private void initJavaScriptInterface() {
        mX5WebView.addJavascriptInterface(
                new WebViewJavaScriptFunction() {

                    @Override
                    public void onJsFunctionCalled(String tag) {

                    }
                }, "Android");
    }

    /**
     * 调用js方法
     *
     * @param javascript 要执行的js代码
     */
    private void callJs(final String javascript) {
        // evaluateJavascript must run on the UI thread, so callers on any thread are marshalled
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mX5WebView.evaluateJavascript(javascript, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        if (value.equals("null")) { // 如果js方法是void类型，或者没有返回值
                            return;
                        }
                    }
                });
            }
        });
    }

    class JsObject {

        //无参数调用
        @JavascriptInterface
        public void jsCallJavaNoParam() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitle.setText("我的投稿");
                }
            });
        }

        //有一个参数调用
        @JavascriptInterface
        public void jsCallJavaHaveOneParam(String params) {
            LogUtils.Companion.e("js给我的一个带参数的方法--》"+params);
        }

        //有返回值调用
        @JavascriptInterface
        public String jsCallJavaHaveReturn() {
            // Returns a double in [0, 1) as text, for example "0.4137".
            return Math.random() + "";
        }

        //结束当前页
        @JavascriptInterface
        public void jsCallJavaFinish() {
            finish();
        }

        //分享
        @JavascriptInterface
        public void jsCallWeChatShare(String title, String desc, String shareUrl, final String sharedIconUrl) {

        }

    }

    class JsParamObject {
        public String methodId;
        public String method;
        public String targetId;
    }

    /**
     * On API 21 and above the content is laid out under a transparent status bar and
     * statusBarTintEnable is ignored; on API 19–20 the flag only sets or clears the translucent
     * status bit; below 19 nothing changes.
     */
    public void setTranslucentStatus(Activity activity, boolean statusBarTintEnable) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置Window.setStatusBarColor()为透明色。
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//4.4-5.0
            //设置透明状态栏的标志。
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            if (statusBarTintEnable) {
                // OR-ing and AND-NOT-ing touch only the translucent bit and leave the window's
                // other flags as they were.
                attributes.flags |= flagTranslucentStatus;
            } else {
                attributes.flags &= ~flagTranslucentStatus;
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * 初始化
     */
    private void preloadInitVasSonic() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // SonicEngine is a process-wide singleton, so it is created only once and later activities
        // reuse it.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        // init Model
        if (mode == MODE_DEFAULT) {
            // create sonic session and run sonic flow
            SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
            builder.setSupportLocalServer(true);
            if (MODE_SONIC_WITH_OFFLINE_CACHE != mode) {
                // A null cache result gives the session no stored HTML; the connection interceptor
                // then makes OfflinePkgSessionConnection supply the page data.
                builder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                    @Override
                    public String getCacheData(SonicSession session) {
                        return null; // offline pkg does not need cache
                    }
                });
                builder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                    @Override
                    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                        return new OfflinePkgSessionConnection(X5WebViewActivity.this, session, intent);
                    }
                });
            }
            // createSession may return null; in that case sonicSessionClient stays null and no
            // client is bound.
            sonicSession = SonicEngine.getInstance().createSession(wvUrl, builder.build());
            if (null != sonicSession) {
                //is Optional
                try {
                    // The client has to be bound before the WebView loads so that requestResource
                    // and pageFinish can reach the session.
                    sonicSessionClient = new SonicSessionClientImpl();
                    sonicSession.bindClient(sonicSessionClient);
                } catch (Exception e) {

                }

            } else {
                Log.d("sonic", "${mMytitle},${wvUrl!!}:create sonic session fail!");
            }
        }

    }

    private void initWebViewSettings() {
    }

    /**
     * 页面加载回调及 WebResource 拦截
     */
    class InnerWebViewClient extends WebViewClient {
        /**
         * Every navigation is loaded in this same WebView; returning true tells the WebView that
         * the client has handled it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            try {
                LogUtils.Companion.e("网页加载完毕");
                // Keeps the view that finished loading in the public field mWebView.
                mWebView = webView;
                // The catch also covers a null sonicSession or a session with no client, which is
                // logged instead of ending the callback with an exception.
                sonicSession.getSessionClient().pageFinish(wvUrl);
            } catch (Exception e) {
                LogUtils.Companion.e(e.toString());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Errors reported through the older callback are only logged; no error page is shown.
            LogUtils.Companion.e("onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);

        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        /**
         * 拦截资源请求，尝试从 sonic 会话取得响应
         *
         * @return WebResourceResponse 资源响应，取不到时为 null
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
            // The bound client is asked for a response for each URL; any other result type or an
            // exception gives null, and the WebView then loads the resource itself.
            if (null != sonicSession) {
                try {
                    Object object = sonicSessionClient.requestResource(webResourceRequest.getUrl().toString());
                    if (object instanceof WebResourceResponse) {
                        return (WebResourceResponse) object;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key clears the X5 cache and closes the screen at once without walking
        // the page history; only the on-screen arrow goes back through pages.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            QbSdk.clearAllWebViewCache(X5WebViewActivity.this,true);
            finish();
            return true;
        }else {
            return super.onKeyUp(keyCode,event);
        }
    }

    /**
     * 注意页面销毁时，session destroy
     */
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the session, and the session field is set to null so
        // that no later code reuses the destroyed session.
        mX5WebView.destroy();
        //清理缓存
        QbSdk.clearAllWebViewCache(X5WebViewActivity.this,true);
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }

        super.onDestroy();
    }


}
