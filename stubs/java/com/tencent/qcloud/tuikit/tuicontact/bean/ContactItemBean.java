// Stand-in for TUIKit TUIContact: a user found by id.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private final String id;
    private final boolean friend;

    public ContactItemBean(String id, boolean friend) {
        this.id = id;
        this.friend = friend;
    }

    public String getId() { return id; }

    public boolean isFriend() { return friend; }
}
