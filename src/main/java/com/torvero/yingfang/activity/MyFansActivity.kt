/*
 * Shows a paged, pull-to-refresh list of users for the holder of the token in UserInfoManager (the
 * title reads 我的粉丝), and lets each row follow back or unfollow. refreshData reloads page 1 into
 * listBase, which is the list the adapter was built on. loadMoreData appends the page named by
 * mCurrentPageIndex to the same list. Both requests set canLoadMore and move the index on from the
 * size of the page that came back. A row action goes through confirmUnfollow or straight to
 * attention, and on success reloads the list through the done callback; each request runs on a new
 * thread and its result is handled on the main thread.
 */
package com.torvero.yingfang.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyFansItemAdapter
import com.torvero.yingfang.bean.MyFansListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class MyFansActivity: BaseActivity() {
    private var cid: Int = 0

    lateinit var gridLayoutManager: GridLayoutManager
    private var adapter: MyFansItemAdapter? = null
    private var rcy_wshare: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * The page number that loadMoreData asks for next. After a full refresh of ten rows it is 2,
     * and each further full page moves it up by one.
     */
    private var mCurrentPageIndex = 1
    /**
     * Set by whichever request finished last. When it is false, a pull-up only shows a toast and
     * sends no request.
     */
    private var canLoadMore = true

    public override fun getBackType(): Int {
        return BACKTYPE_BACK
    }
    public override fun getTitleStr(): String {
        return "我的粉丝"
    }
    public override fun hasTitle(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_fans
    }


    override fun initData() {
    }

    override fun needCommonLoading(): Boolean {
        return true
    }


    override fun initView() {
        rcy_wshare = findViewById<RecyclerView>(R.id.rcy_wshare)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        (refreshLayout as SmartRefreshLayout).setOnRefreshListener {
            refreshData()
        }

        (refreshLayout as SmartRefreshLayout).setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                // The load-more animation has to be ended here by hand, because no request will
                // end it.
                refreshLayout?.finishLoadMore()
            }
        }

        // A span count of 1 lays the rows out as a single column.
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_wshare?.layoutManager = gridLayoutManager
        // The adapter keeps listBase itself, so both request methods change that list in place and
        // then call notifyDataSetChanged instead of handing over a new list.
        adapter = MyFansItemAdapter(listBase)
        adapter?.setOnFocusLisener(object : MyFansItemAdapter.Lisener {
            override fun onAttention(position: Int, bean: MyFansListBean.MyFansItemBean) {
                // 互相关注 unfollows after a confirmation and 回关 follows back at once; the list is
                // then loaded again, so the row shows its new state.
                if (bean.isAttention) {
                    confirmUnfollow(bean) { refreshData() }
                } else {
                    attention(bean, 0) { refreshData() }
                }
            }
        })

        rcy_wshare?.setAdapter(adapter)


        // The first page is loaded as soon as the views exist, without waiting for a pull gesture.
        refreshData()
    }

    fun refreshData() {
        // A refresh always restarts from page 1.
        // A TreeMap sends the parameters in sorted key order.
        val map = TreeMap<String, Any>()
        val token: String = UserInfoManager.getIns().getToken()
        map.put("token", token)
        map.put("current", 1)
        map.put("size", 10)
        map.put("type", 1)
        val apiService: CommonApi = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable: Observable<ResponseBean<Any>> =
            apiService.getMyAttention(map)
        // The request is made on a fresh thread, and onNext and onError run on the main thread, so
        // they can touch the views and listBase directly.
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    // The refresh is marked as failed. The empty view is shown only when there are
                    // no earlier rows to keep on screen.
                    refreshLayout?.finishRefresh(false)
                    if (listBase.isEmpty()) {
                        adapter?.setEmptyView(emptyView)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    refreshLayout?.finishRefresh()
                    // When HttpUtils.ShowSelectDialog returns false for this code, nothing else
                    // happens, and the rows already shown stay as they are.
                    if (!HttpUtils.ShowSelectDialog(
                            this@MyFansActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        // A 200 response with no data leaves the list unchanged, and canLoadMore
                        // keeps its old value.
                        if (stringResponseBean.data == null) {
                            return
                        }
                        // data arrives as an untyped object, so it is written back to JSON and
                        // parsed again as MyFansListBean to get typed records.
                        val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), MyFansListBean::class.java)
                        // The old rows are cleared only once a good response is in hand, so a
                        // failed refresh does not blank the list.
                        listBase.removeAll(listBase)
                        mCurrentPageIndex = 1
                        // Example: 10 records set canLoadMore to true and the index to 2, while 7
                        // records set it to false and leave the index at 1. A last page of exactly
                        // 10 rows still allows one more pull, which comes back short.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        listBase.addAll(bean.records)
                        // The empty view appears when page 1 comes back with no records.
                        if (listBase.size <= 0) {
                            adapter?.setEmptyView(emptyView)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    fun loadMoreData() {
        // These are the same parameters as in refreshData, except that current is the stored page
        // index, so rows are added after the existing ones instead of replacing them.
        val map = TreeMap<String, Any>()
        val token: String = UserInfoManager.getIns().getToken()
        map.put("token", token)
        map.put("current", mCurrentPageIndex)
        map.put("size", 10)
        map.put("type", 1)
        val apiService: CommonApi = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable: Observable<ResponseBean<Any>> =
            apiService.getMyAttention(map)
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    // A failed load-more uses emptyView2, which is not the emptyView used by
                    // refreshData. It is shown only if the list is still empty.
                    refreshLayout?.finishLoadMore(false)
                    if (listBase.isEmpty()) {
                        adapter?.setEmptyView(emptyView2)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(
                            this@MyFansActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        if (stringResponseBean.data == null) {
                            return
                        }
                        val bean = Gson().fromJson(Gson().toJson(stringResponseBean.data), MyFansListBean::class.java)
                        // Example: when page 2 returns 10 rows, the index becomes 3. When it
                        // returns 4, further pulls stop and the index stays at 2.
                        if (bean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                        listBase.addAll(bean.records)
                        if (listBase.size <= 0) {
                            adapter?.setEmptyView(emptyView2)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }
}

/**
 * type 0 follows and type 1 unfollows the row's user, as a post's detail does it; done runs once
 * the server has taken it.
 */
fun BaseActivity.attention(bean: MyFansListBean.MyFansItemBean, type: Int, done: () -> Unit) {
    // The loading dialog is closed again in both onError and onNext. Every path after the request
    // therefore closes it, including a failed code.
    UIUtils.showDialog(getMCommonLoadingDialogRoot())
    val params = TreeMap<String, Any>()
    params["token"] = UserInfoManager.getIns().token
    // cuserId is read from the row that was tapped. The list has not reloaded yet, so the row
    // still holds its state from before the tap.
    params["cUserId"] = bean.cuserId //关注人id
    params["type"] = type //类型（关注置为0，取消关注置为1）
    OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.AttentionUser(params)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                ToastHelper.toastMultiShortCenter("网络错误，请检查网络")
            }

            override fun onComplete() {}
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                // This is the same code check as in the list requests. When it returns false, done
                // is skipped and no message is shown.
                if (!HttpUtils.ShowSelectDialog(this@attention, stringResponseBean.code)) {
                    return
                }
                // Both a 200 code and isSuccess are needed. Otherwise the server's msg is shown
                // and the list is not reloaded.
                if (stringResponseBean.code != 200 || !stringResponseBean.isSuccess) {
                    ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                    return
                }
                // done is called only on success, so the caller reloads the list only after the
                // server has accepted the change.
                done()
            }
        })
}

/**
 * Unfollowing needs confirmation, as on a post's detail.
 */
fun BaseActivity.confirmUnfollow(bean: MyFansListBean.MyFansItemBean, done: () -> Unit) {
    val commonTipsDialog = CommonTipsDialog(this)
    // Only the content line is visible, because the title is hidden and the question about
    // unfollowing is shown instead.
    commonTipsDialog.showTips().setTitle("提示").setTitleVisiable(false)
        .setTipsContent("确定要取消关注吗？").setContentVisiable(true).setOnClickListener(object : CommonTipsDialog.TipsClickListener {
            // The right button confirms. The dialog is closed first, and then the unfollow request
            // (type 1) goes out with the same done callback.
            override fun onRightClick() {
                // Checking isShowing keeps dismiss from being called on a dialog that is already
                // closed.
                if (commonTipsDialog.isShowing) {
                    commonTipsDialog.dismiss()
                }
                attention(bean, 1, done)
            }

            // The left button only closes the dialog, so no request is sent and done is never
            // called.
            override fun onLeftClick() {
                if (commonTipsDialog.isShowing) {
                    commonTipsDialog.dismiss()
                }
            }
        })
}
