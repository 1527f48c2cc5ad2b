/*
 * Wraps an AlertDialog that holds a comment box and a send button, pinned full width to the bottom
 * of the screen. The dialog is built once in the constructor. showInput shows it and, 100 ms
 * later, opens the soft keyboard on the box; any dismissal hides the keyboard again. Each text
 * change enables send only if the text has a non-space character, and a tap hands the raw text to
 * the SendClickListener. hideInput clears the box and closes the dialog.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.yingfang.R;
import com.torvero.yingfang.util.UIUtils;

public class CommentInputNewDialog {


    private EditText mEtComment;
    private TextView mTvSend;
    /**
     * Cast to Activity by setSize and passed to the keyboard helpers, so it must be an Activity
     * when setSize is used.
     */
    private Context mContext;
    private Window mWindow;
    private AlertDialog mAlertDialog;

    private SendClickListener mClickListener;

    public CommentInputNewDialog(Context context) {
        this.mContext = context;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, since the builder installs this view as the dialog content.
        View view = inflater.inflate(R.layout.dialog_comment_new, null);
        mTvSend = view.findViewById(R.id.tv_send);
        mEtComment = view.findViewById(R.id.et_comment);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 评论不能为空或纯空格
                if (TextUtils.isEmpty(s.toString())||TextUtils.isEmpty(s.toString().trim())) {
                    mTvSend.setEnabled(false);
                } else {
                    mTvSend.setEnabled(true);
                }

            }
        });
        builder.setView(view);
        // Runs on every dismissal, whether by back key, outside touch or hideInput, so the
        // keyboard is closed whichever way the box goes away.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UIUtils.hideShowKeyboardForce(mContext);
            }
        });
        mAlertDialog = builder.create();
        // Taken right after create(); setSize changes this window.
        mWindow = mAlertDialog.getWindow();

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // With no listener set, taps do nothing; the box is not cleared here, only by
                    // hideInput.
                    mClickListener.onSendClick(mEtComment.getText().toString());
                }
            }
        });
        mEtComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    public void setOnClickListener(SendClickListener listener) {
        this.mClickListener = listener;
    }

    public void showInput() {
        // The layout steps run only when the dialog was not already showing; the keyboard post
        // below runs in both cases.
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            Window dialogWindow;
            dialogWindow = mAlertDialog.getWindow();
            dialogWindow.getDecorView().setBackgroundColor(0XFFFFFF);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // Width is the full display width in pixels; the height wraps the content.
            dialogWindow.setLayout(dialogWindow.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // 延迟弹出软键盘，等待弹框显示完成
        mAlertDialog.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.showShowKeyboardWithEt(mContext, mEtComment);
            }
        },100);
    }

    public void hideInput() {
        if (mEtComment != null) {
            // Clearing the text fires the watcher, which disables send for the next show.
            mEtComment.setText("");
        }
        UIUtils.hideKeyboardWithEt(mEtComment);
        // Dismissing fires the dismiss listener, which forces the keyboard closed once more.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    public void setSize() {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = d.getWidth(); // 宽度设置为屏幕的1.0
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void setHint(String msg) {
        mEtComment.setHint(msg);

    }


    public boolean isShowing() {
       // Delegates to the dialog built in the constructor, which is set before any public method
       // can run.
       return mAlertDialog.isShowing();
    }

    public interface SendClickListener {

        /**
         * 发送按钮点击事件
         */
        void onSendClick(String message);

    }
}
