/*
 * Shows the signed-in user's collected or liked posts as a paged, single-column list inside a
 * pull-to-refresh layout, with the list kind chosen once from the fragment's "type" argument.
 * dealView wires up the views and the adapter, then calls refreshData, which fetches page 1 at
 * size 10 and replaces the shared listBase. loadMoreData appends the page named by
 * mCurrentPageIndex. Both keep two pieces of state in step: canLoadMore, cleared once a page
 * returns fewer than 10 records, and mCurrentPageIndex, advanced only after a full page. Becoming
 * visible again triggers a fresh refresh, and a refresh cancels any load-more still in flight.
 */
package com.torvero.yingfang.fragment

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.NewsDetailActivity
import com.torvero.yingfang.adapter.MyTeiziItemAdapter
import com.torvero.yingfang.bean.HomeTieZiBean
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

class MyCollectTieziFragment: BaseNewFragment() {

    /**
     * Next page number that loadMoreData asks for. A refresh resets it to 1 and moves it to 2 only
     * if page 1 came back full. For example, if refresh returns 10 records it becomes 2; if
     * load-more then returns 10 more it becomes 3; a later page with 4 records leaves it at 3 and
     * stops paging.
     */
    private var mCurrentPageIndex = 1

    private var rcy_wshare: RecyclerView? = null
    private var adapter: MyTeiziItemAdapter? = null

