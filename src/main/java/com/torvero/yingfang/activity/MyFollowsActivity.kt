/*
 * Shows the user's followed accounts in a single-column list, with pull-to-refresh and
 * page-by-page load-more. initView wires the refresh layout, the layout manager and the adapter,
 * then calls refreshData for the first page. refreshData and loadMoreData send the same
 * getMyAttention request on a new thread and handle the reply on the main thread. Each turns the
 * untyped data into MyFansListBean and updates listBase, which backs the adapter. Both share
 * mCurrentPageIndex and canLoadMore: a full page of 10 advances the page, a shorter one stops
 * further loads, and refresh clears the list where load-more appends.
 */
package com.torvero.yingfang.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyAttentionItemAdapter
import com.torvero.yingfang.bean.MyFansListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class MyFollowsActivity : BaseActivity() {
    /**
     * Created in initView; the response handlers use it with !!, and refreshData is first called
     * only after it is set.
     */
    private var adapter: MyAttentionItemAdapter? = null
    private var cid = 0
    lateinit var gridLayoutManager: GridLayoutManager

    private var rcy_wshare: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Page number the next load-more asks for; after a refresh that returns 10 records it is 2,
     * and each further full page adds one.
     */
    private var mCurrentPageIndex = 1
    /**
     * Becomes false once a response holds fewer than 10 records; load-more then sends no request.
     */
    private var canLoadMore = true

    override fun initView() {
        rcy_wshare = findViewById<View>(R.id.rcy_wshare) as RecyclerView?

        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout!!.setOnRefreshListener {
            refreshData()

        }
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()

            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        // A span count of 1 gives a plain single-column list.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_wshare!!.setLayoutManager(gridLayoutManager)
        // The adapter is built on listBase itself, so changing that list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = MyAttentionItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : MyAttentionItemAdapter.Lisener{
            override fun onAttention(position: Int, bean: MyFansListBean.MyFansItemBean) {
                // Every row here is followed (已关注 or 互相关注), so a tap unfollows after a
                // confirmation; the list is then loaded again, without that row.
                confirmUnfollow(bean) { refreshData() }
            }

        })
        rcy_wshare!!.setAdapter(adapter)
        refreshData()
    }



    fun refreshData() {
        // Refresh always starts again from page 1, whatever page load-more has reached.
        // TreeMap keeps the parameter keys in sorted order.
        val params = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        params["token"] = token
        params["current"] = 1
        params["size"] = 10
        params["type"] = 0

        // The !! throws at once if getMyAttention returns null.
        val stringObservable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyAttention(params)!!

        stringObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {

                    override fun onSubscribe(d: Disposable) {


                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        // The indicator is closed before any early return, so it is not left open
                        // on a rejected code or null data.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        // When ShowSelectDialog returns false, the response is dropped and the
                        // list stays as it was.
                        if (!HttpUtils.ShowSelectDialog(this@MyFollowsActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (null == stringResponseBean.data) {
                                return
                            }
                            val respones = stringResponseBean.data
                            val responseBean: MyFansListBean
                            //解析json
                            val gson = Gson()
                            // data arrives typed as Any; converting it to JSON and back parses it
                            // into MyFansListBean.
                            responseBean = gson.fromJson(gson.toJson(respones), MyFansListBean::class.java)
                            // The old rows are cleared and the page reset, so a full first page
                            // moves the index from 1 to 2.
                            listBase.removeAll(listBase)
                            mCurrentPageIndex = 1
                            // Example: 10 records give canLoadMore true and page 2; 7 records give
                            // false, and the page stays 1.
                            if (responseBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            //刷新列表
                            listBase.addAll(responseBean.records)
                            // The empty view is set only when nothing at all was returned.
                            if (listBase.size <= 0) {
                                //显示无数据
                                adapter!!.setEmptyView(getEmptyView())
                            }
                            adapter!!.notifyDataSetChanged()


                        }

                    }

                    override fun onError(e: Throwable) {
                        // finishRefresh(false) closes the header as a failed refresh; rows already
                        // shown are kept.
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(getEmptyView())
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {


                    }

                })
    }

    fun loadMoreData() {
        val params = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        params["token"] = token
        // Asks for the page after the last full one, e.g. 2 right after a refresh.
        params["current"] = mCurrentPageIndex
        params["size"] = 10
        params["type"] = 0
        val stringObservable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getMyAttention(params)!!
        stringObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            // The footer is closed before the checks below, for the same reason as
                            // in refreshData.
                            refreshLayout!!.finishLoadMore()
                        }
                        if (!HttpUtils.ShowSelectDialog(this@MyFollowsActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code == 200) {
                            if (null == stringResponseBean.data) {
                                return
                            }
                            val respones = stringResponseBean.data
                            val responseBean: MyFansListBean
                            //解析json
                            val gson = Gson()
                            responseBean = gson.fromJson(gson.toJson(respones), MyFansListBean::class.java)
                            // The page advances only on a full page: if page 3 returns 10 records
                            // the next request asks for page 4.
                            if (responseBean.records.size < 10) {
                                canLoadMore = false
                            } else {
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                            //刷新列表
                            listBase.addAll(responseBean.records)
                            if (listBase.size <= 0) {
                                //显示无数据
                                adapter!!.setEmptyView(getEmptyView2())
                            }
                            adapter!!.notifyDataSetChanged()
                        }

                    }

                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            // The page index is left unchanged, so the next load-more asks for the
                            // same page again.
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase.isEmpty()) {
                            adapter!!.setEmptyView(getEmptyView2())
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {


                    }

                })
    }

    /**
     * The overrides below give BaseActivity this screen's settings: back behaviour, layout, title,
     * whether the title bar shows, and whether the common loading is used.
     */
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_follows
    }

    override fun getTitleStr(): String {
        return "我的关注"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Left empty; loading starts from initView instead.
     */
    override fun initData() {
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

}
