/*
 * Holds one page of MyZhengShuItemBean records with boxed paging counters and an initially empty
 * records list. Both classes report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyZhengShuListBean implements MultiItemEntity {

    public Integer total;
    public Integer size;
    public Integer current;
    public Integer pages;
    public List<MyZhengShuItemBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Non-static inner class, so it needs an enclosing MyZhengShuListBean to construct.
     */
    public class MyZhengShuItemBean implements MultiItemEntity {

        public Integer id;
        public Integer uid;
        public String certificateNumber;
        public String payType;
        public Integer tradingType;
        /**
         * expireTime, createTime, updatedTime and addTime are Strings, so ordering them needs
         * parsing. term and creditHour are boxed and may be null.
         */
        public String expireTime;
        public Integer createdBy;
        public String createTime;
        public Integer revision;
        public Integer updatedBy;
        public String updatedTime;
        public String mark;
        public Integer term;
        public Integer creditHour;
        public String addTime;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
