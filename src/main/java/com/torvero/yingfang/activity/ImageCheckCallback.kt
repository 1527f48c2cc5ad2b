package com.torvero.yingfang.activity

import android.app.Dialog
import android.os.Looper
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.UIUtils
import java.io.File

class ImageCheckCallback(private val activity: SimpleProductCommentActivity, private val file: File) : CheckTextUtil.Callback {

    override fun onResult(result: Boolean, msg: String) {
        if (!result) {
            Looper.prepare()
            activity.toast(msg)
            UIUtils.dissMissDialog(activity.getMCommonLoadingDialogRoot() as Dialog?)
            Looper.loop()
        } else {
            activity.uploadFileToCloud(file)
        }
    }
}
