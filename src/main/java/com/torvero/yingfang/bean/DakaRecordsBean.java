/*
 * Plain record of a status, a clock status, a credit detail and number, and a time string, always
 * list item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DakaRecordsBean implements MultiItemEntity {
    public Integer Status;
    public String clockStatus;
    public String creditDetail;
    public Integer creditNumber;
    public String time;
    @Override
    public int getItemType() {
        return 0;
    }
}
