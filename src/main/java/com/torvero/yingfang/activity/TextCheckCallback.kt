package com.torvero.yingfang.activity

import android.os.Looper
import com.torvero.yingfang.util.CheckTextUtil

class TextCheckCallback(private val activity: SimpleProductCommentActivity) : CheckTextUtil.Callback {

    override fun onResult(result: Boolean, msg: String) {
        if (!result) {
            Looper.prepare()
            activity.toast(msg)
            Looper.loop()
        } else {
            activity.startComment()
        }
    }
}
