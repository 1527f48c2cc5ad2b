/*
 * Shows a single-action dialog whose go-to-login text forwards taps to the registered listener's
 * onLeftClick. onCreate turns off touch-outside cancelling and inflates the layout onto a
 * transparent window. showTips then shows the dialog and sets its width to 80% of the screen.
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

public class FoundPwdSuccessDialog extends Dialog {

    private TextView mTxtGoToLogin;

    /**
     * Only onLeftClick is called from this class; a null listener makes the tap do nothing.
     */
    private TipsClickListener mClickListener;
    private Window mWindow;
    private Context mContext;

    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }


    public FoundPwdSuccessDialog(Context context) {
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

        // Taps outside the dialog are ignored, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.found_pwd_success_dialog);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView(mWindow);
    }

    protected void initView(Window window) {

        // Dialog.findViewById searches the same window content, so the window parameter is not
        // needed here.
        mTxtGoToLogin = this.findViewById(R.id.txt_go_to_login);
        mTxtGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onLeftClick();

                }
            }
        });
    }

    public FoundPwdSuccessDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public FoundPwdSuccessDialog showTips() {
        // show() runs onCreate the first time, which assigns mWindow before setSize uses it.
        show();
        //设置显示宽度
        setSize(0.8f);
        return this;
    }

    public FoundPwdSuccessDialog setSize(float scale) {
        // mContext must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Example: a 720 px wide screen with scale 0.8 gives 576 px.
        lp.width = (int) (display.getWidth() * scale); //宽度为屏幕宽度*size
        mWindow.setAttributes(lp);
        return this;
    }

}
