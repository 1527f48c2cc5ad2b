/*
 * A real-name verification form. It shows the cached phone number, requires a non-empty name and
 * ID number, and then toRegister submits both with the token. A 200 reply marks the cached user as
 * verified and moves to the success screen. Other codes open the fail screen and keep this form
 * open. Network errors show a toast and leave the form open for another try.
 */
package com.torvero.yingfang.activity

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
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

class ShiMingRenZhengActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shiming_renzheng
    }

    override fun getTitleStr(): String {
        return "实名认证"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }


    override fun initView() {
        var txt_phone = findViewById<TextView>(R.id.txt_phone)
        // The phone number comes from the cached user info and is only displayed. It is not part
        // of the submitted data.
        txt_phone.setText(UserInfoManager.getIns().userInfo.phone)

        var btn_commit_renzheng = findViewById<Button>(R.id.btn_commit_renzheng)
        btn_commit_renzheng.setOnClickListener {
            var et_name = findViewById<EditText>(R.id.et_name)
            // TextUtils.isEmpty only rejects zero-length text, so a name made of spaces passes
            // this check.
            if (TextUtils.isEmpty(et_name.text.toString())){
                toast("姓名不能为空")
                return@setOnClickListener
            }

            var et_idcard = findViewById<EditText>(R.id.et_idcard)
            if (TextUtils.isEmpty(et_idcard.text.toString())){
                toast("身份证号不能为空")
                return@setOnClickListener
            }

            // toRegister reads both fields again itself, so it submits whatever they hold at the
            // moment of the tap.
            toRegister()

        }

    }

    override fun initData() {
    }

    fun toRegister() {
        UIUtils.showDialog(getMCommonLoadingDialogRoot() as Dialog)

        // The token is sent in its own map, separate from the form fields, and identification
        // receives the two maps as separate arguments.
        val map = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().getToken()
        map.put("token", token)

        var mapData = TreeMap<String, Any>()
        var et_name = findViewById<EditText>(R.id.et_name)
        mapData.put("realName",et_name.text.toString())

        var et_idcard = findViewById<EditText>(R.id.et_idcard)
        mapData.put("idCard",et_idcard.text.toString())

        val registerObser = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.identification(map,mapData)

        registerObser.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog)
                        // The loading dialog has already been dismissed above. When
                        // ShowSelectDialog returns false, handling stops here, and neither result
                        // screen opens.
                        if (!HttpUtils.ShowSelectDialog(this@ShiMingRenZhengActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {

                            // The verified flags are set on the cached bean and saved as JSON
                            // together with the object, so later reads of UserInfoManager see the
                            // user as verified without a new fetch.
                            var userBean = UserInfoManager.getIns().getUserInfo()
                            userBean.setIsIdentification(1)
                            userBean.setAttestation(true)

                            UserInfoManager.getIns().putUserInfo(Gson().toJson(userBean),userBean)

                            startActivity(Intent(this@ShiMingRenZhengActivity,ShiMingRenZhengSuccessActivity::class.java))
                            // Finishing here keeps back navigation from the success screen away
                            // from the already-submitted form.
                            finish();
                        } else {
                            // This screen stays open, so leaving the fail screen returns to the
                            // form with its entries still filled in.
                            startActivity(Intent(this@ShiMingRenZhengActivity,ShiMingRenZhengFailActivity::class.java))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The error path only dismisses the dialog and shows a toast. Cached user
                        // info is left unchanged.
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog)
                        toast("网络错误，请检查网络")

                    }

                    override fun onComplete() {}
                })

    }

}
