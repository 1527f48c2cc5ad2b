/*
 * Shows the user's daily check-ins for the current week and lets them check in once per day.
 * initView sets up a four-column grid and the check-in button, then calls getUserSelectClock to
 * load the current state. Both getUserSelectClock and UserClock decode the response into a
 * DakaRecordsBean and pass it to loadDakaData. loadDakaData refills DakaData with seven
 * Monday-to-Sunday cells, sets the button through loadDakaStatus, shows the longest run of
 * check-ins and notifies the adapter. The list handed to the adapter is cleared and refilled in
 * place rather than replaced.
 */
package com.torvero.yingfang.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.DakaRecordsAdapter
import com.torvero.yingfang.bean.DakaRecordsBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.ClockSuccessDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_meiri_daka.*

class MeiRiDaKaActivity : BaseActivity() {
    lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var rcy_daka: RecyclerView
    // Cell list given to DakaRecordsAdapter at construction; loadDakaData clears and refills this
    // same instance on every load.
    var DakaData = ArrayList<MultiItemEntity>()
    private var adapter: DakaRecordsAdapter? = null
    // The seven "yyyy-MM-dd" strings from getWeekDates; null until the first successful load.
    var currentWeekData: MutableList<String>? = null
    // Index of today in the week, from 0 (Monday) to 6 (Sunday); keeps its previous value when no
    // cell date equals today's date.
    var currentDay :Int = 0
    override fun initView() {
        rcy_daka = findViewById(R.id.rcy_daka)
        img_back.setOnClickListener { finish() }
        txt_time.text = DateTimeUtil.getCurrentDate()
        // Four columns put the seven day cells in two rows, four then three.
        gridLayoutManager = GridLayoutManager(this, 4)
        rcy_daka.layoutManager = gridLayoutManager
        adapter = DakaRecordsAdapter(DakaData)
        adapter!!.setOnItemClickListener { adapter, view, position ->
        }
        rcy_daka.adapter = adapter

    btn_daka.setOnClickListener{
        // loadDakaStatus sets isEnabled to false once today's status digit is 1, so this branch
        // covers a day that is already checked in.
        if (!btn_daka.isEnabled){
            toast("今日已经打过卡了")
        }else{
            UserClock()
        }
    }
        // Until this request answers, the grid is empty and the button keeps its layout state.
        getUserSelectClock()
    }
    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTitleStr(): String {
        return "每日打卡"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meiri_daka
    }

    override fun initData() {
    }

    // Returns Monday through Sunday of the week containing today, as zero-padded "yyyy-MM-dd"
    // strings, so the list always has seven entries with Monday at index 0; on a Wednesday, for
    // example, it starts two days back and ends four days ahead.
    fun getWeekDates(): MutableList<String> {
        val currentDate = LocalDate.now()

        // 获取本周的第一天（周一）
        val startOfWeek = currentDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

        // 获取本周的最后一天（周日）
        val endOfWeek = currentDate.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

        // 循环获取周一到周日
        val weekDates = mutableListOf<String>()
        var currentDay = startOfWeek

        // Comparing against Sunday plus one day makes Sunday itself the last iteration.
        while (currentDay.isBefore(endOfWeek.plusDays(1))) {
            LogUtils.e("${currentDay.year}-${currentDay.monthValue}-${currentDay.dayOfMonth}")
            // Pads month and day to two digits so the strings match
            // DateTimeUtil.getCurrentDate("yyyy-MM-dd") in loadDakaData; month 3 and day 7 give
            // "-03-07", while month 11 and day 25 stay "-11-25".
            if (currentDay.monthValue.toString().length == 1){
                LogUtils.e("长度为1")
                if (currentDay.dayOfMonth.toString().length == 1 ){
                    weekDates.add("${currentDay.year}-0${currentDay.monthValue}-0${currentDay.dayOfMonth}")
                }else{
                    weekDates.add("${currentDay.year}-0${currentDay.monthValue}-${currentDay.dayOfMonth}")
                }
            }else{
                if (currentDay.dayOfMonth.toString().length == 1 ){
                    weekDates.add("${currentDay.year}-${currentDay.monthValue}-0${currentDay.dayOfMonth}")
                }else{
                    weekDates.add("${currentDay.year}-${currentDay.monthValue}-${currentDay.dayOfMonth}")
                }
            }
            currentDay = currentDay.plusDays(1)
        }

        return weekDates
    }

