package com.torvero.yingfang.bean;

/**
 * Payment summary handed to PaySuccessActivity as JSON.
 */
public class CommonPayResultData {

    public String price;
    public String payOrderId;
    public String payTime;
    public String payWay;
}
