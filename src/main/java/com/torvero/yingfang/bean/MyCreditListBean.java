/*
 * Paged wrapper with page counters and a records list of credit items. In those items number,
 * sourceType and uid are strings, unlike the Integer fields in the other list wrappers.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCreditListBean  implements MultiItemEntity {

    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;
    /**
     * Starts empty, not null, so a new wrapper can be iterated at once.
     */
    public List<MyCreditItemBean> records=new ArrayList<>();



    public class  MyCreditItemBean implements MultiItemEntity {
        public String createdTime;
        public Integer id;
        public String notes;
        public String number;
        public String sourceId;
        public String sourceType;
        public String uid;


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
