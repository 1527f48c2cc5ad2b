/*
 * Holds one page of MyYuEItemBean records with boxed paging counters and an initially empty
 * records list. Each entry only holds fields, and both classes report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyYuEListBean implements MultiItemEntity {

    public Integer total;
    public Integer size;
    public Integer current;
    public Integer pages;
    public List<MyYuEItemBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }


    /**
     * Non-static inner class, so creating one needs an enclosing MyYuEListBean instance.
     */
    public class MyYuEItemBean implements MultiItemEntity {

        public Integer id;
        public String mark;
        public Integer uid;
        public String orderId;
        /**
         * price is a String and must be parsed before arithmetic, for example new
         * BigDecimal(price).
         */
        public String price;
        public String createdTime;
        public Integer tradingType;
        public String payType;
        public Integer storeId;
        public String addTime;
        public String flowId;
        public String nickname;
        public String phone;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
