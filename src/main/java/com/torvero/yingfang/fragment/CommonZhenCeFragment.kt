/*
 * Shows a paged, single-column list of records for one category id, with pull-to-refresh and
 * load-more. dealView finds the views, builds the adapter over listBase, reads cid and starts the
 * first refresh. refreshData replaces the list with page 1, and loadMoreData appends the page at
 * mCurrentPageIndex; both update the shared page counter and canLoadMore. Requests run on a new
 * thread and deliver results on the main thread, and each subscription is kept in disposables and
 * cleared in onDestroyView.
 */
package com.torvero.yingfang.fragment

import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.CommonZhenCeItemAdapter
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class CommonZhenCeFragment : BaseNewFragment() {
    private var rcy_wshare: RecyclerView? = null
    private var adapter: CommonZhenCeItemAdapter? = null
    lateinit var gridLayoutManager: GridLayoutManager

    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Next page for loadMoreData; advanced only when a full page of 10 records arrives. Example:
     * refresh returns 10, so this becomes 2; load-more then returns 4, so it stays 2 and
     * canLoadMore turns false.
     */
    private var mCurrentPageIndex = 1
    /**
     * False once a response held fewer than 10 records; load-more then only shows a toast and
     * stops its indicator.
     */
    private var canLoadMore = true
    /**
     * Holds each request's subscription so pending requests can be cancelled when the view is
     * destroyed.
     */
    private val disposables = CompositeDisposable()
    private var img_to_top: ImageView? = null
    /**
     * Sent with every request; stays 0 until dealView reads it from the arguments.
     */
    private var cid = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_zhence
    }

    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.smartRefreshLayout)
        // A pull always restarts from page 1 through refreshData.
        refreshLayout!!.setOnRefreshListener { refreshLayout -> refreshData() }
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                // No request is made on this branch, so the loading indicator must be ended here.
                refreshLayout!!.finishLoadMore()
            }
        }

        gridLayoutManager = GridLayoutManager(context, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(context, 5.5)))
        // The adapter is built over listBase itself, so the callbacks change listBase and then
        // call notifyDataSetChanged.
        adapter = CommonZhenCeItemAdapter(listBase)
        rcy_wshare!!.adapter = adapter
        // Needs a Bundle in arguments or this throws; it is read before refreshData so the first
        // request carries the right cid.
        cid = arguments!!.getInt("cid")
        refreshData()
    }

    override fun dealData() {

    }

    fun refreshData() {
        val parm = TreeMap<String, Any>()
        parm["cid"] = cid
        parm["current"] = 1
        // The page size sent here must match the 10-record check that decides canLoadMore.
        parm["size"] = "10"

        val articleCategoryList = OkhttpFactory
                .create("release", CommonApi::class.java).mLuxgenApiServiceV2.getArticleCategoryList(parm)
        articleCategoryList
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // Stops the refresh indicator for any response, before the code is
                        // checked.
                        refreshLayout?.finishRefresh()
                        // When ShowSelectDialog returns false for this code, the response is
                        // dropped and the list is left as it was.
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) return
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) return
                            // The data arrives untyped, so it is serialized back to JSON and
                            // parsed as HotWordBean.
                            val hotWordBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HotWordBean::class.java)
                            // The old list is emptied only after a successful response, so a
                            // failed refresh keeps what was shown.
                            listBase.removeAll(listBase)
                            mCurrentPageIndex = 1
                            // A short page marks the end. Example: 7 records leave the index at 1
                            // with canLoadMore false; 10 records move it to 2.
                            if (hotWordBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase.addAll(hotWordBean.records)
                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }


                    override fun onError(e: Throwable) {
                        // Marks the refresh as failed and shows the empty view only if no items
                        // are listed.
                        refreshLayout?.finishRefresh(false)
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun loadMoreData() {
        val parm = TreeMap<String, Any>()
        parm["cid"] = cid
        // Requests the page that the last full response set.
        parm["current"] = mCurrentPageIndex
        parm["size"] = "10"

        val articleCategoryList = OkhttpFactory
                .create("release", CommonApi::class.java).mLuxgenApiServiceV2.getArticleCategoryList(parm)
        articleCategoryList
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        refreshLayout?.finishLoadMore()
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) return
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) return
                            val hotWordBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HotWordBean::class.java)
                            if (hotWordBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                // The counter moves on only after a full page, so a short page is
                                // never requested past.
                                mCurrentPageIndex++
                            }
                            // Records are appended to what is already listed.
                            listBase.addAll(hotWordBean.records)
                            if (listBase.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }


                    override fun onError(e: Throwable) {
                        refreshLayout?.finishLoadMore(false)
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        // Becoming visible again reloads from page 1, which resets the list and the counter.
        if (!hidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("LiveHOpenFragment", "onResume: " + isHidden)
    }

    override fun onDestroyView() {
        // Cancels requests still in flight so their callbacks do not run after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    fun onDoubleTap() {
        // Scrolls to the top only while the fragment is resumed and visible and has at least one
        // item.
        if (isResumed && !isHidden && listBase != null && listBase.size > 0) {
            rcy_wshare!!.scrollToPosition(0)
        }
    }
}
