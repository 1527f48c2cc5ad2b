/*
 * Builds a six-page tabbed order screen and acts as a hub that other screens call to keep those
 * pages consistent after an order changes. initData publishes this instance in GlobalObjects.
 * onDestroy clears it only while it still points here, so an older instance being destroyed does
 * not unset a newer one. Each change method sends the change to the five status fragments and, for
 * some changes, to the after-sales fragment.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ProductPagerAdapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.fragment.CommonOrderFragment
import com.torvero.yingfang.fragment.CommonShouHouOrderFragment

/**
 * 我的订单: tab i (0 全部 … 4 待评价) lists orders with status i, tab 5 the after-sales orders. The
 * extra "openCoursechoosed" picks the first tab. Other screens keep the tabs in step through
 * GlobalObjects.sMyAllOrderActivity.
 */
class MyAllOrderActivity : BaseActivity() {
    /**
     * The index is the status: initView gives fragment i the argument "status" = i, so index 0 is
     * the 全部 tab.
     */
    private val orderFragments = Array(5) { CommonOrderFragment() }
    private val shouHouFragment = CommonShouHouOrderFragment()

    override fun getLayoutId(): Int = R.layout.activity_search_my_order
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "我的订单"
    override fun getBackType(): Int = BACKTYPE_BACK

    override fun initData() {
        GlobalObjects.sMyAllOrderActivity = this
    }

    override fun initView() {
        // The after-sales fragment is appended last, so it gets "status" 5 and lines up with the
        // sixth title, 售后. The titles list must stay in the same order as this list.
        val fragments = ArrayList<Fragment>(orderFragments.toList())
        fragments.add(shouHouFragment)
        for (i in fragments.indices) {
            val args = Bundle()
            args.putInt("status", i)
            fragments[i].arguments = args
        }
        val vp = findViewById<ViewPager>(R.id.my_vp)
        vp.adapter = ProductPagerAdapter(supportFragmentManager, fragments, listOf("全部", "待付款", "待发货", "待收货", "待评价", "售后"))
        findViewById<TabLayout>(R.id.my_tab).setupWithViewPager(vp)
        vp.currentItem = intent.getIntExtra("openCoursechoosed", 0)
    }

    /**
     * The order now has this state: the 全部 tab shows it, the tab of that state reloads, the
     * other status tabs drop it.
     */
    fun updateOrder(orderId: String, state: Int) {
        // Fragments whose view has not been created yet are skipped. Example for state 2: tab 0
        // updates the item in place, tab 2 reloads, and tabs 1, 3 and 4 drop it. For state 5 no
        // status tab matches, so tabs 1 to 4 all drop it.
        for (i in orderFragments.indices) {
            val f = orderFragments[i]
            if (f.view == null) continue
            when (i) {
                0 -> f.updateItem(orderId, state)
                state -> f.refreshData()
                else -> f.removeItemByOrderId(orderId)
            }
        }
        if (state == 5 && shouHouFragment.view != null) shouHouFragment.refreshData()
    }

    /**
     * Unlike updateOrder, this calls every fragment whether or not its view exists.
     */
    fun delete(bean: MyOrderListBean.MyOrderItemBean) {
        for (f in orderFragments) f.removeItem(bean)
        shouHouFragment.removeItem(bean)
    }

    /**
     * Confirming receipt moves the order to status 4, the 待评价 tab.
     */
    fun shouhuo(bean: MyOrderListBean.MyOrderItemBean) {
        updateOrder(bean.orderId, 4)
    }

    fun finishComment(orderId: String, cartId: String) {
        for (f in orderFragments) f.updateItemToComment(orderId, cartId)
        shouHouFragment.updateItemToComment(orderId, cartId)
    }

    /**
     * A refund request moves the order to status 5, which drops it from tabs 1 to 4 and reloads
     * the after-sales page.
     */
    fun shenqingTuiKuan(orderId: String) {
        updateOrder(orderId, 5)
    }

    /**
     * Only the five status fragments receive this change; the after-sales fragment is not told.
     */
    fun shouhou_shenqingTuiKuan(orderId: String, cartId: String, status: Int, refundType: String) {
        for (f in orderFragments) f.updateItemToShouHou(orderId, cartId, status, refundType)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (GlobalObjects.sMyAllOrderActivity === this) GlobalObjects.sMyAllOrderActivity = null
    }
}
