/*
 * Shows a fixed two-button prompt whose text all comes from its layout. Cancel and confirm taps
 * are forwarded to the listener's onLeftClick and onRightClick. onCreate inflates the layout onto
 * a transparent window and wires the buttons. showTips then shows the dialog and sizes its width
 * to 80% of the screen.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvero.yingfang.R;

public class HintNoShiMingDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvTipsContent;
    private TextView mTvCancle, mTvConfirm;

    /**
     * May be null, and then taps do nothing; neither callback dismisses the dialog, so the
     * listener must close it.
     */
    private TipsClickListener mClickListener;
    private Window mWindow;
    private View mContentView;
    private Context mContext;

    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }


    public HintNoShiMingDialog(Context context) {
        super(context);

        mContext = context;

    }

    protected void initData() {

    }

    /**
     * 初始化控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWindow = getWindow();
        mWindow.setContentView(R.layout.hint_no_shiming_dialog_tips);
        // Colour 0 is fully transparent, so only the layout's own backgrounds show.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView(mWindow);
    }

    protected void initView(Window window) {
        mTvTitle = window.findViewById(R.id.tv_title);
        mTvTipsContent = window.findViewById(R.id.tv_tips_content);
        mTvCancle = window.findViewById(R.id.tv_cancle);
        mTvConfirm = window.findViewById(R.id.tv_confirm);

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
    }

    public HintNoShiMingDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public HintNoShiMingDialog showTips() {
        // show() must come before setSize, so that onCreate has already assigned mWindow.
        show();
        //设置显示宽度
        setSize(0.8f);
        return this;
    }

    public HintNoShiMingDialog setSize(float scale) {
        // mContext must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Example: a 1440 px wide screen with scale 0.8 gives 1152 px.
        lp.width = (int) (display.getWidth() * scale); //宽度为屏幕宽度*size
        mWindow.setAttributes(lp);
        return this;
    }

}
