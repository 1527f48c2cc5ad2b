/*
 * Simple id and detail pair set through the constructor, always shown as a single list item type,
 * 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public  class CommonSelectDateBean implements MultiItemEntity {
    public int id;
    public String detail;
    public CommonSelectDateBean(int id, String detail) {
        this.id = id;
        this.detail = detail;
    }
    @Override
    public int getItemType() {
        return 0;
    }
}
