/*
 * Shows a result screen with a title and back navigation; tapping txt_back just closes the
 * activity, and initData does nothing.
 */
package com.torvero.yingfang.activity

import android.widget.TextView
import com.torvero.yingfang.R

class JunRenRenZhengFailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_junren_renzheng_fail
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
        findViewById<TextView>(R.id.txt_back).setOnClickListener { finish() }
    }


    override fun initData() {

    }
}
