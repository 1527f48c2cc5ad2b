/*
 * Holds a user's mobile, nickname, notes and userId; userId is a primitive int, so it reads 0 when
 * unset.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeLatestBean implements MultiItemEntity {
    public  String mobile;
    public  String nickName;
    public  String notes;
    public int userId;

    @Override
    public int getItemType() {
        return 0;
    }
}
