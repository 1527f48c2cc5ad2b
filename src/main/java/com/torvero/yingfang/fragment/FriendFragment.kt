package com.torvero.yingfang.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.google.zxing.client.android.CaptureActivity
import com.torvero.yingfang.Constant
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.adapter.LiveClassifyViewPageAdapter
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.TUIUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TUIContactFragment
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

/**
 * Hosts two tabbed pages, a conversation list and a contact list, in a ViewPager driven by a
 * MagicIndicator title strip, plus a popup with an "add more" entry and a QR scan entry.
 */
class FriendFragment : BaseNewFragment() {
    internal var vpWorks: ViewPager? = null
    internal var magicIndicator: MagicIndicator? = null
    private var titles: MutableList<String>? = null
    var mFragmentList: ArrayList<Fragment>? = null
    /**
     * Index of the selected tab. It stays -1 until the pager first reports a page selection, and
     * only the onPageSelected callback writes it.
     */
    private var openCoursechoosed = -1
    var ll_send_post: LinearLayout? = null
    /**
     * This and tuiContactFragment are created in dealData. initMagicIndicator dereferences both
     * with !!, so dealData must have run before dealView, or it throws a NullPointerException.
     */
    var tuiConversationFragment: TUIConversationFragment? = null
    var tuiContactFragment: TUIContactFragment? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_friend_page
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Looks up the pager, indicator and send button in the content view, builds the tabs, then
     * wires the popup. The content view must already exist, because every lookup uses !!.
     */
    @Synchronized
    override fun dealView() {
        vpWorks = getMContentView()!!.findViewById<View>(R.id.vp_boktype) as ViewPager
        magicIndicator = getMContentView()!!.findViewById<View>(R.id.magic_indicator_type) as MagicIndicator
        ll_send_post = getMContentView()!!.findViewById<View>(R.id.ll_send_post) as LinearLayout
        initMagicIndicator()
        // Inflated with a null parent, so the popup's size comes only from the WRAP_CONTENT values
        // passed to PopupWindow below.
        val contentview = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null)
        val ll_send_more: LinearLayout = contentview.findViewById(R.id.ll_send_more)
        val ll_scan: LinearLayout = contentview.findViewById(R.id.ll_scan)
        val popupWindow = PopupWindow(contentview,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Focusable so the popup takes input focus, letting the back key close it instead of
        // reaching the page behind.
        popupWindow.isFocusable = true

        ll_send_post!!.setOnClickListener {
            // Drops the popup below the button, shifted 60 px right and 30 px down from the
            // button's bottom-left corner.
            popupWindow.showAsDropDown(ll_send_post, 60, 30)
        }

        // Each popup entry dismisses the popup first, so it does not stay open over the screen
        // that is launched.
        ll_send_more.setOnClickListener {
            popupWindow.dismiss()
            val bundle = Bundle()
            bundle.putBoolean("isGroup", false)
            TUIUtils.startActivity("AddMoreActivity", bundle)
        }
        ll_scan.setOnClickListener {
            popupWindow.dismiss()
            // A signed-out user goes to the login screen, and no permission is requested.
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnClickListener
            }
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.CAMERA)
            // Asks for camera and all-files storage access together. The scanner opens only when
            // every requested permission is granted.
            XXPermissions.with(this).permission(Manifest.permission.CAMERA).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) { //授权成功
                        // The scan frame is a square two thirds of the screen width, using integer
                        // math: a 1080 px wide screen gives 720 by 720.
                        val width = UIUtils.getScreenWidth(context) * 2 / 3
                        val intent = Intent()
                        intent.action = "com.google.zxing.client.android.SCAN"
                        intent.putExtra("SCAN_WIDTH", width)
                        intent.putExtra("SCAN_HEIGHT", width)
                        intent.setClass(context!!, CaptureActivity::class.java)
                        // The scan result returns to this fragment under the request code
                        // Constant.REQ_QR_CODE.
                        startActivityForResult(intent, Constant.REQ_QR_CODE)
                    } else {
                        ToastHelper.toastMultiShortCenter("部分权限未授予")
                    }
                }

                // never is true when a permission was denied permanently, so the app can no longer
                // prompt; the user is sent to the system settings page for this app instead.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        ToastHelper.toastMultiShortCenter("被永久拒绝授权，请手动授予相关权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(context, permissions)
                    } else {
                        ToastHelper.toastMultiShortCenter("获取相关权限失败")
                    }
                }
            })
        }

    }

    /**
     * Fills titles and mFragmentList in the same order, so index 0 means conversations and index 1
     * means contacts in both lists. The tab strip and the pager rely on that match.
     */
    private fun initMagicIndicator() {
        mFragmentList = ArrayList<Fragment>()
        titles = ArrayList()
        val bundle = Bundle()
        bundle.putInt("type", 0)
        tuiConversationFragment!!.setArguments(bundle)
        titles!!.add("好友消息")
        mFragmentList!!.add(tuiConversationFragment!!)
        val bundle1 = Bundle()
        bundle1.putInt("type", 1)
        tuiContactFragment!!.setArguments(bundle1)
        titles!!.add("通讯录")
        mFragmentList!!.add(tuiContactFragment!!)

        // Uses childFragmentManager, so the page fragments are owned by this fragment and not by
        // the host activity.
        vpWorks!!.adapter = object : LiveClassifyViewPageAdapter(childFragmentManager, mFragmentList) { }

        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Reports zero tabs while titles is null, so the navigator draws nothing before
                // the list is built.
                return if (titles == null) 0 else titles!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tv = ScaleTransitionPagerTitleView(context)
                tv.text = titles!![index]
                tv.setTextSize(22f)
                tv.setNormalColor(context.resources.getColor(R.color.common_text_black_60_171A1D))
                tv.setSelectedColor(context.resources.getColor(R.color.common_text_black_323232))
                tv.setOnClickListener {
                    // Tapping a title switches the pager, and the binding below then moves the
                    // title highlight.
                    vpWorks!!.currentItem = index
                }
                return tv
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no underline indicator is drawn; only the title scale and
                // colour change mark the selected tab.
                return null
            }
        }
        magicIndicator!!.setNavigator(mCommonNavigator)
        // Keeps the indicator in step with pager swipes and records each newly selected position.
        ViewPagerHelper.bind(magicIndicator, vpWorks, object : ViewPagerHelper.ViewPagerCallBack {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                LogUtils.e("当前选中的：$position")
                openCoursechoosed = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // With a limit of 1 and only two pages, the neighbouring page is kept alive, so both tabs
        // stay loaded.
        vpWorks!!.setOffscreenPageLimit(1)
    }

    /**
     * Created in initMagicIndicator. It is null until dealView has run.
     */
    var mCommonNavigator: CommonNavigator? = null
    /**
     * Only creates the two page fragments. Their arguments and pager placement are set later in
     * initMagicIndicator.
     */
    override fun dealData() {
        tuiConversationFragment = TUIConversationFragment()
        tuiContactFragment = TUIContactFragment()
    }

    fun checkPublishPermission() {
    }
}
