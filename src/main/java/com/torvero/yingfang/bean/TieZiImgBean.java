/*
 * Holds a single image URL String and reports item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TieZiImgBean implements MultiItemEntity {

    public String imgUrl;
    @Override
    public int getItemType() {
        return 0;
    }
}
