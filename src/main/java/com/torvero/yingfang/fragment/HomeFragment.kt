/*
 * Drives the home screen: it wires click handlers for search, login, QR scanning and a row of
 * function entries, and loads four remote feeds: banner, latest-user messages, hot words and, for
 * logged-in users, the user profile. Every request is built through OkhttpFactory, runs on a new
 * thread, is observed on the main thread, and is passed through HttpUtils.ShowSelectDialog before
 * its payload is used. Payloads arrive typed as Any and are re-serialized with Gson into typed
 * beans. Pull-to-refresh reruns getdata, load-more pages the hot-word list through
 * mCurrentPageIndex and canLoadMore, and a main-thread Handler rotates the message strip every 3
 * seconds until onDestroyView removes the callback.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.client.android.CaptureActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.Constant
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.GongYiActivity
import com.torvero.yingfang.activity.JiNengPeiXunActivity
import com.torvero.yingfang.activity.JiuYeChuangYeActivity
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.activity.MeiRiDaKaActivity
import com.torvero.yingfang.activity.MessageActivity
import com.torvero.yingfang.activity.NewsDetailActivity
import com.torvero.yingfang.activity.RenZhengActivity
import com.torvero.yingfang.activity.SearchNewsActivity
import com.torvero.yingfang.activity.ShiZhenXinWenActivity
import com.torvero.yingfang.activity.YaoQingHaoYouActivity
import com.torvero.yingfang.activity.ZhenCeFaGuiActivity
import com.torvero.yingfang.adapter.HomeHotWordAdapter
import com.torvero.yingfang.adapter.HomeMessageAdapter
import com.torvero.yingfang.adapter.ImageAdapter
import com.torvero.yingfang.animator.FadeInAnimator
import com.torvero.yingfang.bean.HomeBannerBean
import com.torvero.yingfang.bean.HomeLatestBean
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BannerUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.TreeMap

class HomeFragment : BaseNewFragment() {

    private var cid = 0
    var recyclerView: RecyclerView? =  null
    var recyclerView_word: RecyclerView? = null
    var img_home_message: ImageView? = null
    var ll_scan: LinearLayout? = null
    var ll_message: LinearLayout? = null
    var messageAdapter: HomeMessageAdapter? = null
    var hotWordAdapter: HomeHotWordAdapter? = null
    /**
     * Backing list of messageAdapter, so what the strip shows is exactly this list's contents
     * after notifyDataSetChanged; updateRunnable shrinks it to a single entry on each tick.
     */
    val listBase_homeMessage = ArrayList<MultiItemEntity>()
    /**
     * Full copy of the last fetched message list; updateRunnable picks the entry to show from
     * here, so this must stay non-empty while the runnable is scheduled.
     */
    val listBase_homeMessage_temp = ArrayList<MultiItemEntity>()


    /**
     * Looks up the views in mContentView, which must already be inflated, attaches all click
     * handlers, binds both RecyclerViews to their adapters and then fires the first load of the
     * feeds and the user profile.
     */
    @Synchronized override fun dealView() {
        banner = mContentView!!.findViewById(R.id.banner_home)

        recyclerView = mContentView!!.findViewById(R.id.recy_message)
        recyclerView_word = mContentView!!.findViewById(R.id.recy_hot_word)
        img_home_message = mContentView!!.findViewById(R.id.img_home_message)
        ll_scan = mContentView!!.findViewById(R.id.ll_scan)
        ll_message = mContentView!!.findViewById(R.id.ll_message)

        // Login-gated entry: a logged-in user opens MessageActivity, anyone else is sent to
        // LoginActivity; the scan, daka and invite entries below use the same gate.
        img_home_message!!.setOnClickListener(View.OnClickListener {
            if(UserInfoManager.getIns().isLogin){
                startActivity(Intent(context,MessageActivity::class.java))
            }else{
                startActivity(Intent(context,LoginActivity::class.java))                    }
        })

        ll_scan!!.setOnClickListener(View.OnClickListener {
            if(UserInfoManager.getIns().isLogin){
                val needPermission: MutableList<String> = ArrayList()
                needPermission.add(Permission.CAMERA)
                // Camera and MANAGE_EXTERNAL_STORAGE are requested together, and the scanner opens
                // only if every requested permission is granted.
                XXPermissions.with(this)
                    .permission(Permission.CAMERA)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // all is false when at least one of the requested permissions was
                            // granted but not all of them, so a partial grant still blocks the
                            // scanner.
                            if (all) {
                                // The scan window is a square two thirds of the screen width, e.g.
                                // a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720 for both
                                // SCAN_WIDTH and SCAN_HEIGHT.
                                val size: Int = UIUtils.getScreenWidth(context) * 2 / 3
                                val intent = Intent()
                                intent.action = "com.google.zxing.client.android.SCAN"
                                intent.putExtra("SCAN_WIDTH", size)
                                intent.putExtra("SCAN_HEIGHT", size)
                                // setClass makes the intent explicit, so it resolves to the
                                // bundled CaptureActivity whatever the action string is; the scan
                                // result returns under request code Constant.REQ_QR_CODE.
                                intent.setClass(context!!, CaptureActivity::class.java)
                                startActivityForResult(intent, Constant.REQ_QR_CODE)
                            } else {
                                ToastHelper.toastMultiShortCenter("部分权限未授予")
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            // never is true when the denial is permanent; the dialog can no longer
                            // be shown, so the user is sent to the permission settings page with
                            // the denied list.
                            if (never) {
                                ToastHelper.toastMultiShortCenter("被永久拒绝授权，请手动授予相关权限")
                                XXPermissions.startPermissionActivity(context, permissions)
                            } else {
                                ToastHelper.toastMultiShortCenter("获取相关权限失败")
                            }
                        }
                    })
            }else{
                startActivity(Intent(context,LoginActivity::class.java))
            }
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(View.OnClickListener {
            startActivity(Intent(context,SearchNewsActivity::class.java))
        })

        mContentView!!.findViewById<Button>(R.id.btn_go_to_login).setOnClickListener(View.OnClickListener {
            startActivity(Intent(context,LoginActivity::class.java))
        })

        // Each function entry opens its own activity and passes a fixed label in the "title"
        // extra; only the daka and invite entries require login.
        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_shizhen_xinwen).setOnClickListener(View.OnClickListener {
            val intent = Intent( Intent(context,ShiZhenXinWenActivity::class.java))
            intent.putExtra("title","时政新闻" )
            startActivity(intent)
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_zhence).setOnClickListener(View.OnClickListener {
            val intent = Intent( Intent(context,ZhenCeFaGuiActivity::class.java))
            intent.putExtra("title","政策法规" )
            startActivity(intent)
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_jiuye).setOnClickListener(View.OnClickListener {
            val intent = Intent( Intent(context,JiuYeChuangYeActivity::class.java))
            intent.putExtra("title","就业创业" )
            startActivity(intent)
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_jineng).setOnClickListener(View.OnClickListener {
            val intent = Intent( Intent(context,JiNengPeiXunActivity::class.java))
            intent.putExtra("title","技能培训" )
            startActivity(intent)
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_gongyi).setOnClickListener(View.OnClickListener {
            val intent = Intent( Intent(context,GongYiActivity::class.java))
            intent.putExtra("title","公益服务" )
            startActivity(intent)
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_function_daka).setOnClickListener(View.OnClickListener {
            if(UserInfoManager.getIns().isLogin){
                val intent = Intent( Intent(context,MeiRiDaKaActivity::class.java))
                intent.putExtra("title","每日打卡" )
                startActivity(intent)
            }else{
                startActivity(Intent(context,LoginActivity::class.java))
            }
        })

        mContentView!!.findViewById<LinearLayout>(R.id.ll_yaoqing_haoyou).setOnClickListener(View.OnClickListener {
            if(UserInfoManager.getIns().isLogin){
                // Logged-in users also need isAttestation set before reaching the invite screen;
                // otherwise a dialog offers the way to RenZhengActivity.
                if(UserInfoManager.getIns().userInfo.isAttestation){
                    //跳转到邀请好友
                    val intent = Intent( Intent(context,YaoQingHaoYouActivity::class.java))
                    intent.putExtra("title","邀请好友" )
                    startActivity(intent)
                }else{
                    val dialog = XueFenHintNoShiMingDialog(context)
                    // Only the right action leads on, to RenZhengActivity; the left action just
                    // dismisses the dialog.
                    dialog.showTips().showCancelButton(false).setOnClickListener(object : XueFenHintNoShiMingDialog.TipsClickListener{
                        override fun onRightClick() {
                            dialog.dismiss()
                            //跳转去实名认证
                            startActivity(Intent(context,RenZhengActivity::class.java))
                        }

                        override fun onLeftClick() {
                            dialog.dismiss()
                            //关闭该弹窗
                        }
                    })
                }
            }else{
                startActivity(Intent(context,LoginActivity::class.java))
            }
        })

        // The message strip scrolls horizontally and is backed by listBase_homeMessage, which
        // updateRunnable rewrites in place.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView!!.layoutManager = manager
        messageAdapter = HomeMessageAdapter(listBase_homeMessage)
        recyclerView!!.itemAnimator = FadeInAnimator()
        recyclerView!!.adapter = messageAdapter

        val manager1 = LinearLayoutManager(context)
        manager1.orientation = LinearLayoutManager.VERTICAL
        recyclerView_word!!.layoutManager = manager1
        // hotWordAdapter holds list_hotWord itself, so refresh and load-more only need to mutate
        // that list and call notifyDataSetChanged.
        hotWordAdapter = HomeHotWordAdapter(list_hotWord)
        recyclerView_word!!.adapter = hotWordAdapter

        hotWordAdapter!!.setOnItemClickListener { adapter, view, position ->
            val data = list_hotWord[position] as HotWordBean.WordItemBean
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("id", data.id)
            startActivity(intent)
        }

        val refreshLayout = mContentView!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // A pull-down reruns all three feed requests; only the hot-word and user-info callbacks
        // end the refresh indicator.
        refreshLayout.setOnRefreshListener {
            getdata()
        }
        // Load-more only extends the hot-word list; banner and messages are not paged.
        refreshLayout.setOnLoadMoreListener {
            getMoreHotWordList()
        }

        // The initial load runs once the views and adapters exist, because every callback writes
        // into those views and adapters.
        getdata()
        getUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    override fun dealData() {

    }

    override fun onDestroyView() {
        // Stops the self-rescheduling message rotation so it no longer fires after the view is
        // gone; it must run before super tears the view down.
        handler.removeCallbacks(updateRunnable)
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so returning from LoginActivity hides the login prompt without
     * reloading the page.
     */
    override fun onResume() {
        super.onResume()

        if(UserInfoManager.getIns().isLogin){
            view?.findViewById<LinearLayout>(R.id.ll_goto_login)!!.visibility = View.GONE
        }else{
            view?.findViewById<LinearLayout>(R.id.ll_goto_login)!!.visibility = View.VISIBLE
        }

        // Calls the same helper the response handlers use as a gate, with code 0; its result is
        // ignored here.
        HttpUtils.ShowSelectDialog(context,0)
    }

    fun gettemp(){

    }

    /**
     * The three requests run in parallel with no ordering between them, and each callback updates
     * only its own section of the screen.
     */
    fun getdata(){
        getBannerList()
        getMessageList()
        getHotWordList()
        gettemp()
    }

    /**
     * Assigned in dealView and configured anew on every successful banner load.
     */
    var banner: Banner<HomeBannerBean, ImageAdapter>? = null
    fun getBannerList(){
        var mLuxgenService = OkhttpFactory.create("release",CommonApi::class.java)
        var homeBannerList: Observable<ResponseBean<Any>> = (mLuxgenService.mLuxgenApiServiceV2 as CommonApi).getHomeBannerList()
        homeBannerList.subscribeOn(Schedulers.newThread()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // A false result from the helper stops handling here without touching the
                    // banner.
                    if(!HttpUtils.ShowSelectDialog(context,stringResponseBean.code)){
                        return
                    }
                    // Any non-200 code hides the banner, so a failed refresh does not leave it
                    // visible.
                    if(stringResponseBean.code != 200){
                        banner!!.visibility = View.GONE
                        return
                    }
                    if (stringResponseBean.code === 200) {
                        // The TypeToken keeps the List<HomeBannerBean> element type for Gson,
                        // which erasure would drop; data is first turned back into JSON because it
                        // arrives typed as Any.
                        var type: Type = object : TypeToken<List<HomeBannerBean>>() {}.type
                        LogUtils.e(Gson().toJson(stringResponseBean.data))
                        var data = Gson().fromJson<List<HomeBannerBean>>(Gson().toJson(stringResponseBean.data),type)
                        // Gson returns null when the payload serializes to JSON null, and the
                        // banner is then hidden instead of bound.
                        if (data == null) {
                            banner!!.visibility = View.GONE
                            return
                        }

                        val uris: MutableList<HomeBannerBean> = ArrayList()
                        val size = data.size
                        if (size > 0) {
                            for (i in 0 until size) {
                                uris.add(data[i])
                            }
                        }
                        // Zero items hides the banner but the adapter is still set, so it holds
                        // the empty list rather than stale images.
                        if(uris.size == 0){
                            banner!!.visibility = View.GONE
                        }else {
                            banner!!.visibility = View.VISIBLE
                        }
                        banner!!.setAdapter(ImageAdapter(uris))
                            .setIndicator(CircleIndicator(context))
                            .setIndicatorNormalColor(context!!.resources.getColor(R.color.common_color_white))
                            .setIndicatorSelectedColor(context!!.resources.getColor(R.color.common_color_white))
                            .setBannerGalleryEffect(0, 2, 0.78f)
                        // The click handler reads data[position] from this response's parsed list,
                        // and skips items whose url is empty before handing the rest to
                        // BannerUtil.JumpUrl.
                        banner!!.setOnBannerListener { data1, position ->
                                if(TextUtils.isEmpty(data[position].url)){
                                    return@setOnBannerListener
                                }
                                BannerUtil.JumpUrl(context,data[position].url) }
                    }
                }
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
        })
    }

    fun showSelectIdentityDialog() {
    }


    /**
     * Page number the next load-more will request; it is 2 after a full first page and grows by
     * one for every further full page.
     */
    private var mCurrentPageIndex = 1
    var list_hotWord = ArrayList<MultiItemEntity>()
    fun getHotWordList(){
        // Refresh always asks for page 1 with 10 items; the page size of 10 is also the threshold
        // used below to decide whether more pages exist.
        var map : TreeMap<String,Any> = TreeMap()
        map.put("current",1)
        map.put("size",10)
        var mLuxgenService = OkhttpFactory.create("release",CommonApi::class.java)
        var homeBannerList: Observable<ResponseBean<Any>> = (mLuxgenService.mLuxgenApiServiceV2 as CommonApi).getHotWordList(map)
        homeBannerList.subscribeOn(Schedulers.newThread()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The refresh indicator is ended before the response gate, so it stops even
                    // when the response is rejected.
                    var freshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if(freshLayout != null){
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    }
                    if(!HttpUtils.ShowSelectDialog(context,stringResponseBean.code)){
                        return
                    }
                    if(stringResponseBean.code === 200) {
                        var data = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data),
                            HotWordBean::class.java
                        )
                        // A successful refresh replaces the whole list and restarts paging at page
                        // 1.
                        list_hotWord.clear()
                        mCurrentPageIndex = 1
                        if (data != null && data.records != null) {
                            list_hotWord.addAll(data.records)
                        }
                        // Notifying before the null and empty checks makes an empty response still
                        // clear what was displayed.
                        hotWordAdapter!!.notifyDataSetChanged()
                        if (data == null) {
                            canLoadMore = false
                            return
                        }
                        if (data.records == null || data.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // A full page means more may exist: e.g. 10 records sets canLoadMore true
                        // and mCurrentPageIndex to 2, while 7 records ends paging.
                        if (data.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }
                }
                // On a network error only the refresh indicator is ended; the list and paging
                // state stay as they were.
                override fun onError(e: Throwable) {
                    var freshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if(freshLayout != null){
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    }
                }

                override fun onComplete() {
                }
            })
    }



    /**
     * Load-more gate, written by the hot-word callbacks on each successful page and cleared by any
     * short, empty or failed load-more.
     */
    private var canLoadMore = true
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment;
     * updateRunnable touches the adapter, so that needs to be the main thread.
     */
    private val handler = Handler()
    /**
     * Interval in milliseconds between message strip changes.
     */
    private val DELAY_TIME: Long = 3000
    private var currentPosition = 0
    /**
     * Advances through listBase_homeMessage_temp and wraps to the start: with 3 items,
     * currentPosition goes 1, 2, 0, 1, and so on, showing one entry each tick.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            currentPosition++
            if (currentPosition >= listBase_homeMessage_temp.size) {
                currentPosition = 0
            }

            listBase_homeMessage.clear()
            listBase_homeMessage.add(listBase_homeMessage_temp.get(currentPosition))
            messageAdapter!!.notifyDataSetChanged()
            // The runnable schedules itself again, so the rotation continues until removeCallbacks
            // is called.
            handler.postDelayed(this, DELAY_TIME)
        }
    }

    fun getMessageList(){
        var mLuxgenService = OkhttpFactory.create("release",CommonApi::class.java)
        var homeBannerList: Observable<ResponseBean<Any>> = (mLuxgenService.mLuxgenApiServiceV2 as CommonApi).getLatestUserList()
        homeBannerList.subscribeOn(Schedulers.newThread()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }
                // Non-200 codes and a null payload hide the whole message section rather than
                // showing stale entries.
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if(!HttpUtils.ShowSelectDialog(context,stringResponseBean.code)){
                        return
                    }
                    if(stringResponseBean.code != 200){
                        ll_message!!.visibility = View.GONE
                        return
                    }
                    if (stringResponseBean.data == null) {
                        ll_message!!.visibility = View.GONE
                        return
                    }

                        // Parsed with a HomeLatestBean list type and stored as MultiItemEntity
                        // items, the element type both message lists hold.
                        var type: Type = object : TypeToken<List<HomeLatestBean>>() {}.type
                        var data = Gson().fromJson<List<MultiItemEntity>>(
                            Gson().toJson(stringResponseBean.data),
                            type
                        )
                        if(data.isEmpty()){
                            ll_message!!.visibility = View.GONE
                        }else{
                            ll_message!!.visibility = View.VISIBLE
                            // At first the strip shows every fetched entry; after DELAY_TIME the
                            // runnable shrinks it to a single rotating one.
                            listBase_homeMessage.clear()
                            listBase_homeMessage.addAll(data)

                            listBase_homeMessage_temp.clear()
                            listBase_homeMessage_temp.addAll(data)

                            messageAdapter!!.notifyDataSetChanged()
                            // Removing any pending callback before posting keeps one rotation
                            // chain, so repeated loads from pull-to-refresh do not stack timers.
                            handler.removeCallbacks(updateRunnable)
                            handler.postDelayed(updateRunnable, DELAY_TIME)
                        }
                }
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Uses mCurrentPageIndex as left by the last full page and does not reset it. After a short or
     * empty page canLoadMore is false, so another load-more only ends the loading indicator.
     */
    fun getMoreHotWordList(){
        // The loading indicator still has to be ended here, or it would keep spinning with no
        // request to stop it.
        if (!canLoadMore) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            return
        }
        var map : TreeMap<String,Any> = TreeMap()
        // Requests the page saved by the last full page, e.g. page 2 after a full first refresh.
        map.put("current",mCurrentPageIndex)
        map.put("size",10)
        var mLuxgenService = OkhttpFactory.create("release",CommonApi::class.java)
        var homeBannerList: Observable<ResponseBean<Any>> = (mLuxgenService.mLuxgenApiServiceV2 as CommonApi).getHotWordList(map)
        homeBannerList.subscribeOn(Schedulers.newThread()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // As in refresh, the indicator is ended before the response gate so it stops
                    // on every outcome.
                    var freshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if(freshLayout != null){
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
                    }
                    if(!HttpUtils.ShowSelectDialog(context,stringResponseBean.code)){
                        return
                    }

                    // Any non-200 code or missing payload stops paging until a successful refresh
                    // sets canLoadMore again.
                    if(stringResponseBean.code != 200){
                        canLoadMore = false
                        return
                    }
                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    if(stringResponseBean.code === 200) {
                        var data = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data),
                            HotWordBean::class.java
                        )
                        if (data == null) {
                            canLoadMore = false
                            return
                        }
                        if (data.records == null || data.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // Load-more appends to the current list instead of replacing it, so a
                        // refresh in between restarts from page 1.
                        list_hotWord.addAll(data.records)
                        hotWordAdapter!!.notifyDataSetChanged()
                        // e.g. pages of 10, 10 and then 4 records: the index moves 2 to 3 to 4,
                        // and the 4-record page turns canLoadMore off.
                        if (data.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }
                }
                override fun onError(e: Throwable) {
                    var freshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if(freshLayout != null){
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore()
                    }
                }

                override fun onComplete() {
                }
            })
    }

    fun getUserInfo(){
        // Requires both login and a non-empty token; without them no request is sent and the
        // stored user info stays as it is.
        if(!UserInfoManager.getIns().isLogin){
            return
        }
        if(TextUtils.isEmpty(UserInfoManager.getIns().getToken())){
            return
        }

        var map : TreeMap<String,Any> = TreeMap()
        map.put("token",UserInfoManager.getIns().getToken())

        var mLuxgenService = OkhttpFactory.create("release",CommonApi::class.java)
        var subscribe: Observable<ResponseBean<Any>> = (mLuxgenService.mLuxgenApiServiceV2 as CommonApi).getUserInfo(map)
        subscribe.subscribeOn(Schedulers.newThread()).
        observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(loginBean: ResponseBean<Any>) {
                    // This callback also ends the pull-to-refresh indicator, though refresh itself
                    // does not call getUserInfo.
                    var freshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if(freshLayout != null){
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    }
                    // Only a response that passes the gate with code 200 reaches the profile
                    // update.
                    if(!HttpUtils.ShowSelectDialog(context,loginBean.code)){
                        return
                    }
                    if (loginBean.code == 200) {
                        onfreshUserInfoSucess(loginBean.data!!)
                    }
                }
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun onfreshUserInfoSucess(data: Any){
        // Re-serializes the Any payload into a UserBean and stores both its JSON text and the bean
        // object through UserInfoManager.
        var bean = Gson().fromJson(Gson().toJson(data),UserBean::class.java)
        UserInfoManager.getIns().putUserInfo(Gson().toJson(bean),bean)
    }
}
