/*
 * Wraps the WeChat open SDK's IWXAPI to share text, images, music, video and web pages, and to
 * open a customer-service chat. The singleton holds one lazily created IWXAPI: regToWeiXin creates
 * and registers it, while isWeiXinAppInstall and getWxApi create an unregistered one if none
 * exists. shareToWx picks a share method from the ShareData type. Most share methods build the
 * message on the calling thread with a bundled-icon thumbnail, then download the image URL on a
 * new thread, swap in the downloaded thumbnail if that succeeds, and send the request from that
 * thread.
 */
package com.torvero.yingfang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvero.yingfang.R;
import com.torvero.yingfang.bean.ShareData;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信分享工具
 */
public class WRKShareUtil {

    /**
     * Set only by getInstance. shareToWx calls the share methods through it, which works because
     * the private constructor leaves this as the only possible instance.
     */
    private static WRKShareUtil instance;
    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI wxapi;
    /**
     * Fixed action strings returned by getAppReceiver and getAppReceiverByWxPay; nothing in this
     * class sends or listens for them.
     */
    private static final String appReceiver = "com.micknow.edu.loginWX";
    private static final String appReceiver_WXPay = "com.micknow.edu.payWX";
    // 微信APPID
    private static final String appID = "YOUR_WX_APP_ID";
    /**
     * Used only by pullWXKf, together with corpURL below.
     */
    private static final String corpID = "YOUR_WORK_WX_CORP_ID";
    private static final String corpURL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
    /**
     * Thumbnails are scaled to exactly 100 by 100 pixels whatever the source aspect ratio, so a
     * 400 by 200 image is squashed horizontally.
     */
    private static final int THUMB_SIZE = 100;
    // 支持所需API的最低微信版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


