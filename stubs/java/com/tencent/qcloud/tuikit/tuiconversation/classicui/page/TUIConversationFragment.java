// Stand-in for TUIKit TUIConversation: the conversation list, built like the contact list; the stand-in chat service has no conversations.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TUIContactFragment;

public class TUIConversationFragment extends TUIContactFragment {
    public TUIConversationFragment() {
        emptyText = "暂无会话";
    }
}
