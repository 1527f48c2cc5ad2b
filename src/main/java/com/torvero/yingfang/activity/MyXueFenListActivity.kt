/*
 * Shows a paged list of credit records for one chosen month, fetched from the credit list endpoint
 * ten records per page. initView builds the month picker and sets the current month as both the
 * request filter mCurrentTime and the on-screen label. It also wires pull-to-refresh and load-more
 * on the refresh layout, then calls refreshData for page one. refreshData restarts at page 1 and
 * replaces listBase, while loadMoreData appends the page named by mCurrentPageIndex. Both share
 * canLoadMore and mCurrentPageIndex, and a reply holding a full page advances the index; picking a
 * month rewrites mCurrentTime and calls refreshData again.
 */
package com.torvero.yingfang.activity

import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyCreditItemAdapter
import com.torvero.yingfang.bean.MyCreditListBean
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TreeMap

/**
 *   desc   : 我的学分账单
 */
class MyXueFenListActivity : BaseActivity() {
    /**
     * Looked up in initView and always used through ?. afterwards.
     */
    private var refreshLayout: SmartRefreshLayout? = null
    private lateinit var recommendRecordsAdapter: MyCreditItemAdapter
    private lateinit var rcy_wshare: RecyclerView
    /**
     * Page to request next: refreshData forces it to 1, and each reply with a full page of 10
     * records adds one, so after a first page of 10 the next loadMoreData asks for page 2.
     */
    private var mCurrentPageIndex = 1
    /**
     * Month filter sent as the date parameter in yyyy-MM form, e.g. 2025-03; it is empty until
     * initView fills it, so it must be set before the first request.
     */
    private var mCurrentTime = ""

    override fun getLayoutId() = R.layout.activity_my_xuefen_list

    override fun getBackType() = BACKTYPE_BACK

    override fun getTitleStr(): String {
        return "学分账单"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        // Must run before the ll_select_date click can fire, because that handler dereferences
        // pvTime with !!.
        initTimePicker()
        // The request filter and the label use different formats of the same month: yyyy-MM for
        // the server, yyyy年MM月 for display.
        mCurrentTime = DateTimeUtil.getCurrentDate("yyyy-MM")
        findViewById<TextView>(R.id.txt_date).text = DateTimeUtil.getCurrentDate("yyyy年MM月")
        refreshLayout = findViewById(R.id.refreshLayout)
        rcy_wshare = findViewById(R.id.rcy_wshare)
        // Span count 1, so the grid lays the records out as a single column.
        gridLayoutManager_local = GridLayoutManager(this, 1)
        rcy_wshare.layoutManager = gridLayoutManager_local
        rcy_wshare.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        // The adapter is built on listBase, so both fetch methods change that list in place and
        // then notify the adapter.
        recommendRecordsAdapter = MyCreditItemAdapter(listBase)

        recommendRecordsAdapter.setOnItemClickListener { adapter, view, position ->

        }
        rcy_wshare.adapter = recommendRecordsAdapter

        refreshLayout?.setOnRefreshListener { refreshData() }
        refreshLayout?.setOnLoadMoreListener {
            // When no more pages are expected no request is sent, so finishLoadMore must be called
            // here to end the footer's loading state.
            if (canLoadMore)
                loadMoreData()
            else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout?.finishLoadMore()
            }
        }

        findViewById<LinearLayout>(R.id.ll_select_date).setOnClickListener {
            pvTime!!.show()
        }

