/*
 * Holds one page of UserBean records. The paging counters are primitive ints, so they read 0
 * rather than null when unset, and records starts as an empty list.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MyYaoQingListBean implements MultiItemEntity {

    public int total;
    public int size;
    public int current;
    public int pages;
    public List<UserBean> records = new ArrayList<>();

    @Override
    public int getItemType() {
        return 0;
    }
}
