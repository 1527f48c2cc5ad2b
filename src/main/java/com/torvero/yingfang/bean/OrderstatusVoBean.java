/*
 * Groups an order id, its cart ids as one String, a status, a refund type, and refund text and
 * image. status and refundType are boxed and may stay null, and the item type is 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderstatusVoBean implements MultiItemEntity {

    public String cartIds;
    public Integer status;
    public Integer refundType;
    public String refundReason;
    public String refundExplain;
    public String img;
    public String orderId;

    @Override
    public int getItemType() {
        return 0;
    }
}
