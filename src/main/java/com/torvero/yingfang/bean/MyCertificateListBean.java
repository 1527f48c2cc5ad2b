/*
 * Paged wrapper with current, pages, size and total counters around a records list. Each item
 * holds certId, giveUid, uid, num, notes, id and a time string.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateListBean implements MultiItemEntity {


    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;
    /**
     * Starts empty rather than null, so a new wrapper can be iterated at once.
     */
    public List<MyCertificateItemBean> records = new ArrayList<>();


    public class MyCertificateItemBean implements MultiItemEntity {
        public Integer certId;
        public String createdTime;
        public Integer giveUid;
        public Integer id;
        public String notes;
        public Integer num;
        public Integer uid;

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
