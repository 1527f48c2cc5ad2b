/*
 * Holds app-wide constants: storage keys, a request code, the page size, login-mode values and SDK
 * parameters, all read as static fields. FILEPROVIDERPATH is computed when this class is first
 * loaded by calling MApplication.getInstance(), so Constant must not be touched before
 * MApplication.onCreate has assigned the instance; otherwise getPackageName is called on null and
 * class initialization fails.
 */
package com.torvero.yingfang;

/**
 * 常量类
 */
public class Constant {
    /**
     * Not final, so any caller can overwrite the -1 starting value at runtime, and readers see
     * whatever was last assigned.
     */
    public static int DEVICE_FIRM = -1;
    public static final int REQ_QR_CODE = 100; //去二维码识别页面的requestCode
    /**
     * Built from the running package name plus ".fileprovider", so it follows whatever package the
     * app is installed under.
     */
    public static final String FILEPROVIDERPATH = MApplication.getInstance().getPackageName() + ".fileprovider";
    public static final String SP_KEY = "intelliedu_sp";
    public static final String SHUMEI_ACCESSKEY = "YOUR_SHUMEI_ACCESSKEY";
    public static final String SHUMEI_URL = "https://api-text-bj.fengkongcloud.com/text/v4";
    public static final String SHUMEI_IMG_CHECKURL = "https://api-img-bj.fengkongcloud.com/image/v4";
    // 非贴子，搜索，评论的任务分页pagesize
    public static final int PAGE_SIZE = 10;
    //来自不同页面的selectidentity
    public static final String SP_SHOWSELECTIDENTITYDIALOG = "showSelectIdentityDialog";
    public static final int select_identity = 41001;

    public static final String SP_LOCAL_SEARCH_RECORDS = "sp_local_search_records"; //本地记忆搜索记录
    public static final String SP_LOCAL_SEARCH_PRODUCT_RECORDS = "sp_local_search_product_records"; //本地记忆商城搜索记录

    //登陆的时候是密码登陆还是验证码登陆   1：密码登陆     2：验证码登陆
    public static int LOGIN_PASSWORD = 1;
    /**
     * Both login-mode values are non-final statics, so a comparison against them uses the current
     * field value, which is 1 and 2 only until something reassigns them.
     */
    public static int LOGIN_VERIFYCODE = 2;

    //我的角色
    public static final String SP_USER_IDENTITY = "identity";

    //存储用户信息的key
    public static final String SP_USERINFO_KEY = "intelliedu_sp_userinfo_key";


    //存测试域名的key
    public static final String SP_USE_TEST_URL_KEY = "SP_USE_TEST_URL_KEY";

    public static final String SP_TEST_URL_KEY = "SP_TEST_URL_KEY";

    //IM SDK相关参数
    public static final int IM_APPID_TEST = 0;
    public static final int IM_APPID = 0;

    public static final String SP_TOKEN_KEY = "intelliedu_sp_token_key";


    //存储UserSig的key
    public static final String SP_USERSIG_KEY = "intelliedu_sp_userSig_key";

    //珊瀜闪验相关参数
    public static class Shanlan {
        //珊瀜闪验相关参数 正式版本
        public static final String SHANAPPKEY_PRD = "YOUR_SHANYAN_APPKEY_PRD";
        /**
         * Release and debug values are kept as separate fields, so whichever code reads them
         * decides which pair applies.
         */
        public static final String SHANAPPID_PRD = "YOUR_SHANYAN_APPID_PRD";
        //珊瀜闪验相关参数 debug版本
        public static final String SHANAPPKEY_DEBUG = "YOUR_SHANYAN_APPKEY_DEBUG";
        public static final String SHANAPPID_DEBUG = "YOUR_SHANYAN_APPID_DEBUG";
    }
}
