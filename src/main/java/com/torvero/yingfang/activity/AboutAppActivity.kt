/*
 * Shows the about screen. One row opens PingTaiXieYiActivity, another opens X5WebViewActivity on
 * the about-page URL, and a text view shows the installed version name. The remaining overrides
 * are BaseActivity hooks that turn on the title bar, the back button and the common loading
 * dialog.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.torvero.yingfang.R
import com.torvero.yingfang.http.IntelligenceEduHostConstant
import com.torvero.yingfang.http.IntelligenceEduUrlConstant
import com.torvero.yingfang.util.AppUtils

class AboutAppActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_about_app

    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_pingtai_xieyi).setOnClickListener {
            startActivity(Intent(this, PingTaiXieYiActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_about_erba).setOnClickListener {
            // The extras are keyed "weburl" and "title", so these keys have to match what
            // X5WebViewActivity reads.
            val intent = Intent(this, X5WebViewActivity::class.java)
            intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_ABOUT_MINE_URL_H5)
            intent.putExtra("title", "关于二八营坊")
            startActivity(intent)
        }
        // Joins the app's version name and the suffix IntelligenceEduHostConstant returns for
        // "release", with no separator between them.
        findViewById<TextView>(R.id.txt_current_version).text = "当前版本：${AppUtils.getAppVersionName(this)}${IntelligenceEduHostConstant.getAppVersionNameSuffix(
            "release")}"
    }

    override fun initData() {

    }

    override fun getTitleStr(): String {
        return "关于我们"
    }

    override fun hasTitle(): Boolean {
        return  true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }
}
