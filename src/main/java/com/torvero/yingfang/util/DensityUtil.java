/*
 * Rewrites the display density of both the application and the given activity so that widthPixels
 * maps to 360 dp. scaledDensity is multiplied by the current fontScale, so the user's text size
 * setting still scales text on top of that.
 */
package com.torvero.yingfang.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Scales dp so that the screen is always 360dp wide, keeping the user's font scale.
 */
public class DensityUtil {

    private static final float DESIGN_WIDTH_DP = 360f;
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The system densities are captured only on the first call, while the metrics still hold
        // system values. A zero value means they have not been captured yet.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
        }
        // On a 1080 px wide screen, density becomes 3.0 and densityDpi 480. With fontScale 1.15,
        // scaledDensity becomes 3.45.
        float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        float targetScaledDensity = targetDensity * application.getResources().getConfiguration().fontScale;
        int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
