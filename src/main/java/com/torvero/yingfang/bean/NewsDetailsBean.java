/*
 * Holds one article's text fields, its int counters and two flags as plain fields; getItemType
 * returns 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsDetailsBean implements MultiItemEntity {

    public int nid;
    public String title;
    public String synopsis;
    public String content;
    public String author;
    public String url;
    public String authorImage;
    public int collection;
    public int visit;
    public int forward;
    public int comment;
    public int likes;
    /**
     * isCollection and isLikes are primitive booleans, so they read false when unset.
     */
    public boolean isCollection;
    public boolean isLikes;

    @Override
    public int getItemType() {
        return 0;
    }
}
