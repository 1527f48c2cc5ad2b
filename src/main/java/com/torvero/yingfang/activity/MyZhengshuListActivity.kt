/*
 * Shows a paged list of records for the signed-in user in a one-column RecyclerView, with
 * pull-to-refresh and load-more, and opens ZhengShuZhangDanActivity from the right title button.
 * Data comes from CommonApi.getZhengShuList, called with the user's token, a page number and a
 * page size of 10. refreshData reloads page 1 and replaces the list, while loadMoreData asks for
 * the page in mCurrentPageIndex and appends to it. The two methods share mCurrentPageIndex and
 * canLoadMore: each response updates both, and the load-more listener reads canLoadMore. Every
 * subscription is kept in mDisposables, which onDestroy clears.
 */
package com.torvero.yingfang.activity

import android.annotation.SuppressLint
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyZhengShuItemAdapter
import com.torvero.yingfang.bean.MyZhengShuListBean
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

/**
 * Implementing RightOnClickCallBack lets onClick receive taps on the right title button, once
 * initView has registered this activity with addOnRightCallBack.
 */
class MyZhengshuListActivity : BaseActivity(),BaseActivity.RightOnClickCallBack{
    override fun getLayoutId(): Int {
        return R.layout.activity_my_zhengshu_list
    }

    override fun initData() {

    }

