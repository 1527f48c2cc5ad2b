/*
 * Shows a signature editing dialog with the same flow as the nickname dialog: onCreate puts its
 * layout on a transparent window, initView wires the buttons, the filters and a 30-char counter,
 * and chained setters adjust the text, colors, visibility and background. A TipsClickListener gets
 * the cancel click and the confirmed text. Unlike the nickname dialog, confirm does no emptiness
 * check, so an empty signature reaches the listener as "". Setters that touch views or mWindow
 * need onCreate to have run first, so showTips() calls show() before sizing the window to 80% of
 * the display width.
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

/**
 * 设置签名弹框
 */
public class SettingSignDialog extends Dialog {
    /**
     * Used only by setSize, which casts it to Activity, so construct the dialog with an Activity
     * context.
     */
    private Context mContext;
    private EditText mEtSign;
    private TextView mTxtSignNum;
    private ConstraintLayout mCtlBg;
    private TextView mTvCancle;
    private TextView mTvConfirm;
    /**
     * Null until onCreate runs, so setSize and setBG must come after show().
     */
    private Window mWindow;
    /**
     * Optional: the handlers check for null, and without a listener neither button does anything,
     * including dismissing.
     */
    private TipsClickListener mClickListener;
    private View mContentView;

    public SettingSignDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        // Setting the layout first is needed because initView finds all views inside this window.
        mWindow.setContentView(R.layout.setting_sign_dialog_tips);
        // The transparent background lets the layout's own styled root show without the default
        // dialog frame around it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mWindow);
    }

    protected void initData() {
    }

    protected void initView(Window window) {
        mEtSign = (EditText) findViewById(R.id.et_sign);
        mTxtSignNum = (TextView) findViewById(R.id.txt_sign_num);
        mCtlBg = (ConstraintLayout) findViewById(R.id.ctl_bg);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onLeftClick();
                }
            }
        });

        // No length or blank check here: an empty field sends "" to onRightClick, so the listener
        // must decide whether an empty signature is allowed.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存设置的签名
                if (mClickListener != null) {
                    mClickListener.onRightClick(mEtSign.getText().toString());
                }
            }
        });

        // These replace any filters from the layout, dropping emoji input and capping the text at
        // 30 UTF-16 chars.
        mEtSign.setFilters(new InputFilter[]{
                new EmojiExcludeFilter()//不允许输入表情
                , new InputFilter.LengthFilter(30)});//最大输入长度
        mEtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typing and for setEtName alike; a 12-char signature shows "12/30".
                // Before the first change the counter keeps its layout text.
                mTxtSignNum.setText(s.length() + "/" + "30");
            }
        });
    }

    /**
     * 设置按钮点击监听
     *
     * @param clickListener
     * @return
     */
    public SettingSignDialog setOnClickListener(TipsClickListener clickListener) {
        // Read at click time, so the listener may be attached before or after the dialog is shown.
        mClickListener = clickListener;
        return this;
    }


    /**
     * 展示
     */
    public SettingSignDialog showTips() {
        // show() runs onCreate, which assigns mWindow, so it has to come before setSize.
        show();
        setSize(0.8f);

        return this;
    }

    /**
     * Sets only the window width to the display width times f, truncated: 720 pixels at 0.8 gives
     * 576.
     */
    public SettingSignDialog setSize(float f) {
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
    public SettingSignDialog setCanceledOnTouchOutside_(boolean isCancel) {
        SettingSignDialog.this.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * 设置回退键是否可以回收
     *
     * @param isCancel
     * @return
     */
    public SettingSignDialog setCancleable_(boolean isCancel) {
        SettingSignDialog.this.setCancelable(isCancel);
        return this;
    }

    /**
     * 设置左侧按钮文字
     *
     * @param str
     */
    public SettingSignDialog setLeftButtonText(String str) {
        mTvCancle.setText(str);
        return this;
    }

    /**
     * 设置编辑框文字
     *
     * @param str
     */
    public SettingSignDialog setEtName(String str) {
        // Despite the name it fills the signature field; the 30-char filter trims longer text and
        // the counter updates.
        mEtSign.setText(str);
        return this;
    }

    /**
     * 设置左侧按钮文字颜色
     *
     * @param color
     * @return
     */
    public SettingSignDialog setLeftButtonTextColor(int color) {
        mTvCancle.setTextColor(color);
        return SettingSignDialog.this;
    }

    /**
     * 设置右侧按钮文字颜色
     *
     * @param color
     * @return
     */
    public SettingSignDialog setRightButtonTextColor(int color) {
        mTvConfirm.setTextColor(color);
        return SettingSignDialog.this;
    }

    /**
     * 设置左侧按钮是否可见
     *
     * @param visiable
     */
    public SettingSignDialog setLeftButtonVisiable(int visiable) {

        // Only VISIBLE and GONE are handled, so INVISIBLE leaves the backgrounds unchanged. When
        // one button is VISIBLE and the other GONE, the visible one gets the full-width drawable.
        mTvCancle.setVisibility(visiable);
        // Reading both states after the change lets the background choice account for the other
        // button as it currently is.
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
        return SettingSignDialog.this;
    }

    /**
     * 设置右侧按钮是否可见
     *
     * @param visiable
     */
    public SettingSignDialog setRightButtonVisiable(int visiable) {
        // Same logic as setLeftButtonVisiable, starting from the confirm button's new visibility.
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
        return SettingSignDialog.this;
    }

    /**
     * 设置右侧按钮文字
     *
     * @param str
     * @return
     */
    public SettingSignDialog setRightButtonText(String str) {
        mTvConfirm.setText(str);
        return SettingSignDialog.this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public SettingSignDialog setBG(int color) {
        // Looks ctl_bg up again through the window each call, and replaces its background with a
        // solid color.
        View mAlertDialogLayout
                = mWindow.findViewById(R.id.ctl_bg);
        mAlertDialogLayout.setBackgroundColor(color);
        return SettingSignDialog.this;
    }


    /**
     * onLeftClick is the cancel button; onRightClick gets the raw signature text, which may be
     * empty.
     */
    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick(String sign);
    }
}
