/*
 * Shows a bottom-anchored sheet with a generated 2D code, a name caption, an invite code and an
 * avatar, and can save the code panel to the device gallery. The caller builds the dialog and
 * calls showTips, whose show() runs onCreate to inflate the layout and bind the views. Only then
 * should setData fill those views, because before the first show the view fields are still null.
 * The two share taps are passed to an optional TipsClickListener. The save tap is handled inside
 * the dialog: getViewBitmap renders the code panel to a bitmap, and saveBitmapToGallery writes it
 * as a JPEG through MediaStore.
 */
package com.torvero.yingfang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.torvero.yingfang.R;
import com.torvero.yingfang.util.BitmapUtils;
import com.torvero.yingfang.util.EncodingHandler;
import com.torvero.yingfang.util.ToastHelper;
import com.torvero.yingfang.util.UIUtils;
import com.torvero.yingfang.view.RoundAngleImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ShareErWeiMaDialog extends Dialog {
    private Context mContext;
    private Window mWindow;

    public static final class TIPSMODE {
        public static final int NORMAL = 0;
        public static final int PROGRESS = 1;
    }

    /**
     * Optional; each click handler checks it for null, so share taps are ignored until a listener
     * is set.
     */
    private TipsClickListener mClickListener;

    /**
     * Neither share handler dismisses the dialog, so the implementer decides whether to close it
     * after sharing.
     */
    public interface TipsClickListener {
        void onErBaClick();

        void onPengYouQuanClick();

        void onWeiXinClick();
    }

    public ShareErWeiMaDialog setOnClickListener(TipsClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public ShareErWeiMaDialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWindow is only assigned here, and setSize and setBG dereference it, so both work only
        // once show() has triggered onCreate.
        mWindow = getWindow();
        mWindow.setContentView(R.layout.layout_dilog_share_erweima);
        // The transparent window background lets only the layout's own shapes show, and BOTTOM
        // gravity anchors the sheet to the screen's lower edge.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setGravity(Gravity.BOTTOM);
        initView(mWindow);

    }

    private RelativeLayout mIdShowErweima;
    private ImageView mImgMyYaoqing;
    private TextView mTxtName;
    private TextView mTxtCode;
    private RoundAngleImageView mImgUserHead;
    private LinearLayout mCtlRoot;
    private LinearLayout mLlShareWeixin;
    private LinearLayout mLlSharePengyouquan;
    private LinearLayout mLlSavePic;
    private TextView mTxtCancel;
    /**
     * Binds the views inflated in onCreate and wires the four actions; it must run after
     * setContentView, or every lookup returns null.
     */
    protected void initView(Window view) {
        mIdShowErweima=(RelativeLayout)findViewById(R.id.id_show_erweima);
        mImgMyYaoqing=(ImageView)findViewById(R.id.img_my_yaoqing);

        mTxtName=(TextView)findViewById(R.id.txt_name);
        mTxtCode=(TextView)findViewById(R.id.txt_code);

        mImgUserHead=(RoundAngleImageView)findViewById(R.id.img_user_head);
        mCtlRoot=(LinearLayout)findViewById(R.id.ctl_root);

        mLlShareWeixin=(LinearLayout)findViewById(R.id.ll_share_weixin);
        mLlSharePengyouquan=(LinearLayout)findViewById(R.id.ll_share_pengyouquan);
        mLlSavePic=(LinearLayout)findViewById(R.id.ll_save_pic);
        mTxtCancel=(TextView)findViewById(R.id.txt_cancel);
        mLlShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onWeiXinClick();
                }
            }
        });
        mLlSharePengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onPengYouQuanClick();
                }
            }
        });
        mLlSavePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the code panel as it is drawn at the moment of the tap, so the image
                // holds whatever setData has already loaded.
                Bitmap bm = getViewBitmap(mIdShowErweima);
                saveBitmapToGallery(bm,mContext);
            }
        });
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected int getLayouId() {
        return R.layout.common_dialog_tips;
    }

    protected void initData() {

    }


    /**
     * show() must come first because it runs onCreate, which sets mWindow before setSize reads it;
     * a factor of 1f gives the full screen width.
     */
    public ShareErWeiMaDialog showTips() {
        show();
        setSize(1f);
        return this;
    }

    public ShareErWeiMaDialog setSize(float size) {
        // The cast needs an Activity context; any other Context type throws ClassCastException
        // here.
        Activity activity = (Activity) mContext;
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mWindow.getAttributes();  //获取对话框当前的参数值
        // The width is the display width times the factor, truncated to int; for example, 1080 px
        // × 0.8 gives 864 px.
        p.width = (int) (d.getWidth() * size);    //宽度按比例设置为屏幕宽度
        mWindow.setAttributes(p);
        return this;
    }

    public ShareErWeiMaDialog setCanceledOnTouchOutside_(boolean b) {
        setCanceledOnTouchOutside(b);
        return this;
    }

    public ShareErWeiMaDialog setCancleable_(boolean b) {
        setCancelable(b);
        return this;
    }


    /**
     * The first argument is text encoded into the code image, the second is shown as the invite
     * code, the third builds the caption and the fourth is the avatar image source; an encoding
     * failure surfaces as WriterException before any view is updated.
     */
    public ShareErWeiMaDialog setData(String userAvatar, String noweixin_yaoqingma, String persionName, String personIcon) throws WriterException {

        // The code is a square a quarter of the screen width on each side; for example, a
        // 1080-px-wide screen gives a 270 × 270 image.
        Glide.with(mContext)
                .load(EncodingHandler.strTo2DCode(userAvatar, UIUtils.getScreenWidth(mContext)/4, UIUtils.getScreenWidth(mContext)/4))
                .placeholder(BitmapUtils.getUserDefaultHead()).into(mImgMyYaoqing);

        mTxtName.setText(persionName+"的邀请码");
        mTxtCode.setText(noweixin_yaoqingma);

        // The default head drawable is both placeholder and error image, so a failed avatar load
        // still leaves a head shown.
        Glide.with(mContext).load(personIcon)
                .placeholder(mContext.getDrawable(BitmapUtils.getUserDefaultHead()))
                .error(mContext.getDrawable(BitmapUtils.getUserDefaultHead()))
                .into(mImgUserHead);
        return this;
    }
    public ShareErWeiMaDialog setBG(int color) {
        // Looks up ctl_bg in the window's view tree, so this only finds it after onCreate has set
        // the content view.
        View v=mWindow.findViewById(R.id.ctl_bg);
        v.setBackgroundColor(color);

        return this;
    }
    /**
     * 将View绘制为Bitmap
     */
    public Bitmap getViewBitmap(View addViewContent) {
        Bitmap bitmap;

        // The bitmap takes the view's current laid-out size; a view not yet measured reports 0,
        // and createBitmap throws IllegalArgumentException for a zero width or height.
        bitmap = Bitmap.createBitmap(addViewContent.getWidth(), addViewContent.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        //加入背景图片
        Drawable resDraw = addViewContent.getBackground();

        // JPEG has no alpha channel, so painting the background or plain white first gives
        // transparent areas a fixed colour in the saved file.
        if (resDraw != null) {
            resDraw.draw(c);
        } else {
            c.drawColor(Color.WHITE);// 默认的白色背景
        }
        //画上内容
        addViewContent.draw(c);
        return bitmap;
    }
    //将生成的Bitmap图片保存到相册
    public void saveBitmapToGallery(Bitmap bitmap, Context context) {
        // 创建图片的ContentValues
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH, a MediaStore column from API 29, puts the file in a fixed subfolder under
        // Pictures.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "YourAppName");

        // 插入图片到MediaStore
        Uri uri = null;
        try {
            // A failed insert can either throw or return null; both cases end at the same failure
            // toast below.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            ToastHelper.Companion.toastMultiShortCenter("图片保存失败");
            return;
        }

        // try-with-resources closes the stream even when writing fails; an IOException shows the
        // failure toast instead of the success one.
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting, so text and code edges lose the least
            // detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            ToastHelper.Companion.toastMultiShortCenter("图片保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.Companion.toastMultiShortCenter("图片保存失败");
        }
    }
    /**
     * Another save path: it draws the same panel and stores it through the older insertImage call,
     * which returns the new item's URI string, or null on failure.
     */
    private void savePic() {
        View myView = findViewById(R.id.id_show_erweima);

        Bitmap bitmap = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Laying the view out at (0, 0) with its own size makes draw start at the canvas's
        // top-left corner.
        myView.layout(0, 0, myView.getWidth(), myView.getHeight());
        myView.draw(canvas);
        String imagePath = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "Converted Image", "Image converted from View");
        // TextUtils.isEmpty treats both null and "" as a failed save.
        if (TextUtils.isEmpty(imagePath)){
            ToastHelper.Companion.toastMultiShortCenter("图片保存失败");
        }else {
            ToastHelper.Companion.toastMultiShortCenter("图片保存成功");
        }
    }

}