        // First fetch, made only after mCurrentTime holds the current month.
        refreshData()
    }

    override fun initData() {

    }

    private var pvTime: TimePickerView? = null
    private fun initTimePicker() {
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; this is the earliest selectable date,
        // and setRangDate below uses the current time as the latest.
        startDate.set(2025, 0, 1) // 年,[0-11典型月]月,日期，从2025年1月开始
        // The callback runs when a date is confirmed; setType below enables only the first two
        // columns, year and month, so the user picks a whole month.
        pvTime = TimePickerBuilder(this) { date, v ->//选中事件回调
            var calendar = Calendar.getInstance()
            calendar.setTime(date)
            val year = calendar.get(Calendar.YEAR)
            // Date.month is zero-based, hence the +1; e.g. picking March 2025 gives month 3, label
            // 2025年03月 and mCurrentTime 2025-03.
            val month = date.month + 1 // 月份从0开始
            val s = "${year}年${if (month < 10) "0$month" else month.toString()}月"
            mCurrentTime = "${year}-${if (month < 10) "0$month" else month.toString()}"
            Log.d("pvTime", "onTimeSelect" + date + date.year)
            findViewById<TextView>(R.id.txt_date).text = s
            // A new month always reloads from page 1 and replaces the list.
            refreshData()
        }
            .setTitleText("选择时间")
            .setTimeSelectChangeListener {
                Log.i(
                    "pvTime",
                    "onTimeSelectChanged"
                )
            }
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    false,
                    false,
                    false,
                    false
                )
            ).isDialog(false)
            .addOnCancelClickListener {
                Log.i(
                    "pvTime",
                    "onCancelClickListener"
                )
            }
            .setRangDate(startDate, Calendar.getInstance())
            .build()

        // Runs only when the picker has a dialog: the container fills the width at the bottom with
        // no side margins, and the window gets the library's slide animation, bottom gravity and a
        // light 0.1 dim.
        pvTime!!.let {
            val dialog = it.getDialog()
            if (dialog != null) {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )

                params.leftMargin = 0
                params.rightMargin = 0
                it.getDialogContainerLayout().layoutParams = params

                val window: Window? = dialog.window
                if (window != null) {
                    window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                    window.setGravity(Gravity.BOTTOM)
                    window.setDimAmount(0.1f)
                }
            }
        }

    }


    /**
     * Cleared by any failed, non-200, empty or short reply and set again only by a full page of
     * 10; the load-more listener checks it before calling loadMoreData.
     */
    private var canLoadMore = true

    /**
     * 获取学分列表
     */
    fun refreshData() {
        // 显示加载动画
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // 每次刷新都要置0，否则会加载到上次的页数
        mCurrentPageIndex = 1
        // Same parameters as loadMoreData: token, current page, page size 10 and the month; the
        // TreeMap keeps the keys sorted by name.
        val paramMap = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        paramMap["token"] = token
        paramMap["current"] = mCurrentPageIndex
        paramMap["size"] = 10
        paramMap["date"] = mCurrentTime
        // The request runs on a new thread and the callbacks run on the main thread, so they can
        // touch views and listBase directly.
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getCreditList(paramMap)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    refreshLayout?.finishRefresh()
                    // The list is cleared before the reply is checked, so every early return below
                    // leaves the list empty.
                    listBase.clear()
                    recommendRecordsAdapter.notifyDataSetChanged()

                    // When ShowSelectDialog returns false, handling stops here with the list
                    // already cleared and no empty view set.
                    if (!HttpUtils.ShowSelectDialog(
                            this@MyXueFenListActivity,
                            stringResponseBean.code
                        )
                    )
                        return

                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                        recommendRecordsAdapter?.notifyDataSetChanged()
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                        recommendRecordsAdapter?.notifyDataSetChanged()
                        return
                    }

                    // data is typed Any, so it is serialized back to JSON and parsed as
                    // MyCreditListBean; a null parse result is treated like missing data.
                    val bean = Gson().run {
                        this.fromJson(this.toJson(stringResponseBean.data), MyCreditListBean::class.java)
                    } ?: run {
                        canLoadMore = false
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                        recommendRecordsAdapter?.notifyDataSetChanged()
                        return
                    }

                    if (bean.records.isNullOrEmpty()) {
                        canLoadMore = false
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                        recommendRecordsAdapter?.notifyDataSetChanged()
                        return
                    }
                    listBase.addAll(bean.records)
                    recommendRecordsAdapter?.notifyDataSetChanged()
                    // 10 matches the size parameter: e.g. 10 records keep canLoadMore true and
                    // move page 1 to 2, while 7 records clear canLoadMore and leave the index
                    // unchanged.
                    if (bean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // Unlike onNext, a failure does not clear the list; the empty view is set only if
                // nothing is listed, and finishRefresh(false) marks the refresh as failed.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    refreshLayout?.finishRefresh(false)
                    canLoadMore = false
                    if (listBase.isEmpty())
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 加载下一页学分列表
     */
    fun loadMoreData() {
        // The current page is not reset here; it is whatever the last full page left in
        // mCurrentPageIndex.
        val paramMap = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        paramMap["token"] = token
        paramMap["current"] = mCurrentPageIndex
        paramMap["size"] = 10
        paramMap["date"] = mCurrentTime
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getCreditList(paramMap)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The footer is stopped first so that it ends on every reply, including the
                    // ones dropped below.
                    refreshLayout?.finishLoadMore()
                    if (!HttpUtils.ShowSelectDialog(
                            this@MyXueFenListActivity,
                            stringResponseBean.code
                        )
                    )
                        return
                    // Unlike refreshData, rejected or empty replies here keep the records already
                    // shown and set no empty view; only canLoadMore is cleared.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }
                    val bean = Gson().run {
                        this.fromJson(this.toJson(stringResponseBean.data), MyCreditListBean::class.java)
                    } ?: run {
                        canLoadMore = false
                        return
                    }

                    if (bean.records.isNullOrEmpty()) {
                        canLoadMore = false
                        return
                    }
                    listBase.addAll(bean.records)
                    recommendRecordsAdapter?.notifyDataSetChanged()

                    // Same rule as in refreshData: only a full page of 10 allows another load and
                    // advances the page index.
                    if (bean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    // canLoadMore is left as it was, so the next load-more asks again for the same
                    // page index.
                    refreshLayout?.finishLoadMore(false)
                    if (listBase.isEmpty())
                        recommendRecordsAdapter.setEmptyView(getEmptyView())
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Assigned in initView and used there only as the RecyclerView's layout manager.
     */
    lateinit var gridLayoutManager_local: GridLayoutManager
}