    override fun needCommonLoading(): Boolean {
       return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getTitleStr(): String {
        return "我的证书"
    }

    override fun hasTitle(): Boolean {
        return true
    }
    private var pvTime: TimePickerView?= null
    private var rcy_wshare: RecyclerView? = null
    private var recommendRecordsAdapter: MyZhengShuItemAdapter?=null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * The page number loadMoreData asks for next. A refresh sets it to 1 and raises it to 2 only
     * when it gets a full page of 10. Each further full page raises it by one more.
     */
    private var mCurrentPageIndex = 1
    /**
     * Set to false by any short, empty, null, failed or non-200 response. While false, the
     * load-more listener shows a toast and sends no request.
     */
    private var canLoadMore = true
    /**
     * Holds every request subscription so that onDestroy can clear them all together.
     */
    private val mDisposables = CompositeDisposable()
    @SuppressLint("WrongConstant")
    lateinit var gridLayoutManager_local: GridLayoutManager
    @SuppressLint("WrongConstant", "CheckResult")
    override fun initView() {
        // Shows the right title button with its text; addOnRightCallBack then sends its taps to
        // onClick.
        setSave(true,"账单")
        addOnRightCallBack(this)
        refreshLayout = findViewById(R.id.refreshLayout)
        rcy_wshare = findViewById(R.id.rcy_wshare)
        // A span count of 1 makes the grid lay items out as a single-column list.
        gridLayoutManager_local = GridLayoutManager(this@MyZhengshuListActivity, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager_local
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this@MyZhengshuListActivity,1.0)))
        // Both loaders add records to getListBase() and then call notifyDataSetChanged on this
        // adapter.
        recommendRecordsAdapter = MyZhengShuItemAdapter(
            getListBase()
        )
        // Item clicks are currently ignored
        recommendRecordsAdapter!!.setOnItemClickListener { adapter, view, position ->
        }
        rcy_wshare!!.adapter = recommendRecordsAdapter
        refreshLayout!!.setOnRefreshListener {
            refreshData()
        }
        refreshLayout!!.setOnLoadMoreListener {
            // Uses canLoadMore as the last response left it, so a short last page stops any
            // further requests.
            if (canLoadMore){
                loadMoreData()
            }else{
                ToastHelper.toastMultiShortCenter("没有更多数据")
                // The footer still has to be finished when no request is sent, or the load-more
                // indicator would keep spinning.
                refreshLayout!!.finishLoadMore()
            }

        }
        // The first load runs as soon as the views are set up.
        refreshData()
    }

    @SuppressLint("CheckResult")
    fun refreshData(){
        // The loading dialog is dismissed in both onNext and onError, so it closes whichever way
        // the request ends.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val map: TreeMap<String, Any> = TreeMap()
        val token: String = UserInfoManager.getIns().token
        map["token"] = token
        // A refresh always asks for page 1, whatever mCurrentPageIndex holds, and onNext later
        // resets the index to 1.
        map["current"] = 1
        map["size"] = 10
        val zhengShuList =
            ((OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getZhengShuList(map))
        // The request runs on a new thread and the callbacks run on the main thread, so they can
        // update the views and the adapter.
        zhengShuList.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) { mDisposables.add(d) }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh()
                    }
                    // The list is cleared before the code is checked, so any response other than a
                    // usable page leaves it empty.
                    getListBase().clear()
                    mCurrentPageIndex = 1
                    // When HttpUtils.ShowSelectDialog returns false for this code, the now-empty
                    // list is redrawn and canLoadMore keeps its earlier value.
                    if (!HttpUtils.ShowSelectDialog(this@MyZhengshuListActivity, stringResponseBean.code)) {
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    if ((stringResponseBean.code != 200)) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    } else {
                        if (stringResponseBean.data != null) {
                            // data is typed as Any, so it is serialized back to JSON and parsed
                            // again to get a MyZhengShuListBean.
                            var  bean = Gson().fromJson(Gson().toJson(stringResponseBean.data),
                                    MyZhengShuListBean::class.java)
                            if (bean == null){
                                canLoadMore = false
                                recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                                recommendRecordsAdapter!!.notifyDataSetChanged()
                                return
                            }
                            if(bean.records.isNullOrEmpty()){
                                canLoadMore = false
                                recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                                recommendRecordsAdapter!!.notifyDataSetChanged()
                                return
                            }
                            getListBase().addAll(bean.records)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            // A page shorter than the page size is taken as the last one. For
                            // example, 7 records set canLoadMore to false and leave the index at
                            // 1, while 10 records raise it to 2. A last page of exactly 10
                            // therefore costs one more request, which comes back empty.
                            if(bean.records.size<10){
                                canLoadMore = false
                            }else{
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                        }else {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (refreshLayout != null) {
                        refreshLayout!!.finishRefresh(false)
                    }
                    // onNext is never reached on an error, so records from before stay on screen.
                    // The empty view is set only when nothing has loaded.
                    if (getListBase().isNullOrEmpty()){
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }
    @SuppressLint("CheckResult")
    fun loadMoreData() {
        val map: TreeMap<String, Any> = TreeMap()
        val token: String = UserInfoManager.getIns().token
        map["token"] = token
        // Requests the page that the last full response moved the index to.
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        val zhengShuList =
            ((OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).getZhengShuList(map))
        zhengShuList.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) { mDisposables.add(d) }
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (refreshLayout != null) {
                        // The footer is finished before any checks, so every return path below
                        // leaves it closed.
                        refreshLayout!!.finishLoadMore()
                    }
                    // Unlike a refresh, a failed or rejected load-more keeps the records already
                    // shown and sets no empty view.
                    if (!HttpUtils.ShowSelectDialog(this@MyZhengshuListActivity, stringResponseBean.code)) return
                    if ((stringResponseBean.code != 200)) {
                        canLoadMore = false
                        return
                    } else {
                        if (stringResponseBean.data != null) {
                            var  bean = Gson().fromJson(Gson().toJson(stringResponseBean.data),
                                    MyZhengShuListBean::class.java)
                            if (bean == null){
                                canLoadMore = false
                                return
                            }
                            if(bean.records.isNullOrEmpty()){
                                canLoadMore = false
                                return
                            }
                            // Appends to the existing records instead of replacing them. The
                            // paging rule below is the same one refreshData uses.
                            getListBase().addAll(bean.records)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            if(bean.records.size<10){
                                canLoadMore = false
                            }else{
                                canLoadMore = true
                                mCurrentPageIndex++
                            }
                        }else {
                            canLoadMore = false
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (refreshLayout != null) {
                        refreshLayout!!.finishLoadMore(false)
                    }
                    // The list is not cleared on a load-more error, so this check normally finds
                    // earlier records and leaves them shown.
                    if (getListBase().isNullOrEmpty()){
                        recommendRecordsAdapter!!.setEmptyView(getEmptyView())
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    override fun onDestroy() {
        // Clearing disposes the requests still running, so their callbacks do not touch the views
        // or the adapter after the activity is destroyed.
        mDisposables.clear()
        super.onDestroy()
    }

    override fun onClick() {
        // Called through RightOnClickCallBack when the right title button is tapped.
        startActivity(Intent(this,ZhengShuZhangDanActivity::class.java))
    }
}
