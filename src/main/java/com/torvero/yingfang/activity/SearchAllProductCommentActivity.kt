/*
 * Shows a paged list of comments for one product, whose id comes from the "id" intent extra.
 * initView sets up the list, the adapter callbacks and the refresh and load-more listeners, then
 * requests the first page. RefreshProductComment replaces the shared listBase_recommend with page
 * 1, and loadMoreComment appends later pages. Both send the same request, turn the untyped
 * response data into ProductCommentListBean, and share mCurrentPageIndex and canLoadMore. Paging
 * stays open only while a page returns exactly 10 or more records, and showEmptyView swaps the
 * list for the empty view.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ProductCommentItemAdapter
import com.torvero.yingfang.bean.ProductCommentListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

class SearchAllProductCommentActivity : BaseActivity() {
    private var rcy_recommend: RecyclerView? = null
    private var recommendRecordsAdapter: ProductCommentItemAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null //上拉刷新控件
    /**
     * Backing list passed to the adapter by reference, so every change is followed by
     * notifyDataSetChanged; onclick also reads it by position.
     */
    protected val listBase_recommend = ArrayList<MultiItemEntity>()
    /**
     * Next page to request, not the last one loaded: after a full first page it is already 2.
     */
    private var mCurrentPageIndex = 1 //当前加载到哪页
    /**
     * Set false by any short, empty or failed page; loadMoreComment checks it before sending a
     * request.
     */
    private var canLoadMore = true
    private var productId = 0
    private var cid = 0
    lateinit var gridLayoutManager: GridLayoutManager
    protected override fun initData() {}
    protected override fun initView() {
        rcy_recommend = findViewById(R.id.rcy_wshare)
        refreshLayout = findViewById(R.id.refreshLayout)
        // A span count of 1 makes the grid behave as a single-column vertical list.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_recommend!!.layoutManager = gridLayoutManager
        recommendRecordsAdapter = ProductCommentItemAdapter(this, 2, listBase_recommend)
        recommendRecordsAdapter!!.setOnFocusLisener(object : ProductCommentItemAdapter.Lisener {
            override fun onCollect(position: Int) {}
            // Opens SealDisplayActivity with the comment's image URLs and the tapped index; the
            // Serializable cast holds because ArrayList implements it.
            override fun onLook(urlBean: ArrayList<String>, position: Int) {
                val intent = Intent(this@SearchAllProductCommentActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr", urlBean as Serializable)
                intent.putExtra("currentPos", position)
                startActivity(intent)
            }

            override fun onclick(position: Int) {
                // The selected comment is handed over through a global field, not an intent extra;
                // the cast succeeds only if that entry is a ProductCommentItemBean.
                GlobalObjects.sProductCommentItemBean = listBase_recommend[position] as ProductCommentListBean.ProductCommentItemBean?
                val intent = Intent(this@SearchAllProductCommentActivity, ProductCommentActivity::class.java)
                startActivity(intent)
            }
        })
        rcy_recommend!!.adapter = recommendRecordsAdapter

        // A missing extra gives 0, which is still sent as productId.
        productId = intent.getIntExtra("id", 0)
        refreshLayout!!.setOnRefreshListener { RefreshProductComment() }
        refreshLayout!!.setOnLoadMoreListener { loadMoreComment() }

        // The first load is triggered here because initData is empty.
        RefreshProductComment()
    }

    override fun getTitleStr(): String {
        return "商品评价"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * Always requests page 1 and clears the list only once a non-empty page arrives, so a failed
     * refresh leaves the old items in place.
     */
    fun RefreshProductComment() {
        val map = TreeMap<String, Any>()
        map["productId"] = productId
        map["current"] = 1
        map["size"] = "10"
        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.ProductCommentFirstPage(map)
        // The request runs on a new thread and the callbacks run on the main thread, so the list
        // and the views are only touched on the UI thread.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // Stops the refresh spinner before any early return, so it never stays
                        // spinning.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        // When ShowSelectDialog returns false, the handler stops and leaves the
                        // list and paging flags unchanged.
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllProductCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        // A non-200 code, missing data, an unparsable body or no records all end
                        // paging and show the empty view; existing items are hidden, not cleared.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            showEmptyView(true)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            showEmptyView(true)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // data is typed Any, so it is encoded back to JSON and parsed into
                        // ProductCommentListBean.
                        val bean = Gson().fromJson<ProductCommentListBean>(Gson().toJson(stringResponseBean.data), ProductCommentListBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            showEmptyView(true)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            showEmptyView(true)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        showEmptyView(false)
                        listBase_recommend.clear()
                        mCurrentPageIndex = 1
                        listBase_recommend.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        title = "评论" + bean.total + "条"
                        // Example: 10 records sets canLoadMore and moves the index from 1 to 2, so
                        // load-more asks for page 2; 7 records ends paging.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    // Ends the refresh as failed and shows the empty view only when nothing is
                    // listed yet.
                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        if (listBase_recommend.isEmpty()) {
                            showEmptyView(true)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * When paging is closed it still calls finishLoadMore, so the footer stops spinning without
     * sending a request.
     */
    fun loadMoreComment() {
        if (!canLoadMore) {
            ToastHelper.toastMultiShortCenter("暂无更多数据")
            refreshLayout!!.finishLoadMore()
            return
        }
        val map = TreeMap<String, Any>()
        map["productId"] = productId
        // Requests the page that the previous successful response pointed to.
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.ProductCommentFirstPage(map)
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@SearchAllProductCommentActivity, stringResponseBean.code)) {
                            return
                        }
                        // Unlike a refresh, failures here only close paging; the list and the
                        // empty view are left as they are.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val bean = Gson().fromJson<ProductCommentListBean>(Gson().toJson(stringResponseBean.data), ProductCommentListBean::class.java)
                        if (bean == null) {
                            canLoadMore = false
                            return
                        }
                        if (bean.records == null || bean.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // Appends after the current items; a full page 2 moves the index to 3.
                        listBase_recommend.addAll(bean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase_recommend.isEmpty()) {
                            showEmptyView(true)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Looks up both views on each call; rcy_wshare is the same RecyclerView held in rcy_recommend.
     */
    fun showEmptyView(show: Boolean) {
        if (show) {
            (findViewById<View>(R.id.empty_view) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.rcy_wshare) as RecyclerView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.empty_view) as LinearLayout).visibility = View.GONE
            (findViewById<View>(R.id.rcy_wshare) as RecyclerView).visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_all_product_comment
    }
}