    //私有的空的构造方法，保证外界无法直接实例化
    private WRKShareUtil() {
    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two objects.
     */
    public static WRKShareUtil getInstance() {
        if (instance == null) {
            synchronized (WRKShareUtil.class) {
                if (instance == null) {
                    instance = new WRKShareUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 把应用注册到微信
     */
    public void regToWeiXin(Context context) {
        // 通过WXAPIFactory 工厂，获取IWXApI 的示例
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appID, true);
        // 将应用的appId 注册到微信
        wxapi.registerApp(appID);
    }


    /**
     * 判断 微信客户端是否安装，并给出提示
     */
    public boolean isWeiXinAppInstall(Context context) {
        // If regToWeiXin has not run, the IWXAPI is created here through the two-argument factory
        // and without registerApp. A later regToWeiXin call replaces it.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appID);
        }
        boolean installed = wxapi.isWXAppInstalled();
        if (installed) {
            return true;
        } else {
            // The missing-app toast is shown on every false result, so the share methods that call
            // this show no message of their own.
            ToastHelper.Companion.toastMultiShortCenter(context,"未安装微信");
            return false;
        }
    }


    /**
     * 判断微信客户端版本是否支持API
     */
    public boolean isWXAppSupportAPI(Context context) {
        // The && short-circuits: when the app is missing, only the toast is shown and the version
        // is never queried. wxapi is non-null by the second operand because isWeiXinAppInstall
        // creates it.
        boolean result = isWeiXinAppInstall(context.getApplicationContext()) && wxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
        return result;
    }


    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type 用于区分分享 图片，文字，音乐，视频，网页的值；为null时只使用当前时间
     */
    public String buildTransaction(final String type) {
        // For example, type "img" at millisecond time 123456 gives "img123456", and null gives
        // "123456". Two calls with the same type in the same millisecond return equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取IWXAPI实例
     *
     * @param context 经常传入application。当然你也可以选择activity的或者全局的。注意IWXAPI的生命周期，等于或略小于传入context对象的生命周期
     */
    public IWXAPI getWxApi(Context context) {
        // Every send goes through this method, so sendReq never runs on a null API object, even
        // when regToWeiXin was never called.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appID);
        }
        return wxapi;
    }


    /**
     * 分享文本
     */
    public void shareTextToWx(String text, int wxSceneSession, Context context) {
        // Null or empty text returns silently, with no toast and no request.
        if (text == null || text.length() == 0) {
            return;
        }

        // 1. 初始化一个WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //2. 初始化一个WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        //3. 构造一个SendMessageToWX 的Req 消息体
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // The scene is passed through unchanged, for example the session or timeline value listed
        // in the shareToWx javadoc.
        req.scene = wxSceneSession;
        //4. 发送消息
        getWxApi(context).sendReq(req);
    }


    /**
     * 分享图片
     *
     * @param description 描述
     */
    public void shareImageToWx(String imgUrl, String title, String description, int wxSceneSession, Context context) {
        // 1. 初始化从资源获取的微信图片
        Bitmap b = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.mipmap.icon_logo);
        // The shared image is always the bundled logo; imgUrl only supplies the thumbnail.
        final WXImageObject imgObje = new WXImageObject(b);//mediaObject 的实例
        //2. 初始化WXMediaMessage 消息
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObje;// 设置消息的附件
        // The title is cut to its first 512 characters and the description on the next line to
        // 1024; null or shorter values pass through unchanged, so a 600-character title becomes
        // 512.
        title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        description = !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
        msg.title = title;// 设置消息标题
        msg.description = description;// 设置描述
        // The fallback thumbnail is built before the thread starts and kept in a one-element
        // array, so the Runnable can replace it while only capturing effectively final locals.
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true)};
        b.recycle();
        // The download runs off the calling thread because Android forbids network access on the
        // main thread. The request is then sent from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any failure lands in the catch and leaves the fallback thumbnail in place. That
                // includes a null bitmap when the server answers with something other than 200,
                // which makes the scaling call throw.
                try {
                    Bitmap b = decodeImage(imgUrl);
                    thumbBmp[0] = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    // createScaledBitmap may return its input when no scaling is needed, so the
                    // downloaded bitmap is recycled only when a new one was made.
                    if (thumbBmp[0] != b) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp[0]);
                //3. 构造SendMessageToWX.Req.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = wxSceneSession;
                //4. 发送消息
                getWxApi(context).sendReq(req);
            }
        }).start();

    }


    /**
     * 分享音乐
     */
    public void shareMusicToWx(String musicUrl, String title, String description, String imgUrl, int wxSceneSession, Context context) {
        //1. 初始化一个WXMusicObject ，填写url
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        //2. 用WXMusicObject 对象初始化一个WXMediaMessage 对象，填写标题，描述
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        description = !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
        msg.title = title;
        msg.description = description;
        //3. 设置缩略图
        Bitmap b = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.mipmap.ic_launcher);
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true)};
        b.recycle();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap b = decodeImage(imgUrl);
                    thumbBmp[0] = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    if (thumbBmp[0] != b) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp[0]);
                //4.构造SendMessageToWX.Req.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("music");
                req.message = msg;
                req.scene = wxSceneSession;
                //5.发送请求
                getWxApi(context).sendReq(req);
            }
        }).start();

    }


    /**
     * 分享视频
     */
    public void shareVideoToWx(String videoUrl, String title, String description, String imgUrl, int wxSceneSession, Context context) {
        //1.初始化一个WXVideoObject，填写url
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        //2.用WXVideoObject 对象初始化一个WXMediaMessage 对象，填写标题，描述
        final WXMediaMessage msg = new WXMediaMessage(video);
        title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        description = !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
        msg.title = title;
        msg.description = description;
        //3. 设置缩略图
        Bitmap b = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.mipmap.ic_launcher);
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true)};
        b.recycle();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap b = decodeImage(imgUrl);
                    thumbBmp[0] = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    if (thumbBmp[0] != b) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp[0]);
                //4.构造SendMessageToWX.Req.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                //为message 指定唯一`标识一个请求
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = wxSceneSession;
                //5.发送请求
                getWxApi(context).sendReq(req);
            }
        }).start();

    }


    /**
     * 分享网页
     */
    public void shareUrlToWx(String webUrl, String title, String description, Bitmap thumBitmap, int wxSceneSession, Context context) {
        //1.使用 WXWebpageObject 的 webpageUrl 初始化WXMediaMessage 对象
        LogUtils.Companion.e("分享到微信的链接：" + webUrl);
        // This overload checks for the app before building anything and uses the caller's bitmap
        // as the only thumbnail, with no download and no fallback.
        if (!isWeiXinAppInstall(context)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        description = !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
        msg.title = title;
        msg.description = description;

        new Thread(new Runnable() {
            @Override
            public void run() {
                //2. 设置缩略图
                final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(thumBitmap, THUMB_SIZE, THUMB_SIZE, true)};
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp[0]);
                LogUtils.Companion.e("图片：" + msg.thumbData + "  " + msg.thumbData.length);
                //3. 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = wxSceneSession;
                //4.调用api接口发送数据到微信
                LogUtils.Companion.e("开始分享");
                // sendReq returns false when the SDK does not accept the request, and this is the
                // only method here that reports that, with a toast.
                if (!getWxApi(context).sendReq(req)) {
                    ToastHelper.Companion.toastMultiShortCenter("分享失败");
                }
            }
        }).start();

    }

    /**
     * 打开企业微信客服页面
     * @param context
     */
    public void pullWXKf(Context context){
        // When the app is missing, this returns after the install toast; otherwise the chat
        // request carries the fixed corp ID and URL and is sent from a new thread.
        if (!isWeiXinAppInstall(context)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //构造一个Req
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = corpID;
                req.url = corpURL;
                //调用api接口发送数据到微信
                getWxApi(context).sendReq(req);
            }
        }).start();
    }

    /**
     * Same install check and truncation as the Bitmap overload, but it takes an image URL and
     * falls back to the logo when the download fails.
     */
    public void shareUrlToWx(String webUrl, String title, String description, String imgUrl, int wxSceneSession, Context context) {
        //1.使用 WXWebpageObject 的 webpageUrl 初始化WXMediaMessage 对象
        LogUtils.Companion.e("分享到微信的链接：" + webUrl);
        if (!isWeiXinAppInstall(context)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        description = !TextUtils.isEmpty(description) && description.length() > 1024 ? description.substring(0, 1024) : description;
        msg.title = title;
        msg.description = description;
        //2. 设置默认缩略图

        Bitmap b;
        // Above API 21 the logo drawable is drawn onto an ARGB_8888 canvas at its intrinsic size,
        // which yields a bitmap whatever drawable type the resource is; older versions decode the
        // resource directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getApplicationContext().getDrawable(R.mipmap.icon_logo);

            b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
        }
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true)};
        b.recycle();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap b = decodeImage(imgUrl);
                    thumbBmp[0] = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    if (thumbBmp[0] != b) {
                        b.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the download attempt and this conversion run on the same worker thread, so
                // whichever thumbnail is current at this point is the one sent.
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp[0]);
                //3. 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = wxSceneSession;
                //4.调用api接口发送数据到微信
                getWxApi(context).sendReq(req);
            }
        }).start();

    }

    /**
     * @param shareData       分享的数据
     * @param context         activity或 application的上下文
     * @param wxSceneSession  一个int值，取值为：SendMessageToWX.Req.WXSceneSession 或 SendMessageToWX.Req.WXSceneTimeline
     */
    public void shareToWx(ShareData shareData, Context context, int wxSceneSession) {
        // A null ShareData only shows a toast.
        if (shareData != null) {
            String title = shareData.getTitle();
            // Titles over 512 characters are cut to 511 here and descriptions over 1024 to 1023,
            // so the share methods' own 512 and 1024 limits never trigger on this path; a
            // 600-character title arrives as 511 characters.
            if (title != null && title.length() > 512) {
                title = title.substring(0, 511);
            }
            String desc = shareData.getDesc();
            if (desc != null && desc.length() > 1024) {
                desc = desc.substring(0, 1023);
            }
            String link = shareData.getLink();
            String data_url = shareData.getData_url();
            String img_url = shareData.getImg_url();
            String type = shareData.getType();
            // A null or empty type, "link" and any unknown type all share a web page built from
            // link. Music and video send data_url, and img sends only img_url.
            if (TextUtils.isEmpty(type)) {
                instance.shareUrlToWx(link, title, desc, img_url, wxSceneSession, context);
            } else {
                switch (type) {
                    case "music":
                        instance.shareMusicToWx(data_url, title, desc, img_url, wxSceneSession, context);
                        break;
                    case "video":
                        instance.shareVideoToWx(data_url, title, desc, img_url, wxSceneSession, context);
                        break;
                    case "img":
                        instance.shareImageToWx(img_url, title, desc, wxSceneSession, context);
                        break;
                    case "link":
                        instance.shareUrlToWx(link, title, desc, img_url, wxSceneSession, context);
                        break;
                    default:
                        instance.shareUrlToWx(link, title, desc, img_url, wxSceneSession, context);
                        break;
                }
            }
        } else {
            Toast.makeText(context, "分享的数据为空，无法分享", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 把bitmap转换为字节数组
     */
    private byte[] bmpToByteArray(final Bitmap bmp0, final boolean needRecycle) {
        // Crops the top-left square whose side is the shorter edge, so a 300 by 200 bitmap gives a
        // 200 by 200 RGB_565 image, which is then JPEG-encoded at quality 100.
        int width;
        int height;
        if (bmp0.getHeight() > bmp0.getWidth()) {
            width = bmp0.getWidth();
            height = bmp0.getWidth();
        } else {
            width = bmp0.getHeight();
            height = bmp0.getHeight();
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        while (true) {
            canvas.drawBitmap(bmp0, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);

            // Once needRecycle is true, the caller's bitmap cannot be used after this call.
            if (needRecycle) {
                bmp0.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bmp.recycle();

            byte[] result = output.toByteArray();
            // The loop ends on its first pass unless closing the stream throws.
            try {
                output.close();
                return result;
            } catch (Exception e) {
                width = bmp0.getHeight();
                height = bmp0.getHeight();
            }
        }
    }

    /**
     * The stream is closed in finally even when decoding throws; a null stream from getImageStream
     * skips the close.
     */
    private Bitmap decodeImage(String path) throws Exception {
        InputStream in = getImageStream(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The 5000 ms limit covers connecting only.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // Any status other than 200 returns null, which decodeImage passes on and the share
        // threads treat as a failed download.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * 接收登录微信广播
     */
    public String getAppReceiver() {
        // Returns the fixed action string; getAppReceiverByWxPay below does the same for the pay
        // action.
        return appReceiver;
    }

    /**
     * 接收微信支付广播
     */
    public String getAppReceiverByWxPay() {
        return appReceiver_WXPay;
    }

}
