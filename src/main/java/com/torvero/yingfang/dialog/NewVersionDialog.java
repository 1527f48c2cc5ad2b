/*
 * Presents an app-update prompt with a version title, scrollable release notes, cancel and start
 * buttons, and a progress area that replaces the start button once downloading begins. startDown
 * and setProgress post messages to a Handler. This lets download code call them from a worker
 * thread, while the views are changed on the thread that created the dialog. Cancel dismisses the
 * dialog itself, start is forwarded to the listener's onRightClick, and back presses are
 * swallowed. The views exist only after onCreate, so showTips must run before the setters or any
 * posted message.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvero.yingfang.R;
import com.torvero.yingfang.util.LogUtils;
import com.torvero.yingfang.util.OnDelayClickListener;
import com.torvero.yingfang.view.ProgressViewTest;

public class NewVersionDialog extends Dialog {

    private TextView mTxtVersionName;
    private TextView mTxtVersionDetail;
    private TextView mBtnCancelUpdate;
    private TextView mBtnStartUpdate;
    private TextView mTxtProgress;
    private RelativeLayout mRtlProgress;
    private ProgressViewTest mProgress;

    private TipsClickListener mClickListener;
    private Window mWindow;
    private View mContentView;
    private Context mContext;
    /**
     * These are message codes for mHandler; only DOWN_UPDATE and DOWN_START have cases, and any
     * other code falls through the switch.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int SHOWDOWN = 3;
    private static final int DOWN_START = 4;

    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public NewVersionDialog(Context context) {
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

        mWindow.setContentView(R.layout.new_version_dialog_tips);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView(mWindow);
    }

    protected void initView(Window window) {

        mTxtVersionName = window.findViewById(R.id.txt_version_name);
        mTxtVersionDetail = window.findViewById(R.id.txt_version_detail);
        mBtnCancelUpdate = window.findViewById(R.id.btn_cancel_update);
        mBtnStartUpdate = window.findViewById(R.id.btn_start_update);
        mRtlProgress = window.findViewById(R.id.rtl_progress);
        mProgress = window.findViewById(R.id.progress);
        mTxtProgress = window.findViewById(R.id.txt_progress);
        // With a max of 100, the percentages passed to setProgress map straight onto the view.
        mProgress.setMaxCount(100f);
        // Lets the release notes scroll when they are taller than the text view.
        mTxtVersionDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Cancel closes the dialog directly and never calls onLeftClick.
        mBtnCancelUpdate.setOnClickListener(new OnDelayClickListener() {
            @Override
            public void onMultiClick(View v) {
                NewVersionDialog.this.dismiss();
            }
        });
        mBtnStartUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the download is left to the listener; this class only reacts later,
                // through startDown and setProgress.
                if (mClickListener != null) {
                    mClickListener.onRightClick();
                }
            }
        });
    }

    public NewVersionDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public NewVersionDialog showTips() {
        show();
        //设置显示宽度
        setSize(0.8f);
        return this;
    }

    public NewVersionDialog setSize(float scale) {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = (int) (display.getWidth() * scale); //宽度为屏幕宽度*size
        mWindow.setAttributes(lp);
        return this;
    }

    public NewVersionDialog setCanceledOnTouchOutside_(boolean isCanced) {
        this.setCanceledOnTouchOutside(isCanced);
        return this;
    }

    public NewVersionDialog setCancleable_(boolean isCanced) {
        this.setCancelable(isCanced);
        return this;
    }

    public NewVersionDialog setTitleText(String str) {
        mTxtVersionName.setText(str);
        return this;
    }

    public NewVersionDialog setdetailText(String str) {
        mTxtVersionDetail.setText(str);
        return this;
    }

    public NewVersionDialog setLeftButtonVisibility(int visibility) {
        mBtnCancelUpdate.setVisibility(visibility);
        return this;
    }

    public NewVersionDialog setRightButtonVisibility(int visibility) {
        mBtnStartUpdate.setVisibility(visibility);
        return this;
    }

    public NewVersionDialog setBG(int color) {
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);

        return this;
    }

    // 返回键不关闭对话框
    @Override
    public void onBackPressed() {
    }

    /**
     * Example: 37 sets the view's current count to 37 of 100 and appends "37%" to the text prefix.
     * It touches views directly, so call it straight only from the dialog's thread.
     */
    public NewVersionDialog handlerProcess(int progress) {
        mProgress.setCurrentCount(progress);
        mTxtProgress.setText("已下载" + progress + "%");
        return this;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * messages are handled on that thread.
     */
    private Handler mHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DOWN_UPDATE:
                    LogUtils.Companion.e("已经在handler里面拿到值了");

                    // msg.obj carries the boxed Integer posted by setProgress; unboxing a null
                    // here would throw.
                    handlerProcess((Integer) msg.obj);
                    break;
                case DOWN_START:
                    // Hides the start button and shows the progress area; nothing in this class
                    // restores the initial state.
                    mBtnStartUpdate.setVisibility(View.GONE);
                    mRtlProgress.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public void setProgress(int progress){
        LogUtils.Companion.e("当前的下载进度："+progress);
        // Boxes progress into msg.obj and hands it to mHandler, so this may be called from any
        // thread.
        mHandler.obtainMessage(DOWN_UPDATE, progress).sendToTarget();
    }

    public void startDown() {
        // Posting instead of changing the views directly lets the download code call this from a
        // worker thread.
        mHandler.sendEmptyMessage(DOWN_START);
    }
}
