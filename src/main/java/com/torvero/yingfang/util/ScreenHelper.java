/*
 * Returns the display height in pixels from the context's resource metrics.
 */
package com.torvero.yingfang.util;

import android.content.Context;

public class ScreenHelper {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
