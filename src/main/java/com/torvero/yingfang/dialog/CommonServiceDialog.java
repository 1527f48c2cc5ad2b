/*
 * Shows an agreement prompt whose text ends in two tappable titles, each opening X5WebViewActivity
 * on its own page, with cancel and confirm texts below. Views are looked up in onCreate, which the
 * first show() runs, so showTips comes before any setSize call. Both buttons only forward to
 * TipsClickListener; neither closes the dialog, so the listener decides whether to dismiss it.
 * showTips shows the dialog and widens it to 80% of the screen width.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.yingfang.R;
import com.torvero.yingfang.activity.X5WebViewActivity;
import com.torvero.yingfang.http.IntelligenceEduUrlConstant;

public class CommonServiceDialog extends Dialog {
    /**
     * Must be an Activity for setSize; it also starts the web page activity from each link.
     */
    private Context mContext;
    private Window mWindow;
    private View mContentView;
    private TextView mTvTitle;
    private TextView mTvTipsContent;
    private TextView mTvCancle;
    private TextView mTvConfirm;
    private TipsClickListener mClickListener;

    public CommonServiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.service_dialog_tips);
        // A color value of 0 makes the window background transparent, so only the layout's own
        // drawing shows.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView(mWindow);
    }

    protected void initData() {

    }

    protected void initView(Window window) {
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvTipsContent = (TextView) window.findViewById(R.id.tv_tips_content);
        mTvCancle = (TextView) window.findViewById(R.id.tv_cancle);
        mTvConfirm = (TextView) window.findViewById(R.id.tv_confirm);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// With no listener set, tapping cancel does nothing at all, since the dialog is not dismissed
// here.
if(mClickListener != null){
            mClickListener.onLeftClick();
        }
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener!= null){
                    mClickListener.onRightClick();
                }
            }
        });
        // Replaces whatever text the layout gave this view with the linked agreement text.
        onInitFaceAgreeView(mTvTipsContent);
    }

    private void onInitFaceAgreeView(TextView textView) {
        textView.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
        String normalStr = "继续即表示您已阅读并同意";
        String highlightStr = "《晨光书院用户协议》";
        String unHighlightStr = "《晨光书院隐私政策》";
        final SpannableStringBuilder faceSi = new SpannableStringBuilder();
        // Offsets below index into this joined text: the 12 leading chars stay plain, the first
        // title spans 12 to 22 and the second 22 to 32, which is the end of the text.
        faceSi.append(normalStr + highlightStr + unHighlightStr);
        faceSi.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // 打开用户协议页面
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_USER_URL_H5);
                intent.putExtra("title", "晨光书院用户协议");
                mContext.startActivity(intent);
            }
        }, normalStr.length(), normalStr.length() + highlightStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colors exactly the range of the first clickable span, so the colored text matches the
        // tappable text.
        faceSi.setSpan(new ForegroundColorSpan(Color.parseColor("#439B1F")), normalStr.length(),
                normalStr.length() + highlightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second link starts where the first ends; its end, the sum of all three lengths,
        // equals the whole text length, 32 here.
        faceSi.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // 打开隐私政策页面
                Toast.makeText(widget.getContext(), "用户隐私协议", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5);
                intent.putExtra("title", "晨光书院隐私政策");
                mContext.startActivity(intent);
            }
        }, normalStr.length() + highlightStr.length(), normalStr.length()
                + unHighlightStr.length() + highlightStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same range as the second clickable span, so only that title takes the color.
        faceSi.setSpan(new ForegroundColorSpan(Color.parseColor("#439B1F")),
                normalStr.length() + highlightStr.length(),
                normalStr.length() + unHighlightStr.length() + highlightStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(faceSi);
    }

    public interface TipsClickListener {

        /**
         * 左侧按钮点击事件
         */
        void onLeftClick();

        /**
         * 右侧按钮点击事件
         */
        void onRightClick();
    }

    public CommonServiceDialog setOnClickListener(TipsClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public CommonServiceDialog showTips() {
        show();
        // Sizing runs after show() because mWindow is only assigned in onCreate, which the first
        // show() triggers.
        setSize(0.8f);
        return this;
    }

    public CommonServiceDialog setSize(float percent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // For example, a 720 px wide display with 0.8 gives 576 px; the height is left unchanged.
        lp.width = (int) (d.getWidth() * percent); // 宽度设置为屏幕宽度的 percent 倍
        mWindow.setAttributes(lp);
        return this;
    }
}
