/*
 * Shows the platform agreements screen with a title and a back button. Its three rows each open
 * X5WebViewActivity on a different H5 page from IntelligenceEduUrlConstant, passing the page
 * address under "weburl" and the heading under "title".
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.LinearLayout
import com.torvero.yingfang.R
import com.torvero.yingfang.http.IntelligenceEduUrlConstant

//平台协议
class PingTaiXieYiActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pingtai_xieyi
    }

    override fun initData() {

    }
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "平台协议"

    override fun getBackType(): Int = BaseActivity.BACKTYPE_BACK

    override fun needCommonLoading(): Boolean = true

    /**
     * Each row's listener builds a fresh Intent and starts the web page on top of this screen,
     * which stays on the back stack beneath it.
     */
    override fun initView() {
        val ll_yonghu_xieyi = findViewById<LinearLayout>(R.id.ll_yonghu_xieyi)
       ll_yonghu_xieyi.setOnClickListener {
            val intent = Intent(this@PingTaiXieYiActivity, X5WebViewActivity::class.java)
            intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_USER_URL_H5)
            intent.putExtra("title","松林小镇用户协议")
            startActivity(intent)
        }
        val ll_yinsi_xieyi = findViewById<LinearLayout>(R.id.ll_yinsi_xieyi)
        ll_yinsi_xieyi.setOnClickListener {
            val intent = Intent(this@PingTaiXieYiActivity, X5WebViewActivity::class.java)
            intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_PRIVACY_URL_H5)
            intent.putExtra("title","松林小镇隐私政策")
            startActivity(intent)
        }
        // The after-sales row follows the same pattern with the electronic after-sales URL and
        // title.
        val ll_shouhou_xieyi = findViewById<LinearLayout>(R.id.ll_shouhou_xieyi)
        ll_shouhou_xieyi.setOnClickListener {
            val intent = Intent(this@PingTaiXieYiActivity, X5WebViewActivity::class.java)
            intent.putExtra("weburl", IntelligenceEduUrlConstant.BASE_DIANZI_SHANWU_URL_H5)
            intent.putExtra("title","电子售后")
            startActivity(intent)
        }
    }

}
