package com.torvero.yingfang.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayIns {

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Pays orderInfo with Alipay off the main thread; the result map arrives at handler as
     * what 1, obj Map of resultStatus, result, memo.
     */
    public static void sendPayQuest(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }).start();
    }
}
