package com.torvero.yingfang.http;

import com.torvero.yingfang.Constant;
import com.torvero.yingfang.util.SpUtil;

public class IntelligenceEduHostConstant {

    /**
     * Only "debug" selects the test API. Every other build type, including "release", gets the
     * beta host. A test host set through SP_USE_TEST_URL_KEY and SP_TEST_URL_KEY comes first.
     */
    public static String getHost(String mBuildType) {
        String testHost = getTestHost();
        if (testHost != null) {
            return testHost;
        }
        switch (mBuildType) {
            case "debug":
                return IntelligenceEduUrlConstant.BASE_URL_TEST;
            default:
                return IntelligenceEduUrlConstant.BASE_bate_URL_PRD;
        }

    }

    /**
     * The host held under SP_TEST_URL_KEY while SP_USE_TEST_URL_KEY is on, else null.
     */
    private static String getTestHost() {
        String host = SpUtil.Companion.getIns().getContent(Constant.SP_TEST_URL_KEY);
        return SpUtil.Companion.getIns().getBoolContent(Constant.SP_USE_TEST_URL_KEY) && !host.isEmpty() ? host : null;
    }

    /**
     * A Shumei check URL moved to the test host (same path) while one is set, else the URL as given.
     */
    public static String getCheckUrl(String url) {
        String host = getTestHost();
        return host == null ? url : host.replaceAll("/+$", "") + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * "debug" and "env_beta" share one value, and any other build type gets the other.
     */
    public static int getHostIMAPP(String mBuildType) {
        switch (mBuildType) {
            case "debug":
                return 1000000001;
            case "env_beta":
                return 1000000001;
            default:
                return 1000000000;
        }

    }

    /**
     * Only "release" gets "-Beta". Every other build type, including "debug", gets "-Test".
     */
    public static String getAppVersionNameSuffix(String mBuildType) {
        switch (mBuildType) {
            case "release":
                return "-Beta";
            default:
                return "-Test";
        }

    }

    /**
     * mBuildType is ignored. The result depends only on the "SP_USE_TEST_URL_KEY" flag, which
     * means production when it is unset; with the flag on, a test host set under SP_TEST_URL_KEY
     * comes first, as in getHost.
     */
    public static String getHost_H5(String mBuildType) {
        String testHost = getTestHost();
        if (testHost != null) {
            return testHost;
        }
        if (SpUtil.Companion.getIns().getBoolContent("SP_USE_TEST_URL_KEY", false)) {
            return IntelligenceEduUrlConstant.BASE_URL_H5_TEST;
        }
        return IntelligenceEduUrlConstant.BASE_URL_H5_PRD;

    }

    /**
     * The same test-flag switch decides the app id and key below; the parameter is not read.
     */
    public static String getShanAppId(String mBuildType) {
        return SpUtil.Companion.getIns().getBoolContent("SP_USE_TEST_URL_KEY", false) ? "YOUR_SHAN_APP_ID_TEST" : "YOUR_SHAN_APP_ID";
    }

    public static String getShanAppKey(String mBuildType) {
        return SpUtil.Companion.getIns().getBoolContent("SP_USE_TEST_URL_KEY", false) ? "YOUR_SHAN_APP_KEY_TEST" : "YOUR_SHAN_APP_KEY";
    }

    public static String getSAHost(String mBuildType) {
        //根据是否开启测试地址开关来决定是返回测试环境的地址还是正式环境的地址
        return SpUtil.Companion.getIns().getBoolContent("SP_USE_TEST_URL_KEY", false) ? IntelligenceEduUrlConstant.TEST_SA_SERVER_URL : IntelligenceEduUrlConstant.PRO_SA_SERVER_URL;
    }

    public static String getJiaJiaHost(String mBuildType) {
        //根据是否开启测试地址开关来决定是返回测试环境的地址还是正式环境的地址
        return SpUtil.Companion.getIns().getBoolContent("SP_USE_TEST_URL_KEY", false) ? IntelligenceEduUrlConstant.BASE_JIAJIA_URL_TEST : IntelligenceEduUrlConstant.BASE_JIAJIA_URL_PRO;
    }
}
