package com.torvero.yingfang.bean;

/**
 * Content to share to WeChat; type is music, video, img or link.
 */
public class ShareData {

    private String title;
    private String desc;
    private String link;
    private String data_url;
    private String img_url;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getData_url() {
        return data_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getType() {
        return type;
    }
}
