/*
 * Shows another user's profile header and a paged list of that user's posts, with follow, like and
 * collect actions. initView reads the userId extra, wires the pull-to-refresh layout, the adapter
 * callbacks and the follow button, then calls refreshData. onResume calls getUserInfoDetail, whose
 * result fills the avatar, name and follow button through loadNewsDetails and loadAttentionStatus.
 * Paging state lives in mCurrentPageIndex and canLoadMore: refreshData resets them and
 * loadMoreData advances them, while post items sit in listBase and are redrawn with
 * notifyDataSetChanged. Every request subscribes on a new thread and delivers on the main thread,
 * and the list and user-info subscriptions are disposed in onDestroy.
 */
package com.torvero.yingfang.activity

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommonTieZiItemAdapter
import com.torvero.yingfang.bean.HomeTieZiBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.CircleImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

class OtherUserTieZiActivity : BaseActivity() {
    /**
     * The layout supplies its own back icon (img_back, wired to finish in initView);
     * needCommonLoading returns true, and attention, like and collection show and dismiss
     * mCommonLoadingDialogRoot around their requests.
     */
    override fun getBackType(): Int = BaseActivity.BACKTYPE_BACK
    override fun getLayoutId(): Int = R.layout.activity_other_user_tiezi
    override fun getTitleStr(): String = "个人信息"
    override fun hasTitle(): Boolean = false
    override fun needCommonLoading(): Boolean = true

    /**
     * Left empty: reading the userId extra, view setup and the first page request all happen in
     * initView.
     */
    override fun initData() {
    }

