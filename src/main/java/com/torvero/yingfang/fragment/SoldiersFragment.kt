/*
 * Shows three post-list tabs in a ViewPager, each a HomeTieZiFragment that receives its kind
 * through a "type" argument of 0, 1 or 2, with a MagicIndicator title bar kept in step with the
 * pager. dealView depends on dealData having already created the three fragments, because
 * initMagicIndicator dereferences them with !!. Selecting a tab calls refreshData on that tab's
 * fragment, but only when the page differs from the last one recorded. updateData lets other code
 * refresh the first tab. A send button sends the user to login, to posting, or to a dialog that
 * leads to RenZhengActivity, depending on login and attestation state.
 */
package com.torvero.yingfang.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.RenZhengActivity
import com.torvero.yingfang.activity.SendTieZiActivity
import com.torvero.yingfang.adapter.LiveClassifyViewPageAdapter
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UserInfoManager

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class SoldiersFragment : BaseNewFragment() {
    internal var vpWorks: ViewPager? = null
    internal var magicIndicator: MagicIndicator? = null
    private var guangChangFragment: HomeTieZiFragment? = null
    private var guangZhuFragment: HomeTieZiFragment? = null
    private var tuiJianFragment: HomeTieZiFragment? = null

     internal var ll_send_post: LinearLayout? = null

    private var titles: MutableList<String>? = null
    var mCommonNavigator: CommonNavigator? = null
    var mFragmentList: ArrayList<Fragment>? = null
    /**
     * Index of the last page reported to onPageSelected. It starts at -1, so the first selection
     * of any page, including page 0, counts as a change and triggers a refresh.
     */
    private var openCoursechoosed = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_soldiers_page
    }

    override fun dealData() {
        guangChangFragment = HomeTieZiFragment()
        guangZhuFragment = HomeTieZiFragment()
        tuiJianFragment = HomeTieZiFragment()
    }

   /**
    * Each view is looked up through getMContentView() with !!, so this throws if the content view
    * has not been set yet.
    */
   @Synchronized
    override fun dealView() {
        vpWorks = getMContentView()!!.findViewById(R.id.vp_boktype)
        magicIndicator = getMContentView()!!.findViewById<View>(R.id.magic_indicator_type) as MagicIndicator
        ll_send_post = getMContentView()!!.findViewById<View>(R.id.ll_send_post) as LinearLayout
        initMagicIndicator()

        // There are three outcomes. A user who is not logged in gets LoginActivity and the handler
        // returns. A logged-in, attested user gets SendTieZiActivity. Otherwise a dialog with no
        // cancel button appears, where the right action dismisses it and opens RenZhengActivity
        // and the left action only dismisses it.
        ll_send_post!!.setOnClickListener {
            if( ! UserInfoManager.getIns().isLogin){
                startActivity(Intent(context ,LoginActivity::class.java))
                return@setOnClickListener
            }
            if(UserInfoManager.getIns().userInfo.isAttestation) {
                startActivity(Intent(context, SendTieZiActivity::class.java))
            }else{
                val dialog = XueFenHintNoShiMingDialog(context)
                dialog.showTips().showCancelButton(false).setOnClickListener(object :  XueFenHintNoShiMingDialog.TipsClickListener {
                    override fun onRightClick() {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss()
                        this@SoldiersFragment .startActivity(Intent(context ,RenZhengActivity::class.java))
                    }
                    override fun onLeftClick() {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss()
                    }
                })
            }
        }
    }

    /**
     * The order of titles and mFragmentList must match, because onPageSelected maps positions by
     * that order: 0 to guangChangFragment, 1 to guangZhuFragment and 2 to tuiJianFragment.
     */
    private fun initMagicIndicator() {
        mFragmentList = ArrayList()
        titles = ArrayList()
        // Each fragment learns which list it shows from the "type" key of its arguments, so every
        // tab gets its own Bundle.
        val bundle = Bundle()
        bundle.putInt("type", 0)
        guangChangFragment!!.arguments=bundle
        titles!!.add("广场")
        mFragmentList!!.add(guangChangFragment!!)


        val bundle2 = Bundle()
        bundle2.putInt("type", 1)
        guangZhuFragment!!.arguments=bundle2
        titles!!.add("关注")
        mFragmentList!!.add(guangZhuFragment!!)


        val bundle3 = Bundle()
        bundle3.putInt("type", 2)
        tuiJianFragment!!.arguments=bundle3
        titles!!.add("推荐")
        mFragmentList!!.add(tuiJianFragment!!)

         vpWorks!!.adapter = object : LiveClassifyViewPageAdapter(childFragmentManager, mFragmentList!!) {

        }
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            // Returns 0 while titles is null, so the navigator then builds no tabs.
            override fun getCount(): Int {
                return if (titles == null) 0 else titles!!.size
            }

            // Each title scales between its normal and selected colors as the pager scrolls.
            // Tapping a title moves the pager to that title's index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ScaleTransitionPagerTitleView(context)
                title.text = titles!![index]
                title.textSize = 22f
                title.normalColor = context.resources.getColor(R.color.common_text_black_60_171A1D)
                title.selectedColor = context.resources.getColor(R.color.common_text_black_323232)
                title.setOnClickListener { vpWorks!!.currentItem = index }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator? {

                // Returning null means no indicator is drawn under the selected title.
                return null
            }
        }
        magicIndicator!!.navigator = mCommonNavigator
        ViewPagerHelper.bind(magicIndicator, vpWorks, object : ViewPagerHelper.ViewPagerCallBack {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // For example, swiping from page 0 to page 2 refreshes tuiJianFragment and sets
            // openCoursechoosed to 2. A repeated onPageSelected(2) then refreshes nothing.
            override fun onPageSelected(position: Int) {
                LogUtils.e("当前选中的：" + position)
                // Reload a tab only when the selection actually changes
                if (position != openCoursechoosed) {
                    if (position == 0) {

                        guangChangFragment!!.refreshData()
                    }
                    if (position == 1){
                        guangZhuFragment!!.refreshData()
                    }
                    if (position == 2){
                        tuiJianFragment!!.refreshData()
                    }
                }
                openCoursechoosed = position
            }

        })
        // Keeps one page on each side of the current page alive, so while page 1 is shown, pages 0
        // and 2 both stay loaded.
        vpWorks!!.setOffscreenPageLimit(1)
    }

    /**
     * Refreshes only the first tab, and does nothing until dealData has created that fragment.
     */
    fun updateData(){
        if (guangChangFragment != null ){
            guangChangFragment!!.refreshData()
        }
    }
}
