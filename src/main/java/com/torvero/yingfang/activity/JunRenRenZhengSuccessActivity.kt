/*
 * Shows a result screen with a title and back navigation. Tapping txt_goto_wode_caifu opens
 * WoDeCaiFuActivity and then finishes this screen, so pressing back from there does not return to
 * this result page.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.TextView
import com.torvero.yingfang.R

class JunRenRenZhengSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_junren_renzheng_success
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "认证结果"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }





    override fun initView() {
        findViewById<TextView>(R.id.txt_goto_wode_caifu).setOnClickListener {
            startActivity(Intent(this,WoDeCaiFuActivity::class.java))
            finish()
        }
    }


    override fun initData() {

    }
}
