/*
 * Holds one page of cart entries: paging counters plus records. Each StoreCartItemBean carries a
 * quantity, the product as a StoreCartProductItemBean and the chosen variant as a
 * StoreProductAttrValue. MyOrderListBean also reuses StoreCartItemBean as a line item's cartInfo.
 * The classes have no logic, and each getItemType returns 0. StoreCartItemBean and
 * StoreProductAttrValue are non-static inner classes and need an enclosing MyStoreCartListBean to
 * instantiate, while StoreCartProductItemBean is static and can be created on its own.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyStoreCartListBean implements MultiItemEntity {

    public Integer total;
    public Integer size;
    /**
     * feature is a String kept beside the numeric paging counters.
     */
    public String feature;
    public Integer current;
    public Integer pages;
    /**
     * Empty by default, so a loop over a new instance runs zero times.
     */
    public List<StoreCartItemBean> records = new ArrayList<>();


    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One cart entry. storeProduct and productInfo share one type, and so do storeAttr and
     * storeAttrs, but nothing here links one field of a pair to the other. Either may be null on
     * its own, so readers should check both.
     */
    public class StoreCartItemBean implements MultiItemEntity {
        public Integer id;
        public Integer type;
        public Integer uid;
        public Integer storeId;
        public Integer staffId;
        public Integer productId;
        /**
         * cartNum is boxed, and unboxing it while null throws NullPointerException.
         */
        public Integer cartNum;
        public String productAttrUnique;
        public Integer isNew;
        public Integer isPay;
        public long addTime;
        public String touristUid;
        public Integer status;
        /**
         * sumPrice is a String, so totals across entries need parsing; for example new
         * BigDecimal("2.50").add(new BigDecimal("1.25")) gives 3.75.
         */
        public String sumPrice;
        public Integer productType;
        public Integer isDel;
        public Integer collateCodeId;
        public Integer activityId;
        public StoreCartProductItemBean storeProduct;
        public StoreCartProductItemBean productInfo;
        public StoreProductAttrValue storeAttr;
        public StoreProductAttrValue storeAttrs;


        //自定义属性-是否选中
        public boolean ischeck = false;

        /**
         * Returning 0 keeps every cart entry in a single adapter view type, whatever its
         * productType.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }


    /**
     * Static nested class, so it can be built without a cart page. Counters such as stock and
     * sales are Integer, while prices such as price, vipPrice and settlePrice are Strings.
     */
    public static class StoreCartProductItemBean implements MultiItemEntity {
        public Integer id;
        public String storeName;
        public String storeInfo;
        public String keyword;
        public String barCode;
        public String cateId;
        public Integer isShow;
        public Integer isHot;
        public Integer isGood;
        public Integer isBenefit;
        public Integer isBest;
        public Integer isNew;
        public Integer isPostage;
        public Integer isPolice;
        public Integer isVerify;
        public Integer ficti;
        public String image;
        public String sliderImage;
        public String recommendImage;
        public String recommendList;
        public String labelId;
        public String storeLabelId;
        public Integer pid;
        public Integer specsId;
        public Integer stock;
        public String otPrice;
        public String price;
        public String vipPrice;
        public String postage;
        public String settlePrice;
        public String star;
        public String specs;
        public String cost;
        public Integer sales;
        public Integer collect;
        public Integer limitType;
        public Integer limitNum;
        public Integer sort;
        public String productDetail;
        public Integer browse;
        public String refusal;
        public long addTime;
        public String storeCateId;
        public Integer showType;
        public String videoLink;
        public Integer videoOpen;
        public String soureLink;
        public String spu;
        public String unitName;
        public String codePath;
        public String creditDeduction;
        public Integer isDeduction;
        public Integer isDel;
        public Integer autoOnTime;
        public Integer autoOffTime;
        public String commandWord;
        public Integer applauseRate;
        public String applicableStoreId;
        public Integer applicableType;
        /**
         * isSeckill and isBargain are Byte, not Integer, so Byte.valueOf((byte) 1).equals(1) is
         * false even though both hold the number one.
         */
        public Byte isSeckill;
        public String activity;
        public String ensureId;
        public String brandCom;
        public Integer brandId;
        public Integer tempId;
        public Integer isSub;
        public Integer relationId;
        public Integer isSold;
        public String customForm;
        public Integer productType;
        public Integer systemFormId;
        public String code;
        public Integer isPresaleProduct;
        public Integer presaleStartTime;
        public Integer presaleEndTime;
        public Integer presaleDay;
        public Integer isLimit;
        public Integer isSupportRefund;
        public String deliveryType;
        public Integer isVip;
        public Integer merId;
        public Integer merUse;
        public String giveIntegral;
        public Integer freight;
        public Byte isBargain;
        public Integer isVipProduct;
        public Integer specType;
        public StoreProductAttrValue storeAttr;
        /**
         * type is a primitive int that reads 0 when unset, while the other flags in this class are
         * boxed and read null.
         */
        public int type;

        @Override
        public int getItemType() {
            return 0;
        }
    }


    /**
     * The chosen variant of a product. Prices and cost are Strings here, while
     * ProductAttrDetailBean.ProductAttrValueBean keeps the same names as BigDecimal.
     */
    public class StoreProductAttrValue implements MultiItemEntity {
        public Integer id;
        public Integer productId;
        public Integer quota;
        public String suk;
        public Integer stock;
        public Integer sales;
        public String price;
        public String vipPrice;
        public String brokerage;
        public String brokerageTwo;
        public String image;
        public String unique;
        public String cost;
        public String otPrice;
        public String weight;
        public String volume;
        public String barCode;
        public Integer quotaShow;
        /**
         * type, productType and writeValid are primitive booleans, so they read false when unset.
         */
        public boolean type;
        public String settlePrice;
        public boolean productType;
        public Integer writeTimes;
        public Integer writeDays;
        public Integer writeEnd;
        public Integer writeStart;
        public boolean writeValid;
        public Integer sumStock;

        public String code;
        public String diskInfo;
        public Integer integral;

        @Override
        public int getItemType() {
            return 0;
        }
    }

}
