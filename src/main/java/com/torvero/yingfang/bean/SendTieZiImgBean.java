/*
 * Holds one image with a url, a localAddress and a boxed type that may be null; the item type is
 * 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SendTieZiImgBean implements MultiItemEntity {
    public String url;
    public Integer type;
    public String localAddress;

    @Override
    public int getItemType() {
        return 0;
    }
}
