package com.torvero.yingfang.bean;

/**
 * Envelope of every API reply: code 200 means success, msg is the text to show, data the payload.
 */
public class ResponseBean<T> {

    private int code;
    private String msg;
    private T data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
