/*
 * Shows the relative-binding success screen and fills in the bound name from the server. initView
 * calls commit, which shows the shared loading dialog and sends the stored token through
 * CommonApi.getUserInvitation on a new thread. The reply is handled on the main thread, and the
 * dialog is dismissed on both the success path and the error path.
 */
package com.torvero.yingfang.activity

import android.widget.TextView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserInvitationDateBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * 亲属绑定成功界面
 */
class QinShuBangDingSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_qinshu_bangding_success
    override fun initData() {
    }
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "亲属绑定"
    override fun getBackType(): Int = BaseActivity.BACKTYPE_BACK
    override fun needCommonLoading(): Boolean = true

    override fun initView() {
        commit()
    }

    fun commit() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // The TreeMap keeps the parameters sorted by key; only the token is sent.
        val mapPrameterS = TreeMap<String, Any>()
        mapPrameterS["token"] = UserInfoManager.getIns().token
        (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getUserInvitation(mapPrameterS)!!
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        // A false result from HttpUtils.ShowSelectDialog for this response code
                        // stops handling here.
                        if (!HttpUtils.ShowSelectDialog(this@QinShuBangDingSuccessActivity, stringResponseBean.code)) {
                            return
                        }
                        // Only code 200 goes on to parse the body; any other code returns and
                        // leaves the screen unchanged.
                        when (stringResponseBean.code) {
                            200 -> if (!HttpUtils.ShowSelectDialog(this@QinShuBangDingSuccessActivity, stringResponseBean.code)) {
                                return
                            }
                            else -> return
                        }
                        // data arrives as an untyped object, so it is serialised back to JSON and
                        // parsed again as UserInvitationDateBean.
                        val result = Gson().fromJson<UserInvitationDateBean>(Gson().toJson(stringResponseBean.data), UserInvitationDateBean::class.java!!)
                        findViewById<TextView>(R.id.txt_name).text ="已与退役军人"+ result.nickName
                    }

                    // On failure the dialog is closed and the name text keeps its value from the
                    // layout.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    }

                    override fun onComplete() {}
                })
    }

}