    override fun initView() {
        // A missing extra yields 0, which the follow button treats as not ready and which every
        // request still sends as userId or cUserId.
        userId = intent.getIntExtra("userId", 0)
        rcy_wshare = findViewById(R.id.rcy_wshare)
        refreshLayout = findViewById(R.id.refreshLayout)
        empty_view = findViewById(R.id.empty_view)

        // Pull-to-refresh always restarts from page 1 through refreshData, which resets
        // mCurrentPageIndex only when the refresh succeeds.
        refreshLayout!!.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // canLoadMore is cleared when a page has fewer than 10 records or a response fails
                // the code, data or record checks, so later swipes only show a toast and close the
                // footer.
                if(canLoadMore){
                    loadMoreData()
                }else{
                    ToastHelper.toastMultiShortCenter("没有更多数据")
                    // No request runs on this path, so finishLoadMore must be called here; without
                    // it the footer would stay in its loading state.
                    this@OtherUserTieZiActivity.refreshLayout!!.finishLoadMore()
                }
            }
        })

        // Span count 1 lays the posts out in a single column.
        gridLayoutManager = GridLayoutManager(this@OtherUserTieZiActivity, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager
        // The adapter is built over listBase; every later change to listBase is followed by
        // notifyDataSetChanged so the cards redraw.
        adapter = CommonTieZiItemAdapter(this@OtherUserTieZiActivity, listBase)
        adapter!!.setOnFocusLisener(object : CommonTieZiItemAdapter.Lisener {
            // The position passed back indexes listBase; like and collection cast that entry to
            // HomeTieZiItemBean.
            override fun onLike(position: Int) {
                like(position)
            }

            override fun onCollect(position: Int) {
                collection(position)
            }

            // Opens SealDisplayActivity on the tapped image, passing the URL list as a
            // Serializable extra and the tapped index as currentPos.
            override fun onLook(urlBean: ArrayList<String>, position: Int) {
                val intent = Intent(this@OtherUserTieZiActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr",urlBean as Serializable)
                intent.putExtra("currentPos",position)
                startActivityForResult(intent,1028)
            }

        })
        rcy_wshare!!.adapter = adapter

        val img_back = findViewById<ImageView>(R.id.img_back)
        img_back.setOnClickListener {
            finish()
        }

        val ll_user_follow = findViewById<LinearLayout>(R.id.ll_user_follow)
        ll_user_follow.setOnClickListener {
            // Follow and unfollow send the token from UserInfoManager, so a logged-out user is
            // sent to LoginActivity instead.
            if(!UserInfoManager.getIns().isLogin()){
               startActivity(Intent(this@OtherUserTieZiActivity,LoginActivity::class.java))
                return@setOnClickListener
            }
            // A userId of 0 means the intent carried no id; no request is sent in that case.
            if(userId == 0){
                toast("请等待页面加载完毕")
                return@setOnClickListener
            }
            // attentionStatus is true both for plain following and for mutual follow, so in either
            // state the tap asks for confirmation; only the dialog's right button sends type 1,
            // and the left button just closes the dialog.
            if(attentionStatus){//已关注->取关
                val dialog = CommonTipsDialog(this)
                dialog.showTips()
                    .setTitle("提示").setTitleVisiable(false)
                    .setTipsContent("确定要取消关注吗？").setContentVisiable(true)
                    .setOnClickListener(object :CommonTipsDialog.TipsClickListener{
                        override fun onLeftClick() {
                            if(dialog.isShowing){
                                dialog.dismiss()
                            }
                        }

                        override fun onRightClick() {
                            if(dialog.isShowing){
                                dialog.dismiss()
                            }
                            attention(1)
                        }
                    })
            }else{//未关注->关注
                // When the user is not yet followed, the follow request is sent at once, without a
                // dialog.
                attention(0)
            }
        }

        // First page load; the header is filled separately by getUserInfoDetail from onResume.
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header and follow state are fetched again when the user
        // returns from another screen such as LoginActivity.
        getUserInfoDetail()
        // adapter is assigned only in initView, so this check skips the redraw if that has not
        // happened yet.
        if(adapter != null){
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps pending list and user-info callbacks from
        // touching views after the screen is gone; refreshData, loadMoreData and getUserInfoDetail
        // add their subscriptions to this set.
        disposables.dispose()
        super.onDestroy()
    }

    fun refreshData(){
        // TreeMap keeps the parameters sorted by key: current, size, userId.
        val params = TreeMap<String, Any>()
        // A refresh always asks for page 1 with 10 records; the size must match the checks against
        // 10 below, which decide canLoadMore.
        params["current"] = 1
        params["size"] = 10
        params["userId"] = userId
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.getVeteranByUserId(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The refresh spinner is stopped first, so it ends even when a guard below
                    // returns early.
                    refreshLayout?.finishRefresh()
                    // When ShowSelectDialog returns false for this code, the handler stops without
                    // changing paging state or the list.
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    // Every guard from here through the record check ends the same way: paging
                    // stops, the empty view replaces the list, and the adapter redraws.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    if(stringResponseBean.data == null){
                        canLoadMore = false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    // data arrives untyped, so it is written back to JSON and parsed into
                    // HomeTieZiBean to read its records.
                    val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data),
                        HomeTieZiBean::class.java)
                    if(bean == null){
                        canLoadMore = false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    if(bean.records == null || bean.records.isEmpty()){
                        canLoadMore = false
                        showEmptyView(true)
                        adapter!!.notifyDataSetChanged()
                        return
                    }
                    // Only a non-empty first page replaces the list, by clearing and then adding,
                    // so a failed refresh never wipes the posts already shown.
                    showEmptyView(false)
                    listBase.clear()
                    // The index is reset to 1 before the size check below bumps it, so after a
                    // full page the next loadMoreData asks for page 2.
                    mCurrentPageIndex = 1
                    listBase.addAll(bean.records)
                    adapter!!.notifyDataSetChanged()
                    // Example: 10 records set canLoadMore to true and mCurrentPageIndex to 2; 4
                    // records leave the index at 1 and stop paging, because a short page is taken
                    // as the last one.
                    if(bean.records.size < 10){//没有更多数据
                        canLoadMore = false
                    }else{
                        canLoadMore = true
                        mCurrentPageIndex ++
                    }
                }

                override fun onError(e: Throwable) {
                    // finishRefresh(false) ends the spinner as a failed refresh; the empty view
                    // appears only if nothing was loaded before, so an old list stays visible.
                    refreshLayout?.finishRefresh(false)
                    if(listBase.isEmpty()){
                        showEmptyView(true)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Fetches the page stored in mCurrentPageIndex and appends it; the listener calls it only
     * while canLoadMore is true, which a successful full page sets.
     */
    fun loadMoreData(){
        val params = TreeMap<String, Any>()
        params["current"] = mCurrentPageIndex
        params["size"] = 10
        params["userId"] = userId
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.getVeteranByUserId(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The footer's loading state ends before any guard, so it cannot hang when a
                    // guard returns early.
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    // Unlike refreshData, failures here only stop paging; the list and the empty
                    // view are left as they are, so posts already loaded stay on screen.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }
                    if(stringResponseBean.data == null){
                        canLoadMore = false
                        return
                    }
                    val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data),
                        HomeTieZiBean::class.java)
                    if(bean == null){
                        canLoadMore = false
                        return
                    }
                    if(bean.records == null || bean.records.isEmpty()){
                        canLoadMore = false
                        return
                    }
                    // Records are appended after the existing ones and never replace them.
                    showEmptyView(false)
                    listBase.addAll(bean.records)
                    adapter!!.notifyDataSetChanged()
                    // Example: with mCurrentPageIndex at 3, a full page of 10 moves it to 4 for
                    // the next swipe; a page of 6 keeps it at 3 and stops paging.
                    if(bean.records.size < 10){//没有更多数据
                        canLoadMore = false
                    }else{
                        canLoadMore = true
                        mCurrentPageIndex ++
                    }
                }

                override fun onError(e: Throwable) {
                    // The index is not advanced on error and canLoadMore is unchanged, so the next
                    // swipe requests the same page again.
                    refreshLayout?.finishLoadMore(false)
                    if(listBase.isEmpty()){
                        showEmptyView(true)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The empty view and the recycler are kept mutually exclusive, so exactly one of them is
     * visible.
     */
    fun showEmptyView(show : Boolean){
        if(show){
            empty_view!!.visibility = View.VISIBLE
            rcy_wshare!!.visibility = View.GONE
        }else{
            empty_view!!.visibility = View.GONE
            rcy_wshare!!.visibility = View.VISIBLE
        }
    }

    /**
     * Fetches the profile for userId and hands it to loadNewsDetails; each rejected response is
     * reported with a toast of the server's msg.
     */
    fun getUserInfoDetail(){
        val params = TreeMap<String, Any>()
        params["userId"] = userId
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.getUserInfoById(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code != 200) {
                        toast(stringResponseBean.msg)
                        return
                    }
                    if(stringResponseBean.data == null){
                        toast(stringResponseBean.msg)
                        return
                    }
                    // data is also rejected when its string form is empty, before any parsing.
                    if(TextUtils.isEmpty(stringResponseBean.data.toString())){
                        toast(stringResponseBean.msg)
                        return
                    }
                    LogUtils.e(stringResponseBean.data.toString())
                    val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data),
                        UserBean::class.java)
                    if(bean == null){
                        toast(stringResponseBean.msg)
                        return
                    }
                    // A profile without a nickName counts as a failure, so the header is never
                    // filled with a blank name.
                    if(TextUtils.isEmpty(bean.nickName)){
                        toast(stringResponseBean.msg)
                        return
                    }
                    loadNewsDetails(bean)
                }

                // Network errors are dropped silently, and the header keeps whatever it showed
                // before.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sends a follow change for userId with the current token; the button is updated from the
     * server's answer, not when the request is sent.
     */
    fun attention(actionType:Int){
        // The loading dialog stays up until onNext or onError dismisses it.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val params = TreeMap<String, Any>()
        val userToken = UserInfoManager.getIns().getToken();
        params["token"] = userToken
        params["cUserId"] = userId
        params["type"] = actionType//0关注 1取关
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.AttentionUser(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    // isSuccess must also be true; a 200 code alone is not accepted.
                    if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                        toast(stringResponseBean.msg)
                        return
                    }
                    // On success only the follow flag changes and isAttentionMeStatus is passed
                    // back unchanged, so following someone who already follows you switches the
                    // button to the mutual state. An actionType other than 0 or 1 leaves the
                    // button untouched.
                    if(actionType == 0){
                        loadAttentionStatus(true, isAttentionMeStatus)
                    }
                    if(actionType == 1){
                        loadAttentionStatus(false, isAttentionMeStatus)
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    toast("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    //加载用户信息
    fun loadNewsDetails(bean : UserBean){
        // Glide loads the avatar into img_authorImage; the default head is shown while loading, on
        // failure and when avatar is null.
        Glide.with(this)
            .load(bean.avatar)
            .error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead())
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(findViewById<CircleImageView>(R.id.img_authorImage))
        findViewById<TextView>(R.id.txt_authorName).text = bean.nickName

        // The follow state comes from the profile's attention and attentionMe flags.
        loadAttentionStatus(bean.attention, bean.attentionMe)
    }

    /**加载关注状态*/
    fun loadAttentionStatus(isAttention:Boolean, isAttentionMe:Boolean){
        // Both flags are stored before the UI is drawn, because the follow button's click handler
        // reads attentionStatus and attention passes isAttentionMeStatus back in.
        attentionStatus = isAttention
        isAttentionMeStatus = isAttentionMe
        // When following, the two cases differ only in their label (mutual versus already
        // following); when not following, both branches draw the same enabled button with its icon
        // and white text.
        if(isAttentionMe){
            if(isAttention){//互相关注
                findViewById<LinearLayout>(R.id.ll_user_follow).background = resources.getDrawable(
                    R.drawable.login_button_unenabled)
                findViewById<ImageView>(R.id.img_follow_status).visibility = View.GONE
                findViewById<TextView>(R.id.txt_follow_status).text = "互相关注"
                findViewById<TextView>(R.id.txt_follow_status).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
            }else{//被关注未关注
                findViewById<LinearLayout>(R.id.ll_user_follow).background = resources.getDrawable(
                    R.drawable.login_button_enabled)
                findViewById<ImageView>(R.id.img_follow_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_follow_status).text = "关注"
                findViewById<TextView>(R.id.txt_follow_status).setTextColor(resources.getColor(R.color.common_color_white))
            }
        }else{
            if(isAttention){//已关注
                findViewById<LinearLayout>(R.id.ll_user_follow).background = resources.getDrawable(
                    R.drawable.login_button_unenabled)
                findViewById<ImageView>(R.id.img_follow_status).visibility = View.GONE
                findViewById<TextView>(R.id.txt_follow_status).text = "已关注"
                findViewById<TextView>(R.id.txt_follow_status).setTextColor(resources.getColor(R.color.common_text_black_40_171A1D))
            }else{//未关注
                findViewById<LinearLayout>(R.id.ll_user_follow).background = resources.getDrawable(
                    R.drawable.login_button_enabled)
                findViewById<ImageView>(R.id.img_follow_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_follow_status).text = "关注"
                findViewById<TextView>(R.id.txt_follow_status).setTextColor(resources.getColor(R.color.common_color_white))
            }
        }
    }

    /**
     * Both flags stay false until a profile or a successful attention call sets them, so a tap
     * before the profile arrives sends a follow request (type 0).
     */
    var isAttentionMeStatus = false//对方是否关注我的状态
    var attentionStatus = false//关注状态

    /**点击点赞的按钮*/
    fun like(position:Int){
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // The item is captured here, and the success handler updates this same object; position
        // must be a valid index in listBase.
        var bean = listBase.get(position) as HomeTieZiBean.HomeTieZiItemBean
        val params = TreeMap<String, Any>()
        val userToken = UserInfoManager.getIns().getToken();
        params["token"] = userToken
        val body = TreeMap<String, Any>()
        body["articleId"] = bean.id
        // type reflects the current state: 1 when the item is already liked, 0 when it is not; the
        // local flag flips only after the server accepts.
        if(bean.isLikes){
            body["type"] = 1
        }else{
            body["type"] = 0
        }
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.tieziLike(params,body)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    // Example: isLikes true with likes 5 becomes false with 4; false with 5
                    // becomes true with 6.
                    if(bean.isLikes){
                        bean.isLikes = false
                        bean.likes -= 1
                        adapter!!.notifyDataSetChanged()
                    }else{
                        bean.isLikes = true
                        bean.likes += 1
                        adapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    /**点击收藏的按钮*/
    fun collection(position:Int){
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // Same flow as like, applied to isCollection and the collection count.
        var bean = listBase.get(position) as HomeTieZiBean.HomeTieZiItemBean
        val params = TreeMap<String, Any>()
        val userToken = UserInfoManager.getIns().getToken();
        params["token"] = userToken
        val body = TreeMap<String, Any>()
        body["articleId"] = bean.id
        if(bean.isCollection){
            body["type"] = 1
        }else{
            body["type"] = 0
        }
        val httpService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = httpService.tieziCollection(params,body)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@OtherUserTieZiActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    // Example: isCollection true with collection 3 becomes false with 2; false
                    // with 3 becomes true with 4.
                    if(bean.isCollection){
                        bean.isCollection = false
                        bean.collection -= 1
                        adapter!!.notifyDataSetChanged()
                    }else{
                        bean.isCollection = true
                        bean.collection += 1
                        adapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Holds the list and user-info subscriptions so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()
    private var empty_view: LinearLayout?=null
    private var  adapter: CommonTieZiItemAdapter? = null
    private var rcy_wshare: RecyclerView? = null
    private var  refreshLayout: SmartRefreshLayout? = null
    private var type: Int = 0

    /**
     * Page number that the next loadMoreData will request; it advances only after a full page of
     * 10.
     */
    private var mCurrentPageIndex = 1//请求第几页
    /**
     * Gates the load-more listener; it is cleared by short pages, empty results and rejected
     * responses.
     */
    private var canLoadMore = true//是否可以加载更多，默认true

    lateinit var gridLayoutManager: GridLayoutManager//布局设置

    /**
     * Id of the user whose posts and profile are shown; it stays 0 until initView reads the
     * intent.
     */
    private var userId = 0
}
