/*
 * Shows a paged, single-column list of records for the category id passed in arguments as "cid",
 * fetched with getArticleCategoryList. dealView wires pull-to-refresh and load-more, binds an
 * adapter to the inherited listBase, reads cid and starts the first refreshData. refreshData
 * replaces the list with page 1, and loadMoreData appends page mCurrentPageIndex. Both update
 * mCurrentPageIndex and canLoadMore from whether a full page of 10 came back. Both put their
 * subscriptions in disposables, which onDestroyView clears.
 */
package com.torvero.yingfang.fragment

import android.util.Log
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommonWordItemAdapter
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class CommonWordFragment : BaseNewFragment() {
    /**
     * Set once in dealView from the arguments and sent with every page request.
     */
    private var cid    // 栏目id
            = 0
    private var img_to_top: ImageView? = null
    private var rcy_wshare: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Next page that loadMoreData will request; pages start at 1 and the index advances only after
     * a full page.
     */
    private var mCurrentPageIndex = 1
    /**
     * Becomes false once a response holds fewer than 10 records; load-more then only shows a
     * toast.
     */
    private var canLoadMore = true
    /**
     * Tracks every request subscription so onDestroyView can stop pending callbacks from reaching
     * views.
     */
    private val disposables = CompositeDisposable()
    lateinit var gridLayoutManager: GridLayoutManager

    private var adapter: CommonWordItemAdapter? = null
    override fun dealData() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_xinwen
    }

    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.refreshLayout)
        refreshLayout!!.setOnRefreshListener { layout: RefreshLayout -> refreshData() }
        // No request is made once paging has ended, but finishLoadMore is still called to stop the
        // loading footer.
        refreshLayout!!.setOnLoadMoreListener { layout: RefreshLayout ->
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // A span count of 1 gives a single column.
        gridLayoutManager = GridLayoutManager(context, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(context, 5.5)))
        // The adapter uses the listBase instance itself, so the list changes below show up after
        // notifyDataSetChanged.
        adapter = CommonWordItemAdapter(listBase)
        rcy_wshare!!.adapter = adapter
        // Read before refreshData on the next line, which sends it as a parameter.
        cid = arguments?.getInt("cid")!!
        refreshData()
    }

    fun refreshData() {
        // A refresh always asks for page 1, whatever mCurrentPageIndex holds.
        val firstPage = 1
        val params: TreeMap<String, Any> = TreeMap()
        params["cid"] = cid
        params["current"] = firstPage
        // The page-size checks of 10 in both onNext handlers match this value.
        params["size"] = "10"
        val observable: Observable<ResponseBean<Any>> =
            OkhttpFactory.create("release",
                CommonApi::class.java).mLuxgenApiServiceV2.getArticleCategoryList(params)
        // The request runs on a new thread and results come back on the main thread, because the
        // callbacks touch views and the adapter.
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(@NonNull d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(@NonNull hotWordBeanResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        // The refresh indicator stops first, so it also stops when the checks
                        // below return early.
                        refreshLayout!!.finishRefresh()
                    }
                    // When ShowSelectDialog returns false for this code, the response is dropped
                    // and the list is left unchanged.
                    if (!HttpUtils.ShowSelectDialog(context, hotWordBeanResponseBean.code)) return
                    if (hotWordBeanResponseBean.code == 200) {
                        if (hotWordBeanResponseBean.data == null) return
                        // data arrives untyped; writing it back to JSON and parsing it again turns
                        // it into a HotWordBean.
                        val mainPage = Gson().fromJson(
                            Gson().toJson(
                                hotWordBeanResponseBean.data
                            ), HotWordBean::class.java
                        )
                        // The list is emptied only after a code 200 response with data, so a
                        // failed refresh keeps the old items.
                        listBase.removeAll(listBase)
                        mCurrentPageIndex = firstPage
                        // Example: 10 records set canLoadMore true and the index to 2, so the next
                        // load-more asks for page 2. With 7 records the index stays 1 and paging
                        // stops.
                        if (mainPage.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        listBase.addAll(mainPage.records)
                        // The empty view is set only when the refreshed list holds nothing.
                        if (listBase.size <= 0) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    if (refreshLayout != null) {
                        // Passing false marks the refresh as failed; items already shown stay.
                        refreshLayout!!.finishRefresh(false)
                    }
                    // The empty view is shown only when there is nothing left to display.
                    if (listBase.isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    fun loadMoreData() {
        val params: TreeMap<String, Any> = TreeMap()
        params["cid"] = cid
        // Uses the page saved by the last full response, for example 2 after a full first page.
        params["current"] = mCurrentPageIndex
        params["size"] = "10"
        val observable: Observable<ResponseBean<Any>> =
            OkhttpFactory.create("release",
                CommonApi::class.java).mLuxgenApiServiceV2.getArticleCategoryList(params)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(@NonNull d: Disposable) {
                    disposables.add(d)
                }
                override fun onNext(@NonNull hotWordBeanResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore()
                    }
                    if (!HttpUtils.ShowSelectDialog(context, hotWordBeanResponseBean.code)) return
                    if (hotWordBeanResponseBean.code == 200) {
                        if (hotWordBeanResponseBean.data == null) return
                        val mainPage = Gson().fromJson(
                            Gson().toJson(
                                hotWordBeanResponseBean.data
                            ), HotWordBean::class.java
                        )
                        // Same rule as in refresh: a full page advances the index and a short page
                        // ends paging.
                        if (mainPage.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        // New records are appended, so earlier pages stay in the list.
                        listBase.addAll(mainPage.records)
                        if (listBase.size <= 0) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    if (refreshLayout != null) {
                        // Marks the load as failed; the index is unchanged, so the next load-more
                        // asks for the same page again.
                        refreshLayout!!.finishLoadMore(false)
                    }
                    if (listBase.isEmpty()) {
                        adapter!!.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        // Each time the fragment is shown again it reloads page 1, which drops any appended pages.
        if (!hidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: $isHidden")
    }

    override fun onDestroyView() {
        // clear disposes the current subscriptions but keeps the container usable, so requests
        // from a recreated view are still tracked.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * 双击时将列表滚动到顶部
     */
    fun onDoubleTap() {
        // Scrolls only while the fragment is resumed and visible, and only when the list has
        // items.
        if (isResumed && !isHidden) {
            if (listBase == null || listBase.size <= 0) {
            } else {
                rcy_wshare!!.scrollToPosition(0)
            }
        }
    }
}
