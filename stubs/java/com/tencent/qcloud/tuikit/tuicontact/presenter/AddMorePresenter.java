// Stand-in for TUIKit TUIContact: looks a user up by id; the stand-in chat service has no friend list, so nobody is a friend yet.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public class AddMorePresenter {
    public void getUserInfo(String id, TUIValueCallback<ContactItemBean> callback) {
        callback.onSuccess(new ContactItemBean(id, false));
    }
}
