/*
 * Hosts one category list fragment in the activity's container. It adds the fragment only once and
 * passes the category number through the fragment's arguments bundle.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

/**
 * 就业创业: the articles of category 30, in a CommonZhenCeFragment under R.id.fragment.
 */
class JiuYeChuangYeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_jiuye
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "就业创业"
    override fun getBackType(): Int = BACKTYPE_BACK

    override fun initData() {}

    override fun initView() {
        // After a configuration change, the fragment manager restores the tagged fragment itself,
        // so adding another one would stack a second list in the same container.
        if (supportFragmentManager.findFragmentByTag("jiuye") != null) return
        val fragment = CommonZhenCeFragment()
        val bundle = Bundle()
        bundle.putInt("cid", 30)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment, "jiuye").commit()
    }
}
