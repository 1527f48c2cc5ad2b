/*
 * Draws graphic captchas. createBitmap picks sCodeLength random characters from CHARS, stores them
 * in mCode, then draws each in its own slot with a random colour, boldness, skew and vertical
 * offset, and finally adds noise lines. getCode returns the text of the most recent bitmap, so
 * input must be checked against it after drawing. The shared instance, the static length and mCode
 * are common to all callers, and mCode is replaced on every draw.
 */
package com.torvero.yingfang.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Graphic captcha: random characters drawn with noise lines. getCode() is the text of the last
 * bitmap.
 */
public class Code {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 80;
    private static final int LINE_NUMBER = 4;
    /**
     * The length applies to every later draw by any caller. A zero or negative value gives an
     * empty code.
     */
    private static int sCodeLength = 4;
    private static Code sInstance;

    private final Random mRandom = new Random();
    private String mCode = "";

    public static synchronized Code getInstance() {
        if (sInstance == null) {
            sInstance = new Code();
        }
        return sInstance;
    }

    public static void setDefaultCodeLength(int length) {
        sCodeLength = length;
    }

    /**
     * A new code drawn on a width x height bitmap (a default size while the view is not laid out).
     */
    public Bitmap createBitmap(int width, int height) {
        width = width > 0 ? width : DEFAULT_WIDTH;
        height = height > 0 ? height : DEFAULT_HEIGHT;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < sCodeLength; i++) {
            code.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        // The width is split into length + 1 slots and character i is centred at step * (i + 0.5).
        // For 240 px and 4 characters, step is 48, so x is 24, 72, 120 and 168.
        float step = (float) width / (sCodeLength + 1);
        for (int i = 0; i < sCodeLength; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            // The skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(mRandom.nextInt(11) / 10f - 0.5f);
            // The baseline sits near 65% of the height and moves by up to a fifth of the height,
            // less a tenth. For 80 px this is 52 + [0,15] - 8, which gives 44 to 59. Math.max
            // keeps the nextInt bound positive for heights under 5.
            float y = height * 0.65f + mRandom.nextInt(Math.max(1, height / 5)) - height / 10f;
            canvas.drawText(mCode, i, i + 1, step * (i + 0.5f), y, paint);
        }
        // The text skew is cleared before the noise lines are drawn.
        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(width), mRandom.nextInt(height),
                    mRandom.nextInt(width), mRandom.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }

    private int randomColor() {
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
