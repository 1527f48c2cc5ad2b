/*
 * Shows a paged list of balance records for one chosen month, loaded from the `getYuEList`
 * endpoint ten records at a time. `initView` sets up the list, the pull-to-refresh and load-more
 * handlers and a year-month picker, then loads page 1. `refreshData` restarts from page 1 and
 * replaces the list. `loadMoreData` requests the page held in `mCurrentPageIndex` and appends it.
 * Both share `mCurrentPageIndex`, `mCurrentTime` and `canLoadMore`, and each full page of ten
 * moves the index forward for the next load-more.
 */
package com.torvero.yingfang.activity

import android.app.Dialog
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyYuEItemAdapter
import com.torvero.yingfang.bean.MyYuEListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.SpaceItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.TreeMap

/**
 * Every response handler runs on the main thread, so the shared paging fields are only read and
 * written there.
 */
class MyYuEListActivity : BaseActivity() {

    private var recommendRecordsAdapter: MyYuEItemAdapter? = null

    lateinit var gridLayoutManager_local: GridLayoutManager

    /**
     * Holds the page that the next load-more will request. `refreshData` resets it to 1, and it is
     * incremented only after a page arrives with ten records.
     */
    private var mCurrentPageIndex = 1 //正常情况当前显示的页码
    /**
     * Month filter sent as the `date` parameter in "yyyy-MM" form. It is set in `initView` and
     * replaced whenever a month is picked.
     */
    private var mCurrentTime = ""
    /**
     * Set to false by any short, empty, failed or non-200 response. The load-more listener then
     * shows a toast instead of sending another request.
     */
    private var canLoadMore = true // 是否可以加载更多，防止加载结束的时候重新加载
    /**
     * Collects every request subscription so that `onDestroy` can dispose of requests still in
     * flight.
     */
    private val disposables = CompositeDisposable()

    private var rcy_wshare: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    override fun initView() {
        // `initTimePicker` must run before the date row's click handler can fire, because that
        // handler dereferences `pvTime` with `!!`.
        initTimePicker()
        // Two formats of the same current month are used: "yyyy-MM" for the request and a
        // localized form for the label.
        mCurrentTime = DateTimeUtil.getCurrentDate("yyyy-MM")
        val tvCurrentDate = findViewById<TextView>(R.id.txt_date)
        tvCurrentDate.text = DateTimeUtil.getCurrentDate("yyyy年MM月")

        refreshLayout = findViewById(R.id.refreshLayout)

        rcy_wshare = findViewById(R.id.rcy_wshare)
        gridLayoutManager_local = GridLayoutManager(this, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager_local
        rcy_wshare!!.addItemDecoration(
            SpaceItemDecoration(
                UIUtils.dip2px(
                    this, 5.5
                )
            )
        )

        // The adapter wraps `listBase` itself, so both request methods change that list in place
        // and then call `notifyDataSetChanged`.
        recommendRecordsAdapter = MyYuEItemAdapter(listBase)
        recommendRecordsAdapter!!.setOnItemClickListener { adapter, view, position ->
        }
        rcy_wshare!!.adapter = recommendRecordsAdapter
        refreshLayout!!.setOnRefreshListener { obj -> refreshData() }
        // Each path must end the load-more animation. It ends here when no request is sent, and in
        // the response handlers otherwise.
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }

        val ll_select_date = findViewById<LinearLayout>(R.id.ll_select_date)
        ll_select_date.setOnClickListener {
            pvTime!!.show()
        }


        // Loads page 1 for the current month as soon as the views are ready.
        refreshData()
    }

    /**
     * 绑定布局
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_yu_e_list
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "余额明细"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * `clear` disposes of every pending request before the activity is torn down, so no callback
     * touches views or the adapter afterwards.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    // Time Picker
    private var pvTime: TimePickerView? = null

    /**
     * Builds a picker limited to year and month, ranging from January 1 of the fixed start year up
     * to today. Confirming a choice changes the month filter and reloads from page 1.
     */
    private fun initTimePicker() {
        val startDate: Calendar = Calendar.getInstance()
        // `Calendar` months are zero-based, so 0 here is January.
        startDate.set(2025, 0, 1)
        pvTime = TimePickerBuilder(
            this
        ) { date, v ->
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(date)
            val year: String = calendar.get(Calendar.YEAR).toString()
            // `getMonth` is zero-based, so it gets 1 added and is zero-padded to two digits. For
            // example, 2 becomes "03", giving `mCurrentTime` "yyyy-03".
            val month: String =
                if (date.getMonth() + 1 < 10) "0" + (date.getMonth() + 1) else (date.getMonth() + 1).toString() + ""
            mCurrentTime = "$year-$month"
            val datetimeString = "$year" + "年" + "$month" + "月"
            Log.d("pvTime", "onTimeSelect" + date + date.year.toString() + "")
            val tvCurrentDate = findViewById<TextView>(R.id.txt_date)
            tvCurrentDate.text = datetimeString
            // A new month invalidates the loaded pages, so the list is reloaded from page 1 rather
            // than appended.
            refreshData()
        }
            .setTitleText("选择时间")
            .setTimeSelectChangeListener {
                Log.i("pvTime", "onTimeSelectChanged")
            }.setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(false) //默认设置false ，内部实现将DecorView 作为它的父控件。
            .addOnCancelClickListener {
                Log.i(
                    "pvTime",
                    "onCancelClickListener"
                )
            }.setRangDate(startDate, Calendar.getInstance()).build()

        // With `isDialog(false)` the picker may have no dialog. The layout and window changes
        // below apply only when a dialog exists.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            // Fills the width and pins the picker's container to the bottom of the dialog.
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
    }

