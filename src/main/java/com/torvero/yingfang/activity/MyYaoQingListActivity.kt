/*
 * Shows the invitation list for the user identified by the stored token as a paged, single-column
 * list with pull-to-refresh. initView builds the RecyclerView and adapter over listBase_recommend,
 * wires refresh to searchNews and load-more to loadMoreComment, then starts the first searchNews.
 * Both methods send the token, a page number and a page size of 10 to getUserInvitationList, then
 * handle the response on the main thread. A refresh replaces the rows and a load-more appends to
 * them. mCurrentPageIndex and canLoadMore carry paging state between the two methods, so load-more
 * relies on what the last refresh left, and pending requests live in disposables until onDestroy.
 */
package com.torvero.yingfang.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommentYaoQingItemAdapter
import com.torvero.yingfang.bean.MyYaoQingListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class MyYaoQingListActivity : BaseActivity() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var rcy_recommend: RecyclerView? = null
    /**
     * Rows handed to the adapter in initView; searchNews replaces them on success and
     * loadMoreComment appends to them, each followed by notifyDataSetChanged.
     */
    protected val listBase_recommend = java.util.ArrayList<MultiItemEntity>()
    private var cid = 0
    /**
     * Page number the next loadMoreComment requests; starts at 1, is set to 2 by a full first page
     * and goes up by one after each full later page.
     */
    private var mCurrentPageIndex = 1
    /**
     * Set false by a short, empty or unparsable page or a non-200 code; loadMoreComment then only
     * shows a toast and closes the footer.
     */
    private var canLoadMore = true
    private var recommendRecordsAdapter: CommentYaoQingItemAdapter? = null
    /**
     * Holds every request subscription so onDestroy can dispose of all of them at once.
     */
    private val disposables = CompositeDisposable()
    lateinit var gridLayoutManager: GridLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.activity_my_yaoqing_list
    }

    override fun getTitleStr(): String {
        return "我的邀请"
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return true
    }

    //需要显示盖住屏幕的活动动画时，返回true即可
    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        rcy_recommend = findViewById(R.id.rcy_recommend)
        refreshLayout = findViewById(R.id.refreshLayout)
        //网格管理器
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_recommend!!.layoutManager = gridLayoutManager
        rcy_recommend!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)));
        recommendRecordsAdapter = CommentYaoQingItemAdapter(listBase_recommend)
        rcy_recommend!!.setAdapter(recommendRecordsAdapter)
        //刷新监听
        refreshLayout!!.setOnRefreshListener { searchNews() }
        //加载更多监听
        refreshLayout!!.setOnLoadMoreListener { loadMoreComment() }
        // Loads page 1 as soon as the views are wired, without waiting for a pull.
        searchNews()
    }

    override fun initData() {}

    override fun onDestroy() {
        // Disposing pending requests here keeps their callbacks from touching the adapter and
        // refresh layout after the activity is gone.
        disposables.clear()
        super.onDestroy()
    }


    /**
     * 首次请求或刷新
     */
    fun searchNews() {
        // A refresh always requests page 1. The index is only set from that page once it
        // arrives, and only advances after a full page arrives.
        val map: TreeMap<String, Any> = TreeMap()
        val mToken: String = UserInfoManager.getIns().getToken()
        map["token"] = mToken
        // The page number is sent as an Int while size is sent as a string; the record-count
        // checks below compare against the same 10.
        map["current"] = 1
        map["size"] = "10"
        val uploadHeadImg: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2.getUserInvitationList(map)
        uploadHeadImg.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        // Stops the refresh header before any checks, so it does not keep spinning
                        // on the early returns below.
                        refreshLayout!!.finishRefresh()
                    }
                    // When ShowSelectDialog returns false for this code, the handler stops here
                    // and leaves the rows and paging state unchanged.
                    if (!HttpUtils.ShowSelectDialog(this@MyYaoQingListActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        // A 200 response with no data is treated as an empty list: the rows are
                        // cleared and the empty view is shown.
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            listBase_recommend.clear()
                            recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return;
                        }
                        val gson = Gson()
                        // data is typed Any, so it is written back to JSON and parsed again to get
                        // a typed MyYaoQingListBean.
                        val jsonStr = gson.toJson(stringResponseBean.data)
                        val MyYaoQingListBean: MyYaoQingListBean? = gson.fromJson(jsonStr, MyYaoQingListBean::class.java)
                        if (MyYaoQingListBean == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return;
                        }
                        val recommendList = MyYaoQingListBean.records;
                        if (recommendList == null || recommendList.isEmpty()) {
                            canLoadMore = false
                            listBase_recommend.clear()
                            recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return;
                        }
                        listBase_recommend.clear()
                        listBase_recommend.addAll(recommendList)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        // Fewer than 10 records marks the last page. For example, 7 records stops
                        // paging, while exactly 10 makes the next load-more ask for page 2.
                        if (MyYaoQingListBean.records.size < 10) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                            mCurrentPageIndex = 2;
                        }
                    } else {
                        // Any other code disables load-more and sets the empty view, but it does
                        // not clear rows that are already shown.
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        // Passing false ends the refresh as failed; rows already shown stay, and
                        // the empty view is set only when there are none.
                        refreshLayout!!.finishRefresh(false)
                    }
                    if (listBase_recommend.isEmpty()) {
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    //加载更多
    fun loadMoreComment() {
        // finishLoadMore is still called on this path so the footer does not stay in its loading
        // state.
        if (!canLoadMore) {
            ToastHelper.toastMultiShortCenter("暂无更多数据")
            refreshLayout!!.finishLoadMore() //结束加载更多
            return
        }
        val map: TreeMap<String, Any> = TreeMap()
        val mToken: String = UserInfoManager.getIns().getToken()
        map["token"] = mToken
        map["current"] = mCurrentPageIndex
        map["size"] = "10"
        val uploadHeadImg: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2.getUserInvitationList(map)
        uploadHeadImg.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        // Ends the footer first, for the same reason the refresh path ends its
                        // header first.
                        refreshLayout!!.finishLoadMore()
                    }
                    if (!HttpUtils.ShowSelectDialog(this@MyYaoQingListActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        // Unlike a refresh, missing or empty data here only ends paging; rows
                        // already loaded stay and no empty view is set.
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val gson = Gson()
                        val jsonStr = gson.toJson(stringResponseBean.data)
                        val MyYaoQingListBean: MyYaoQingListBean? = gson.fromJson(jsonStr, MyYaoQingListBean::class.java)
                        if (MyYaoQingListBean == null) {
                            canLoadMore = false
                            return
                        }
                        val recommendList = MyYaoQingListBean.records;
                        if (recommendList == null || recommendList.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // Appends after the existing rows, so the list grows across pages instead
                        // of being replaced.
                        listBase_recommend.addAll(recommendList)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        if (MyYaoQingListBean.records.size < 10) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                            // Only a full page moves the index. For example, after page 2 returns
                            // 10 records the next request is page 3, while a short page leaves the
                            // index and ends paging.
                            mCurrentPageIndex++;
                        }
                    } else {
                        // A non-200 code ends paging but keeps the rows already loaded.
                        canLoadMore = false
                    }
                }

                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore(false)
                    }
                    // The empty view is set only when nothing has loaded; otherwise the earlier
                    // pages stay visible under the toast.
                    if (listBase_recommend.isEmpty()) {
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }
}
