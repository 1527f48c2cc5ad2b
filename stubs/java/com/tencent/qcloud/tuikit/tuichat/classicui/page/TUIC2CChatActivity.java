// Stand-in for TUIKit TUIChat: the one-to-one chat page, built in code; the stand-in chat service has no messages.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TUIC2CChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("聊天：" + getIntent().getStringExtra("chatId"));
        setContentView(text);
    }
}
