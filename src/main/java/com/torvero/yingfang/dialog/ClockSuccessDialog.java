/*
 * Shows a reward notice built from a number, with one line whose middle words open
 * WoDeCaiFuActivity when tapped, and an OK button that only dismisses. Views are looked up in
 * onCreate, which runs on the first show. So showTips must come before setNum or setSize, both of
 * which use fields filled there. showTips shows the dialog and then widens its window to 80% of
 * the screen width.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.yingfang.R;
import com.torvero.yingfang.activity.WoDeCaiFuActivity;

public class ClockSuccessDialog extends Dialog {
    /**
     * Must be an Activity, because setSize casts it to read the display width; it is also the
     * context that starts the activity from the link.
     */
    private Context mContext;
    private Window mWindow;
    private View mContentView;
    private TextView mTvTipsContent1;
    private TextView mTvTipsContent2;
    private Button mBtnOk;
    private TipsClickListener mClickListener;

    public ClockSuccessDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.clock_success_dialog_tips);
        // A color value of 0 gives the window a transparent background, so only the layout's own
        // drawing shows.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touching outside does not close the dialog; the back key still can, since cancelable
        // keeps its default.
        this.setCanceledOnTouchOutside(false);
        initView(mWindow);
    }

    protected void initData() {

    }

    protected void initView(Window window) {
        mTvTipsContent1 = (TextView) window.findViewById(R.id.tv_tips_content1);
        mTvTipsContent2 = (TextView) window.findViewById(R.id.tv_tips_content2);
        mBtnOk = (Button)window.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The second text view gets the tappable link; the first is filled later by setNum.
        onInitFaceAgreeView(mTvTipsContent2);
    }

    private void onInitFaceAgreeView(TextView textView) {
        textView.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
        String normalStr = "可前往";
        String highlightStr = "我的财富";
        String unHighlightStr = "查看详情";
        final SpannableStringBuilder faceSi = new SpannableStringBuilder();
        // Span offsets index into this joined text: the first part is 3 chars and the link text 4,
        // so the click and color spans cover 3 to 7 and the last four chars stay plain.
        faceSi.append(normalStr + highlightStr + unHighlightStr);
        faceSi.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // 打开我的财富页面
                Toast.makeText(widget.getContext(), "我的财富", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, WoDeCaiFuActivity.class);
                mContext.startActivity(intent);
            }
        }, normalStr.length(), normalStr.length() + highlightStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        faceSi.setSpan(new ForegroundColorSpan(Color.parseColor("#439B1F")), normalStr.length(),
                normalStr.length() + highlightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the span is drawn but
        // taps do nothing.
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

    public ClockSuccessDialog setOnClickListener(TipsClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public ClockSuccessDialog showTips() {
        show();
        // Sizing runs after show() because mWindow is only assigned in onCreate, which the first
        // show() triggers.
        setSize(0.8f);
        return this;
    }

    public ClockSuccessDialog setSize(float percent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // For example, a 1080 px wide display with 0.8 gives 864 px; the height is left as the
        // layout params had it.
        lp.width = (int) (d.getWidth() * percent); // 宽度设置为屏幕宽度的 percent 倍
        mWindow.setAttributes(lp);
        return this;
    }

    public ClockSuccessDialog setNum(String num) {
        // Needs onCreate to have run, or mTvTipsContent1 is still null.
        mTvTipsContent1.setText("恭喜您！获得" + num + "学分奖励");
        return this;
    }
}
