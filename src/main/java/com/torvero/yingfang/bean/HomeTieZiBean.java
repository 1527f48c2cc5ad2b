/*
 * Paged result wrapper with current, pages, size and total counters and a feature string. Its
 * records list holds post items carrying author data, counters, flags and content.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeTieZiBean implements MultiItemEntity {

    public Integer current;

    public String feature;
    public Integer pages;
    public Integer size;
    public Integer total;

    /**
     * Starts as an empty list, so a new wrapper never has null records.
     */
    public List<HomeTieZiItemBean> records = new ArrayList<>();


    public class HomeTieZiItemBean implements MultiItemEntity {
        public String author;//  作者 需要关联用户信息
        public String authorImage;// 作者头像 需要关联用户信息
        public Integer id;
        public Integer collection;// 收藏
        public Integer comment;//  评论
        public String content;//  内容
        public String createTime;//  发布时间
        public Integer forward;// 转发
        public Integer isAble;//是否封禁
        public Integer isDel; //0未删除 1删除
        public Integer isRange;//可见范围，0私有 1公开
        public Integer likes;// 点赞
        public String picture;// 图片
        public String updateTime;// 更新时间
        public Integer userId;
        public String visit;// 访问量

        /**
         * These three flags are primitive booleans, so unlike the boxed fields above they default
         * to false rather than null.
         */
        public boolean isCollection;// 收藏标记
        public boolean isAttention;// 关注标记
        public boolean isLikes;// 点赞标记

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
