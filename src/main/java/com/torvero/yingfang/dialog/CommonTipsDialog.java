/*
 * Builds a tip dialog with a title, a message, two buttons and an optional progress row. The
 * layout is inflated in onCreate, and the chained setters each return the same dialog. The view
 * fields are only assigned when onCreate runs during the first show(), so callers call showTips()
 * first and then chain the setters; a setter called earlier dereferences null fields. Button taps
 * go to the one registered TipsClickListener. setMode can switch the layout into a
 * download-progress state, which setProgress then updates.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvero.yingfang.R;

public class CommonTipsDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvTipsContent;
    private TextView mTvCancle, mTvConfirm;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    private LinearLayout mLlProgress;

    /**
     * This is a single listener slot that each setOnClickListener call replaces; it may be null,
     * and then taps do nothing.
     */
    private TipsClickListener mClickListener;
    /**
     * Assigned in onCreate; setSize and setBG dereference it, so both need the dialog to have been
     * created.
     */
    private Window mWindow;
    private View mContentView;
    /**
     * Kept for setSize and setTitleVisiable, which cast it to Activity to read the screen width; a
     * non-Activity context makes those casts throw ClassCastException.
     */
    private Context mContext;

    /**
     * Left maps to the cancel view and right to the confirm view; neither callback dismisses the
     * dialog, so the listener must decide whether to close it.
     */
    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * These are the values setMode accepts; only PROGRESS changes the views.
     */
    public static final class TIPSMODE {
        public static final int NORMAL = 0;
        public static final int PROGRESS = 1;
    }

    public CommonTipsDialog(Context context) {
        super(context);

        mContext = context;

    }

    protected int getLayouId() {
        return R.layout.common_dialog_tips;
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
        mWindow.setContentView(R.layout.common_dialog_tips);
        // Colour 0 is fully transparent, so only the inflated layout's own backgrounds are drawn.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Must follow setContentView, because the ids can only be found once the layout is
        // inflated.
        initView(mWindow);
    }

    protected void initView(Window window) {
        mTvTitle = window.findViewById(R.id.tv_title);
        mTvTipsContent = window.findViewById(R.id.tv_tips_content);
        mTvCancle = window.findViewById(R.id.tv_cancle);
        mTvConfirm = window.findViewById(R.id.tv_confirm);
        mProgressBar = window.findViewById(R.id.pb_grogress);
        mLlProgress = window.findViewById(R.id.ll_progress);
        mTvProgress = window.findViewById(R.id.tv_progress);

        // The null check lets the dialog be shown and tapped before any listener is registered.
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

    public CommonTipsDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public CommonTipsDialog showTips() {
        // The first show() triggers onCreate, which assigns mWindow and the views; setSize must
        // come after it or mWindow would still be null.
        show();
        //设置显示宽度
        setSize(0.8f);
        return this;
    }

    /**
     * Changes only the width; the height stays whatever the window attributes already hold.
     */
    public CommonTipsDialog setSize(float scale) {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Example: a 1080 px wide display with scale 0.8 gives 864 px; the int cast drops any
        // fraction.
        lp.width = (int) (display.getWidth() * scale); //宽度为屏幕宽度*size
        mWindow.setAttributes(lp);
        return this;
    }

    public CommonTipsDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public CommonTipsDialog setTipsContent(String tips) {
        mTvTipsContent.setText(tips);
        return this;
    }

    /**
     * 设置内容对齐方式
     */
    public CommonTipsDialog setTipsContentTextAlign(int textalign) {
        // Expects a Gravity constant such as Gravity.CENTER.
        mTvTipsContent.setGravity(textalign);
        return this;
    }

    public CommonTipsDialog setCanceledOnTouchOutside_(boolean isCanced) {
        this.setCanceledOnTouchOutside(isCanced);
        return this;
    }

    public CommonTipsDialog setCancleable_(boolean isCanced) {
        this.setCancelable(isCanced);
        return this;
    }

    public CommonTipsDialog setLeftButtonText(String str) {
        mTvCancle.setText(str);
        return this;
    }

    public CommonTipsDialog setTitleTextStyle(int typeface) {
        // Takes a Typeface style constant (NORMAL, BOLD, ITALIC or BOLD_ITALIC) and applies the
        // default typeface in that style.
        mTvTitle.setTypeface(Typeface.defaultFromStyle(typeface));
        return this;
    }

    public CommonTipsDialog setContentTextStyle(int typeface) {
        mTvTipsContent.setTypeface(Typeface.defaultFromStyle(typeface));
        return this;
    }

    public CommonTipsDialog setLeftButtonTextColor(int color) {
        mTvCancle.setTextColor(color);
        return this;
    }

    public CommonTipsDialog setRightButtonTextColor(int color) {
        mTvConfirm.setTextColor(color);
        return this;
    }

    /**
     * The visible button's background changes only when exactly one is VISIBLE and the other GONE.
     * INVISIBLE matches no branch. Nothing in this class sets the background back.
     */
    public CommonTipsDialog setLeftButtonVisiable(int visibility) {
        mTvCancle.setVisibility(visibility);
        // Both visibilities are read back from the views, so the outcome depends on the other
        // button's current state as well as the new value.
        if ((mTvCancle.getVisibility() == View.VISIBLE) && (mTvConfirm.getVisibility() == View.VISIBLE)) {

        }
        if ((mTvCancle.getVisibility() == View.VISIBLE) && (mTvConfirm.getVisibility() == View.GONE)) {
            mTvCancle.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if ((mTvCancle.getVisibility() == View.GONE) && (mTvConfirm.getVisibility() == View.VISIBLE)) {
            mTvConfirm.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if ((mTvCancle.getVisibility() == View.GONE) && (mTvConfirm.getVisibility() == View.GONE)) {

        }
        return this;
    }

    /**
     * Mirrors setLeftButtonVisiable with the roles swapped; the same drawable goes to whichever
     * button is left alone.
     */
    public CommonTipsDialog setRightButtonVisiable(int visibility) {
        mTvConfirm.setVisibility(visibility);
        if ((mTvCancle.getVisibility() == View.VISIBLE) && (mTvConfirm.getVisibility() == View.VISIBLE)) {

        }
        if ((mTvCancle.getVisibility() == View.VISIBLE) && (mTvConfirm.getVisibility() == View.GONE)) {
            mTvCancle.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if ((mTvCancle.getVisibility() == View.GONE) && (mTvConfirm.getVisibility() == View.VISIBLE)) {
            mTvConfirm.setBackgroundResource(R.drawable.intelliedu_border_ll_dialog_left_right);
        }
        if ((mTvCancle.getVisibility() == View.GONE) && (mTvConfirm.getVisibility() == View.GONE)) {

        }
        return this;
    }

    public CommonTipsDialog setRightButtonText(String str) {
        mTvConfirm.setText(str);
        return this;
    }

    /**
     * Takes a drawable or colour resource id, not a colour value, because it is passed to
     * setBackgroundResource.
     */
    public CommonTipsDialog setTitleBgColorText(int resid) {
        mTvTitle.setBackgroundResource(resid);
        return this;
    }

    public CommonTipsDialog setContentBgColorText(int resid) {
        mTvTipsContent.setBackgroundResource(resid);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden message gives up its space in the layout.
     */
    public CommonTipsDialog setContentVisiable(boolean ishow) {
        if (ishow) {
            mTvTipsContent.setVisibility(View.VISIBLE);
        } else {
            mTvTipsContent.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonTipsDialog setBG(int color) {
        // Looks up the root by id on each call, so the layout must contain ctl_bg.
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);
        return this;
    }

    public CommonTipsDialog setTitleVisiable(boolean ishow) {
        if (ishow) {
            mTvTitle.setVisibility(View.VISIBLE);
            //重新计算控件的值
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
            // Example: on a 1080 px screen the title is set to 918 px wide (0.85 × 1080,
            // truncated).
            mTvTitle.setWidth((int) (display.getWidth() * 0.85)); //宽度为屏幕宽度*size
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonTipsDialog setProgress(int progress) {
        // Example: 42 shows "42%" and moves the bar to 42; the value is passed through as given,
        // so its range is set by the bar's max.
        mTvProgress.setText(progress + "%");
        mProgressBar.setProgress(progress);
        return this;
    }

    public CommonTipsDialog setMode(int mode) {
        // Any mode other than PROGRESS, including NORMAL, leaves the views as they are.
        renderUI(mode);
        return this;
    }

    private void renderUI(int mode) {
        // No code here reverses these changes, so a dialog switched to progress mode stays that
        // way.
        if (mode == TIPSMODE.PROGRESS) {
            mTvTitle.setText("应用更新");
            mLlProgress.setVisibility(View.VISIBLE);
            // INVISIBLE hides the message text but keeps its space in the layout.
            mTvTipsContent.setVisibility(View.INVISIBLE);
            // Both buttons go GONE so no tap can close the dialog; touch-outside cancelling is
            // also turned off, but back still cancels unless setCancleable_(false) is called.
            mTvConfirm.setVisibility(View.GONE);
            mTvCancle.setVisibility(View.GONE);
            setCanceledOnTouchOutside_(false);
        }
    }

}
