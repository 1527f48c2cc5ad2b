/*
 * Shows a two-column grid of shop items for one category, fetched page by page through
 * getShopPageList and refreshed or extended by SmartRefreshLayout gestures. dealView wires the
 * views and listeners, reads categoryId from the arguments and starts the first refreshData.
 * refreshData replaces the list starting from page 1, while loadMoreData appends the page at
 * mCurrentPageIndex. Both share listBase_product, mCurrentPageIndex and canLoadMore, which decide
 * what the next load-more asks for or whether it is refused. Pending requests are held in
 * requestDisposables and cleared when the view is destroyed.
 */
package com.torvero.yingfang.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ShopHomeItemAdapter
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.ShopHomeBean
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

class ProductFragment : BaseNewFragment() {
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * View references stay null until dealView finds them in mContentView.
     */
    private var rcy_product: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Stays 0 until dealView reads it from the arguments; every request sends it as the categoryId
     * parameter.
     */
    private var categoryId = 0
    private var adapter: ShopHomeItemAdapter? = null
    /**
     * The adapter is built over this same list, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    protected val listBase_product = ArrayList<MultiItemEntity>()
    /**
     * Page number the next loadMoreData will request; it only moves forward after a full page of
     * 10 arrives.
     */
    private var mCurrentPageIndex = 1
    /**
     * Cleared by any failed, empty or short page, and set again only by a full page, so it gates
     * the load-more listener.
     */
    private var canLoadMore = true
    /**
     * Gathers every request subscription so onDestroyView can cancel them all at once.
     */
    private val requestDisposables = CompositeDisposable()
    override fun getLayoutId(): Int {  return  R.layout.fragment_product_page  }

    @Synchronized
    override fun dealView() {
        rcy_product = mContentView!!.findViewById(R.id.rcy_product)
        refreshLayout = mContentView!!.findViewById(R.id.refreshLayout)
        gridLayoutManager = GridLayoutManager(context, 2)
        rcy_product!!.layoutManager = gridLayoutManager

        val spaceDecoration = SpaceItemDecoration(UIUtils.dip2px(context, 5.5))
        rcy_product!!.addItemDecoration(spaceDecoration)
        adapter = ShopHomeItemAdapter(listBase_product)
        rcy_product!!.adapter = adapter

        refreshLayout!!.setOnRefreshListener { refreshData() }
        // While canLoadMore is false, the gesture only ends the loading indicator and shows a
        // toast, with no request made.
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // getInt yields 0 when the key is absent; the !! throws if the fragment has no arguments
        // bundle at all.
        categoryId = arguments?.getInt("categoryId")!!
        // Initial load once the views and categoryId are ready.
        refreshData()
    }
    fun refreshData() {
        // A pull-to-refresh always restarts from page 1; the index that loadMoreData() advances is
        // reset only once that page arrives.
        // TreeMap keeps the request parameters sorted by key.
        val map: TreeMap<String, Any> = TreeMap()
        map["current"] = 1
        map["size"] = "10"
        map["categoryId"] = categoryId
        val shopPageList = OkhttpFactory.create<CommonApi>("release", CommonApi::class.java).mLuxgenApiServiceV2
                .getShopPageList(map)
        // The request runs on a new thread and its callbacks come back on the main thread, where
        // the adapter and views may be touched.
        shopPageList!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) { requestDisposables.add(d) }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The indicator is stopped before any checks, so it ends on every return
                        // path below.
                        refreshLayout?.finishRefresh()
                        // A false result from HttpUtils.ShowSelectDialog ends handling with the
                        // list and canLoadMore left as they were.
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) return
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            adapter!!.setEmptyView(emptyView_product)
                            adapter!!.notifyDataSetChanged()
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            adapter!!.setEmptyView(emptyView_product)
                            adapter!!.notifyDataSetChanged()
                            return
                        }
                        // data arrives untyped, so it is serialised back to JSON and parsed as
                        // ShopHomeBean.
                        val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), ShopHomeBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            adapter!!.setEmptyView(emptyView_product)
                            adapter!!.notifyDataSetChanged()
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            adapter!!.setEmptyView(emptyView_product)
                            adapter!!.notifyDataSetChanged()
                            return
                        }

                        // Old items are cleared only once a non-empty page has arrived, so a
                        // failed refresh keeps what was shown.
                        listBase_product.clear()
                        mCurrentPageIndex = 1
                        listBase_product.addAll(bean.records)
                        adapter!!.notifyDataSetChanged()
                        // With 10 records canLoadMore becomes true and the index goes from 1 to 2;
                        // with 7 records the index stays 1 and load-more is refused.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    override fun onError(e: Throwable) {
                        refreshLayout?.finishRefresh(false)
                        // The empty view is set only when listBase has no items; the current items
                        // are not removed.
                        if (listBase.isEmpty())
                            adapter!!.setEmptyView(emptyView_product)
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }
    fun loadMoreData() {
        val map: TreeMap<String, Any> = TreeMap()
        map["current"] = mCurrentPageIndex
        map["size"] = "10"
        map["categoryId"] = categoryId
        val shopPageList = OkhttpFactory.create<CommonApi>("release", CommonApi::class.java).mLuxgenApiServiceV2
                .getShopPageList(map)
        shopPageList!!.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) { requestDisposables.add(d) }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // Stops the load-more indicator before the checks, on every path.
                        refreshLayout?.finishLoadMore()
                        if (!HttpUtils.ShowSelectDialog(context, stringResponseBean.code)) return
                        // Unlike refresh, a failed page sets no empty view and keeps the list, but
                        // further load-more is refused until a refresh succeeds.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), ShopHomeBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }


                        // Appends to the items already shown; the request used the current
                        // mCurrentPageIndex.
                        listBase_product.addAll(bean.records)
                        adapter!!.notifyDataSetChanged()
                        // If page 2 returns 4 records, canLoadMore becomes false and the index
                        // stays 2.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    override fun onError(e: Throwable) {
                        refreshLayout?.finishLoadMore(false)
                        if (listBase.isEmpty())
                            adapter!!.setEmptyView(emptyView_product)
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }
    override fun dealData() {  }

    override fun onDestroyView() {
        // clear disposes pending requests so their callbacks cannot reach the adapter after the
        // view is gone, while keeping the container usable if the view is created again.
        requestDisposables.clear()
        super.onDestroyView()
    }
}
