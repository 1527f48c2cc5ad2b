/*
 * Implements the back-code callback with an empty body, so every code is ignored.
 */
package com.torvero.yingfang.http;

public class ResCodeDealCallBack implements OkhttpHelper.DealBackCodeCallBack {
    @Override
    public void getResCode(int code) {
    }
}
