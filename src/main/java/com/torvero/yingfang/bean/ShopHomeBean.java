/*
 * Holds one page of ProductItemBean entries with boxed paging counters, a feature String and an
 * initially empty records list. Both classes report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeBean implements MultiItemEntity {

    public Integer total;
    public Integer size;
    public String feature;
    public Integer current;
    public Integer pages;
    public List<ProductItemBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Non-static inner class. stock, price, otPrice, sales and ficti are Strings, so numeric
     * sorting or sums need parsing first, for example Integer.parseInt(sales).
     */
    public class ProductItemBean implements MultiItemEntity {

        public Integer id;
        public String storeName;
        public String recommendImage;
        public String stock;
        public String image;
        public String otPrice;
        public String price;
        public String sales;
        public String ficti;
        public String storeInfo;
        public Integer isDeduction;
        public String creditDeduction;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
