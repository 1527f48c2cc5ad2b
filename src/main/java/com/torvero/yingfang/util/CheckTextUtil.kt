package com.torvero.yingfang.util

import com.google.gson.Gson
import com.torvero.yingfang.Constant
import com.torvero.yingfang.MApplication
import com.torvero.yingfang.bean.CheckDateBean
import com.torvero.yingfang.http.IntelligenceEduHostConstant
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.util.Base64
import kotlin.concurrent.thread

/**
 * Shumei content checks of text and images, sent to the endpoints in Constant (the callers' url
 * names the same service), or to the test host while one is set. The result is reported on a
 * worker thread without a Looper: true when the content may be published, else false with the
 * message to show.
 */
class CheckTextUtil {

    fun interface Callback {
        fun onResult(result: Boolean, msg: String)
    }

    fun sendHttpRequestAsync(url: String, text: String?, callback: Callback) {
        val bean = request("TEXTRISK")
        bean.data.text = text ?: ""
        post(IntelligenceEduHostConstant.getCheckUrl(Constant.SHUMEI_URL), bean, "内容包含敏感词，请修改后再提交", callback)
    }

    fun sendHttpRequestAsyncByIMG(url: String, imageBase64: String?, callback: Callback) {
        val bean = request("POLITY_EROTIC_VIOLENT")
        bean.data.img = imageBase64 ?: ""
        post(IntelligenceEduHostConstant.getCheckUrl(Constant.SHUMEI_IMG_CHECKURL), bean, "图片内容不合规，请重新选择", callback)
    }

    fun fileToBase64(file: File?): String {
        return Base64.getEncoder().encodeToString(file!!.readBytes())
    }

    private fun request(type: String): CheckDateBean {
        val bean = CheckDateBean()
        bean.accessKey = Constant.SHUMEI_ACCESSKEY
        bean.appId = "default"
        bean.eventId = "comment"
        bean.type = type
        bean.data.tokenId = UniqueIDUtils.getUniqueID(MApplication.getInstance())
        return bean
    }

    private fun post(url: String, bean: CheckDateBean, rejectMsg: String, callback: Callback) {
        val body = Gson().toJson(bean).toRequestBody("application/json; charset=utf-8".toMediaType())
        thread {
            val (result, msg) = try {
                client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                    val json = JSONObject(response.body!!.string())
                    when {
                        json.optInt("code") != 1100 -> false to json.optString("message", "内容审核失败，请稍后重试")
                        json.optString("riskLevel") != "PASS" -> false to rejectMsg
                        else -> true to ""
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("内容审核请求失败：$e")
                false to "网络错误，请检查网络"
            }
            callback.onResult(result, msg)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
