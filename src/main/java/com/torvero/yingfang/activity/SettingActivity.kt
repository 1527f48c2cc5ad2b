/*
 * A settings screen that sends each row to another screen and handles logout. initView wires the
 * row click listeners. The contact and logout rows check UserInfoManager login state before
 * acting. Confirming logout in a CommonTipsDialog calls removeToken, which shows the loading
 * dialog and sends the stored token to the logout endpoint. Success and error both clear the local
 * login and finish the screen. onDestroy clears the GlobalObjects reference set in initView.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.LinearLayout
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getTitleStr(): String {
        return "设置"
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
        // Publishes this instance through GlobalObjects, so whatever reads sSettingActivity
        // reaches this screen until it is destroyed or another screen replaces it.
        GlobalObjects.sSettingActivity = this

        var ll_account = findViewById<LinearLayout>(R.id.ll_account_and_safety)
        ll_account.setOnClickListener {
            startActivity(Intent(this,AccountAndSafetyActivity::class.java))
        }


        var ll_renzheng_xinxi = findViewById<LinearLayout>(R.id.ll_renzheng_xinxi)
        ll_renzheng_xinxi.setOnClickListener {
            startActivity(Intent(this,RenZhengActivity::class.java))
        }

        var ll_shouhuo_dizhi = findViewById<LinearLayout>(R.id.ll_shouhuo_dizhi)
        ll_shouhuo_dizhi.setOnClickListener {
            startActivity(Intent(this,MyAddressActivity::class.java))
        }

        var ll_fankui_yijian = findViewById<LinearLayout>(R.id.ll_fankui_yijian)
        ll_fankui_yijian.setOnClickListener {
            startActivity(Intent(this,SuggestActivity::class.java))
        }

        var ll_guanyu_women = findViewById<LinearLayout>(R.id.ll_guanyu_women)
        ll_guanyu_women.setOnClickListener {
            startActivity(Intent(this,AboutAppActivity::class.java))
        }

        var ll_lianxi_women = findViewById<LinearLayout>(R.id.ll_lianxi_women)
        ll_lianxi_women.setOnClickListener {
            // Logged-out users go to LoginActivity instead of pullWXKf, and the early return keeps
            // both from running.
            if(!UserInfoManager.getIns().isLogin){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            WRKShareUtil.getInstance().pullWXKf(this)
        }

        var ll_tuichu_denglu = findViewById<LinearLayout>(R.id.ll_tuichu_denglu)
        ll_tuichu_denglu.setOnClickListener {
            // When nobody is logged in there is nothing to log out, so only a toast is shown and
            // no dialog or request is made.
            if(!UserInfoManager.getIns().isLogin){
                ToastHelper.toastMultiShortCenter(getString(R.string.intelliedu_str_notlogin))
                return@setOnClickListener
            }

            var dialog = CommonTipsDialog(this)
            dialog.showTips().setTitle("确认退出登录？").setTitleVisiable(false)
                    .setTipsContent("确认退出登录？").setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener{
                        // The right button confirms: it closes the dialog first, then starts
                        // removeToken, which shows its own loading dialog. The left button only
                        // closes the dialog.
                        override fun onRightClick() {
                            if(dialog != null && dialog!!.isShowing){
                                dialog.dismiss()
                            }

                            removeToken()
                        }
                        override fun onLeftClick() {
                            if(dialog != null && dialog!!.isShowing){
                                dialog.dismiss()
                            }

                        }

                    })
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        freshUserInfo()
    }

    override fun onDestroy() {
        // The identity check (===) means an older instance being destroyed will not null out a
        // newer SettingActivity that has already taken the global slot.
        if (GlobalObjects.sSettingActivity === this) {
            GlobalObjects.sSettingActivity = null
        }
        super.onDestroy()
    }
    private fun freshUserInfo(){

    }

    fun removeToken(){
        UIUtils.showDialog(getMCommonLoadingDialogRoot())
        // The request body holds a single "token" entry taken from UserInfoManager at the moment
        // of the tap.
        val map = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        map.put("token", token)

        val registerObser = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.logout(map)

        // The call runs on a new thread, and results are delivered on the main thread, so
        // dismissing the dialog and calling finish happen on the UI thread.
        registerObser.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Neither the response code nor its body is read, so any reply ends the local
                    // session.
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())

                        UserInfoManager.getIns().logout()

                        finish()
                    }

                    // A failed request still clears the local login and closes the screen, so the
                    // device is signed out even when the server was not reached.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())


                        UserInfoManager.getIns().logout()

                        finish()
                    }

                    override fun onComplete() {}
                })

    }
}
