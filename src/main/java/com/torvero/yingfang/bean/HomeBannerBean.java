/*
 * Banner entry made of nullable boxed numbers and strings. ImageAdapter loads imgAddress from it
 * as the picture.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBannerBean implements MultiItemEntity {

    public Integer androidVersionNumber;
    public String createTime;

    public Integer createdBy;
    public Integer enable;
    public String imgAddress;
    public Integer isDel;
    public String notes;
    public Integer pollingId;
    public Integer pollingType;
    public String updateTime;
    public Integer updatedBy;
    public String url;
    public String versionName;
    public String versionNumber;





    /**
     * Returns 0, so every banner shares one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
