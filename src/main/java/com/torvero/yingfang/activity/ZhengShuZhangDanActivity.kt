/*
 * Loads a paged list of records for one chosen month into a single-column RecyclerView, with
 * pull-to-refresh, load-more and a bottom month picker. initView builds the picker, sets
 * mCurrentTime to the current month and calls refreshData. Picking a month rewrites mCurrentTime
 * and refreshes again. refreshData and loadMoreData send the same token, current, size and date
 * map, and they share listBase, mCurrentPageIndex and canLoadMore. Refresh resets to page 1 and
 * clears the list, while load-more appends to it. A page of fewer than 10 records ends paging
 * until the next refresh.
 */
package com.torvero.yingfang.activity

import android.annotation.SuppressLint
import android.app.Dialog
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
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.MyZhengShuZhangDanItemAdapter
import com.torvero.yingfang.bean.MyZhengShuZhangDanListBean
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

class ZhengShuZhangDanActivity : BaseActivity() {

    /**
     * One column, so the rows stack as a plain vertical list.
     */
    lateinit var gridLayoutManager_local: GridLayoutManager

    private var recommendRecordsAdapter: MyZhengShuZhangDanItemAdapter? = null

    /**
     * This is the 1-based page sent as "current". After a full page of 10 it points at the next
     * page to fetch: once page 1 returns 10 rows it becomes 2.
     */
    private var mCurrentPageIndex = 1

    /**
     * This is the month sent as "date", in yyyy-MM form with the month zero-padded to two digits.
     */
    private var mCurrentTime = ""

    /**
     * Gates the load-more listener. Any short, empty or failed refresh page sets it false, and
     * only a full page of 10 sets it true again.
     */
    private var canLoadMore = true

    override fun getLayoutId(): Int = R.layout.activity_my_zhengshu_zhagdan

    override fun getTitleStr(): String = "证书账单"

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean = true

    override fun initData() {
    }

    /**
     * Built once by initTimePicker. The ll_select_date listener dereferences it with !!, so it
     * must exist before that listener can fire.
     */
    private var pvTime: TimePickerView? = null

