/*
 * Paged wrapper with current, pages, size and total counters around a records list of
 * WordItemBean. Each item is a large set of boxed numbers and strings such as title, synopsis, url
 * and counters.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HotWordBean implements MultiItemEntity {
    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;
    public List<WordItemBean> records = new ArrayList<>();


    /**
     * Non-static inner class, so each item can only be created through an enclosing HotWordBean
     * instance.
     */
    public class WordItemBean implements MultiItemEntity {
        public String addTime;
        public Integer adminId;
        public String author;
        public String authorImage;
        public Integer cid;
        public Integer collection;
        public Integer comment;
        public Integer forward;
        public Integer hide;
        public Integer id;
        public String imageInput;
        public Integer isBanner;
        public Integer isHot;
        public Integer likes;
        public Integer merId;
        public Integer productId;
        /**
         * A String named records inside each item, separate from the outer list that has the same
         * name.
         */
        public String records;
        public String shareSynopsis;
        public String shareTitle;
        public Integer sort;
        public Integer status;
        public String synopsis;
        public String title;
        public String url;
        public Integer visit;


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
