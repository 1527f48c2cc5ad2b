/*
 * Routes the comment text check result: a rejection toasts its message on the UI thread, and a
 * pass submits through startComment.
 */
package com.torvero.yingfang.activity

import com.torvero.yingfang.util.CheckTextUtil

class TextCheckCallback(private val activity: SimpleProductCommentActivity) : CheckTextUtil.Callback {

    override fun onResult(result: Boolean, msg: String) {
        if (!result) {
            activity.runOnUiThread { activity.toast(msg) }
        } else {
            activity.startComment()
        }
    }
}
