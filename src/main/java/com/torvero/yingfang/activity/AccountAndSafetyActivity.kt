/*
 * Shows the account-and-security screen, which offers two actions: opening the new-password screen
 * and deleting the account. Deleting first goes through a confirmation dialog. Its right button
 * closes the dialog and then calls deleteAccount. deleteAccount sends the token through CommonApi
 * on a new thread and handles the reply on the main thread. The inherited mCommonLoadingDialogRoot
 * is shown before the request and hidden on each failure path. On success, this activity and the
 * settings screen held in GlobalObjects are finished instead.
 */
package com.torvero.yingfang.activity

import android.app.Dialog
import android.content.Intent
import android.widget.LinearLayout

import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.TreeMap

class AccountAndSafetyActivity : BaseActivity() {
    private var pvOptionsType: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    var currentSealPath = ""
    var currentAbsoluteSealPath = ""
    private var options1ItemsSex = ArrayList<String>()

    override fun getLayoutId() = R.layout.activity_account_and_safety

    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_xiugai_password).setOnClickListener {
            startActivity(Intent(this, SettingNewPasswordActivity::class.java))
        }
        // The confirmation can't be cancelled by touching outside it, so the user must pick a
        // button. The confirm button text is drawn in R.color.text_red.
        findViewById<LinearLayout>(R.id.ll_delete_account).setOnClickListener {
            val dialog = CommonTipsDialog(this)
            dialog.showTips().setTitle("提示").setTitleVisiable(true)
                    .setTipsContent("确定要删除账号吗？删除账号会导致您的所有数据清空，半年内此账号将不再可用！").setContentVisiable(true)
                    .setCanceledOnTouchOutside_(false).setLeftButtonText("取消")
                    .setRightButtonText("确定").setRightButtonTextColor(resources.getColor(R.color.text_red)).setOnClickListener(object : CommonTipsDialog.TipsClickListener{
                        // Closes the confirmation before the request starts, so only the loading
                        // dialog is left on screen while the request runs.
                        override fun onRightClick() {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }

                            deleteAccount()
                        }

                        // Cancel only closes the dialog and sends nothing.
                        override fun onLeftClick() {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }

                    })
        }
    }

    override fun initData() {
    }


    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "账号与安全"
    }


    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Sends the token to delete the account. Code 200 logs out and closes both this screen and the
     * stored settings screen. Any other code hides the loading dialog and shows the server message,
     * and a network error hides it and shows a generic toast.
     */
    fun deleteAccount(){
        // The cast throws ClassCastException if the inherited field does not hold a Dialog, so it
        // must already be set when this runs.
        UIUtils.showDialog(mCommonLoadingDialogRoot as Dialog)
        // TreeMap keeps the request parameters sorted by key.
        val map = TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi)
                .deleteAccount(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // Only code 200 counts as success. Any other code keeps the user on this
                        // screen.
                        if (stringResponseBean.code == 200) {
                            // Logs out through UserInfoManager before any screen is closed.
                            UserInfoManager.getIns().logout()
                            // The settings screen is referenced through a static field that can be
                            // null, so it is checked before finish() is called on it.
                            if (GlobalObjects.sSettingActivity != null) {
                                GlobalObjects.sSettingActivity.finish()
                            }
                            finish()
                        } else {
                            UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                            toast(stringResponseBean.msg)
                        }
                    }

                    // Also runs for any exception RxJava routes to onError, not only for a lost
                    // connection.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun freshUserInfo() {
    }

    override fun onResume() {
        super.onResume()
        freshUserInfo()
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

}
