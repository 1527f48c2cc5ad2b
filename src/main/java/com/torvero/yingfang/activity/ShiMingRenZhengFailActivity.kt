/*
 * A result screen for failed verification. Its only button finishes it, which returns to whatever
 * lies beneath it in the back stack. When ShiMingRenZhengActivity opened it, that is the
 * still-open form.
 */
package com.torvero.yingfang.activity

import android.widget.TextView
import com.torvero.yingfang.R

class ShiMingRenZhengFailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shiming_renzheng_fail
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
        var txt_back = findViewById<TextView>(R.id.txt_back)
        txt_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

}
