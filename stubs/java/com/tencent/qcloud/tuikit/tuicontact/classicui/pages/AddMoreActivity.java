// Stand-in for TUIKit TUIContact: the add-friend / join-group page, built in code.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AddMoreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getBooleanExtra("isGroup", false) ? "添加群聊" : "添加好友");
        setContentView(title);
    }
}
