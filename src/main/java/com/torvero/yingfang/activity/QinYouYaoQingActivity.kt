/*
 * Lets the user enter an invitation code and submit it, prefilling the code field from two
 * asynchronous sources. During initView, OpenInstall install data is parsed into an
 * InvitationBean, and getUserSelectClock fetches a code from the server with the stored token.
 * Both write the same EditText, so whichever answer arrives last decides its text. Submitting
 * calls commit. On code 200 it updates the stored user info and moves on to
 * QinShuBangDingSuccessActivity; any other code shows the server message in the error row. Each
 * request shows the common loading dialog, which is dismissed in onNext or onError.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallListener
import com.fm.openinstall.model.AppData
import com.fm.openinstall.model.Error
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.InvitationBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class QinYouYaoQingActivity : BaseActivity() {
    override fun initData() {

    }

    override fun needCommonLoading(): Boolean = true
    override fun getBackType(): Int = BACKTYPE_BACK
    override fun getLayoutId(): Int = R.layout.activity_yaoqing_qinyou

    override fun getTitleStr(): String = "每日打卡"

    override fun hasTitle(): Boolean = false

    override fun initView() {

        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.txt_commit_yaoqingma).setOnClickListener {
            val et_yaoqingma = findViewById<EditText>(R.id.et_yaoqingma)

            // TextUtils.isEmpty rejects only zero-length text, so a code made only of spaces still
            // reaches commit.
            if (TextUtils.isEmpty(et_yaoqingma.text.toString())) {
                toast("邀请码不可为空")
                return@setOnClickListener
            }

            // The error row from an earlier failed commit is hidden and cleared before the new
            // request, so a stale message does not stay visible while it runs.
            findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
            findViewById<TextView>(R.id.txt_yaoqing_error).text = ""


            val et_yaoqingma2 = findViewById<EditText>(R.id.et_yaoqingma)
            commit(et_yaoqingma2.text.toString())
        }

        OpenInstall.getInstall(object : AppInstallListener {
            override fun onInstallFinish(appData: AppData?, error: Error?) {
                // Only retryable errors are logged here. Any other outcome goes to the else
                // branch, where a null appData stops processing.
                if (error != null && error.shouldRetry()) {
                    //安装数据获取失败，允许再次调用
                    LogUtils.e(error.getErrorMsg() + "")
                } else {
                    appData ?: return
                    val channel = appData.channel
                    LogUtils.e(channel)
                    val data = appData.data
                    LogUtils.e(data)

                    appData?.data ?: return
                    if (TextUtils.isEmpty(appData?.data.toString())) return
                    // The install data string is read as JSON. The field is filled only when the
                    // parsed bean exists and its invitation is not empty.
                    var setInvitationBean = Gson().fromJson<InvitationBean>(appData?.data.toString(), InvitationBean::class.java)
                    setInvitationBean ?: return
                    if (TextUtils.isEmpty(setInvitationBean.invitation)) return

                    var et_yaoqingma3 = findViewById<EditText>(R.id.et_yaoqingma)
                    et_yaoqingma3.setText(setInvitationBean.invitation.toString())
                }
            }
        })
        // Runs right after the listeners are set, so the loading dialog appears as soon as the
        // screen is built.
        getUserSelectClock()

    }


    /**
     * Sends only the token. A 200 reply with non-null data replaces whatever the field holds,
     * including a code already filled in from install data.
     */
    fun getUserSelectClock() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        var parms = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        parms["token"] = token

        // The request runs on a new thread and results are observed on the main thread, which lets
        // the callbacks touch views directly.
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getUserReferenceInvitationCode(parms)!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onComplete() {


                    }

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The dialog is dismissed before any early return, so it never stays up
                        // once a response has arrived.
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        // ShowSelectDialog decides whether handling continues; when it returns
                        // false, the response is dropped here.
                        if (!HttpUtils.ShowSelectDialog(this@QinYouYaoQingActivity, stringResponseBean.code))
                            return

                        // Only a 200 response with non-null data prefills the field. data goes
                        // through string interpolation.
                        if (stringResponseBean.code != 200)
                            return
                        stringResponseBean.data ?: return

                        var et_yaoqingma = findViewById<EditText>(R.id.et_yaoqingma)
                        et_yaoqingma.setText("${stringResponseBean.data}")
                    }

                    // A failed request only removes the loading dialog, and the field keeps its
                    // current text.
                    override fun onError(e: Throwable) {

                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)

                    }

                })
    }

    /**
     * Sends only the code, with no token in the parameters, unlike getUserSelectClock.
     */
    fun commit(code: String) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        var parms = TreeMap<String, Any>()
        parms["code"] = code
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getUserCompleteInvitation(parms)!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onComplete() {


                    }

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        if (!HttpUtils.ShowSelectDialog(this@QinYouYaoQingActivity, stringResponseBean.code))
                            return
                        // A non-200 code that passed ShowSelectDialog is shown as the server's msg
                        // in the error row, and the user stays on this screen.
                        if (stringResponseBean.code != 200) {
                            findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.txt_yaoqing_error).text = stringResponseBean.msg.toString()
                            return
                        }
                        // On success isSoldierFamily is set to 2 and saved as both JSON and
                        // object. RenZhengActivity.changeIdentity later reads this 2 to hide its
                        // switch-to-0 button.
                        var setUserInfoBean = UserInfoManager.getIns().userInfo
                        setUserInfoBean.isSoldierFamily = 2
                        UserInfoManager.getIns().putUserInfo(Gson().toJson(setUserInfoBean), setUserInfoBean)
                        Intent(this@QinYouYaoQingActivity, QinShuBangDingSuccessActivity::class.java).let {
                            startActivity(it)

                        }
                        // Finishing after starting the success screen removes this screen from the
                        // back stack.
                        finish()
                    }

                    // On a network error the error row stays hidden and only the dialog is
                    // removed.
                    override fun onError(e: Throwable) {

                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)

                    }

                })
    }
}