    override fun initView() {
        initTimePicker()//初始化选择器
        // The same month is kept in two formats: the yyyy-MM value goes to the server, and the
        // yyyy年MM月 text goes only to the label.
        mCurrentTime = DateTimeUtil.getCurrentDate("yyyy-MM")
        findViewById<TextView>(R.id.txt_date)!!.text = DateTimeUtil.getCurrentDate("yyyy年MM月")
        refreshLayout = findViewById(R.id.refreshLayout)
        rcy_wshare = findViewById(R.id.rcy_wshare)
        gridLayoutManager_local = GridLayoutManager(this, 1)
        rcy_wshare!!.layoutManager = gridLayoutManager_local
        rcy_wshare!!.addItemDecoration(SpaceItemDecoration(UIUtils.dip2px(this, 5.5)))
        recommendRecordsAdapter = MyZhengShuZhangDanItemAdapter(listBase)
        recommendRecordsAdapter!!.setOnItemClickListener { _, view, position ->

        }
        rcy_wshare!!.adapter = recommendRecordsAdapter

        refreshLayout!!.setOnRefreshListener { refreshLayout1 ->
            refreshData()
        }
        // When paging has ended, the spinner is still closed with finishLoadMore so it does not
        // stay open.
        refreshLayout!!.setOnLoadMoreListener { _ ->
            if (canLoadMore) {
                loadMoreData()
            } else {
                ToastHelper.toastMultiShortCenter("没有更多数据")
                refreshLayout!!.finishLoadMore()
            }
        }

        findViewById<LinearLayout>(R.id.ll_select_date)!!.setOnClickListener {
            pvTime!!.show()
        }

        // The first fetch uses the current month set above.
        refreshData()
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    private var rcy_wshare: RecyclerView? = null

    private var refreshLayout: SmartRefreshLayout? = null


    private fun initTimePicker() { //Dialog 模式下，在底部弹出
        val calendar = Calendar.getInstance()
        // Kotlin turns this indexed assignment into Calendar.set(year, month, date), and month
        // index 0 is January. This marks the earliest selectable day, and setRangDate uses the
        // present as the latest.
        calendar[2025, 0] = 1

        val pvTime1: TimePickerView =
            TimePickerBuilder(this) { date, _ ->
                val calendar = Calendar.getInstance()
                calendar.setTime(date)
                // date.month is the 0-based java.util.Date month, hence the +1 and the
                // zero-padding. Month 2 (March) becomes "03", giving a label ending in 年03月 and an
                // mCurrentTime ending in -03.
                val time = calendar.get(Calendar.YEAR)
                val timeStr: String = time.toString() +
                        "年" +
                        (if (date!!.month + 1 < 10) "0" + (date.month + 1) else (date.month + 1)
                        .toString()) +
                        "月"


                // This must match the yyyy-MM format from initView, since it is sent as the "date"
                // parameter.
                mCurrentTime = time.toString() +
                        "-" +
                        if (date.month + 1 < 10) "0" + (date.month + 1) else (date.month + 1)

                Log.d("pvTime", "onTimeSelect" + date + date.year)
                findViewById<TextView>(R.id.txt_date)!!.text = timeStr
                // A newly picked month always restarts from page 1 with the list cleared.
                refreshData()
            }
                .setTitleText("选择时间")
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { Log.i("pvTime", "onTimeSelectChanged") })
                .setType(booleanArrayOf(true, true, false, false, false, false)) //年月日时分秒 的显示与否，不设置则默认全部显示
                .isDialog(false) //是否显示为对话框样式
                .addOnCancelClickListener(View.OnClickListener { Log.i("pvTime", "onCancelClickListener") })
                .setRangDate(calendar,Calendar.getInstance())
                .build()
        pvTime = pvTime1;
        val mDialog = pvTime!!.getDialog()
        // The layout, animation and window tweaks apply only when the picker returns a dialog;
        // otherwise they are skipped.
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
    }


    /**
     * Loads page 1 for mCurrentTime and replaces whatever listBase held. Every exit path from
     * onNext notifies the adapter, so the cleared list is redrawn.
     */
    fun refreshData() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        mCurrentPageIndex = 1
        val param = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        param["token"] = token
        param["current"] = mCurrentPageIndex
        // The page size of 10 is also the threshold below which paging stops in both callbacks.
        param["size"] = 10
        param["date"] = this.mCurrentTime

        val stringResponseBeanObservable =
            OkhttpFactory.create("release",
                CommonApi::class.java).mLuxgenApiServiceV2.getZhengShuZhangdanList(param)

        // The request runs on a new thread, and the callbacks return to the main thread because
        // they touch views and listBase.
        stringResponseBeanObservable.subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<ResponseBean<*>> {
                override fun onSubscribe(d: Disposable) {

                }

                @SuppressLint("CheckResult")
                override fun onNext(stringResponseBean: ResponseBean<*>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (null != refreshLayout) {
                        refreshLayout!!.finishRefresh()
                    }

                    // The list is cleared before any check, so every non-success path below leaves
                    // it empty.
                    listBase!!.clear()
                    // A false result stops handling before the empty view is set; the adapter is
                    // told that the list was cleared.
                    if (!HttpUtils.ShowSelectDialog(this@ZhengShuZhangDanActivity,
                            stringResponseBean.code
                        )
                    ) {
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    // Any code other than 200 that ShowSelectDialog lets through ends paging and
                    // shows the empty view.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = emptyView
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = emptyView
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    // data arrives untyped, so it is written back to JSON and parsed again as
                    // MyZhengShuZhangDanListBean.
                    val myZhengShuZhangDanListBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data), MyZhengShuZhangDanListBean::class.java
                    )
                    if (myZhengShuZhangDanListBean == null) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = emptyView
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }

                    if (myZhengShuZhangDanListBean.records == null || myZhengShuZhangDanListBean.records.isEmpty()) {
                        canLoadMore = false
                        recommendRecordsAdapter!!.emptyView = emptyView
                        recommendRecordsAdapter!!.notifyDataSetChanged()
                        return
                    }
                    listBase!!.addAll(myZhengShuZhangDanListBean.records!!)
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                    // A page of 10 records sets canLoadMore and moves the index from 1 to 2. A
                    // page of 7 means this was the last page, and the index stays at 1.
                    if (myZhengShuZhangDanListBean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (null != refreshLayout) {
                        refreshLayout!!.finishRefresh(false)
                    }
                    // A refresh failure stops load-more until the next successful refresh.
                    canLoadMore = false

                    // After a network error, the empty view is shown only if nothing is on screen.
                    // Earlier rows are never wiped by an error, but load-more stops until a refresh.
                    if (listBase!!.isEmpty()) {
                        recommendRecordsAdapter!!.emptyView = emptyView
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Fetches page mCurrentPageIndex for the same month and appends it. It never clears listBase,
     * so rows already shown remain after any failure.
     */
    fun loadMoreData() {
        val param = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        param["token"] = token
        param["current"] = mCurrentPageIndex
        param["size"] = 10
        param["date"] = this.mCurrentTime

        val stringResponseBeanObservable =
            OkhttpFactory.create("release",
                CommonApi::class.java).mLuxgenApiServiceV2.getZhengShuZhangdanList(param)
        stringResponseBeanObservable.subscribeOn(Schedulers.newThread())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Observer<ResponseBean<*>> {
                override fun onSubscribe(d: Disposable) {

                }

                @SuppressLint("CheckResult")
                override fun onNext(stringResponseBean: ResponseBean<*>) {
                    // The load-more spinner is closed first, before any of the early returns
                    // below.
                    if (null != refreshLayout) {
                        refreshLayout!!.finishLoadMore()
                    }

                    if (!HttpUtils.ShowSelectDialog(this@ZhengShuZhangDanActivity,
                            stringResponseBean.code
                        )
                    ) {
                        // Unlike refreshData, this returns without touching canLoadMore or the
                        // adapter.
                        return
                    }

                    // Non-200 codes, null data and empty records each stop paging here but keep
                    // the existing rows.
                    if (stringResponseBean.code != 200) {
                        canLoadMore = false
                        return
                    }

                    if (stringResponseBean.data == null) {
                        canLoadMore = false
                        return
                    }

                    val myZhengShuZhangDanListBean = Gson().fromJson(
                        Gson().toJson(stringResponseBean.data), MyZhengShuZhangDanListBean::class.java
                    )
                    if (myZhengShuZhangDanListBean == null) {
                        canLoadMore = false
                        return
                    }

                    if (myZhengShuZhangDanListBean.records == null || myZhengShuZhangDanListBean.records.isEmpty()) {
                        canLoadMore = false
                        return
                    }
                    listBase!!.addAll(myZhengShuZhangDanListBean.records!!)
                    recommendRecordsAdapter!!.notifyDataSetChanged()
                    // On page 2, a full 10 moves the index to 3, and a shorter page stops further
                    // requests.
                    if (myZhengShuZhangDanListBean.records.size < 10) {
                        canLoadMore = false
                    } else {
                        canLoadMore = true
                        mCurrentPageIndex++
                    }
                }

                // canLoadMore is left unchanged here, so a later pull calls loadMoreData again
                // with the same mCurrentPageIndex.
                override fun onError(e: Throwable) {
                    if (null != refreshLayout) {
                        refreshLayout!!.finishLoadMore(false)
                    }
                    // The empty view is shown only when no rows were loaded before this failure.
                    if (listBase!!.isEmpty()) {
                        recommendRecordsAdapter!!.emptyView = emptyView
                    }
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                }

            })
    }
}
