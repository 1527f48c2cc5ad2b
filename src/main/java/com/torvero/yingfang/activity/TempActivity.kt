/*
 * A titled screen with the shared loading view that shows the settings layout under the title
 * 个人信息. It does no data loading or view setup of its own.
 */
package com.torvero.yingfang.activity

import com.torvero.yingfang.R

class TempActivity : BaseActivity() {
    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr() = "个人信息"


    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

}
