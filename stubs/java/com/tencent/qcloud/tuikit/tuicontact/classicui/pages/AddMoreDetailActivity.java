// Stand-in for TUIKit TUIContact: the page of a user who can be added as a friend, built in code.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public class AddMoreDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactItemBean bean = (ContactItemBean) getIntent().getSerializableExtra("content");
        TextView text = new TextView(this);
        text.setText("用户：" + (bean == null ? "" : bean.getId()));
        setContentView(text);
    }
}
