/*
 * Hosts one category list fragment in the container of a layout it shares with another screen. It
 * adds the fragment only once and passes the category number through the fragment's arguments
 * bundle.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

/**
 * 政策法规: the articles of category 20, in a CommonZhenCeFragment under R.id.fragment
 * of the same container layout as FaLvFuWuActivity.
 */
class ZhenCeFaGuiActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_falv_fuwu
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "政策法规"
    override fun getBackType(): Int = BACKTYPE_BACK

    override fun initData() {}

    override fun initView() {
        // After a configuration change, the fragment manager restores the tagged fragment itself,
        // so adding another one would stack a second list in the same container.
        if (supportFragmentManager.findFragmentByTag("zhence") != null) return
        val fragment = CommonZhenCeFragment()
        val bundle = Bundle()
        bundle.putInt("cid", 20)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment, "zhence").commit()
    }
}
