/*
 * Collects device identifiers for request headers: the app version, the wlan0 MAC address and the
 * IMEI. Each one falls back to a fixed value or an empty string instead of throwing.
 */
package com.torvero.yingfang.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent as request headers: never null, ASCII only.
 */
public class DeviceUtil {

    /**
     * Android returns this value in place of the real MAC address when apps may not read it.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    /**
     * MAC of wlan0, or the placeholder Android reports when it is hidden.
     */
    public static String getMac(Context context) {
        try {
            // Only an interface named wlan0 with a non-empty hardware address counts. Any
            // exception during enumeration falls through to DEFAULT_MAC.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits and a colon. The trailing colon
                    // is cut below, so six bytes give 17 characters.
                    sb.append(String.format("%02X:", b));
                }
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_MAC;
    }

    /**
     * IMEI where the system still hands it out (before Android 10, with READ_PHONE_STATE), else "".
     */
    public static String getDeviceIMEI(Context context) {
        // getDeviceId is blocked for normal apps from Android 10 on, so those versions return ""
        // without calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
