/*
 * Builds a two-tab pager of collected news and posts. Each fragment gets the same "type" argument,
 * so a subclass can reuse the whole screen by overriding type and the title alone.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ProductPagerAdapter
import com.torvero.yingfang.fragment.MyCollectNewsFragment
import com.torvero.yingfang.fragment.MyCollectTieziFragment

/**
 * 我的收藏: collected articles and posts in two tabs. MyLikeActivity shows the liked ones, type 2.
 */
open class MyCollectActivity : BaseActivity() {
    /**
     * Value 1 selects collections. MyLikeActivity overrides it with 2 to select likes, and
     * initView reads it when it builds the arguments.
     */
    protected open val type = 1

    override fun getLayoutId(): Int = R.layout.activity_my_collect
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "我的收藏"
    override fun getBackType(): Int = BACKTYPE_BACK

    override fun initData() {}

    override fun initView() {
        val fragments = listOf<Fragment>(MyCollectNewsFragment(), MyCollectTieziFragment())
        // Both pages get the same type, so news and posts always show the same kind of list.
        for (f in fragments) {
            val args = Bundle()
            args.putInt("type", type)
            f.arguments = args
        }
        val vp = findViewById<ViewPager>(R.id.my_vp)
        vp.adapter = ProductPagerAdapter(supportFragmentManager, fragments, listOf("资讯", "帖子"))
        findViewById<TabLayout>(R.id.my_tab).setupWithViewPager(vp)
    }
}
