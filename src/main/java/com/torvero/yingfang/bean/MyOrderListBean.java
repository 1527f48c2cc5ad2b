/*
 * Holds one page of order records. The outer class carries the paging counters and the records
 * list. Each record is a MyOrderItemBean, and each record lists its line items as
 * StoreOrderCartInfoBean objects whose cartInfo points into MyStoreCartListBean. All classes here
 * only hold fields. Every getItemType returns 0, so a BaseRecyclerViewAdapterHelper multi-type
 * adapter sees one view type. Both nested classes are non-static inner classes, so creating one
 * outside this class needs an outer instance, as in page.new MyOrderItemBean().
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListBean implements MultiItemEntity {

    /**
     * The paging counters are boxed Integers. They stay null when never set, and auto-unboxing a
     * null one into an int throws NullPointerException.
     */
    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;
    /**
     * Starts as an empty ArrayList, so a loop over a freshly constructed page runs zero times
     * instead of failing on null; whatever fills the bean may replace the list.
     */
    public List<MyOrderItemBean> records = new ArrayList<>();

    /**
     * Returning 0 for every instance makes adapters keyed on item type treat all pages alike; a
     * separate layout would need a different value here.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One order in the page. Amounts such as totalPrice, payPrice, couponPrice and refundPrice are
     * Strings, so arithmetic needs parsing first, for example new BigDecimal(payPrice).
     */
    public class MyOrderItemBean implements MultiItemEntity {
        public Integer id;
        public String orderId;
        public Integer uid;
        public String realName;
        public String userPhone;
        public String userAddress;
        public String cartId;
        public String freightPrice;
        public Integer totalNum;
        public String totalPrice;
        public String totalPostage;
        public Integer couponId;
        public String couponPrice;
        public String payPrice;
        public String payPostage;
        public String deductionPrice;
        public Integer paid;
        public Integer payTime;
        public String payType;
        /**
         * addTime is a primitive long that reads 0 when unset. payTime and refundReasonTime are
         * boxed Integers that stay null, so code comparing these times must handle both kinds.
         */
        public long addTime;
        public Integer status;
        public Integer refundStatus;
        public String refundReasonWapImg;
        public String refundReasonWapExplain;
        public Integer refundReasonTime;
        public String refundReasonWap;
        public String refundReason;
        public Integer isSystemDel;
        public String refundPrice;
        public Integer state;
        public Integer shippingType;
        public String gainIntegral;
        public Integer storeId;
        public Integer supplierId;
        public Integer erpId;
        public String mark;
        public String remark;
        public Integer isRemind;
        public String useIntegral;
        public String backIntegral;
        public Integer giveIntegral;
        public Integer payIntegral;
        public String cost;
        public String oneBrokerage;
        public String twoBrokerage;
        public Integer staffId;
        /**
         * Line items of this order; the list starts empty rather than null.
         */
        public List<StoreOrderCartInfoBean> storeOrderCartInfoList = new ArrayList<>();
        public String activityAppend;

        public String province;
        public Integer activityId;
        public String changePrice;
        public String channelType;
        public Integer clerkId;
        public String customForm;
        public String deliveryCode;
        public String deliveryId;
        public String deliveryName;
        public String deliveryType;
        public Integer deliveryUid;
        public String erpOrderId;
        public String expressDump;
        public String fictitiousContent;
        public String firstOrderPrice;
        public String giveCoupon;
        public Integer isChannel;
        public Integer isDel;
        public Integer isMerCheck;
        public Integer isStockUp;
        public String kuaidiLabel;
        public Integer kuaidiOrderId;
        public String kuaidiTaskId;
        public Integer merId;
        public Integer pid;
        public Integer pinkId;
        public Integer productType;
        public String promotionsGive;
        public String promotionsPrice;
        public String refundExpress;
        public Integer refundType;
        public Integer spreadTwoUid;
        public Integer spreadUid;
        public String tradeNo;
        public Integer type;
        public String unique;
        public String userLocation;
        public String verifyCode;
        public String virtualInfo;



        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * One line item of an order, tied to the cart data through cartInfo.
     */
    public class StoreOrderCartInfoBean implements MultiItemEntity {

        public Integer id;
        public Integer oid;
        public String cartId;
        public Integer productId;
        public MyStoreCartListBean.StoreCartItemBean cartInfo;
        public String unique;
        public String skuUnique;
        /**
         * productInfo and storeAttr are typed Object, so their shape is not fixed here and callers
         * must check the runtime type before casting.
         */
        public Object productInfo;
        public Object storeAttr;
        public Integer cartNum;
        public Integer refundNum;
        public Integer isAfterSales;
        public Integer relationId;
        public long afterSalesTime;
        public String afterSalesNo;
        public Integer isComment;
        public Integer surplusNum;
        /**
         * refundType is a String here but an Integer in MyOrderItemBean, so comparing the two
         * needs a conversion, for example Integer.valueOf(refundType).
         */
        public String refundType;
        public Integer isGift;
        public String oldCartId;
        public Integer promotionsId;
        public Integer productType;
        public Integer deliveryId;
        public Integer isSupportRefund;
        public Integer uid;
        public Integer type;
        public long addTime;
        public Integer isAdventSms;
        public Integer isExpireSms;
        public Integer isWriteoff;
        public String refundReasonWap;
        public String refundReasonWapExplain;
        public String refundReasonWapImg;
        public Integer splitStatus;
        public Integer splitSurplusNum;
        public Integer staffId;
        public Integer writeEnd;
        public Integer writeStart;
        public Integer writeSurplusTimes;
        public Integer writeTimes;
        public Integer writeoffTime;


        @Override
        public int getItemType() {
            return 0;
        }
    }
}