    /**
     * Shows the shared loading dialog and requests page 1 for `mCurrentTime`. It then replaces the
     * whole list with the result and decides from the record count whether load-more may continue.
     */
    fun refreshData() {
        UIUtils.showDialog(mCommonLoadingDialogRoot as Dialog)
        //下拉刷新
        mCurrentPageIndex = 1
        // A `TreeMap` keeps the parameters ordered by key name.
        val params: TreeMap<String, Any> = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().getToken()
        params["token"] = token
        params["current"] = mCurrentPageIndex
        // Page size 10 also serves as the threshold below which the last page is assumed to have
        // been reached.
        params["size"] = 10
        params["date"] = mCurrentTime


        val observable: Observable<ResponseBean<Any>> =
            OkhttpFactory.create(
                "release",
                CommonApi::class.java
            ).mLuxgenApiServiceV2
                .getYuEList(
                    params
                )

        observable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                // A failed refresh also disables load-more, so the user must pull to refresh
                // again. The empty view is set only if no rows are showing.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    refreshLayout?.finishRefresh(false)
                    canLoadMore = false
                    if (listBase.isEmpty()) {
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot as Dialog)
                    refreshLayout?.finishRefresh()
                    // The list is cleared before the response code is checked, so a non-200 or
                    // empty response leaves the list empty with the empty view shown.
                    listBase.clear()
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                    // The response is processed only when `HttpUtils.ShowSelectDialog` returns
                    // true for its code. Otherwise the list simply stays cleared.
                    if (HttpUtils.ShowSelectDialog(this@MyYuEListActivity, stringResponseBean.code)) {
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (stringResponseBean.data != null) {
                            // `data` arrives as an untyped object, so it is serialized back to
                            // JSON and parsed again as `MyYuEListBean` to obtain typed records.
                            val recommendListItemBeanList = Gson().fromJson(
                                Gson().toJson(stringResponseBean.data),
                                MyYuEListBean::class.java
                            )
                            if (recommendListItemBeanList != null) {
                                if (recommendListItemBeanList.records != null && !recommendListItemBeanList.records.isEmpty()) {
                                    listBase.addAll(recommendListItemBeanList.records!!)
                                    recommendRecordsAdapter!!.notifyDataSetChanged()
                                    // Worked example: a refresh that returns 10 records sets the
                                    // index to 2, so the next load-more asks for page 2. If it
                                    // returns 7, the index stays at 1 and load-more is disabled.
                                    if (recommendListItemBeanList.records.size < 10) {
                                        canLoadMore = false
                                    } else {
                                        canLoadMore = true
                                        mCurrentPageIndex++
                                    }
                                } else {
                                    canLoadMore = false
                                    recommendRecordsAdapter!!.setEmptyView(emptyView)
                                    recommendRecordsAdapter!!.notifyDataSetChanged()
                                }
                            } else {
                                canLoadMore = false
                                recommendRecordsAdapter!!.setEmptyView(emptyView)
                                recommendRecordsAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Requests the page in `mCurrentPageIndex` for the same month and appends the records after
     * those already shown. Unlike `refreshData`, it shows no loading dialog and never clears the
     * list.
     */
    fun loadMoreData() {
        //上拉加载
        val params: TreeMap<String, Any> = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().getToken()
        params["token"] = token
        params["current"] = mCurrentPageIndex
        params["size"] = 10
        params["date"] = mCurrentTime

        val observable: Observable<ResponseBean<Any>> =
            OkhttpFactory.create(
                "release",
                CommonApi::class.java
            ).mLuxgenApiServiceV2
                .getYuEList(
                    params
                )

        observable
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
                // A failed load-more leaves `canLoadMore` and the page index unchanged, so the
                // next pull retries the same page.
                override fun onError(e: Throwable) {
                    refreshLayout?.finishLoadMore(false)
                    if (listBase.isEmpty()) {
                        recommendRecordsAdapter!!.setEmptyView(emptyView)
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    refreshLayout?.finishLoadMore()
                    if (HttpUtils.ShowSelectDialog(this@MyYuEListActivity, stringResponseBean.code)) {
                        // A non-200 answer stops further paging but keeps the rows already loaded
                        // and sets no empty view.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }
                        if (stringResponseBean.data != null) {
                                val recommendListItemBeanList = Gson().fromJson(
                                    Gson().toJson(stringResponseBean.data),
                                    MyYuEListBean::class.java
                                )
                            if (recommendListItemBeanList != null) {
                                if (recommendListItemBeanList.records != null && !recommendListItemBeanList.records.isEmpty()) {
                                    // Records are appended, and a full page of ten advances the
                                    // index. For example, after pages 1 and 2 arrive full, the
                                    // next request is for page 3.
                                    listBase.addAll(recommendListItemBeanList.records!!)
                                    recommendRecordsAdapter!!.notifyDataSetChanged()
                                    if (recommendListItemBeanList.records.size < 10) {
                                        canLoadMore = false
                                    } else {
                                        canLoadMore = true
                                        mCurrentPageIndex++
                                    }
                                } else {
                                    // An empty page means the end was reached. The existing rows
                                    // stay and only paging stops.
                                    canLoadMore = false
                                }
                            } else {
                                canLoadMore = false
                            }
                        } else {
                            canLoadMore = false
                        }
                    }
                }
            })
    }

}
