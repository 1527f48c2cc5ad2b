/*
 * Holds accessKey, appId, eventId and type plus a nested data item with img, text and tokenId. A
 * result shape with code, message, riskLevel and an untyped allLabels is declared beside it. All
 * three types report item type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CheckDateBean implements MultiItemEntity {


    public String accessKey;
    public String appId;
    public String eventId;
    public String type;
    /**
     * Created eagerly, so data is non-null on a new instance; as an inner class it is tied to this
     * outer object.
     */
    public CheckDataItemBean data=new CheckDataItemBean();


    public class CheckDataItemBean implements MultiItemEntity{
        public String img;
        public String text;
        public String tokenId;

        @Override
        public int getItemType() {
            return 0;
        }
    }


    public class CheckDataResultBean implements  MultiItemEntity{
        public Object allLabels;
        public Integer code;
        public String message;
        public String riskLevel;

        @Override
        public int getItemType() {
            return 0;
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
