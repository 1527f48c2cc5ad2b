/*
 * Template for dialogs whose layout comes from a subclass: when the dialog is first created,
 * onCreate sets the content view from getLayouId, then calls initData, then initView. So initView
 * can look up views in that layout and use data set up before it.
 */
package com.torvero.yingfang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torvero.yingfang.R;

abstract class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        this(context, 0);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // The theme argument is ignored; every subclass uses R.style.dialog.
    protected BaseDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayouId());
        initData();
        initView();
    }

    protected abstract int getLayouId();

    protected abstract void initData();

    protected abstract void initView();
}
