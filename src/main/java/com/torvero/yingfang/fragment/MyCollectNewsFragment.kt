/*
 * Shows the signed-in user's paged list of news items in a single-column RecyclerView, fetched
 * from one of two endpoints that the "type" argument chooses: getMyCollectList for 1 and
 * getMyLikeList for 2. dealView wires the views and adapter, reads type and starts the first
 * refreshData. Pull-to-refresh, the fragment being shown again and the load-more gesture drive
 * later requests. refreshData replaces the inherited listBase with page 1, while loadMoreData
 * appends the page held in mCurrentPageIndex; both set canLoadMore and mCurrentPageIndex from how
 * many records came back. Tapping an item opens NewsDetailActivity with its id.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.util.Log
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.NewsDetailActivity
import com.torvero.yingfang.adapter.CommonWordItemAdapter
import com.torvero.yingfang.bean.HotWordBean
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class MyCollectNewsFragment : BaseNewFragment() {

    private var rcy_wshare: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Page number the next loadMoreData request asks for; it only moves past a page once that page
     * came back full with 10 records.
     */
    private var mCurrentPageIndex = 1

    /**
     * Cleared when a page returns fewer than 10 records; while false, the load-more gesture only
     * shows a toast and sends no request.
     */
    private var canLoadMore = true
    /**
     * Selects the endpoint: 1 uses getMyCollectList and 2 uses getMyLikeList; any other value
     * makes refreshData and loadMoreData send nothing.
     */
    private var type = 1

    private var adapter: CommonWordItemAdapter? = null

    private var img_to_top: ImageView? = null
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Setup runs in a needed order: views are found before listeners touch them, the adapter is
     * built before refreshData so the response callbacks can use adapter!!, and type is read
     * before the first request because it picks the endpoint.
     */
    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.refreshLayout)
        //下拉刷新
        refreshLayout!!.setOnRefreshListener { refreshData() }
        //加载更多
        refreshLayout!!.setOnLoadMoreListener {
            // When the last page was short, no request is made and finishLoadMore is called
            // directly so the footer indicator does not keep spinning.
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = GridLayoutManager(getContext(), 1)
        rcy_wshare!!.setLayoutManager(gridLayoutManager)
        rcy_wshare!!.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    getContext(),
                    5.5
                )
            )
        )

        // The adapter is given listBase itself, so the callbacks change that list in place and
        // then call notifyDataSetChanged instead of handing over a new list.
        adapter = CommonWordItemAdapter(listBase)
        adapter!!.setOnItemClickListener { _, _, position ->
            val itemBean: HotWordBean.WordItemBean = listBase[position] as HotWordBean.WordItemBean
            // The clicked position indexes listBase directly, which relies on every entry being a
            // HotWordBean.WordItemBean; its id goes to the detail screen under the key "id".
            val intent = Intent(getContext(), NewsDetailActivity::class.java)
            intent.putExtra("id", itemBean.id)
            startActivity(intent)
        }
        rcy_wshare!!.setAdapter(adapter)
        type = arguments?.getInt("type")!!
        // First load of page 1; later reloads come from pull-to-refresh and onHiddenChanged.
        refreshData()
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect_news
    }

    override fun dealData() {

    }

    /**
     * Requests page 1 with size 10 and, on success, replaces listBase entirely. Example: if 10
     * records return, canLoadMore becomes true and mCurrentPageIndex becomes 2, so the next
     * load-more asks for page 2; if 7 return, canLoadMore is false and the index stays at 1.
     */
    fun refreshData() {

        val refreshPageIndex = 1
        // The TreeMap keeps the query keys sorted by name: current, size, token.
        val map = TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        map["current"] = refreshPageIndex
        map["size"] = 10
        // Only one of the two branches runs, since type holds a single value; the two bodies
        // differ only in the API method called.
        if (type == 1) {
            (OkhttpFactory
                .create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2 as CommonApi)
                .getMyCollectList(map)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The refresh indicator is stopped before any checks, so it ends even when
                        // the response is rejected or carries no data.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        // A false result from HttpUtils.ShowSelectDialog for this code stops all
                        // further handling of the response.
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            // A null data field leaves the current list untouched.
                            if (stringResponseBean.data == null) {
                                return
                            }
                            // data is typed as Any, so it is written back to JSON and parsed as
                            // HotWordBean to get typed records.
                            val jsonString = Gson().toJson(stringResponseBean.data)
                            // 解析 JSON 字符串为对象
                            val resultBean: HotWordBean = Gson().fromJson(
                                jsonString,
                                HotWordBean::class.java
                            )
                            // The list is cleared only after a successful parse, so the old items
                            // stay on screen if the refresh fails or returns nothing.
                            listBase.removeAll(listBase)
                            mCurrentPageIndex = refreshPageIndex
                            // A page shorter than the requested size of 10 is taken as the last
                            // page.
                            if (resultBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase.addAll(resultBean.records)

                            // The empty view is attached only when the refreshed result has no
                            // records.
                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            // finishRefresh(false) ends the header indicator in its failed state.
                            refreshLayout!!.finishRefresh(false)
                        }
                        // On failure the shown items are kept; the empty view is set only if
                        // nothing is shown, and then a failure toast appears.
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
        }

        // Same handling as the type 1 branch above, but against getMyLikeList.
        if (type == 2) {
            (OkhttpFactory
                .create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2 as CommonApi)
                .getMyLikeList(map)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            val jsonString = Gson().toJson(stringResponseBean.data)
                            // 解析 JSON 字符串为对象
                            val resultBean: HotWordBean = Gson().fromJson(
                                jsonString,
                                HotWordBean::class.java
                            )
                            // Same replace-then-fill step as for type 1: the list is cleared and
                            // mCurrentPageIndex reset to 1 before the page-size rule is applied.
                            listBase.removeAll(listBase)
                            mCurrentPageIndex = refreshPageIndex
                            if (resultBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase.addAll(resultBean.records)

                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
        }

    }


    /**
     * Requests the page in mCurrentPageIndex and appends it to listBase without clearing. Example:
     * after a full page 1 the index is 2; if page 2 returns 10 records the index becomes 3, and if
     * it returns 4, canLoadMore turns false and the index stays 2, so the gesture now only shows a
     * toast.
     */
    fun loadMoreData() {
        val map = TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        if (type == 1) {
            (OkhttpFactory
                .create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2 as CommonApi)
                .getMyCollectList(map)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // Ends the load-more footer rather than the refresh header.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            val jsonString = Gson().toJson(stringResponseBean.data)
                            // 解析 JSON 字符串为对象
                            val resultBean: HotWordBean = Gson().fromJson(
                                jsonString,
                                HotWordBean::class.java
                            )
                            // The index advances only on a full page, so a short page is never
                            // skipped past.
                            if (resultBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            // New records go after the existing items.
                            listBase.addAll(resultBean.records)

                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    // mCurrentPageIndex is left unchanged on failure, so the next load-more
                    // retries the same page.
                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }

                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
        }

        // Mirrors the type 1 branch, calling getMyLikeList instead.
        if (type == 2) {
            (OkhttpFactory
                .create("release", CommonApi::class.java)
                .mLuxgenApiServiceV2 as CommonApi)
                .getMyLikeList(map)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            val jsonString = Gson().toJson(stringResponseBean.data)
                            // 解析 JSON 字符串为对象
                            val resultBean: HotWordBean = Gson().fromJson(
                                jsonString,
                                HotWordBean::class.java
                            )
                            // Same page-size rule as above: fewer than 10 records ends paging.
                            if (resultBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase.addAll(resultBean.records)

                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    // The index is not changed here either, so a later load-more asks for the same
                    // page again.
                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
        }


    }


    /**
     * Each time the fragment becomes visible again, the list is reloaded from page 1 and replaces
     * what was shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        if (hidden == false) {
            refreshData()
        }
    }

    /**
     * Only logs the hidden state; unlike onHiddenChanged, resuming does not reload the list.
     */
    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: $isHidden")
    }

    /**
     * Jumps back to the first item without animation, but only while the fragment is resumed and
     * visible and listBase has items.
     */
    fun onDoubleTap() {
        if (isResumed == true && isHidden == false) {
            if (listBase != null && listBase.size > 0) {
                rcy_wshare!!.scrollToPosition(0)
            }
        }
    }
}
