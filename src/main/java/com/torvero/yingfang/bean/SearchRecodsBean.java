/*
 * Holds an id with describe, remark, type, value and hashKey Strings. id is a primitive int that
 * reads 0 when unset, and the item type is 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchRecodsBean implements MultiItemEntity {
    public int id;
    public String describe;
    public String remark;
    public String type;
    public String value;
    public String hashKey;

    @Override
    public int getItemType() {
        return 0;
    }
}
