package com.torvero.yingfang.bean;

/**
 * A shop category, one tab of the shopping page.
 */
public class SearchProductCategoryResultData {

    public int id;
    public String cateName;
}
