/*
 * Holds one product's full record as plain fields: names, images, flags, stock, prices, presale
 * and delivery settings. Types vary by field. price is BigDecimal, while otPrice, vipPrice and
 * settlePrice are Strings. stock, star, cost, collect, sort, applauseRate, presaleDay and
 * giveIntegral are floats. Code moving values between these fields must convert. getItemType
 * returns 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class ProductDetailBean implements MultiItemEntity {

        /**
         * Boxed Integer flags such as isShow and isHot are null when unset, and unboxing them
         * throws NullPointerException, so compare with equals or check for null first.
         */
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
        /**
         * isPostage, isDel, isSeckill and isBargain are Strings here.
         * MyStoreCartListBean.StoreCartProductItemBean uses Integer or Byte for the same names, so
         * copying between the two needs parsing.
         */
        public String isPostage;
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
        /**
         * stock is a float, which holds whole numbers exactly only up to 16,777,216. A larger
         * count rounds: 16,777,217 reads back as 16,777,216.
         */
        public float stock;
        public String otPrice;
        /**
         * price is BigDecimal. Compare values with compareTo rather than equals, because equals
         * also compares scale: 1.0 and 1.00 are not equal under equals.
         */
        public BigDecimal price;
        public String vipPrice;
        public String postage;
        public String settlePrice;
        public float star;
        public String specs;
        public float cost;
        public Integer sales;
        public float collect;
        public Integer limitType;
        public Integer limitNum;
        public float sort;
        public String productDetail;
        public Integer browse;
        public String refusal;
        /**
         * addTime, autoOnTime, autoOffTime, presaleStartTime and presaleEndTime are primitive
         * longs that read 0 when unset.
         */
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
        public String isDel;
        public long autoOnTime;
        public long autoOffTime;
        public String commandWord;
        public float applauseRate;
        public String applicableStoreId;
        public Integer applicableType;
        public String isSeckill;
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
        public long presaleStartTime;
        public long presaleEndTime;
        public float presaleDay;
        public Integer isLimit;
        public Integer isSupportRefund;
        public String deliveryType;
        public Integer merId;
        public String merUse;
        public float giveIntegral;
        public Integer freight;
        public String isBargain;
        public Integer isVip;
        public Integer isVipProduct;
        public Integer specType;
        public Integer type;



    @Override
    public int getItemType() {
        return 0;
    }
}
