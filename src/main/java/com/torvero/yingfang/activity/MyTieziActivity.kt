/*
 * Shows the signed-in user's posts in a single-column list, with pull-to-refresh and paged
 * load-more. initView connects the refresh layout and the adapter, then calls refreshData, which
 * fetches page 1 and replaces the list. loadMoreData fetches the page held in mCurrentPageIndex
 * and appends it. Both requests deliver their results on the main thread, where the code ends the
 * animation, checks the response code, converts the data to HomeTieZiBean and updates canLoadMore
 * and the page index. From initView until onDestroy, the instance is published in
 * GlobalObjects.sMyTieziActivity.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyTeiziItemAdapter
import com.torvero.yingfang.bean.HomeTieZiBean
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

/**
 * 个人-我的帖子
 */
class MyTieziActivity : BaseActivity() {

    private var rcy_wshare: RecyclerView? = null
    lateinit var gridLayoutManager: GridLayoutManager

    private var adapter: MyTeiziItemAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    var id = 0
    var cUserId = 0
    private var cid = 0
    /**
     * Page number that the next loadMoreData request asks for. After a full first page it becomes
     * 2, and each further full page adds one.
     */
    private var mCurrentPageIndex = 1
    /**
     * Set to false once a response returns fewer than 10 records; the load-more listener then
     * shows a toast instead of sending a request.
     */
    private var canLoadMore = true

    override fun getLayoutId(): Int = R.layout.activity_my_tiezi

    override fun hasTitle(): Boolean = true

    override fun getTitleStr(): String {
        return "我的帖子"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initView() {
        rcy_wshare = findViewById(R.id.rcy_wshare)
        refreshLayout = findViewById(R.id.refreshLayout)
        // The global reference is reset to null in onDestroy.
        GlobalObjects.sMyTieziActivity = this
        val intent = intent
        id = intent.getIntExtra("id", 0)
        cUserId = intent.getIntExtra("userId", 0)


        refreshLayout!!.setOnRefreshListener {
            refreshData()
        }
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                // finishLoadMore is still needed here because no request will end the load-more
                // footer's animation.
                refreshLayout!!.finishLoadMore()
            }
        }


        // A span count of 1 lays the items out as a single vertical column.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_wshare!!.setLayoutManager(gridLayoutManager)
        adapter = MyTeiziItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : MyTeiziItemAdapter.Lisener {


            override fun onAttention(position: Int, bean: MyFansListBean.MyFansItemBean) {

            }
        })
        rcy_wshare!!.adapter = adapter
        // The first load starts only after the adapter is attached, so the response can notify it.
        refreshData()
    }


    fun refreshData() {
        val map = TreeMap<String, Any>()
        // Always page 1 with 10 records per page. The same 10 is the threshold used below to
        // decide whether more pages exist.
        map["current"] = 1
        map["size"] = 10
        val uid = UserInfoManager.getIns().getUserInfo().uid
        map["userId"] = uid
        val api = OkhttpFactory.create("release",CommonApi::class.java)

        val api1 = api.mLuxgenApiServiceV2
        val veteranByUserId = api1.getVeteranByUserId(
            map
        )

        // The request runs on a new thread, and its callbacks run on the main thread so they can
        // touch the views and the adapter.
        veteranByUserId.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {


                    // The refresh animation is ended before any checks, so it stops even when the
                    // response is dropped below.
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh()
                    }
                    // When HttpUtils.ShowSelectDialog returns false, the response is ignored and
                    // the list stays as it was.
                    if (!HttpUtils.ShowSelectDialog(this@MyTieziActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        if (stringResponseBean.data == null) {
                            return
                        }
                        // The data arrives untyped, so it is serialized back to JSON and parsed
                        // again as HomeTieZiBean.
                        val bean = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data),
                            HomeTieZiBean::class.java
                        )


                        // Clearing before adding makes a refresh replace the list instead of
                        // extending it. A failed or non-200 response skips this and keeps the old
                        // items.
                        listBase.removeAll(listBase)
                        mCurrentPageIndex = 1

                        // Example: 10 records set canLoadMore to true and move the index to 2,
                        // while 7 records set canLoadMore to false and leave the index at 1.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        listBase.addAll(bean.records)
                        if (listBase.size <= 0) {
                            adapter!!.setEmptyView(emptyView)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }

                // On failure, the refresh is marked unsuccessful, and the empty view is set only
                // if nothing is listed yet.
                override fun onError(e: Throwable) {


                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh(false)
                    }
                    if (listBase.isEmpty()) {
                        adapter!!.setEmptyView(emptyView)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    fun loadMoreData() {
        val map = TreeMap<String, Any>()
        // Uses the page prepared by the last full response, for example 2 after a full first page.
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        val uid = UserInfoManager.getIns().getUserInfo().uid
        map["userId"] = uid
        val api = OkhttpFactory.create("release",CommonApi::class.java)

        val api1 = api.mLuxgenApiServiceV2
        val veteranByUserId = api1.getVeteranByUserId(
            map
        )


        veteranByUserId.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore()
                    }
                    if (!HttpUtils.ShowSelectDialog(this@MyTieziActivity, stringResponseBean.code)) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        if (stringResponseBean.data == null) {
                            return
                        }


                        val bean = Gson().fromJson(
                            Gson().toJson(stringResponseBean.data),
                            HomeTieZiBean::class.java
                        )
                        // Follows the same 10-record rule as refreshData: a short page ends
                        // paging, and a full page advances the index.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        // Appends without clearing, so records build up across pages.
                        listBase.addAll(bean.records)

                        if (listBase.size <= 0) {
                            adapter!!.setEmptyView(emptyView2)
                        }
                        adapter!!.notifyDataSetChanged()


                    }
                }

                // Marks the load-more as failed. mCurrentPageIndex is unchanged, so the next
                // attempt asks for the same page.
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

    override fun initData() {}

    override fun needCommonLoading(): Boolean = true

    /**
     * Removes the item at position and redraws the whole list. position must be a valid index into
     * listBase.
     */
    fun removeTiezi(position: Int) {
        listBase.removeAt(position)
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the global reference stops the destroyed activity from staying reachable
        // through GlobalObjects.
        GlobalObjects.sMyTieziActivity = null
    }
}
