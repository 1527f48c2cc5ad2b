/*
 * Holds an invitation code, an avatar and a nickname, all Strings; the item type is 0.
 */
package com.torvero.yingfang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserInvitationDateBean implements MultiItemEntity {

    public String code;
    public String avatar;
    public String nickName;

    @Override
    public int getItemType() {
        return 0;
    }
}
