/*
 * An abstract base for the app's screens: onCreate sets a custom density, inflates the subclass
 * layout and, when hasTitle() is true, stacks it under a shared title bar, then builds reusable
 * placeholder views, styles the status bar and runs the subclass hooks in a fixed order. Title bar
 * clicks all go to one private listener, which either finishes the activity or forwards to one of
 * three callback slots that subclasses fill through the addOn...CallBack methods. It also pins the
 * font scale at 1, manages a shared loading dialog and can prompt logged-in users without
 * attestation to open RenZhengActivity.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.CommonLoadingDialog
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.util.DensityUtil
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ScreenHelper
import com.torvero.yingfang.util.StatusBarUtil
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import java.util.ArrayList

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Invoked for clicks on tv_complete, ll_more_operation and tv_save. It is set by both
     * addOnFaceCallBack and addOnRightCallBack, so whichever runs last wins. It must be set before
     * those views are clicked, because the listener dereferences it with !!.
     */
    var callBack: RightOnClickCallBack? = null
    /**
     * Invoked for clicks on ll_back_listener and ll_need_confirm_back, which are the back modes
     * BACKTYPE_LISTENER and BACKTYPE_NEED_CONFIRM.
     */
    var leftBack: LeftOnBackCallBack? = null
    /**
     * Invoked for clicks on ll_share, btn_OK, img_delete and tv_add_address.
     */
    var saveBack: RightOnClickCallBack? = null

    /**
     * The placeholder views below stay null until onCreate inflates them. They are inflated
     * without a parent, so a subclass or adapter can attach them wherever it needs them.
     */
    @JvmField protected var emptyView: View? = null
    @JvmField protected var emptyView2: View? = null
    @JvmField protected var emptyView_address: View? = null
    protected var emptyView_comment: View? = null
    @JvmField protected var emptyView_product: View? = null
    protected var netErrorView2: View? = null
    protected var loadingView: View? = null
    protected var titleView: View? = null
    /**
     * A shared list of multi-type entries that subclasses fill and can expose through
     * getListBase().
     */
    @JvmField protected val listBase = ArrayList<MultiItemEntity>()
    /**
     * Created in onCreate when needCommonLoading() is true; otherwise showLoading creates it on
     * first use.
     */
    @JvmField protected var mCommonLoadingDialogRoot: CommonLoadingDialog? = null
    fun getEmptyView() = emptyView
    fun getEmptyView2() = emptyView2
    fun getEmptyView_address() = emptyView_address
    fun getEmptyView_product() = emptyView_product
    fun getListBase() = listBase
    fun getMCommonLoadingDialogRoot() = mCommonLoadingDialogRoot
    /**
     * Caches the first child of android.R.id.content, looked up once by setFitSystemWindow.
     */
    private var contentViewGroup: View? = null
    open fun MoreOperation(): LinearLayout = findViewById<LinearLayout>(R.id.ll_more_operation)

    protected fun beforeAddContentView() {}

    /**
     * The guard means screens without the shared title bar skip the tv_title lookup entirely.
     */
    open fun setTitle(title: String) {
        if (hasTitle()) findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * This setter and the ones below only ever show a view. Passing false leaves the current
     * visibility unchanged, so none of them hides a view.
     */
    open fun setMoreOperation(show: Boolean) {
        if (show) findViewById<LinearLayout>(R.id.ll_more_operation).visibility = View.VISIBLE
    }

    open fun setLeftBack(show: Boolean) {
        if (show) findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
    }

    open fun setSave(show: Boolean) {
        if (show) findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
    }

    open fun setSave(show: Boolean, string: String) {
        if (show) {
            findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_save).text = string
        }
    }

    open fun setMoreShare(show: Boolean) {
        if (show) findViewById<LinearLayout>(R.id.ll_share).visibility = View.VISIBLE
    }

    open fun setRightTxt(show: Boolean, string: String) {
        if (show) {
            findViewById<TextView>(R.id.tv_complete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_complete).text = string
        }
    }

    open fun setSaveTxt(show: Boolean, string: String) {
        if (show) {
            findViewById<Button>(R.id.btn_OK).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_OK).text = string
        }
    }

    open fun setDeleteImg(show: Boolean, drawable: Int) {
        if (show) {
            findViewById<ImageView>(R.id.img_delete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_delete)
                .setBackgroundResource(drawable)
        }
    }

    /**
     * Applied as the title view's background in addTitleView.
     */
    open val titleBgColor: Int
        get() = resources.getColor(R.color.common_color_tititlebg)
    /**
     * Selects which branch of dealTitle runs; subclasses return one of the BACKTYPE_ constants.
     */
    open fun getBackType(): Int = BACKTYPE_BACK
    open fun getPageId(): String? = null
    open fun getTitleStr(): String = getString(R.string.intelliedu_edu_deftitle)

    /**
     * The order matters. Density is set before any layout is inflated. The content view exists
     * before the placeholders and hooks run. initData and initPresent run before the loading
     * dialog and both initView overloads, and initListener runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DensityUtil.setCustomDensity(this, application);
        beforeAddContentView()
        val mainView = LayoutInflater.from(this).inflate(getLayoutId(), null)
        // Without a title, the layout id is set directly; with one, the inflated mainView is
        // wrapped by addTitleView.
        if (!hasTitle()) {
            setContentView(getLayoutId())
        } else {
            addTitleView(mainView)
        }
        dealRout()
        // emptyView is the full screen height. For example, a 2340 px tall screen gives a 2340 px
        // placeholder.
        emptyView =
            LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        val emptyparams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenHelper.getScreenHeight(this)
            )
        val emptyparams1 =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenHelper.getScreenHeight(this) / 3
            )
        emptyView!!.setLayoutParams(emptyparams)
        // emptyView2 gets its own params instance with the same full-screen size.
        emptyView2 =
            LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        val emptyparams2 =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenHelper.getScreenHeight(this)
            )
        emptyView2!!.setLayoutParams(emptyparams2)
        emptyView_address =
            LayoutInflater.from(this).inflate(R.layout.layout_empty_address, null, false)
        // The address, comment and product placeholders share the single emptyparams instance.
        emptyView_address!!.setLayoutParams(emptyparams)
        emptyView_comment =
            LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null, false)
        emptyView_comment!!.setLayoutParams(emptyparams)
        emptyView_product =
            LayoutInflater.from(this).inflate(R.layout.layout_empty_product, null, false)
        emptyView_product!!.setLayoutParams(emptyparams)
        // The net-error and loading views get no explicit layout params here.
        netErrorView2 =
            LayoutInflater.from(this).inflate(R.layout.layout_net_error, null, false)
        loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null, false)
        cancleStricMode()
        StatusBarUtil.transparentStatusBar(this)
        StatusBarUtil.setLightStatusBar(this, true, true)
        initData()
        initPresent()
        if (needCommonLoading()) {
            mCommonLoadingDialogRoot = CommonLoadingDialog(this)
        }
        initView()
        initView(savedInstanceState)
        initListener()
        Log.d("baseactivityname", "onCreate: " + javaClass.simpleName)
        getPageId()
    }

    protected abstract fun initData()
    /**
     * Builds a vertical LinearLayout with the title on top, 80.5 dp tall after UIUtils.dip2px
     * converts it to pixels, and the subclass view below it set to MATCH_PARENT.
     */
    private fun addTitleView(mainView: View) {
        titleView =
            LayoutInflater.from(this).inflate(R.layout.layout_include_title_new, null, false)
        titleView!!.setBackgroundColor(titleBgColor)
        val rootlayout = LinearLayout(this)
        rootlayout.orientation = LinearLayout.VERTICAL
        rootlayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val rootparams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val titleParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtils.dip2px(this, 80.5)
            )
        titleView!!.layoutParams = titleParams
        mainView.layoutParams = rootparams
        rootlayout.removeAllViews()
        rootlayout.addView(titleView)
        rootlayout.addView(mainView)
        // dealTitle must run after setContentView, because its last step looks up tv_title through
        // the activity rather than through titleView.
        setContentView(rootlayout)
        dealTitle(titleView!!)
    }

    protected abstract fun getLayoutId(): Int
    /**
     * On API 24 and above, this replaces the VM policy with one built from an empty builder, which
     * removes any VM checks set earlier in the process.
     */
    private fun cancleStricMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
    }

    /**
     * A back type outside the six known constants leaves every view at its layout default.
     * BACKTYPE_ADDRESS does not touch btn_login_title. Listeners are attached to all ten views
     * whatever their visibility.
     */
    private fun dealTitle(titleView: View) {
        if (getBackType() == BACKTYPE_BACK) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.VISIBLE
            titleView.findViewById<View>(R.id.btn_login_title).visibility = View.GONE
        } else if (getBackType() == BACKTYPE_LOGIN) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.GONE
            titleView.findViewById<View>(R.id.btn_login_title).visibility = View.VISIBLE
        } else if (getBackType() == BACKTYPE_NULL) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.GONE
            titleView.findViewById<View>(R.id.btn_login_title).visibility = View.GONE
        } else if (getBackType() == BACKTYPE_LISTENER) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.GONE
            titleView.findViewById<View>(R.id.ll_back_listener).visibility = View.VISIBLE
            titleView.findViewById<View>(R.id.btn_login_title).visibility = View.GONE
        } else if (getBackType() == BACKTYPE_ADDRESS) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.VISIBLE
            titleView.findViewById<View>(R.id.tv_add_address).visibility = View.VISIBLE
        } else if (getBackType() == BACKTYPE_NEED_CONFIRM) {
            titleView.findViewById<View>(R.id.ll_back).visibility = View.GONE
            titleView.findViewById<View>(R.id.ll_need_confirm_back).visibility = View.VISIBLE
            titleView.findViewById<View>(R.id.btn_login_title).visibility = View.GONE
        }
        titleView.findViewById<View>(R.id.ll_back).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.ll_need_confirm_back).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.ll_back_listener).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.ll_more_operation).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.ll_share).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.tv_complete).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.btn_OK).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.img_delete).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.tv_add_address).setOnClickListener(clickListener)
        titleView.findViewById<View>(R.id.tv_save).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_title).text = getTitleStr()
    }

    /**
     * Only ll_back is handled locally, by finishing the activity. Every other listed id forwards
     * to a callback slot, and any other id is ignored.
     */
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.ll_back -> finish()
                R.id.ll_share -> saveBack!!.onClick()
                R.id.tv_complete -> callBack!!.onClick()
                R.id.btn_OK -> saveBack!!.onClick()
                R.id.img_delete -> saveBack!!.onClick()
                R.id.ll_back_listener -> leftBack!!.onLeft()
                R.id.ll_more_operation -> callBack!!.onClick()
                R.id.ll_need_confirm_back -> leftBack!!.onLeft()
                R.id.tv_add_address -> saveBack!!.onClick()
                R.id.tv_save -> callBack!!.onClick()
            }
        }
    }

    open fun dealRout() {}
    protected abstract fun initView()// 把findViewId（）的方法分到这里来，获取view，用来对view赋值

    open fun initView(savedInstanceState: Bundle?) {}
    open fun initPresent() {}
    open fun initListener() {}
    /**
     * Subclasses override this to get the shared title bar. With the default false, setTitle does
     * nothing.
     */
    open fun hasTitle(): Boolean {
        return false
    }

    open fun getTextDarkAble(): Boolean {
        return true
    }

    open fun getTitleBarColor(): Int {
        return R.color.common_color_tititlebg
    }

    open fun hasMoreOperation(): Boolean {
        return true
    }

    /**
     * When true, onCreate creates the loading dialog up front instead of waiting for the first
     * showLoading call.
     */
    open fun needCommonLoading(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * On API 21 and above, this drops the translucent flag, lays content out behind the status bar
     * and paints the bar transparent. On API 19 and 20 it can only fall back to the translucent
     * flag.
     */
    protected open fun setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /***
     * 避免StatusBar区域被占用
     * @param fitSystemWindow
     */
    protected fun setFitSystemWindow(fitSystemWindow: Boolean) {
        // This needs setContentView to have run already; otherwise the content frame has no child
        // and the cached view is null.
        if (contentViewGroup == null) {
            contentViewGroup = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        }
        contentViewGroup!!.fitsSystemWindows = fitSystemWindow
    }

    /**
     * Uses reflection to set the decor view's private mSemiTransparentBarColor field to
     * transparent on API 24 and above. If the field is missing or inaccessible, the exception is
     * printed and the bar is left as it was.
     */
    fun setDecorView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.e("开始setDecorView")
            try {
                val decorView = window.decorView
                val mSemiTransparentBarColorField =
                    decorView.javaClass.getDeclaredField("mSemiTransparentBarColor")
                mSemiTransparentBarColorField.isAccessible = true
                mSemiTransparentBarColorField[decorView] = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Lays content out behind the status bar and keeps the status bar translucent rather than
     * fully transparent.
     */
    private fun setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * Runs on every resources lookup, so text sized in sp ignores the system font-size setting.
     * For example, a user fontScale of 1.3 is reset to 1, and 16sp renders as 16dp.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources != null && resources.configuration.fontScale != 1f) { //非默认值
            val configuration = resources.configuration
            configuration.fontScale = 1f //设置默认
            resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            ) //必须调用此方法，否则失效
        }
        return resources
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun finishLoading() {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
    }

    /**
     * The flags are applied again on every call, so each caller decides whether a touch outside
     * the dialog or the back key can dismiss it.
     */
    fun showLoading(canceledOnTouchOutside: Boolean = true, cancelable: Boolean = true) {
        if (mCommonLoadingDialogRoot == null) {
            mCommonLoadingDialogRoot = CommonLoadingDialog(this)
        }
        mCommonLoadingDialogRoot!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
        mCommonLoadingDialogRoot!!.setCancelable(cancelable)
        UIUtils.showDialog(mCommonLoadingDialogRoot)
    }

    fun toast(msg: String = "") {
        ToastHelper.toastMultiShortCenter(msg)
    }

    /**
     * Writes the same slot as addOnRightCallBack, so the two methods replace each other's
     * callback.
     */
    open fun addOnFaceCallBack(faceCallBack: RightOnClickCallBack) {
        callBack = faceCallBack
    }

    open fun addOnRightCallBack(faceCallBack: RightOnClickCallBack) {
        callBack = faceCallBack
    }

    open fun addOnSaveCallBack(faceCallBack: RightOnClickCallBack) {
        saveBack = faceCallBack
    }

    open fun addOnLeftCallBack(faceCallBack: LeftOnBackCallBack) {
        leftBack = faceCallBack
    }

    /**
     * @param show 是否展示放弃
     */
    fun showRenzhengDialog(context: Context, show: Boolean) {
        if (!UserInfoManager.getIns().isLogin) return
        if (UserInfoManager.getIns().userInfo.isAttestation) return
        val dialog = XueFenHintNoShiMingDialog(this)
        dialog.showTips().showCancelButton(show)
            .setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener {
                override fun onRightClick() {
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // The right button dismisses the dialog before starting RenZhengActivity,
                    // while the left button only dismisses it.
                    val intent = Intent(context, RenZhengActivity::class.java)
                    startActivity(intent)
                }

                override fun onLeftClick() {
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            })
    }

    interface LeftOnBackCallBack {
        fun onLeft()
    }

    interface RightOnClickCallBack {
        fun onClick()
    }

    /**
     * The BACKTYPE_ values are compared against getBackType() in dealTitle.
     * mSystemMaintenanceActivity lives in the companion, so one reference is shared by every
     * instance of every subclass.
     */
    companion object {
        val BACKTYPE_BACK = 0 //返回键
        val BACKTYPE_LOGIN = 1 //登陆按钮
        val BACKTYPE_NULL = 2 //无返回键
        val BACKTYPE_LISTENER = 3 //返回键交由回调处理
        val BACKTYPE_ADDRESS = 4 //返回键+新建收货地址
        val BACKTYPE_NEED_CONFIRM = 5 // 点击左上角按钮交由回调处理
        var mSystemMaintenanceActivity: Activity? = null
    }
}
