/*
 * Holds the base URLs for the API, the H5 pages and an analytics gateway. The host constants are
 * compile-time literals and are inlined into callers. The H5 page addresses are computed once,
 * when the class is first loaded, from getHost_H5. getHost_H5 ignores its "release" argument and
 * reads the test switch and test host from SpUtil at that moment. Changing those settings later
 * therefore leaves these fields as they were until the process restarts.
 */
package com.torvero.yingfang.http;

public class IntelligenceEduUrlConstant {

    //地址
    public static final String BASE_URL_TEST = "https://test-api.app-service.example";
    public static final String BASE_JIAJIA_URL_TEST = "https://test-api.app-service.example";
    public static final String BASE_URL_DEBUG = "https://test-api.app-service.example";
    /**
     * BASE_URL_PRD, SUPER_BASE_BETA_URL_PRD and BASE_bate_URL_PRD hold the same beta host. getHost
     * returns BASE_bate_URL_PRD for every build type except "debug".
     */
    public static final String BASE_URL_PRD = "https://bate-api.app-service.example";//bate
    public static final String SUPER_BASE_URL_PRD = "https://api.app-service.example";
    public static final String SUPER_BASE_BETA_URL_PRD = "https://bate-api.app-service.example";
    public static final String BASE_bate_URL_PRD = "https://bate-api.app-service.example";
    /**
     * Both JiaJia constants hold the same address, so getJiaJiaHost returns it whichever way the
     * test switch is set.
     */
    public static final String BASE_JIAJIA_URL_PRO = "https://test-api.app-service.example";


    //淘宝双十一活动
    public static final String BASE_TAOBAO_11_11_URL_H5 = "https://s.click.taobao.com/m0JAL7u";

    public static final String BASE_URL_H5_PRD = "https://h5.app-service.example";
    /**
     * Test H5 pages come from the API test host, while production H5 has its own host.
     */
    public static final String BASE_URL_H5_TEST = BASE_URL_TEST;
    public static final String BASE_URL_H5_DEBUG = "https://h5.app-service.example";

    public static final String version_data = "2023.10";
    /**
     * Paths are appended with no separator check, so the host must not end in "/". A stored test
     * host with a trailing slash gives "//xieyi/...".
     */
    public static final String BASE_REGISTER_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/xieyi/zhucexieyi.html";//注册页面协议
    public static final String BASE_PRIVACY_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/PrivacyPolicy.html";//隐私政策的地址
    public static final String BASE_DIANZI_SHANWU_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/ServiceAgreement.html";//电子闪务协议
    public static final String BASE_USER_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/UserAgreement.html";
    public static final String BASE_KEFU_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/kf.html";
    public static final String BASE_SERVER_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/xieyi/fuwuxieyi.html";// 关于我们 api服务协议
    public static final String BASE_ABOUT_MINE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/company.html";// 关于我们 关于我们

    /**
     * The only H5 value that ends in "/".
     */
    public static final String BASE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/h5/";//主地址
    public static final String BASE_SHARE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/share/index.html";//拉新分享路径
    public static final String BASE_CREATE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/event/APPstandard.html";//能力报告生成说明
    public static final String BASE_BALANCE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/money/withdraw.html";//提现
    public static final String BASE_STOCK_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/money/particulars.html";//幼币明细
    public static final String BASE_ABOUT_NOTICE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/money/inform.html";//通知
    public static final String BASE_ABOUT_INVITE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/money/invite.html";// 邀请好友

    public static final String BASE_HISTORY_PRODUCT_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/event/pawork.html";
    public static final String BASE_WORD_CUP_RULE_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/guess/rule.html";// 规则
    public static final String BASE_WORD_CUP_DYNAMIC_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/guess/information.html";// 动态
    public static final String BASE_WORD_CUP_GUESS_RECORD_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/guess/guessing.html";// 竞猜记录
    public static final String BASE_WORD_CUP_MY_GUESS_RECORD_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/guess/standings.html";// 我的竞猜记录

    public static final String BASE_SIGN_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/signin/signin.html";// 签到
    /**
     * Hash routes: the part after "#" is never sent to the server, so only "/app/" is requested.
     */
    public static final String BASE_TASK_CENTER_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/#/task";//任务中心
    public static final String BASE_MY_MEDAL_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/#/medal";//我的勋章
    public static final String BASE_SHARE_STOCK_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/#/exchange";//兑换幼币
    public static final String BASE_EXCHANGE_STOCK_URL_H5 = IntelligenceEduHostConstant.getHost_H5("release") + "/app/#/applyExchange";//兑换

    /**
     * Analytics gateway URLs that carry project and token as query parameters. getSAHost picks the
     * TEST one while SP_USE_TEST_URL_KEY is on, else PRO.
     */
    public static final String PRO_SA_SERVER_URL = "https://higateway.hinadt.com/hn?project=YOUR_SA_PROJECT&token=YOUR_SA_TOKEN";
    public static final String TEST_SA_SERVER_URL = "https://higateway.hinadt.com/hn?project=YOUR_SA_TEST_PROJECT&token=YOUR_SA_TEST_TOKEN";
}
