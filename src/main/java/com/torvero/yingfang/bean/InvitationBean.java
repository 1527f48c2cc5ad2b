/*
 * Wraps a single invitation string as a list item of type 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InvitationBean implements MultiItemEntity {
    public String invitation;

    @Override
    public int getItemType() {
        return 0;
    }
}
