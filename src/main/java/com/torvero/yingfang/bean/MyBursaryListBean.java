/*
 * Paged wrapper with current, pages, size and total counters around a records list. Each entry
 * holds a time, money, notes, source id and type, and uid.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyBursaryListBean implements MultiItemEntity {

    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;

    /**
     * Empty by default, so records is not null on a new instance.
     */
    public List<MyBursaryItemBean> records = new ArrayList<>();


    public class MyBursaryItemBean implements MultiItemEntity{
        public String createdTime;
        public Integer id;
        /**
         * Money is held as a string rather than a number.
         */
        public String money;
        public String notes;
        public String sourceId;
        public Integer sourceType;
        public Integer uid;


        @Override
        public int getItemType() {
            return 0;
        }
    }




    @Override
    public int getItemType() {
        return 0;
    }
}
