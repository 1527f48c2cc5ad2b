/*
 * Holds the same Strings as SearchRecodsBean plus describeUrl. Its id is a boxed Integer, so it
 * may be null, and the item type is 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShopBannerBean implements MultiItemEntity {

    public String describe;
    public String hashKey;
    public String remark;
    public Integer id;
    public String describeUrl;
    public String type;
    public String value;

    @Override
    public int getItemType() {
        return 0;
    }
}
