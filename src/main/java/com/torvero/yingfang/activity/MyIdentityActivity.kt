/*
 * Shows a fixed identity screen that only gives BaseActivity its layout, back type, title and
 * loading setting; initData and initView do nothing.
 */
package com.torvero.yingfang.activity

import com.torvero.yingfang.R

class MyIdentityActivity : BaseActivity() {
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_identity
    }

    override fun getTitleStr(): String {
        return "您的身份"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

}
