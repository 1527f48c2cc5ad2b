/*
 * Loading dialog built on the shared BaseDialog setup, with one status text view whose text can be
 * changed while it is shown.
 */
package com.torvero.yingfang.dialog;

import android.content.Context;
import android.widget.TextView;

import com.torvero.yingfang.R;

public class CommonLoadingDialog extends BaseDialog{


    private TextView mTextView;
    public CommonLoadingDialog(Context context) {
        super(context);
    }

    public CommonLoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayouId() {
        return R.layout.common_dialog_loading;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Looked up only when onCreate runs on the first show; until then setTipsContent does
        // nothing.
        mTextView = getWindow().findViewById(R.id.tv_status);
    }

    public void setTipsContent(String s){
        if (mTextView != null) {
            // A null argument is shown as an empty string rather than passed to setText.
            mTextView.setText(s == null ? "" : s);
        }
    }
}
