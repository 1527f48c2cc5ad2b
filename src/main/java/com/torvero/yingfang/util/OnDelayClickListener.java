/*
 * Click listener that passes a click on to onMultiClick only when at least needDelayTime
 * milliseconds (500 by default) have passed since the last click it passed on. Ignored clicks do
 * not restart the wait. lastClickTime starts at 0, so the first click always goes through.
 */
package com.torvero.yingfang.util;

import android.view.View;

public abstract class OnDelayClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME_NONE = 0;
    public static final int MIN_CLICK_DELAY_TIME_SHORT = 200;
    public static final int MIN_CLICK_DELAY_TIME_DEFAULT = 500;
    public static final int MIN_CLICK_DELAY_TIME_LONG = 1000;

    private long lastClickTime;
    private int needDelayTime = MIN_CLICK_DELAY_TIME_DEFAULT;

    public OnDelayClickListener(int needDelayTime) {
        this.needDelayTime = needDelayTime;
    }

    public OnDelayClickListener() {
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= needDelayTime) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
