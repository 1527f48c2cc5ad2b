/*
 * Paged wrapper with current, pages, size and total counters around a records list of
 * MyFulikaItemBean. A second inner type, MyFulikaItemDetailBean, describes a card with a name,
 * start and end times, totals, type and limits. Both inner types report list item type 0, as the
 * wrapper does. Both are non-static, so each needs an outer instance to be created.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyFulikaListBean  implements MultiItemEntity {

    public Integer current;
    public Integer pages;
    public Integer size;
    public Integer total;
    /**
     * Starts empty rather than null.
     */
    public List<MyFulikaItemBean> records = new ArrayList<>();

    public class MyFulikaItemBean implements MultiItemEntity{

        /**
         * Amount is kept as a string. cardStatus is an Integer here, while the detail type holds
         * it as a String.
         */
        public String amount;
        public Integer benefitCardId;
        public String cardNum;
        public String cardPwd;
        public Integer cardStatus;
        /**
         * Times are primitive longs, so they read 0 when not set.
         */
        public long conversionTime;
        public long createdTime;
        public Integer id;
        public Integer isCancellation;
        public String remark;
        public Integer type;
        public Integer uid;
        public long useTime;


        @Override
        public int getItemType() {
            return 0;
        }
    }
    public class MyFulikaItemDetailBean implements MultiItemEntity{

        /**
         * The totals are boxed Integers, so unlike the long times they read null when unset.
         */
        public Integer activateTotality;
        /**
         * Primitive longs, so these times read 0 when not set.
         */
        public long cardEnd;
        public String cardName;
        public long cardStart;
        /**
         * A String here, unlike the Integer cardStatus on MyFulikaItemBean, so the two cannot be
         * compared directly.
         */
        public String cardStatus;
        public Integer cardTotality;
        public Integer cardType;
        public Integer createBy;
        public long createTime;
        public Integer id;
        public String instructions;
        public Integer isDel;
        public String remark;
        public Integer timeLimitType;
        public Integer updateBy;
        public long updateTime;
        public Integer useTotality;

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
