/*
 * Reads a String-keyed map into three fields. The constructor copies the values of resultStatus,
 * result and memo and skips any other key; the getters and toString read them back. The two inner
 * classes model a nested success payload as plain fields.
 */
package com.torvero.yingfang.bean;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * 支付成功时的详情
     */
    public class paySuccessDetailResult{

        /**
         * 状态码
         */
        public String code;
        /**
         * 成功信息
         */
        public String msg;
        /**
         * 应用ID
         */
        public String app_id;
        /**
         * 授权ID
         */
        public String auth_app_id;
        /**
         * 商户网站唯一订单号
         */
        public String out_trade_no;
        /**
         * 支付宝交易号
         */
        public String trade_no;
        /**
         * 交易金额
         */
        public String total_amount;
        /**
         * 商户号
         */
        public String seller_id;
        public String charset;
        public String timestamp;
    }

    /**
     * Wraps the detail object under one field whose snake_case name is kept exactly as written.
     */
    public class paySuccessResult {
        public paySuccessDetailResult alipay_trade_app_pay_response;
    }

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, and toString then prints null inside each pair
        // of braces.
        if (rawResult == null) {
            return;
        }

        // Matches keys with TextUtils.equals, which accepts a null key, and keeps only the three
        // known names. For example, the map {resultStatus=a, memo=b} leaves result null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // With resultStatus "a", memo "b" and result unset, this returns
        // resultStatus={a};memo={b};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

}
