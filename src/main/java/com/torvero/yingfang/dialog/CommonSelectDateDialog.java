/*
 * Shows a bottom dialog with a title, a one-column list of CommonSelectDateBean rows and a cancel
 * text that dismisses it. Views are looked up in onCreate, which the first show runs. So showTips
 * comes first, and setDate, setSize and setBG after it. Picking a row dismisses the dialog and
 * then reports the position and bean to TipsClickListener. showTips sizes the window to the full
 * screen width and adds an animation plus side and bottom padding.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvero.yingfang.R;
import com.torvero.yingfang.adapter.CommonSelectDateAdapter;
import com.torvero.yingfang.bean.CommonSelectDateBean;
import com.torvero.yingfang.util.UIUtils;

import java.util.ArrayList;

public class CommonSelectDateDialog extends Dialog {
    /**
     * Cast to Activity in setSize, and used for the list's layout manager and for dp conversions.
     */
    private Context mContext;
    private Window mWindow;
    private TextView mTxtTitle;
    private RecyclerView mRecycler;
    private TextView mTvCancle;
    private TipsClickListener mClickListener;

    public CommonSelectDateDialog(Context context) {
        super(context, R.style.dialogDim);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        mWindow.setContentView(R.layout.layout_common_select_date);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Bottom gravity anchors the window to the lower edge of the screen.
        mWindow.setGravity(Gravity.BOTTOM);
        initView(mWindow);
    }

    protected void initData() {

    }

    protected void initView(Window window) {
        mTxtTitle = window.findViewById(R.id.txt_title);
        mRecycler = window.findViewById(R.id.recycler);
        mTvCancle = window.findViewById(R.id.tv_cancle);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface TipsClickListener {
        void onSelect(int position, CommonSelectDateBean bean);
    }

    public CommonSelectDateDialog setOnClickListener(TipsClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public CommonSelectDateDialog showTips() {
        show();
        setSize(1.0f);
        return this;
    }

    public CommonSelectDateDialog setSize(float percent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = (int) (d.getWidth() * percent); // 宽度设置为屏幕宽度的 percent 倍
        mWindow.setAttributes(lp);
        mWindow.getDecorView().setBackgroundColor(0XFFFFFF);
        mWindow.setWindowAnimations(R.style.dialog_anim);
        // Keeps the content off the screen edges with 8 dp on each side and 19 dp below, converted
        // to pixels for this device.
        mWindow.getDecorView().setPadding(UIUtils.dip2px(mContext, 8), 0, UIUtils.dip2px(mContext, 8), UIUtils.dip2px(mContext, 19));

        return this;
    }
    /**
     * The trailing underscore gives a chainable version beside Dialog's own void setter; the same
     * holds for setCancleable_.
     */
    public CommonSelectDateDialog setCanceledOnTouchOutside_(boolean bool) {
        this.setCanceledOnTouchOutside(bool);
        return this;
    }
    public CommonSelectDateDialog setCancleable_(boolean bool) {
        this.setCancelable(bool);
        return this;
    }

    public CommonSelectDateDialog setBG(int color) {
        // Colors the view with id ctl_bg inside the layout rather than the window, and needs
        // onCreate to have run.
        mWindow.findViewById(R.id.ctl_bg).setBackgroundColor(color);
        return this;
    }


    public static final class TIPSMODE {
        public static final int NORMAL = 0;
        public static final int PROGRESS = 1;

    }


    public CommonSelectDateDialog setDate(String title, ArrayList<CommonSelectDateBean> days) {
        this.mTxtTitle.setText(title);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mRecycler.setLayoutManager(gridLayoutManager);
        // A new adapter is made on each call, so calling setDate again replaces the whole list and
        // title.
        CommonSelectDateAdapter adapter = new CommonSelectDateAdapter(days);
        adapter.setOnFocusLisener(new CommonSelectDateAdapter.Lisener() {
            @Override
            public void select(int position, CommonSelectDateBean bean) {
                // The dialog is dismissed before the callback, so the listener runs with this
                // dialog already closing.
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onSelect(position, bean);
                }
            }
        });
        mRecycler.setAdapter(adapter);
        return this;
    }

    protected int getLayouId() {
        return R.layout.layout_common_select_date;
    }
}