    // Reads the week's check-in state without checking in; errors and completion are ignored, so a
    // failed request leaves the screen unchanged.
    fun getUserSelectClock() {
        val _paramsMap = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().token
        _paramsMap["token"] = token
        val service = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable=service.getUserSelectClock(_paramsMap)
        observable.subscribeOn(Schedulers.newThread())//在子线程执行
            .observeOn(AndroidSchedulers.mainThread())//结果在主线程执行
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onError(e: Throwable) {

                }
                override fun onComplete() {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When HttpUtils.ShowSelectDialog returns false for this code, the response is
                    // not processed further.
                    if (!HttpUtils.ShowSelectDialog(this@MeiRiDaKaActivity, stringResponseBean.code)) return
                    if (stringResponseBean.code == 200) {
                        // data arrives untyped, so it is serialised back to JSON and parsed as
                        // DakaRecordsBean.
                        val dakaRecordsBean =
                            Gson().fromJson(Gson().toJson(stringResponseBean.data).toString(),DakaRecordsBean::class.java)
                            loadDakaData(dakaRecordsBean.clockStatus,dakaRecordsBean.creditNumber,dakaRecordsBean.creditDetail)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    // Performs today's check-in. A 200 response shows ClockSuccessDialog with the creditNumber and
    // redraws the grid from the returned record; other codes toast the server message, and network
    // errors toast a generic message.
    fun UserClock() {
        val _paramsMap = TreeMap<String, Any>()
        var token = UserInfoManager.getIns().token
        _paramsMap["token"] = token
        val service = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable=service.getUserClock(_paramsMap)
        observable.subscribeOn(Schedulers.newThread())//在子线程执行
            .observeOn(AndroidSchedulers.mainThread())//结果在主线程执行
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                }
                override fun onError(e: Throwable) {
                    toast("网络错误，请检查网络")
                }
                override fun onComplete() {

                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(this@MeiRiDaKaActivity, stringResponseBean.code)) return
                    if (stringResponseBean.code == 200) {
                        val dakaRecordsBean =
                            Gson().fromJson(Gson().toJson(stringResponseBean.data).toString(),DakaRecordsBean::class.java)
                        var mDailog=ClockSuccessDialog(this@MeiRiDaKaActivity)
                        mDailog.showTips()
                        mDailog.setNum(dakaRecordsBean.creditNumber.toString())
                        loadDakaData(dakaRecordsBean.clockStatus,dakaRecordsBean.creditNumber,dakaRecordsBean.creditDetail)
                    }else{
                        toast(stringResponseBean.msg)
                    }
                }
            })
    }
    // The first argument is clockStatus, read right to left: index i (0 = Monday) takes the
    // character at position 6 - i, so the last character is Monday and the first is Sunday. For
    // example, "0000011" marks Monday and Tuesday as checked in. The string needs at least seven
    // digit characters, because substring throws on a shorter string and toInt throws on a
    // non-digit.
    fun loadDakaData(string: String,num:Int,hintMsg:String){
        txt_hint_daka.text = hintMsg
        currentWeekData  =   getWeekDates()
            /**
         *      currentDay = 0 表示 本周周一，
         *      currentDay = 1 表示 本周周二，
         *      currentDay = 2 表示 本周周三，
         *      currentDay = 3 表示 本周周四，
         *      currentDay = 4 表示 本周周五，
         *      currentDay = 5 表示 本周周六，
         *      currentDay = 6 表示 本周周日，
         */
        DakaData.clear()
        // Every cell gets the same creditNumber value.
        for (index in 0.. currentWeekData!!.size-1) {
            var mDakaRecordsBean = DakaRecordsBean()
            LogUtils.e("当前循环到："+currentWeekData!![index])
            mDakaRecordsBean.creditNumber= num
            if (index == 0){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(6,7).toInt()
                // Only the cell whose date equals today's formatted date sets currentDay and
                // updates the button.
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 1){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(5,6).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 2){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(4,5).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 3){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(3,4).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 4){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(2,3).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 5){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(1,2).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            if (index == 6){
                mDakaRecordsBean.time = currentWeekData!![index]
                mDakaRecordsBean.Status = string.substring(0,1).toInt()
                if (currentWeekData!![index] ==DateTimeUtil.getCurrentDate("yyyy-MM-dd")){
                    currentDay = index
                    loadDakaStatus(mDakaRecordsBean.Status,num)
                }
            }
            LogUtils.e("今天周几" +currentDay)
            DakaData.add(mDakaRecordsBean)
        }
        // This is the longest run anywhere in the seven-character string, not necessarily a run
        // that ends today; "0110111" gives 3.
        txt_daka_num.text = maxConsecutiveOnes(string).toString()
        adapter!!.notifyDataSetChanged()
    }
    // A status of 0 enables the button for checking in and 1 disables it as done; any other value
    // leaves the button unchanged.
    fun loadDakaStatus(i:Int,num: Int){
        if (i==0){
            btn_daka.isEnabled =true
            btn_daka.text ="今日打卡"
        }
        if (i==1){
            btn_daka.isEnabled =false
            btn_daka.text ="已打卡"
        }
    }

    /**
     * 因为每次打卡只有 0，1  ，所以 用 1 来判断是否打卡了
     * 求出最大连续打了几次卡
     */
    fun maxConsecutiveOnes(s: String): Int {
        // Tracing "1101110": currentCount goes 1, 2, 0, 1, 2, 3, 0, so the method returns 3; an
        // empty string returns 0.
        var maxCount = 0
        var currentCount = 0
        for (char in s) {
            if (char == '1') {
                currentCount++
                if (currentCount > maxCount) {
                    maxCount = currentCount
                }
            } else {
                // Any character other than '1' breaks the current run.
                currentCount = 0
            }
        }
        return maxCount
    }
}
