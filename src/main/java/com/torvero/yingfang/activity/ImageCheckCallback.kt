/*
 * Receives the image check result for one compressed file. A rejection shows the message and hides
 * the loading dialog on the main thread; a pass hands the file to uploadFileToCloud.
 */
package com.torvero.yingfang.activity

import android.os.Handler
import android.os.Looper
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.UIUtils
import java.io.File

class ImageCheckCallback(private val activity: SimpleProductCommentActivity, private val file: File) : CheckTextUtil.Callback {

    override fun onResult(result: Boolean, msg: String) {
        if (!result) {
            Handler(Looper.getMainLooper()).post {
                activity.toast(msg)
                UIUtils.dissMissDialog(activity.getMCommonLoadingDialogRoot())
            }
        } else {
            activity.uploadFileToCloud(file)
        }
    }
}
