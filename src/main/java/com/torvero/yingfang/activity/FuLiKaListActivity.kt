/*
 * Shows the user's exchange records as a paged list in a SmartRefreshLayout, with the rows in
 * listBase displayed by MyFulikaItemAdapter. refreshData asks getFulikaUseList for page 1 and
 * replaces the list, while loadMoreData asks for page mCurrentPageIndex and appends to it. Both
 * share mCurrentPageIndex and canLoadMore: a full page of 10 moves the index forward and allows
 * more, while a short, empty or failed page stops paging. Every subscription goes into
 * disposables, which onDestroy clears.
 */
package com.torvero.yingfang.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyFulikaItemAdapter
import com.torvero.yingfang.bean.MyFulikaListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class FuLiKaListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_fulika_list
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "兑换记录"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initData() {

    }

    /**
     * Bound to listBase, so changing that list and calling notifyDataSetChanged is how both
     * requests update the rows.
     */
    private var recommendRecordsAdapter: MyFulikaItemAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var rcy_wshare: RecyclerView? = null
    override fun initView() {
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        rcy_wshare = findViewById(R.id.rcy_mymingxian)
        // A span count of 1 lays the grid out as a single column.
        gridLayoutManager_local = GridLayoutManager(this, 1)
        rcy_wshare!!.setLayoutManager(gridLayoutManager_local)
        // Puts 5.5 dp of spacing, converted to pixels, between rows.
        rcy_wshare!!.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this, 5.5
                )
            )
        )
        recommendRecordsAdapter = MyFulikaItemAdapter(
            listBase
        )
        recommendRecordsAdapter!!.setOnItemClickListener { baseQuickAdapter, view, i -> }
        rcy_wshare!!.setAdapter(recommendRecordsAdapter)
        refreshLayout!!.setOnRefreshListener { refreshLayout -> refreshData() }
        // When paging has stopped, finishLoadMore must still be called so the footer spinner ends;
        // the toast tells the user there is no more data.
        refreshLayout!!.setOnLoadMoreListener { refreshLayout ->
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout.finishLoadMore()
            }
        }
        // The first load runs as a refresh, which clears the list and resets paging.
        refreshData()
    }

    /**
     * 刷新
     */
    fun refreshData() {
        // Only a refresh shows the loading dialog; onNext and onError both dismiss it.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val params: TreeMap<String, Any> = TreeMap()
        val token = UserInfoManager.getIns().token
        params["token"] = token
        params["current"] = 1
        // The page size of 10 must match the `< 10` checks that decide whether more pages exist.
        params["size"] = 10
        val ins = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2 as CommonApi
        val getResumeDetail = ins.getFulikaUseList(params)
        // The request runs on a new thread, and results are delivered on the main thread so the
        // callbacks can update views.
        getResumeDetail!!.subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : Observer<ResponseBean<*>?> {
                override fun onSubscribe(d: Disposable) {
                    // Keeping the Disposable lets onDestroy cancel a request that is still
                    // running.
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<*>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    refreshLayout?.finishRefresh()
                    // The old rows are cleared before the response is checked, so any failure
                    // below leaves an empty list instead of stale data.
                    listBase.clear()
                    // The page index goes back to 1 and is raised to 2 only when a full first page
                    // arrives.
                    mCurrentPageIndex = 1
                    if (!HttpUtils.ShowSelectDialog(
                            this@FuLiKaListActivity,
                            stringResponseBean.code
                        )
                    ) {
                        // When ShowSelectDialog returns false, the response is left to that helper
                        // and only the cleared list is shown here.
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // A non-200 code that ShowSelectDialog lets through stops paging and shows the
                    // empty view.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    // The data field is untyped, so it is written back to JSON and parsed again as
                    // MyFulikaListBean.
                    val share: MyFulikaListBean? = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        MyFulikaListBean::class.java
                    )
                    if (share == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    val list = share.records
                    // No records means the list stays empty: the empty view is shown and load-more
                    // is refused.
                    if (list == null || list!!.isEmpty()) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    listBase.addAll(share.records)
                    recommendRecordsAdapter!!.notifyDataSetChanged()

                    //不能获取到数据了
                    if (share.records.size < 10) {
                        // For example, a refresh that returns 7 records sets this to false, so the
                        // next pull-up only shows the "no more data" toast.
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        // For example, a refresh that returns 10 records leaves the index at 2, so
                        // the next loadMoreData asks for current = 2.
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    // Passing false marks the refresh as failed. The old rows survive because
                    // onNext, which clears them, did not run, so the empty view is set only when
                    // nothing was loaded before.
                    refreshLayout?.finishRefresh(false)
                    if (listBase!!.isEmpty()) recommendRecordsAdapter!!.setEmptyView(
                        emptyView
                    )
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 分页
     */
    fun loadMoreData() {
        val params: TreeMap<String, Any> = TreeMap()
        val token = UserInfoManager.getIns().token
        params["token"] = token
        // Refresh and earlier load-more calls have already moved this index past the last page
        // received, so it names the next page to fetch.
        params["current"] = mCurrentPageIndex
        params["size"] = 10
        val ins = OkhttpFactory.create("release", CommonApi::class.java)
            .mLuxgenApiServiceV2 as CommonApi
        val getResumeDetail = ins.getFulikaUseList(params)
        getResumeDetail!!.subscribeOn(Schedulers.newThread()).observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : Observer<ResponseBean<*>?> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(stringResponseBean: ResponseBean<*>) {
                    // The footer is stopped before any check, so it ends on every outcome,
                    // including the early returns.
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(
                            this@FuLiKaListActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }
                    // Unlike refresh, a failure here keeps the rows already loaded and sets no
                    // empty view; it only stops further paging.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }
                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    val share: MyFulikaListBean? = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data),
                        MyFulikaListBean::class.java
                    )
                    if (share == null) {
                        canLoadMore = false
                        return
                    }
                    val list = share.records
                    if (list == null || list!!.isEmpty()) {
                        canLoadMore = false
                        return
                    }
                    // New records are appended after the existing rows.
                    listBase.addAll(share.records)
                    recommendRecordsAdapter!!.notifyDataSetChanged()

                    //不能获取到数据了
                    if (share.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        // After a full page of 10 the index moves on, for example from 2 to 3, for
                        // the next pull-up.
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    // Passing false marks the load as failed while keeping the rows already shown.
                    refreshLayout?.finishLoadMore(false)
                    if (listBase!!.isEmpty()) recommendRecordsAdapter!!.setEmptyView(
                        emptyView
                    )
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Holds the subscriptions of both request methods, so one clear cancels any that are in
     * flight.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Clearing before super.onDestroy stops late responses from calling back into this
        // activity's views and adapter after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * Holds the next page for loadMoreData to request; it is reset to 1 by each successful refresh
     * response.
     */
    private var mCurrentPageIndex = 1 //页数
    private var canLoadMore = true //是否能加载更多

    /**
     * Assigned in initView before the RecyclerView uses it.
     */
    lateinit var gridLayoutManager_local: GridLayoutManager
}
