/*
 * Holds two image helpers: a fixed default-avatar resource and an asynchronous compressor.
 * compressPicFile first reads only the image bounds and picks a power-of-two sample size. It then
 * decodes at that size, writes a quality-80 JPEG into the app cache and reports through
 * CompressCallBack. Any throwable, including a null path or an undecodable file, goes to onError,
 * and onSuccess is not called.
 */
package com.torvero.yingfang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvero.yingfang.MApplication;
import com.torvero.yingfang.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface CompressCallBack {
        void onStart(File file);

        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * Placeholder avatar for users without one.
     */
    public static int getUserDefaultHead() {
        return R.mipmap.icon_default_user_head;
    }

    /**
     * Scales the image down to at most 1280px on its longer side and writes it as a JPEG into the
     * cache folder. Runs on a new thread, where all callbacks are made.
     */
    public static void compressPicFile(final String path, final CompressCallBack callBack) {
        new Thread(() -> {
            try {
                if (path == null) {
                    throw new FileNotFoundException("no picture");
                }
                File src = new File(path);
                callBack.onStart(src);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: no pixels are allocated; only outWidth and outHeight are
                // filled in.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Example: a 4000x3000 photo tests 4000, then 2000, then 1000, so the sample is 4
                // and the decode is about 1000x750. Because only powers of two are tried, the
                // longer side can end well below 1280. If the bounds cannot be read, both sizes
                // are -1, the loop is skipped and the full decode below fails.
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new IOException("cannot decode " + path);
                }
                // The timestamp in the name keeps successive calls from writing to the same file.
                File out = new File(MApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
                }
                // The bitmap is recycled once written, and the callback receives only the output
                // file.
                bitmap.recycle();
                callBack.onSuccess(out);
            } catch (Throwable e) {
                callBack.onError(e);
            }
        }).start();
    }
}
