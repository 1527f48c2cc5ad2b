/*
 * Shows a nickname editing dialog: onCreate puts the layout on a transparent window, and initView
 * wires the cancel and confirm buttons, the input filters and the live character counter. Callers
 * chain the setters, each of which returns the dialog, and register a TipsClickListener that gets
 * the left click and, on confirm, the entered text. A confirm with an empty field shows a toast
 * and never reaches the listener. Setters that touch the views or mWindow need onCreate to have
 * run, which Dialog does on the first show(); that is why showTips() shows first and only then
 * sizes the window.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvero.yingfang.R;
import com.torvero.yingfang.util.EmojiExcludeFilter;
import com.torvero.yingfang.util.ToastHelper;

/**
 * 设置昵称弹框
 */
public class SettingNameDialog extends Dialog {
    /**
     * Kept only so setSize can cast it back to an Activity, so the dialog must be built with an
     * Activity context before showTips or setSize is used.
     */
    private Context mContext;
    private EditText mEtName;
    private TextView mTxtNameNum;
    private ConstraintLayout mCtlBg;
    private TextView mTvCancle;
    private TextView mTvConfirm;
    /**
     * Assigned in onCreate and null before it, so setSize and setBG only work once the dialog has
     * been created.
     */
    private Window mWindow;
    /**
     * May stay null: both button handlers check it, and a click without a listener does nothing,
     * not even dismiss the dialog.
     */
    private TipsClickListener mClickListener;
    private View mContentView;

