/*
 * Holds one attribute as an attr/value String pair. ProductAttrBean holds a product's attribute
 * name and values, and ProductAttrValueBean holds one variant's stock, prices and write counters.
 * The classes have no logic, and every getItemType returns 0. Both inner classes are non-static,
 * so they need an enclosing ProductAttrDetailBean to construct.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class ProductAttrDetailBean implements MultiItemEntity {
    public String attr;
    public String value;


    @Override
    public int getItemType() {
        return 0;
    }

    public class ProductAttrBean implements MultiItemEntity {

        public Integer id;
        public Integer productId;
        public Integer type;
        public String attrName;
        public String attrValues;


        @Override
        public int getItemType() {
            return 0;
        }
    }


    public class ProductAttrValueBean implements MultiItemEntity {

        public Integer id;
        public Integer productId;
        public Integer quota;
        public String suk;
        public Integer stock;
        public Integer sales;
        /**
         * Money fields here are BigDecimal, which keeps exact decimal digits.
         * MyStoreCartListBean.StoreProductAttrValue keeps the same names as Strings, so converting
         * between the two needs new BigDecimal(String) or toPlainString().
         */
        public BigDecimal price;
        public BigDecimal vipPrice;
        public Integer integral;
        public BigDecimal brokerage;
        public BigDecimal brokerageTwo;
        public String image;
        public String unique;
        public BigDecimal cost;
        public BigDecimal otPrice;
        public BigDecimal weight;
        public BigDecimal volume;
        public String code;
        public String barCode;
        public Integer quotaShow;
        /**
         * type, productType and writeValid are primitive booleans, so they read false when unset.
         */
        public boolean type;
        public BigDecimal settlePrice;
        public boolean productType;
        public Integer writeTimes;
        public Integer writeDays;
        public Integer writeEnd;
        public Integer writeStart;
        public boolean writeValid;
        public Integer sumStock;
        public String diskInfo;

        @Override
        public int getItemType() {
            return 0;
        }
    }

}
