/*
 * Hosts one category list fragment in the activity's container. It adds the fragment only once and
 * passes the category number through the fragment's arguments bundle.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonWordFragment

/**
 * 时政新闻: the articles of category 10, in a CommonWordFragment under R.id.fragment.
 */
class ShiZhenXinWenActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_shizhen_xinwen
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "时政新闻"
    override fun getBackType(): Int = BACKTYPE_BACK

    override fun initData() {}

    override fun initView() {
        // After a configuration change, the fragment manager restores the tagged fragment itself,
        // so adding another one would stack a second list in the same container.
        if (supportFragmentManager.findFragmentByTag("shizhen") != null) return
        val fragment = CommonWordFragment()
        val bundle = Bundle()
        bundle.putInt("cid", 10)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment, "shizhen").commit()
    }
}
