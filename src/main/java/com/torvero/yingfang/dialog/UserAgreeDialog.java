/*
 * Shows a consent prompt whose body text carries a tappable privacy-policy link, with two buttons
 * reported to an optional TipsClickListener. onCreate inflates the layout and calls initView,
 * which wires the buttons and builds the styled text in onInitFaceAgreeView. Callers use showTips,
 * which shows the dialog first so mWindow exists before setSize sets the width to 80% of the
 * screen and the height to the full screen. Neither button dismisses the dialog here, so closing
 * it is up to the listener.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvero.yingfang.R;
import com.torvero.yingfang.activity.X5WebViewActivity;
import com.torvero.yingfang.http.IntelligenceEduUrlConstant;

public class UserAgreeDialog extends Dialog {
    private Context mContext;
    private Window mWindow;
    private View mContentView;

    private TipsClickListener mClickListener;

    /**
     * onLeftClick is fired by the cancel text and onRightClick by the confirm text.
     */
    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public UserAgreeDialog setOnClickListener(TipsClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public UserAgreeDialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.user_agree_dialog);
        // 使对话框背景透明
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(mWindow);
    }

    private TextView mTvTitle;
    private TextView mTvTipsContent;
    private TextView mTvCancle;
    private TextView mTvConfirm;
    protected void initView(Window view) {
        mTvTitle = (TextView) mWindow.findViewById(R.id.tv_title);
        mTvTipsContent = (TextView) mWindow.findViewById(R.id.tv_tips_content);
        mTvCancle = (TextView) mWindow.findViewById(R.id.tv_cancle);
        mTvConfirm = (TextView) mWindow.findViewById(R.id.tv_confirm);

        // Each button forwards to the listener only if one is set; with none set, a tap does
        // nothing.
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
        // 隐私政策提示
        onInitFaceAgreeView(mTvTipsContent);

    }
    private void onInitFaceAgreeView(TextView tvFaceAgreeTxt) {
        // A fully transparent highlight colour stops a coloured box from flashing behind the link
        // when it is pressed.
        tvFaceAgreeTxt.setHighlightColor(0x00000000);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("欢迎使用“二八营坊APP”我们非常重视您的个人信息和隐私保护。在您使用“二八营坊”服务之前，请仔细阅读《二八营坊隐私政策》我们将按照您同意的条款使用您的个人信息，以便为您提供服务。");
        // 特殊点颜色
        spanBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Opens the web page activity with the URL under "weburl" and a page title
                        // under "title"; starting it from mContext relies on the same Activity
                        // context that setSize already requires.
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("weburl",IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5);
                        intent.putExtra("title","二八营坊隐私政策");
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the default link paint but removes the underline; the
                        // ForegroundColorSpan on the same range supplies the green colour.
                        ds.setUnderlineText(false);
                    }
                }, 51, 61,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#439B1F")), 51, 61,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView passes no taps to ClickableSpan and the link
        // would not respond.
        tvFaceAgreeTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tvFaceAgreeTxt.setText(spanBuilder);
    }

    protected void initData() {

    }


    public UserAgreeDialog showTips() {
        show();
        setSize(0.8f);
        return this;
    }

    public UserAgreeDialog setSize(float size) {
        Activity activity = (Activity) mContext;
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * size);    //宽度按比例设置为屏幕宽度
        // The height is set to the full display height, so the layout positions the visible card
        // inside a screen-tall window.
        p.height = (int) (d.getHeight() *1); //高度设置为屏幕高度
        mWindow.setAttributes(p);
        return this;
    }

}
