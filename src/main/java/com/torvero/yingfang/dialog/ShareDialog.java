/*
 * Shows a share sheet anchored to the bottom of the screen: onCreate puts the layout on a
 * transparent, bottom-gravity window and initView wires three share targets and a cancel button.
 * The three targets forward to a TipsClickListener, while cancel dismisses the dialog itself.
 * showTips() shows first, so onCreate has assigned mWindow, then stretches the window to the full
 * display width.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.yingfang.R;

/**
 * 分享弹框
 */
public class ShareDialog extends Dialog {
    /**
     * Cast to Activity in setSize, so the dialog must be given an Activity context.
     */
    private Context mContext;
    private LinearLayout mCtlRoot;
    private ImageView mImgShareErba;
    private LinearLayout mLlShareWeixin;
    private LinearLayout mLlSharePengyouquan;
    private TextView mTxtCancel;
    private Window mWindow;
    /**
     * Optional: each share handler checks for null, so without a listener taps on the targets are
     * ignored.
     */
    private TipsClickListener mClickListener;

    public ShareDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.layout_dilog_share_v);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity, with the full-width size from showTips, makes the sheet span the
        // screen's bottom edge.
        mWindow.setGravity(Gravity.BOTTOM);
        initView(mWindow);
    }

    protected void initData() {
    }

    protected void initView(Window window) {
        mCtlRoot = (LinearLayout) findViewById(R.id.ctl_root);
        mImgShareErba = (ImageView) findViewById(R.id.img_share_erba);
        mLlShareWeixin = (LinearLayout) findViewById(R.id.ll_share_weixin);
        mLlSharePengyouquan = (LinearLayout) findViewById(R.id.ll_share_pengyouquan);
        mTxtCancel = (TextView) findViewById(R.id.txt_cancel);

        // Each share target only forwards to the listener and leaves the dialog open, so the
        // listener decides whether to dismiss.
        mImgShareErba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null) {
                    mClickListener.onErBaClick();
                }
            }
        });

        mLlShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信
                if(mClickListener != null) {
                    mClickListener.onWeiXinClick();
                }
            }
        });

        mLlSharePengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 朋友圈
                if(mClickListener != null) {
                    mClickListener.onPengYouQuanClick();
                }
            }
        });

        // Cancel is the only control that closes the dialog here, and it does so without telling
        // the listener.
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置按钮点击监听
     *
     * @param clickListener
     * @return
     */
    public ShareDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }


    /**
     * 展示
     */
    public ShareDialog showTips() {
        // show() triggers onCreate before setSize reads mWindow; passing 1f makes the width equal
        // to the display width.
        show();
        setSize(1f);

        return this;
    }

    /**
     * Width is display width times f, truncated; f of 1 on a 1080-pixel display gives 1080. The
     * height is left as it is.
     */
    public ShareDialog setSize(float f) {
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
    public ShareDialog setCanceledOnTouchOutside_(boolean isCancel) {
        ShareDialog.this.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * 设置回退键是否可以回收
     *
     * @param isCancel
     * @return
     */
    public ShareDialog setCancleable_(boolean isCancel) {
        ShareDialog.this.setCancelable(isCancel);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     * @return
     */
    public ShareDialog setBG(int color) {
        // Looks up ctl_bg in this window and sets a solid color on it.
        View mAlertDialogLayout
                = mWindow.findViewById(R.id.ctl_bg);
        mAlertDialogLayout.setBackgroundColor(color);
        return ShareDialog.this;
    }

    protected int getLayouId() {
        return R.layout.common_dialog_tips;
    }

    public static final class TIPSMODE {
        public static final int NORMAL = 0;
        public static final int PROGRESS = 1;
    }

    /**
     * One callback per share target; cancel has no callback because it dismisses the dialog
     * directly.
     */
    public interface TipsClickListener {
        void onErBaClick();

        void onWeiXinClick();

        void onPengYouQuanClick();
    }
}
