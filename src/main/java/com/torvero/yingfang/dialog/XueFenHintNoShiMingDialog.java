/*
 * Shows a prompt with two buttons and a second content line in which two words are coloured green;
 * both button taps go to an optional TipsClickListener. onCreate inflates the layout and binds the
 * views through initView. showTips then shows the dialog and sets its width to 80% of the screen.
 * showCancelButton reads mTvCancle, so it only works after the dialog has been shown once.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvero.yingfang.R;

public class XueFenHintNoShiMingDialog extends Dialog {
    private Context mContext;
    private Window mWindow;
    private View mContentView;

    private TipsClickListener mClickListener;

    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public XueFenHintNoShiMingDialog setOnClickListener(TipsClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public XueFenHintNoShiMingDialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.xuefen_hint_no_shiming_dialog_tips);
        // 使对话框背景透明
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mWindow);
    }

    private TextView mTvTitle;
    private TextView mTvTipsContent;
    /**
     * This second content line is the one restyled with spans; mTvTipsContent keeps the layout's
     * text.
     */
    private TextView mTvTipsContent2;
    private LinearLayout mCtlBg;
    private TextView mTvCancle;
    private TextView mTvConfirm;
    protected void initView(Window view) {
        mTvTitle = (TextView) mWindow.findViewById(R.id.tv_title);
        mTvTipsContent = (TextView) mWindow.findViewById(R.id.tv_tips_content);
        mTvTipsContent2 = (TextView) mWindow.findViewById(R.id.tv_tips_content_2);

        mCtlBg = (LinearLayout) mWindow.findViewById(R.id.ctl_bg);
        mTvCancle = (TextView) mWindow.findViewById(R.id.tv_cancle);
        mTvConfirm = (TextView) mWindow.findViewById(R.id.tv_confirm);

        // Taps reach the listener only if one is set, and neither button dismisses the dialog on
        // its own.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onLeftClick();
                }
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onRightClick();
                }
            }
        });
        // 高亮“学分”和“证书”
        onInitFaceAgreeView(mTvTipsContent2);

    }
    /**
     * In the ten-plus-one-character text, indices 4 to 6 (end exclusive) cover the fifth and sixth
     * characters and 7 to 9 cover the eighth and ninth, which are the two words the comment above
     * names; editing the text means recomputing all four ranges.
     */
    private void onInitFaceAgreeView(TextView tvFaceAgreeTxt) {
        tvFaceAgreeTxt.setHighlightColor(0x00000000);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("即可获得学分及证书奖励");
        // 特殊点颜色
        spanBuilder.setSpan(
                new ClickableSpan() {
                    // Tapping this word runs no action; the span's updateDrawState still removes
                    // the underline.
                    @Override
                    public void onClick(@NonNull View view) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 4, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#439B1F")), 4, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 7, 9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#439B1F")), 7, 9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight set
        // above hides the press feedback.
        tvFaceAgreeTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tvFaceAgreeTxt.setText(spanBuilder);
    }

    protected void initData() {

    }


    public XueFenHintNoShiMingDialog showTips() {
        show();
        setSize(0.8f);
        return this;
    }
    /**
     * GONE removes the button's layout space, unlike INVISIBLE; because mTvCancle is bound in
     * onCreate, this must be called after showTips.
     */
    public XueFenHintNoShiMingDialog showCancelButton(boolean bo) {
        if (bo)
            mTvCancle.setVisibility(View.VISIBLE);
        else
            mTvCancle.setVisibility(View.GONE);
        return this;
    }

    /**
     * Only the width changes (for example, a 1080-px display × 0.8 gives 864 px); the height stays
     * as the layout defines it.
     */
    public XueFenHintNoShiMingDialog setSize(float size) {
        Activity activity = (Activity) mContext;
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * size);    //宽度按比例设置为屏幕宽度
        mWindow.setAttributes(p);
        return this;
    }

}
