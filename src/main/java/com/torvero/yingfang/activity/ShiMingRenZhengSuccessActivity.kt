/*
 * A result screen for successful verification. Its button opens WoDeCaiFuActivity and closes this
 * screen. The form that launched it has already finished.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.TextView
import com.torvero.yingfang.R

class ShiMingRenZhengSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shiming_renzheng_success
    }

    override fun getTitleStr(): String {
        return "认证结果"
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
        var txt_goto_wode_caifu = findViewById<TextView>(R.id.txt_goto_wode_caifu)
        txt_goto_wode_caifu.setOnClickListener {
            startActivity(Intent(this,WoDeCaiFuActivity::class.java))
            // Finishing this screen means back from WoDeCaiFuActivity skips both this result
            // screen and the finished form.
            finish()
        }
    }

    override fun initData() {
    }

}
