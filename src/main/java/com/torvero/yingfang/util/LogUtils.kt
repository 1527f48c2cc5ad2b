package com.torvero.yingfang.util

import android.util.Log

/**
 * App log with one fixed tag. A null message is logged as "null".
 */
class LogUtils {
    companion object {
        private const val TAG = "yingfang"

        fun e(msg: String?) {
            Log.e(TAG, msg.toString())
        }

        fun d(msg: String?) {
            Log.d(TAG, msg.toString())
        }
    }
}
