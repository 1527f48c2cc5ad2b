/*
 * Modal prompt offering two choices. After dismissing itself, it reports the pick to a listener as
 * 1 for mLlSelectTuiyiJunren or 2 for mLlSelectJunrenJiashu. The back key is ignored, and
 * setShowCloseImg can hide the close icon. On detach it clears the static
 * GlobalObjects.sSelectIdentityDialog field.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.torvero.yingfang.GlobalObjects;
import com.torvero.yingfang.R;

public class SelectIdentityDialog extends Dialog {
    private Window mWindow;
    /**
     * Cast to Activity in setSize, so the dialog needs an Activity context.
     */
    private Context mContext;
    private TipsClickListener mClickListener;
    private View mContentView;

    private LinearLayout mLlSelectTuiyiJunren;
    private LinearLayout mLlSelectJunrenJiashu;
    private TextView mTxtTitle;
    private ImageView mImgClose;

    public SelectIdentityDialog(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWindow = getWindow();
        mWindow.setContentView(R.layout.select_identity_dialog_tips);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(mWindow);

    }

    protected void initView(Window window) {
        mLlSelectTuiyiJunren = window.findViewById(R.id.ll_select_tuiyi_junren);
        mLlSelectJunrenJiashu = window.findViewById(R.id.ll_select_junren_jiashu);
        mTxtTitle = window.findViewById(R.id.txt_title);
        mImgClose = window.findViewById(R.id.img_close);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dismisses first, then reports 1. With no listener set, the tap only closes the dialog.
        mLlSelectTuiyiJunren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onSelectIdentity(1);
                }
            }
        });

        // Same as the other choice but reports 2.
        mLlSelectJunrenJiashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onSelectIdentity(2);
                }
            }
        });
    }

    public SelectIdentityDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;


        return this;
    }

    /**
     * show() runs onCreate before setSize reads mWindow. The width becomes 80% of the display
     * width.
     */
    public SelectIdentityDialog showTips() {
        this.show();
        setSize(0.8f);

        return this;
    }

    public SelectIdentityDialog setSize(float sizePercent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * sizePercent);
        mWindow.setAttributes(p);
        return this;
    }

    public interface TipsClickListener {
        void onSelectIdentity(int type);
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * mTxtTitle is found in onCreate, so this must be called after the dialog has been shown.
     */
    public SelectIdentityDialog setTitle(String str) {

        mTxtTitle.setText(str);

        return this;
    }

    /**
     * GONE removes the icon from the layout rather than only hiding it. Also requires the dialog
     * to be created first.
     */
    public SelectIdentityDialog setShowCloseImg(boolean flag) {
        if (flag) {
            mImgClose.setVisibility(View.VISIBLE);
        } else {
            mImgClose.setVisibility(View.GONE);
        }

        return this;
    }


    protected void initData() {

    }

    public SelectIdentityDialog setCanceledOnTouchOutside_(boolean flag) {
        this.setCanceledOnTouchOutside(flag);
        return this;
    }

    public SelectIdentityDialog setCancleable_(boolean falg) {
        this.setCancelable(falg);
        return this;
    }

    /**
     * Requires a ctl_bg view in the layout and a created dialog.
     */
    public SelectIdentityDialog setBG(@ColorInt int color) {
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);
        return this;
    }

    /**
     * Clears the shared static field so it does not keep pointing at a dialog that has left the
     * screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (GlobalObjects.sSelectIdentityDialog != null) {
            GlobalObjects.sSelectIdentityDialog = null;
        }
    }
}
