/*
 * Holds one page of MyZhengShuZhangDanItemBean entries with boxed paging counters and an initially
 * empty records list. Both classes report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyZhengShuZhangDanListBean implements MultiItemEntity {

    public Integer total;
    public Integer size;
    public Integer current;
    public Integer pages;
    public List<MyZhengShuZhangDanItemBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Non-static inner class. num is boxed, so unboxing an unset value throws
     * NullPointerException.
     */
    public class MyZhengShuZhangDanItemBean implements MultiItemEntity {

        public Integer id;
        public Integer giveUid;
        public Integer uid;
        public Integer certId;
        public Integer num;
        public String createdTime;
        public String notes;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
