/*
 * Shows a non-cancellable update dialog. Tapping the right button switches the dialog to its
 * download state and starts a background download. The download thread streams the APK into the
 * app's external Downloads folder as update.apk and reports whole-percent progress to the dialog.
 * It then posts back to the UI thread to close the dialog and start the installer through the
 * FileProvider. Any failure closes the dialog and shows a toast. The context must be an Activity,
 * because results are posted with runOnUiThread.
 */
package com.torvero.yingfang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.torvero.yingfang.Constant;
import com.torvero.yingfang.bean.NewVersionBean;
import com.torvero.yingfang.dialog.NewVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version, downloads its APK with progress and hands it to the installer. Below the
 * minimum version the update cannot be declined.
 */
public class AutoUpdater {

    private final Context mContext;

    public AutoUpdater(Context context) {
        mContext = context;
    }

    public void ShowDownloadDialog(NewVersionBean bean) {
        NewVersionDialog dialog = new NewVersionDialog(mContext);
        dialog.setCancleable_(false).showTips()
                .setCanceledOnTouchOutside_(false)
                .setTitleText(bean.versionName)
                .setdetailText(bean.content)
                .setOnClickListener(new NewVersionDialog.TipsClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        dialog.startDown();
                        download(bean.url, dialog);
                    }
                });
        // Example: installed code 5 and minimum "7" hide the left button, so the user can only
        // update. A missing or non-numeric minimum becomes 0, and the update stays optional.
        if (AppUtils.getAppVersionCode(mContext) < toInt(bean.androidMinimumVersionNumber)) {
            dialog.setLeftButtonVisibility(View.GONE);
        }
    }

    /**
     * isDigitsOnly rejects signs and spaces, so "-1" or " 7" also give 0.
     */
    private static int toInt(String number) {
        return TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number) ? 0 : Integer.parseInt(number);
    }

    private void download(String url, NewVersionDialog dialog) {
        new Thread(() -> {
            // The file name is fixed, so each download overwrites the previous file.
            File apk = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // The length is -1 when the server sends none. In that case the percent stays 0
                // until the final setProgress(100).
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: 4,500,000 of 9,000,000 bytes gives 50. The multiplication is
                        // done in long, so large files do not overflow the product.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only changes are forwarded, which gives roughly one dialog update per
                        // percent rather than one per 8 KB block.
                        if (percent != last) {
                            last = percent;
                            dialog.setProgress(percent);
                        }
                    }
                } finally {
                    // try-with-resources has already closed both streams when this runs, and the
                    // disconnect happens whether or not the copy succeeded.
                    conn.disconnect();
                }
                // Makes the bar reach full even when the length was unknown.
                dialog.setProgress(100);
                ((Activity) mContext).runOnUiThread(() -> {
                    dialog.dismiss();
                    install(apk);
                });
            } catch (Exception e) {
                LogUtils.Companion.e("下载新版本失败：" + e);
                ((Activity) mContext).runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastHelper.Companion.toastMultiShortCenter("下载失败，请稍后重试");
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile turns the file into a content Uri under the authority
        // Constant.FILEPROVIDERPATH. That provider's paths must cover the Downloads folder, or the
        // call throws.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, Constant.FILEPROVIDERPATH, apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
