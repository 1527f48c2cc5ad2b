/*
 * Shows a month-filtered, paged list of bursary records in a one-column RecyclerView inside a
 * pull-to-refresh layout. initView wires up the list, the refresh and load-more gestures and a
 * year-month picker, then calls refreshData for the current month. refreshData resets to page 1,
 * clears listBase and refills it from the server, while loadMoreData appends the next page for the
 * same month. Both share mCurrentPageIndex, mCurrentTime and canLoadMore, and a page shorter than
 * 10 records stops paging until the next refresh. Every request subscription goes into
 * disposables, which onDestroy clears.
 */
package com.torvero.yingfang.activity

import android.util.Log
import android.view.Gravity
import android.view.View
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
import com.torvero.yingfang.adapter.MyJiangXueJinItemAdapter
import com.torvero.yingfang.bean.MyBursaryListBean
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
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

class MyBursaryListActivity : BaseActivity() {
    private var pvTime: TimePickerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recommendRecordsAdapter: MyJiangXueJinItemAdapter? = null
    private var rcy_wshare: RecyclerView? = null
    /**
     * One-based page number sent as "current". refreshData resets it to 1 and each full page
     * advances it, so after a full page it names the next page to fetch.
     */
    private var mCurrentPageIndex = 1
    lateinit var gridLayoutManager_local: GridLayoutManager
    /**
     * Month filter sent as "date" in "yyyy-MM" form. It starts as the current month and each
     * picker selection replaces it.
     */
    private var mCurrentTime = ""
    /**
     * Read by the load-more listener. It is set to true only after a full page, and to false after
     * a short, empty or non-200 response.
     */
    private var canLoadMore = true
    /**
     * Holds every request subscription so that onDestroy can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId() = R.layout.activity_my_jiangxuejin_list

    override fun getTitleStr() = "奖学金明细"

    override fun hasTitle(): Boolean {
        return true
    }
    override fun getBackType() = BACKTYPE_BACK
    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        initTimePicker()
        // The label and mCurrentTime name the same month, one in the display pattern and one in
        // the request pattern.
        mCurrentTime = DateTimeUtil.getCurrentDate("yyyy-MM")
        (findViewById<View>(R.id.txt_date) as TextView).text = DateTimeUtil.getCurrentDate("yyyy年MM月")
        refreshLayout = findViewById(R.id.spf_lay)
        rcy_wshare = findViewById(R.id.rcy_view)
        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager_local = GridLayoutManager(this@MyBursaryListActivity, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager_local
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this@MyBursaryListActivity, 5.5)))
        // The adapter is given listBase, the list that refreshData and loadMoreData clear and
        // append to before calling notifyDataSetChanged.
        recommendRecordsAdapter = MyJiangXueJinItemAdapter(listBase)
        recommendRecordsAdapter!!.setOnItemClickListener { baseQuickAdapter, view, position -> }
        rcy_wshare!!.adapter = recommendRecordsAdapter
        refreshLayout!!.setOnRefreshListener {
            refreshData()
        }
        // When no pages remain, finishLoadMore is still called so that the footer leaves its
        // loading state.
        refreshLayout!!.setOnLoadMoreListener {
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }
        val ll_select_date: LinearLayout = findViewById(R.id.ll_select_date)
        ll_select_date.setOnClickListener {
            pvTime!!.show()
        }
        // First load for the current month. Later loads come from pull-to-refresh, load-more or a
        // picker selection.
        refreshData()
    }

    private fun initTimePicker() {
        val selectedDate: Calendar = Calendar.getInstance()
        // Calendar.set(year, month, day) with a zero-based month, so the earliest selectable month
        // is January 2025. setRangDate caps the range at the current moment.
        selectedDate[2025, 0] = 1
        //时间选择器
        pvTime = TimePickerBuilder(this,
                { date, v ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    // The year is read through a Calendar because Date.year counts from 1900.
                    val year = calendar[Calendar.YEAR]
                    // Date.month is zero-based, hence the +1. Single-digit months get a leading
                    // zero, while November (month 10) gives "2025年11月" unpadded.
                    val time = year.toString() + "年" + (if (date.month + 1 < 10) "0" + (date.month + 1) else (date.month + 1)) + "月"
                    // Same "yyyy-MM" form as the initial value in initView (March gives "2025-03").
                    // It is sent as the "date" parameter.
                    mCurrentTime = year.toString() + "-" + if (date.month + 1 < 10) "0" + (date.month + 1) else (date.month + 1)
                    Log.d("pvTime", "onTimeSelect" + date + date.year)
                    (findViewById<View>(R.id.txt_date) as TextView).text = time
                    // A new month restarts paging from page 1.
                    refreshData()
                })
                .setTitleText("选择时间")
                .setTimeSelectChangeListener { date: Date? -> Log.i("pvTime", "onTimeSelectChanged") }
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(false) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .addOnCancelClickListener { view: View? -> Log.i("pvTime", "onCancelClickListener") }
                .setRangDate(selectedDate, Calendar.getInstance())
                .build()
        // This block runs only when getDialog returns a dialog. It anchors the picker full-width
        // at the bottom with a light dim and a slide animation.
        val mDialog = pvTime!!.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
    }



    /**
     * Reloads page 1 for mCurrentTime behind the loading dialog and replaces the whole list with
     * the result.
     */
    fun refreshData() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        mCurrentPageIndex = 1
        // TreeMap keeps the keys in sorted order. loadMoreData builds the same four keys.
        val map: TreeMap<String, Any> = TreeMap()
        map["token"] = UserInfoManager.getIns().token
        map["current"] = mCurrentPageIndex
        // Must stay equal to the 10 compared in refreshData and loadMoreData, or the last-page test misreads.
        map["size"] = 10
        map["date"] = mCurrentTime
        // A service instance is obtained from OkhttpFactory on every call.
        val mLuxgenApiService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val blogDetail = mLuxgenApiService.getBursaryitList(map)
        // The request runs on a new thread and the callbacks run on the main thread, because they
        // touch views and listBase.
        blogDetail.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh()
                        }
                        // The list is cleared before any check, so every early return below leaves
                        // an empty list that notifyDataSetChanged then redraws.
                        listBase.clear()
                        // When ShowSelectDialog returns false, the list is shown empty, with no
                        // empty view and no change to canLoadMore.
                        if (!HttpUtils.ShowSelectDialog(this@MyBursaryListActivity, stringResponseBean.code)) {
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // A non-200 code, null data, a null bean and empty records all end the
                        // same way: paging stops and the empty view is shown.
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        // data is typed Any, so it is serialized back to JSON and parsed again as
                        // MyBursaryListBean to obtain typed records.
                        val myBursaryListBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), MyBursaryListBean::class.java)
                        if (myBursaryListBean == null) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        if (myBursaryListBean.records == null || myBursaryListBean.records.isEmpty()) {
                            canLoadMore = false
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                            recommendRecordsAdapter!!.notifyDataSetChanged()
                            return
                        }
                        listBase.addAll(myBursaryListBean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        // Example: with 25 records, page 1 returns 10 and the index moves to 2,
                        // page 2 returns 10 and it moves to 3, and page 3 returns 5, so
                        // canLoadMore turns false and the next pull shows the toast.
                        if (myBursaryListBean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    // The list is not cleared on this path, so rows from the previous load stay
                    // visible and the empty view appears only when there are none.
                    // finishRefresh(false) reports the refresh as failed.
                    override fun onError(e: Throwable) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        if (refreshLayout != null) {
                            refreshLayout!!.finishRefresh(false)
                        }
                        canLoadMore = false
                        if (listBase.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }

    override fun initData() {}

    /**
     * Clearing disposes of pending requests, so no callback reaches views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Fetches page mCurrentPageIndex for the same month and appends it to listBase, with no
     * loading dialog and no clearing. It is called only while canLoadMore is true.
     */
    fun loadMoreData() {
        val map: TreeMap<String, Any> = TreeMap()
        map["token"] = UserInfoManager.getIns().token
        map["current"] = mCurrentPageIndex
        map["size"] = 10
        map["date"] = mCurrentTime
        val mLuxgenApiService = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val blogDetail = mLuxgenApiService.getBursaryitList(map)
        blogDetail.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                    override fun onNext(stringResponseBean: ResponseBean<Any>) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore()
                        }
                        // Early returns here leave the rows already shown untouched and never set
                        // the empty view.
                        if (!HttpUtils.ShowSelectDialog(this@MyBursaryListActivity, stringResponseBean.code)) {
                            return
                        }
                        if (stringResponseBean.code != 200) {
                            canLoadMore = false
                            return
                        }
                        if (stringResponseBean.data == null) {
                            canLoadMore = false
                            return
                        }
                        val myBursaryListBean = Gson().fromJson(Gson().toJson(stringResponseBean.data), MyBursaryListBean::class.java)
                        if (myBursaryListBean == null) {
                            canLoadMore = false
                            return
                        }
                        if (myBursaryListBean.records == null || myBursaryListBean.records.isEmpty()) {
                            canLoadMore = false
                            return
                        }
                        // The page is appended after the existing rows, and the same 10-record
                        // rule decides whether paging continues.
                        listBase.addAll(myBursaryListBean.records)
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        if (myBursaryListBean.records.size < 10) {
                            canLoadMore = false
                        } else {
                            canLoadMore = true
                            mCurrentPageIndex++
                        }
                    }

                    // This handler leaves canLoadMore and mCurrentPageIndex unchanged, so the next
                    // load-more gesture requests the same page again.
                    override fun onError(e: Throwable) {
                        if (refreshLayout != null) {
                            refreshLayout!!.finishLoadMore(false)
                        }
                        if (listBase.isEmpty()) {
                            recommendRecordsAdapter!!.setEmptyView(emptyView)
                        }
                        ToastHelper.toastMultiShortCenter("请求失败")
                    }

                    override fun onComplete() {}
                })
    }
}
