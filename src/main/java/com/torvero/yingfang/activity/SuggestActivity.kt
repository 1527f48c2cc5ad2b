/*
 * Collects free-text feedback, checks it with a remote text-check call, and then posts it to the
 * backend. The title-bar save button, labelled 提交, is wired to onClick through
 * addOnRightCallBack(this). onClick rejects empty input and runs the asynchronous text check. Only
 * a positive check result calls commitSuggest, on the UI thread. commitSuggest shows the shared
 * loading dialog, sends the token header and proposal body on a new thread, and handles the reply
 * on the main thread, closing the screen on code 200.
 */
package com.torvero.yingfang.activity

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher

import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_suggest.*

/**
 * Title:意见反馈
 */
class SuggestActivity : BaseActivity(), BaseActivity.RightOnClickCallBack {
    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getTitleStr() = "意见反馈"

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_suggest
    }

    override fun initData() {
    }

    override fun initView() {
        setSave(true, "提交")
        addOnRightCallBack(this)
        // Emoji are filtered out and input is capped at 500 characters, so the counter never goes
        // past 500/500.
        txt_suggest.filters = arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(500))
        txt_suggest.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length over the cap; for example, 37 typed
                // characters give "37/500".
                val text = s!!.length.toString() + "/500"
                txt_suggest_num.text = text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun onClick() {
        // Only fully empty text is rejected here; whitespace-only input passes and goes on to the
        // text check.
        if (TextUtils.isEmpty(txt_suggest.text.toString())) {
            toast("反馈内容不能为空")
            return
        }

        val checkTextUtil = CheckTextUtil()
        // The check result picks the path: false shows the returned msg and stops, while true
        // submits the feedback.
        checkTextUtil.sendHttpRequestAsync("http://api-text-bj.fengkongcloud.com/text/v4", txt_suggest.text.toString(), object : CheckTextUtil.Callback {
            override fun onResult(result: Boolean, msg: String) {
                if (!result) {
                    // The callback runs off the main thread, so the toast is posted to the UI thread
                    runOnUiThread { toast(msg) }
                } else {
                    runOnUiThread { commitSuggest() }
                }
            }
        })
    }

    fun commitSuggest() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // TreeMap keeps the header and body keys in sorted key order.
        val headMap = TreeMap<String, Any>()
        headMap["token"] = UserInfoManager.getIns().token
        val params = TreeMap<String, Any>()
        params["proposal"] = txt_suggest.text.toString()

        // The service comes from the factory's mLuxgenApiServiceV2 and is cast to CommonApi; any
        // other type there would throw ClassCastException.
        val mobileApiService = OkhttpFactory.create(
            "release", CommonApi::class.java
        ).mLuxgenApiServiceV2 as CommonApi
        val observable = mobileApiService.commitSuggest(headMap, params)
        // The request runs on a fresh thread, and results come back on the main thread so the
        // dialog and toasts can touch views.
        observable!!.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {


                // The loading dialog is closed first so the screen is not left blocked after a
                // failed request.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    // When ShowSelectDialog returns false, this handler shows nothing more for the
                    // response.
                    if (!HttpUtils.ShowSelectDialog(this@SuggestActivity, stringResponseBean.code)) {
                        return
                    }
                    // Only code 200 counts as success and closes the screen; any other code shows
                    // the server msg and keeps the typed text for a retry.
                    if (stringResponseBean.code != 200) {
                        toast(stringResponseBean.msg)
                    } else {
                        toast("提交成功")
                        finish()
                    }
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {


                }
            })
    }
}
