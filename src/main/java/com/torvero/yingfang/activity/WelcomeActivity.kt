package com.torvero.yingfang.activity

import android.content.Intent
import com.torvero.yingfang.MApplication
import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.UserAgreeDialog
import com.torvero.yingfang.util.SpUtil

/**
 * Launcher. On the first run the privacy consent decides: agreeing stores firstCheckPrivacy=false
 * (MApplication then starts the SDKs on every later launch), starts them now and opens
 * MainActivity; refusing closes the app. A user who agreed before goes straight on.
 */
class WelcomeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun initData() {}

    override fun initView() {
        if (!SpUtil.ins.getBoolContent("firstCheckPrivacy", true)) {
            openMain()
            return
        }
        val dialog = UserAgreeDialog(this)
        dialog.setCancelable(false)
        dialog.setOnClickListener(object : UserAgreeDialog.TipsClickListener {
            override fun onLeftClick() {
                dialog.dismiss()
                finish()
            }

            override fun onRightClick() {
                dialog.dismiss()
                SpUtil.ins.putBoolContent("firstCheckPrivacy", false)
                MApplication.getInstance().initSDK()
                openMain()
            }
        }).showTips()
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
