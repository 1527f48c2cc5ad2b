/*
 * Holds version data as plain fields. Unlike the beans around it, it does not implement
 * MultiItemEntity.
 */
package com.torvero.yingfang.bean;

public class NewVersionBean {

    /**
     * Version numbers are Strings, so comparing them numerically needs parsing first.
     */
    public String androidVersionNumber;
    public String title;
    public String updateTime;
    public String createTime;
    public int id;
    public String type;
    public int createUser;
    public String url;
    public int isDel;
    public String androidMinimumVersionNumber;
    public String minimumVersionNumber;
    public String content;
    public String versionName;
    public int updateUser;
    public String versionNumber;
}
