/*
 * Holds one page of product reviews. The outer class has paging counters and feature. Each
 * ProductCommentItemBean holds scores, text, pictures, reply data and the related order as a
 * MyOrderListBean.MyOrderItemBean. The classes have no logic, and every getItemType returns 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListBean implements MultiItemEntity {

        public Integer total;
        public Integer size;
        public String feature;
        public Integer current;
        public Integer pages;
        public List<ProductCommentItemBean> records = new ArrayList<>();

        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Non-static inner class, so it needs an enclosing ProductCommentListBean to construct.
         */
        public class ProductCommentItemBean implements MultiItemEntity {

            public Integer id;
            public Integer uid;
            public Integer type;
            public Integer oid;
            public Integer productId;
            public String unique;
            public Integer relationId;
            public Integer productType;
            /**
             * The four scores are boxed, so an unset score is null and unboxing it throws
             * NullPointerException.
             */
            public Integer productScore;
            public Integer deliveryScore;
            public Integer replyScore;
            public Integer serviceScore;
            public String sku;
            public String skuUnique;
            public String replyType;
            public String comment;
            public String pics;
            public String nickname;
            public String avatar;
            /**
             * isDel is a Byte, so equals against an Integer holding the same number returns false.
             */
            public Byte isDel;
            /**
             * A float holds whole numbers exactly only up to 16,777,216, so the times are longs;
             * the same limit applies to viewsNum and praise.
             */
            public long addTime;
            public Integer isReply;
            public String merchantReplyContent;
            /**
             * merchantReplyTime is a primitive long that reads 0 when no reply time has been set.
             */
            public long merchantReplyTime;
            public float viewsNum;
            public float praise;
            /**
             * storeOrder uses the order record type, so its fields match an entry of
             * MyOrderListBean.records.
             */
            public MyOrderListBean.MyOrderItemBean storeOrder;

            @Override
            public int getItemType() {
                return 0;
            }
        }

}
