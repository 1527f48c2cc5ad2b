/*
 * Decodes a barcode from a YUV camera-style frame. buildLuminanceSource wraps the whole frame as a
 * luminance source, and decode binarizes it with HybridBinarizer, runs MultiFormatReader with a
 * UTF-8 character set hint, and returns the text, or null when nothing is found.
 */
package com.torvero.yingfang.util;

import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** 二维码解析工具类 */
public class ZxingUtils {

    /**
     * 二维码的解析
     *
     * @param width  二维码图片宽度
     * @param height 二维码图片高度
     * @param data   YUV图像数据
     */
    public static String decode(int width, int height, byte[] data) {
        Result rawResult = null;
        //构造一个Map存放编码格式
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        //构造一个字节码数据到二进制bitmap的转换
        PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);
        if (source != null) {
            //将YUVSource转为二进制的表现形式
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = null;
            try {
                //初始化解析
                reader = new MultiFormatReader();
                //设置map
                reader.setHints(hints);
                //二维码真正开始解析
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // 未识别到二维码
            } finally {
                reader.reset();
            }
        }
        // A ReaderException leaves rawResult null, so a frame with no readable code returns null
        // instead of throwing.
        if (rawResult == null) {
            return null;
        }
        return rawResult.getText();
    }

    /**
     * 以整张图片为区域构造YUV亮度数据源
     *
     * @param data   原图片数据
     * @param width  图片宽度
     * @param height 图片高度
     */
    public static PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        int lastX = 0;
        int lastY = 0;
        int rwidth = width;
        int rheight = height;
        Rect rect = new Rect(lastX, lastY, rwidth, rheight);
        // The crop is the full frame, so data must hold at least width*height luminance bytes, for
        // example 307200 for 640 by 480; false means the image is not mirrored horizontally.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
