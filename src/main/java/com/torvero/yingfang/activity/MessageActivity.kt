/*
 * Declares the system-messages screen: it supplies a title, back style, loading flag and layout to
 * BaseActivity, and its initView and initData do nothing.
 */
package com.torvero.yingfang.activity

import com.torvero.yingfang.R

class MessageActivity : BaseActivity() {
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "系统信息"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {}

    override fun initData() {}
}
