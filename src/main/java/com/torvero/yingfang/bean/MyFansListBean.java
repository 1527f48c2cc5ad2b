/*
 * Paged wrapper with current, pages, size and total counters, an untyped attachData and a feature
 * string. Its records list holds user entries with a name, an avatar, ids and a follow flag.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyFansListBean implements MultiItemEntity {
    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;

    public Object attachData;
    public String feature;

    /**
     * Initialised empty, so records is never null on a fresh instance.
     */
    public List<MyFansItemBean> records = new ArrayList<>();
    public class MyFansItemBean implements MultiItemEntity {
        public String author;// 关注的用户名
        public String authorImage;// 关注用户头像
        public Integer cuserId ;// 关注的用户
        public Integer id;
        /**
         * Primitive boolean, so it reads false when not set.
         */
        public boolean isAttention;// 是否被关注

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
