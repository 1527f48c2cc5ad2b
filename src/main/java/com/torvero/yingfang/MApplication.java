/*
 * Runs once per process as the app's Application: onCreate initializes MMKV, stores the singleton,
 * then starts the third-party SDKs and HTTP setup only when the stored "firstCheckPrivacy" flag is
 * false. initSDK is public, so other code can run that startup later once privacy consent is
 * recorded.
 */
package com.torvero.yingfang;

import androidx.multidex.MultiDexApplication;

import com.fm.openinstall.OpenInstall;
import com.torvero.yingfang.http.IntellieduHeaderInteceptor;
import com.torvero.yingfang.http.IntelligenceEduHostConstant;
import com.torvero.yingfang.http.OkhttpFactory;
import com.torvero.yingfang.http.ResCodeDealCallBack;
import com.torvero.yingfang.util.LogUtils;
import com.torvero.yingfang.util.SpUtil;
import com.torvero.yingfang.util.WRKShareUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MApplication extends MultiDexApplication {
    static String TAG = "MApplication";
    /**
     * Stays null until onCreate runs, so getInstance called earlier returns null.
     */
    private static MApplication sInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.Companion.e("初始化");
        //MMKV初始化建议在Applicatio onCreate()中完成
        MMKV.initialize(this);

        // Assigned before initSDK runs, because initSDK passes getInstance() to the IM SDK.
        sInstance = this;
        LogUtils.Companion.e("此时用户是否已经同意隐私协议：true：已经同意   false：未同意--》"+SpUtil.Companion.getIns().getBoolContent("firstCheckPrivacy",true));
        // A missing key defaults to true: on a fresh install the flag reads true, the negation is
        // false, and SDK startup is skipped.
        if (!SpUtil.Companion.getIns().getBoolContent("firstCheckPrivacy",true)) {
            initSDK();
        }
    }

    public static MApplication getInstance() {

        return sInstance;
    }

    /**
     * Nothing here guards against a second call, so calling it again re-runs every initialization
     * step.
     */
    public void initSDK() {
        LogUtils.Companion.e("开始initsdk");
        // The IM app id is chosen from BUILD_TYPE, here "release".
        V2TIMManager.getInstance().initSDK(MApplication.getInstance(), IntelligenceEduHostConstant.getHostIMAPP(BuildConfig.BUILD_TYPE), null);
        //预初始化 SDK
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "test");
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "test", UMConfigure.DEVICE_TYPE_PHONE, "");

        // Page tracking is switched to automatic right after analytics init.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //请在baseapplication的oncreate中添加默认的响应码解析回调，初始化okhttpfactory
        OkhttpFactory.init()
                .setHeader(new IntellieduHeaderInteceptor())
                .dealBackCode(new ResCodeDealCallBack());

        //预初始化openinstall
        OpenInstall.preInit(this);
        //微信 key
        WRKShareUtil.getInstance().regToWeiXin(this);
        // Called after OpenInstall.preInit and the WeChat registration, keeping preInit first.
        OpenInstall.init(this);
    }
}
