/*
 * Centred card showing a user's avatar, nickname, signature and a QR code that encodes an app deep
 * link carrying the user's uid. The views are found in initView during onCreate, so setTitle must
 * run after showTips (or show) has created the dialog. showTips sizes the window to 80% of the
 * screen width.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.torvero.yingfang.R;
import com.torvero.yingfang.bean.UserBean;
import com.torvero.yingfang.util.BitmapUtils;
import com.torvero.yingfang.util.EncodingHandler;
import com.torvero.yingfang.view.CircleImageView;

public class QRDialog extends Dialog {
    private Window mWindow;
    /**
     * Cast to Activity when reading the display size, so it must be an Activity.
     */
    private Context mContext;
    private TipsClickListener mClickListener;
    private TextView mTxtSign;
    private TextView mTxtName;
    private ImageView mImgQr;
    private CircleImageView mImgUserHead;

    public QRDialog(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWindow = getWindow();
        mWindow.setContentView(R.layout.qr_dialog_tips);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(mWindow);

    }

    protected void initView(Window window) {
        mImgUserHead = window.findViewById(R.id.img_user_head);
        mTxtName = window.findViewById(R.id.txt_name);
        mTxtSign = window.findViewById(R.id.txt_sign);
        mImgQr = window.findViewById(R.id.img_qr);

    }

    public QRDialog setOnClickListener(TipsClickListener clickListener) {
        mClickListener = clickListener;


        return this;
    }

    /**
     * Fills the card from userBean. The default head image is used as the placeholder for both the
     * avatar and the QR image.
     */
    public QRDialog setTitle(UserBean userBean) throws WriterException {
         Glide.with(mContext).load(userBean.getAvatar())
                .placeholder(BitmapUtils.getUserDefaultHead())
                .into(mImgUserHead);
         this.mTxtName.setText(userBean.getNickName());
         this.mTxtSign.setText(userBean.getAutograph());

        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        // The QR bitmap is square, with each side half the display width, e.g. 1080 px gives
        // 540×540. A WriterException from encoding propagates out of setTitle.
        Glide.with(mContext).load(EncodingHandler.strTo2DCode("yingfang28://userQR?userId="+userBean.getUid()+"&from=android", d.getWidth() / 2, d.getWidth() / 2))
                .placeholder(BitmapUtils.getUserDefaultHead())
                .into(mImgQr);

        return this;
    }

    /**
     * show() comes first so onCreate has set mWindow before setSize uses it.
     */
    public QRDialog showTips() {
        this.show();
        setSize(0.8f);

        return this;
    }

    /**
     * Width only, e.g. 0.8 × 1080 px = 864 px.
     */
    public QRDialog setSize(float sizePercent) {
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * sizePercent);
        mWindow.setAttributes(p);
        return this;
    }

    public interface TipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    protected void initData() {

    }

    public QRDialog setCanceledOnTouchOutside_(boolean flag) {
        this.setCanceledOnTouchOutside(flag);
        return this;
    }

    public QRDialog setCancleable_(boolean falg) {
        this.setCancelable(falg);
        return this;
    }

    public static final class TIPSMODE {
        public static final int NORMAL = 0;  //普通模式
        public static final int PROGRESS = 1;//带Loading模式
    }
}