    private val img_to_top: ImageView? = null

    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Built in dealView with one span, so the grid lays items out as a single column. Because it
     * is lateinit, reading it before dealView runs throws.
     */
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Overwritten from the arguments in dealView. refreshData and loadMoreData send a request only
     * for 1 or 2.
     */
    private var type = 1 // 1 更多的收藏  2 为更多的点赞
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collect_tiezi
    }

    override fun dealView() {
        rcy_wshare = mContentView!!.findViewById(R.id.rcy_wshare)
        refreshLayout = mContentView!!.findViewById(R.id.refresh_layout)
        // Pull-down always restarts from page 1. Pull-up is gated by canLoadMore, so a short last
        // page ends paging until the next refresh.
        refreshLayout!!.setOnRefreshListener {
            refreshData()
        }
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                // No request is made on this path, so the footer is finished directly after the
                // toast; otherwise nothing else would close it.
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        gridLayoutManager = GridLayoutManager(getContext(), 1)
        rcy_wshare!!.layoutManager = gridLayoutManager
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(context, 5.5)))
        // The adapter is handed listBase itself, so the callbacks change that list in place and
        // then call notifyDataSetChanged rather than giving the adapter a new list.
        MyTeiziItemAdapter(listBase).also { adapter = it }
        // Opens the detail screen for the tapped row, passing its id as the "id" extra. The
        // position indexes listBase directly, which lines up with the adapter because both share
        // the same list.
        adapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter1, itemView, position ->
            val bean = listBase!![position] as HotWordBean.WordItemBean
            val intent = Intent(getContext(), NewsDetailActivity::class.java)
            intent.putExtra("id", bean.id)
            startActivity(intent)
        })
        rcy_wshare!!.adapter = adapter
        // Must be read before refreshData below, which branches on type to pick the collect or
        // like endpoint.
        type = arguments?.getInt("type")!!
        refreshData()
    }



    fun refreshData() {
        // Cancels an unfinished load-more so its page cannot be appended after the list is reset
        // to page 1. It also closes the footer that the cancelled call would otherwise have
        // closed. Only the load-more subscription is kept, so the refresh itself is not cancelled
        // here.
        if (mLoadMoreDisposable?.isDisposed == false) {
            mLoadMoreDisposable?.dispose()
            refreshLayout?.finishLoadMore()
        }
        val parameters: TreeMap<String, Any> = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().getToken()
        parameters["token"] = token
        // Refresh always asks for page 1. The size of 10 matches the threshold the callbacks use
        // to decide whether another page exists.
        parameters["current"] = 1
        parameters["size"] = 10

        // Both branches are identical except for the endpoint; type 1 fetches collected posts.
        if (type == 1) {
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyCollectTieziList(parameters)
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The spinner is stopped first so it closes even when the response is then
                        // rejected below.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        // When ShowSelectDialog returns false for the response code, the response
                        // is dropped and the list stays as it was.
                        if (HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.code) == false) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            //若有内容
                            val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                            // Clearing happens only on a successful, non-null response, so a
                            // failed refresh keeps the old rows on screen.
                            listBase!!.removeAll(listBase!!)
                            mCurrentPageIndex = 1
                            // A page shorter than the requested size of 10 is taken as the last
                            // one. For example, 7 records clears canLoadMore and leaves the index
                            // at 1, while 10 records sets it and moves the index to 2.
                            if (bean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase!!.addAll(bean.records)
                            // If page 1 has zero records the list is empty, so the adapter shows
                            // emptyView2 instead of a blank list.
                            if (listBase!!.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            // finishRefresh(false) reports the refresh as failed. The existing
                            // rows stay, and the empty view is used only when nothing was loaded
                            // before.
                            refreshLayout!!.finishRefresh(false)
                        }
                        if (listBase!!.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
        }
        // Mirrors the branch above against the liked-posts endpoint.
        if (type == 2) {
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyLikeTieziList(parameters)
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        if (HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.code) == false) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            //若有内容
                            val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                            listBase!!.removeAll(listBase!!)
                            mCurrentPageIndex = 1
                            if (bean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase!!.addAll(bean.records)
                            if (listBase!!.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        if (listBase!!.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
        }
    }


    /**
     * Appends the page at mCurrentPageIndex. Unlike refreshData it never clears listBase, so it
     * relies on refreshData having loaded the earlier pages. It is called only from the load-more
     * listener, and only when canLoadMore is true.
     */
    fun loadMoreData() {
        val parameters: TreeMap<String, Any> = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().getToken()
        parameters["token"] = token
        parameters["current"] = mCurrentPageIndex
        parameters["size"] = 10
        if (type == 1) {
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyCollectTieziList(parameters)
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so that a refresh started in the meantime can dispose this call
                        // before its page is appended.
                        mLoadMoreDisposable = d
                    }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.code) == false) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            // As in refresh, null data is dropped before reading records here.
                            if (stringResponseBean.data == null) {
                                return
                            }
                            val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                            // Same paging rule as refresh: a full page moves to the next index and
                            // a short page ends paging. For example, index 3 with 10 records gives
                            // 4.
                            if (bean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            // Records are appended after the current rows, so the list order
                            // follows page order.
                            listBase!!.addAll(bean.records)
                            if (listBase!!.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            // On failure neither canLoadMore nor mCurrentPageIndex changes, so the
                            // next pull-up asks for the same page again.
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase!!.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
        }
        // Like-list counterpart of the branch above; it shares mCurrentPageIndex and canLoadMore
        // with it.
        if (type == 2) {
            val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyLikeTieziList(parameters)
            observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        mLoadMoreDisposable = d
                    }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        if (HttpUtils.ShowSelectDialog(getContext(), stringResponseBean.code) == false) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (stringResponseBean.data == null) {
                                return
                            }
                            val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), HomeTieZiBean::class.java)
                            if (bean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            listBase!!.addAll(bean.records)
                            if (listBase!!.size <= 0) {
                                adapter!!.setEmptyView(emptyView2)
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase!!.isEmpty()) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("LiveHOpenFragment", "onHiddenChanged: after:$hidden")
        // Each time the fragment is shown again, the list is reloaded from page 1, so changes made
        // elsewhere appear without a manual pull.
        if (!hidden) {
            refreshData()
        }
    }



    override fun onResume() {
        super.onResume()
        // onResume only logs; reloading on visibility is handled in onHiddenChanged.
        Log.d("LiveHOpenFragment", "onResume: $isHidden")
    }

    /**
     * Scrolls the list back to its first row. It does nothing when the fragment is not resumed or
     * is hidden, or when there are no rows to scroll to.
     */
    fun onDoubleTap() {
        if (!isResumed || isHidden) {
            return
        }
        if (listBase == null || listBase!!.size <= 0) {
            return
        }
        rcy_wshare!!.scrollToPosition(0)
    }
    /**
     * Starts true so the first pull-up is allowed; each successful response then sets it from the
     * page size.
     */
    private var canLoadMore = true
    /**
     * Holds only the latest load-more subscription; refreshData reads it to cancel a pending
     * append.
     */
    private var mLoadMoreDisposable: Disposable? = null
    /**
     * Left empty; loading starts from dealView instead.
     */
    override fun dealData() {
    }

}
