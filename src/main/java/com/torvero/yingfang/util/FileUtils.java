/*
 * Byte helpers. One encodes a bitmap to PNG bytes in memory, and the other reads a whole asset
 * file as UTF-8 text.
 */
package com.torvero.yingfang.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * PNG bytes of the bitmap (WeChat thumbnails).
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Text of an asset file, "" when it cannot be read.
     */
    public static String file2Json(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, so the whole file, whatever its size, is
            // held in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Errors are logged and become an empty string, so callers cannot tell a missing asset
            // from an empty one.
            LogUtils.Companion.e(e.toString());
            return "";
        }
    }
}
