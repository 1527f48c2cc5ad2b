/*
 * A singleton over LocationManager. showLocation checks for fine or coarse permission, then
 * compares the last known fix of each enabled provider and returns the one with the latest
 * timestamp. No updates are requested, so the result can be old, or null when no provider has a
 * cached fix.
 */
package com.torvero.yingfang.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known position of the device, or null without location permission or fix.
 */
public class LocationUtils {

    private static LocationUtils sInstance;
    private final Context mContext;

    private LocationUtils(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtils(context);
        }
        return sInstance;
    }

    /**
     * The newest fix of all enabled providers.
     */
    public Location showLocation() {
        // Either permission is enough; only when both are missing does this return null.
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // The newer fix by getTime wins. When times are equal, the provider listed first
                // is kept.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
