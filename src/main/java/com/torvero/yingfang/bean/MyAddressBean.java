/*
 * Address record with place names, coordinates held as strings, contact details and a default
 * flag.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyAddressBean implements MultiItemEntity {
    public long addTime;
    public String city;
    public Integer cityId;
    public Integer deValue;
    public String detail;
    public String district;
    /**
     * Starts at 0 rather than null. addTime and isDefault are primitives and likewise read 0 and
     * false when unset.
     */
    public Integer id=0;
    public boolean isDefault;
    public Integer isDel;
    public String latitude;
    public String longitude;
    public String phone;
    public Integer postCode;
    public String province;
    public String realName;
    public String street;
    public Integer uid;





    @Override
    public int getItemType() {
        return 0;
    }
}
