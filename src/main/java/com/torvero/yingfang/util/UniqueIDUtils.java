/*
 * Checks Settings.Secure for ANDROID_ID first and falls back to preferences only when it is empty.
 * Only the first fallback call writes, so later calls return the same value until that storage is
 * cleared.
 */
package com.torvero.yingfang.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stable id of this installation: ANDROID_ID, or a random UUID kept in SpUtil.
 */
public class UniqueIDUtils {

    private static final String SP_UUID_KEY = "android_uuid";

    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SpUtil.Companion.getIns().getContent(SP_UUID_KEY);
        // The UUID is generated and saved once; later calls read the saved value.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SpUtil.Companion.getIns().putContent(SP_UUID_KEY, id);
        }
        return id;
    }
}