    public SettingNameDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        // The content view has to be set before initView, because its findViewById calls search
        // this window's views.
        mWindow.setContentView(R.layout.setting_name_dialog_tips);
        // A transparent window background lets the layout's own background on ctl_bg show in place
        // of the default dialog frame.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mWindow);
    }

    protected void initData() {
    }

    protected void initView(Window window) {
        mEtName = (EditText) findViewById(R.id.et_name);
        mTxtNameNum = (TextView) findViewById(R.id.txt_name_num);
        mCtlBg = (ConstraintLayout) findViewById(R.id.ctl_bg);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Cancel only forwards the click, so dismissing the dialog is left to the listener's
        // onLeftClick.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onLeftClick();
                }
            }
        });

        // Only a zero-length name is rejected, so a name of just spaces such as "  " still passes
        // to onRightClick.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存设置的名字
                if (TextUtils.isEmpty(mEtName.getText().toString())) {
                    ToastHelper.Companion.toastMultiShortCenter("昵称不能为空");
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onRightClick(mEtName.getText().toString());
                }
            }
        });

        // setFilters replaces any filters from the layout, so these two are the only limits: emoji
        // input is dropped and the text is capped at 20 UTF-16 chars.
        mEtName.setFilters(new InputFilter[]{
                new EmojiExcludeFilter()//不允许输入表情
                , new InputFilter.LengthFilter(20)});//最大输入长度
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including text set through setEtName, so preset text
                // updates the counter too; typing "小明" shows "2/20". Until the first change, the
                // counter keeps whatever the layout gives it.
                mTxtNameNum.setText(s.length() + "/" + "20");
            }
        });
    }

    /**
     * 设置按钮点击监听
     *
     * @param clickListener
     * @return
     */
    public SettingNameDialog setOnClickListener(TipsClickListener clickListener) {
        // The handlers read this field when a click happens, so the listener can be set before or
        // after show().
        mClickListener = clickListener;
        return this;
    }


    /**
     * 展示
     */
    public SettingNameDialog showTips() {
        // show() must come first: it triggers onCreate, which assigns mWindow, and setSize reads
        // mWindow.
        show();
        setSize(0.8f);

        return this;
    }

    /**
     * Only the width changes, as display width times f truncated to int; a 1080-pixel display at
     * 0.8 gives 864. Height keeps whatever the window attributes already hold.
     */
    public SettingNameDialog setSize(float f) {
        Activity activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = (int) (display.getWidth() *  f);
        mWindow.setAttributes(lp);
        return this;
    }

    /**
     * 设置点击空白区域是否可以回收
     *
     * @param isCancel
     * @return
     */
    public SettingNameDialog setCanceledOnTouchOutside_(boolean isCancel) {
        SettingNameDialog.this.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * 设置回退键是否可以回收
     *
     * @param isCancel
     * @return
     */
    public SettingNameDialog setCancleable_(boolean isCancel) {
        SettingNameDialog.this.setCancelable(isCancel);
        return this;
    }

    /**
     * 设置左侧按钮文字
     *
     * @param str
     */
    public SettingNameDialog setLeftButtonText(String str) {
        // Like the other view setters, this needs initView to have run, that is, the dialog must
        // have been shown or created first.
        mTvCancle.setText(str);
        return this;
    }

    /**
     * 设置编辑框文字
     *
     * @param str
     */
    public SettingNameDialog setEtName(String str) {
        // The input filters also apply to text set here, so a preset longer than 20 chars is cut,
        // and the counter updates through afterTextChanged.
        mEtName.setText(str);
        return this;
    }

    /**
     * 设置左侧按钮文字颜色
     *
     * @param color
     * @return
     */
    public SettingNameDialog setLeftButtonTextColor(int color) {
        mTvCancle.setTextColor(color);
        return SettingNameDialog.this;
    }

    /**
     * 设置右侧按钮文字颜色
     *
     * @param color
     * @return
     */
    public SettingNameDialog setRightButtonTextColor(int color) {
        mTvConfirm.setTextColor(color);
        return SettingNameDialog.this;
    }

    /**
     * 设置左侧按钮是否可见
     *
     * @param visiable
     */
    public SettingNameDialog setLeftButtonVisiable(int visiable) {

        // Only VISIBLE and GONE are compared, so INVISIBLE matches no branch and leaves the
        // backgrounds unchanged. Whenever exactly one button is VISIBLE and the other GONE,
        // the visible button gets the full-width drawable.
        mTvCancle.setVisibility(visiable);
        // Both visibilities are read back after the change, so the result depends on the other
        // button's current state as well as the new value.
        int cancel = mTvCancle.getVisibility();
        int ensure = mTvConfirm.getVisibility();
        if (cancel == View.VISIBLE) {// 取消按钮
            if (ensure == View.VISIBLE) {// 确定按钮
                // 0,0 都显示（完结）
            } else {
                // 0,8 确定按钮不显示
            }
        }
        if (cancel == View.VISIBLE && ensure == View.GONE) {//确定
            // 0,8 确定按钮不显示（取消按钮显示，确定按钮不显示） 将唯一的按钮背景置为完整
            mTvCancle.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if (cancel == View.GONE && ensure == View.VISIBLE) {
            // 8,0 取消按钮不显示（取消按钮不显示，确定按钮显示） 将唯一的按钮背景置为完整
            mTvConfirm.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if (cancel == View.GONE) {
            if (ensure == View.VISIBLE) {

            } else {
                // 8，8 什么都不做（本就是错误的设置方法）
            }
        }
        return SettingNameDialog.this;
    }

    /**
     * 设置右侧按钮是否可见
     *
     * @param visiable
     */
    public SettingNameDialog setRightButtonVisiable(int visiable) {
        // Mirrors setLeftButtonVisiable with the roles swapped: set this button, then give the
        // single remaining button the full-width background.
        mTvConfirm.setVisibility(visiable);

        int cancel = mTvCancle.getVisibility();
        int ensure = mTvConfirm.getVisibility();
        if (cancel == View.VISIBLE) {// 取消按钮
            if (ensure == View.VISIBLE) {// 确定按钮
                // 0,0 都显示（完结）
            } else {
                // 0,8 确定按钮不显示
            }
        }
        if (cancel == View.VISIBLE && ensure == View.GONE) {//确定
            // 0,8 确定按钮不显示（取消按钮显示，确定按钮不显示） 将唯一的按钮背景置为完整
            mTvCancle.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if (cancel == View.GONE && ensure == View.VISIBLE) {
            // 8,0 取消按钮不显示（取消按钮不显示，确定按钮显示） 将唯一的按钮背景置为完整
            mTvConfirm.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if (cancel == View.GONE) {
            if (ensure == View.VISIBLE) {

            } else {
                // 8，8 什么都不做（本就是错误的设置方法）
            }
        }
        return SettingNameDialog.this;
    }

    /**
     * 设置右侧按钮文字
     *
     * @param str
     * @return
     */
    public SettingNameDialog setRightButtonText(String str) {
        mTvConfirm.setText(str);
        return SettingNameDialog.this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public SettingNameDialog setBG(int color) {
        // The root is looked up through the window on each call, and setBackgroundColor puts a
        // solid color in place of the layout's background on ctl_bg.
        View mAlertDialogLayout
                = mWindow.findViewById(R.id.ctl_bg);
        mAlertDialogLayout.setBackgroundColor(color);
        return SettingNameDialog.this;
    }


    /**
     * onLeftClick comes from the cancel button; onRightClick gets the field text only after it
     * passed the non-empty check.
     */
    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick(String sign);
    }
}
