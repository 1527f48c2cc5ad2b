package com.torvero.yingfang.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.torvero.yingfang.MApplication

/**
 * Short toasts in the middle of the screen, or near the top for permission notices. The calling
 * thread needs a Looper.
 */
class ToastHelper {
    companion object {

        fun toastMultiShortCenter(msg: String?) {
            toastMultiShortCenter(MApplication.getInstance(), msg)
        }

        fun toastMultiShortCenter(context: Context?, msg: String?) {
            show(context ?: MApplication.getInstance(), msg, Gravity.CENTER, 0)
        }

        fun toastMultiShortTop(msg: String?) {
            show(MApplication.getInstance(), msg, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 100)
        }

        private fun show(context: Context, msg: String?, gravity: Int, yOffset: Int) {
            val toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, 0, yOffset)
            toast.show()
        }
    }
}
