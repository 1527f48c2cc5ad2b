/*
 * Lets the user pick either a single month or a start and end day, using linked year, month and
 * day wheels, and returns the choice to the caller as label text. initView finds the views,
 * attaches the click handlers, fills the wheels through initYear, initMonth and initDay in that
 * order, and writes the first labels. Each wheel listener updates currentYear, currentMonth or
 * currentDay and narrows the lower wheels so that no date after today can be chosen. It then calls
 * setInputConent, which rewrites whichever label startTime marks as active. followMonth is toggled
 * by ll_changetype, which hides or shows the day wheel and the end row.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.torvero.yingfang.R
import java.util.Calendar

class TimePickerActivity : BaseActivity() {

    private lateinit var tv_anchor: TextView
    private lateinit var tv_changetype: TextView
    private lateinit var tv_starttime: TextView
    private lateinit var tv_endtime: TextView
    private lateinit var tv_starttime_bottomline: TextView
    private lateinit var tv_endtime_bottomline: TextView
    private lateinit var ll_starttime: LinearLayout
    private lateinit var ll_entime: LinearLayout
    private lateinit var ll_back: LinearLayout
    private lateinit var ll_changetype: LinearLayout
    private lateinit var tv_complete: TextView
    //默认按月切换
    private var followMonth = true
    private lateinit var wheelViewYear: WheelView
    private lateinit var wheelViewMonth: WheelView
    private lateinit var wheelViewDay: WheelView
    /**
     * Selected date as 1-based numbers. The wheels use 0-based indexes, so every sync subtracts or
     * adds 1; month 3 is item 2.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentDay: Int = 0
    // 当前选择是开始时间还是结束时间
    private var startTime = true
    /**
     * Backing lists for the day and month wheels. They are emptied and refilled in place whenever
     * the year or month changes, so their size is the number of items that can be chosen.
     */
    private val mOptionsItemsDay = ArrayList<String>()
    private var mOptionsItemsMonth = ArrayList<String>()
    /**
     * First year on the year wheel. A year wheel index plus this value gives the year, so index 0
     * is 2016.
     */
    private var startYear = 2016

    override fun getLayoutId(): Int {
        return R.layout.activity_timepicker
    }

    override fun getTitleBarColor(): Int {
        return R.color.common_color_white
    }

    override fun initData() {
    }

    override fun initView() {
        wheelViewYear = findViewById(R.id.wheelview_year)
        tv_changetype = findViewById(R.id.tv_changetype)
        tv_anchor = findViewById(R.id.tv_anchor)
        ll_back = findViewById(R.id.ll_back)
        tv_starttime = findViewById(R.id.tv_starttime)
        tv_endtime = findViewById(R.id.tv_endtime)
        tv_starttime_bottomline = findViewById(R.id.tv_starttime_bottomline)
        tv_endtime_bottomline = findViewById(R.id.tv_endtime_bottomline)
        ll_starttime = findViewById(R.id.ll_starttime)
        ll_entime = findViewById(R.id.ll_entime)
        // Makes the start label active and parses its year-month or year-month-day text back into
        // the wheel positions and current values. The day field is read only in day mode, because
        // month-mode text has no third field.
        ll_starttime.setOnClickListener {
            startTime = true
            resetResultStatus()
            val startTimes = tv_starttime.text.toString().split("-")
            wheelViewYear.currentItem = startTimes[0].toInt() - startYear
            wheelViewMonth.currentItem = startTimes[1].toInt() - 1
            currentYear = startTimes[0].toInt()
            currentMonth = startTimes[1].toInt()
            if (!followMonth) {
                wheelViewDay.currentItem = startTimes[2].toInt() - 1
                currentDay = startTimes[2].toInt()
            }
        }
        // Makes the end label active with the reverse colors. If the label still shows its
        // placeholder, it is filled from the current selection. Otherwise its three fields are
        // parsed back into the wheels and current values, as in the start handler.
        ll_entime.setOnClickListener {
            startTime = false
            tv_starttime.setTextColor(resources.getColor(R.color.common_color_333333))
            tv_endtime.setTextColor(resources.getColor(R.color.common_color_006DED))
            tv_starttime_bottomline.setBackgroundColor(resources.getColor(R.color.common_color_333333))
            tv_endtime_bottomline.setBackgroundColor(resources.getColor(R.color.common_color_006DED))
            if ("结束时间" == tv_endtime.text.toString()) {
                tv_endtime.text = "$currentYear-$currentMonth-$currentDay"
            } else {
                val endTimes = tv_endtime.text.toString().split("-")
                wheelViewYear.currentItem = endTimes[0].toInt() - startYear
                wheelViewMonth.currentItem = endTimes[1].toInt() - 1
                wheelViewDay.currentItem = endTimes[2].toInt() - 1
                currentYear = endTimes[0].toInt()
                currentMonth = endTimes[1].toInt()
                currentDay = endTimes[2].toInt()
            }
        }
        ll_changetype = findViewById(R.id.ll_changetype)
        tv_complete = findViewById(R.id.tv_complete)
        ll_back.setOnClickListener {
            finish()
        }
        // Returns to the caller with result code 100, the mode, which label was active and both
        // label texts, then closes.
        tv_complete.setOnClickListener {
            val intent = Intent()
            intent.putExtra("followMonth", followMonth)
            intent.putExtra("startTime", startTime)
            intent.putExtra("startTimeReal", tv_starttime.text.toString())
            intent.putExtra("endTimeReal", tv_endtime.text.toString())
            setResult(100, intent)
            finish()
        }
        // Entering day mode rewrites the start label with the day, shows the day wheel and end
        // row, and highlights the start label. Leaving day mode rewrites the start label as
        // year-month, forces the start label active and hides them. The flag flips only after the
        // branch, so the branch tests the old mode.
        ll_changetype.setOnClickListener {
            if (followMonth) {
                tv_starttime.text = "$currentYear-$currentMonth-$currentDay"
                tv_changetype.text = "按日选择"
                tv_anchor.visibility = View.VISIBLE
                ll_entime.visibility = View.VISIBLE
                wheelViewDay.visibility = View.VISIBLE
                resetResultStatus()
            } else {
                tv_starttime.text = "$currentYear-$currentMonth"
                tv_changetype.text = "按月选择"
                startTime = true
                tv_anchor.visibility = View.GONE
                ll_entime.visibility = View.GONE
                wheelViewDay.visibility = View.GONE
                resetResultStatus()
            }
            followMonth = !followMonth
        }

        // These two wheels are looked up after the listeners above that use them. This works
        // because those listeners run only on later clicks.
        wheelViewMonth = findViewById(R.id.wheelview_month)
        wheelViewDay = findViewById(R.id.wheelview_day)
        wheelViewYear.setCyclic(false)
        // Order matters: initYear sets currentYear, initMonth sets currentMonth and initDay sets
        // currentDay. setInputConent and the end label below need all three.
        initYear()
        wheelViewMonth.setCyclic(false)
        initMonth()
        wheelViewDay.setCyclic(false)
        initDay()
        setInputConent()
        // The end label starts as today's full date in either mode.
        tv_endtime.text = "$currentYear-$currentMonth-$currentDay"
    }

    /**
     * Start gets year-month in month mode and a full date in day mode, while end always gets a
     * full date. Numbers are not zero-padded, so 3-5 rather than 03-05, and the click handlers
     * read them back with split on "-" and toInt.
     */
    private fun setInputConent() {
        if (startTime) {
            if (followMonth) {
                tv_starttime.text = "$currentYear-$currentMonth"
            } else {
                tv_starttime.text = "$currentYear-$currentMonth-$currentDay"
            }
        } else {
            tv_endtime.text = "$currentYear-$currentMonth-$currentDay"
        }
    }

    /**
     * 初始化日
     */
    private fun initDay() {
        // Initially lists days 1 through today's day of month and selects today, since the wheels
        // open on the current month.
        val tempCalendar = Calendar.getInstance()
        var maxDay = tempCalendar.get(Calendar.DAY_OF_MONTH)
        currentDay = maxDay
        var i = 1
        while (i <= maxDay) {
            mOptionsItemsDay.add("${i++}日")
        }
        wheelViewDay.adapter = ArrayWheelAdapter(mOptionsItemsDay)
        wheelViewDay.currentItem = currentDay - 1
        wheelViewDay.setOnItemSelectedListener { index ->
            currentDay = index + 1
            setInputConent()
        }
    }

    private fun initMonth() {
        // 获取当前月份
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        currentMonth = month
        // Only months up to the current one are offered at first, because the year wheel opens on
        // the current year.
        var i = 1
        while (i <= month) {
            mOptionsItemsMonth.add("${i++}月")
        }
        val monthWheelViewAdapter = ArrayWheelAdapter(mOptionsItemsMonth)
        wheelViewMonth.adapter = monthWheelViewAdapter
        wheelViewMonth.currentItem = currentMonth - 1
        // A month change rebuilds the day list for that month before the label is rewritten, so
        // currentDay is already clamped when it is written.
        wheelViewMonth.setOnItemSelectedListener { index ->
            currentMonth = index + 1
            initChangeDay()
            setInputConent()
        }
    }

    private fun initYear() {
        val mOptionsItemsYear = ArrayList<String>()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        this.currentYear = currentYear
        var i = startYear
        while (i <= currentYear) {
            mOptionsItemsYear.add("${i++}年")
        }
        val yearWheelViewAdapter = ArrayWheelAdapter(mOptionsItemsYear)
        wheelViewYear.adapter = yearWheelViewAdapter
        wheelViewYear.currentItem = currentYear - startYear
        // Maps the index to a year, then rebuilds the month list. Past years get all 12 months;
        // the last index, which equals the current year minus startYear, gets months up to the
        // current one. Days are rebuilt after months because initChangeMonth may lower
        // currentMonth.
        wheelViewYear.setOnItemSelectedListener { index ->
            //当前绝对时间
            val year = Calendar.getInstance().get(Calendar.YEAR)
            this.currentYear = startYear + index
            // Empties the shared list in place so initNormalMonth or initChangeMonth can refill it
            // from scratch.
            mOptionsItemsMonth.removeAll(mOptionsItemsMonth)
            if (year - startYear != index) {
                initNormalMonth()
            } else {
                initChangeMonth()
            }
            //切换年份不一定需要改变月份
            initChangeDay()
            setInputConent()
        }
    }

    private fun initChangeDay() {
        val tempCalendar = Calendar.getInstance()
        // Day 1 is set first, so the computed date stays valid for the chosen month. Rolling
        // DAY_OF_MONTH down from day 1 then moves to that month's last day without changing the
        // month.
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1)
        tempCalendar.set(Calendar.YEAR, currentYear)
        tempCalendar.set(Calendar.MONTH, currentMonth - 1)
        tempCalendar.roll(Calendar.DAY_OF_MONTH, false)
        Log.d("tempCalendar", tempCalendar.getActualMaximum(Calendar.DATE).toString())
        // 省去判断平年闰年，直接获取最大天数
        val maxDays = tempCalendar.getActualMaximum(Calendar.DATE)
        //新的集合
        mOptionsItemsDay.removeAll(mOptionsItemsDay)
        // The list is refilled with 1 through maxDays, for example 28 or 29 for February and 30 or
        // 31 for the other months.
        var i = 1
        while (i <= maxDays) {
            mOptionsItemsDay.add("${i++}日")
        }
        wheelViewDay.adapter = ArrayWheelAdapter(mOptionsItemsDay)
        val instance = Calendar.getInstance()
        val nowYear = instance.get(Calendar.YEAR)
        val nowMonth = instance.get(Calendar.MONTH) + 1
        val nowDay = instance.get(Calendar.DATE)
        // In the current month, days after today are cut off. If currentDay is not past today it
        // stays selected. Otherwise the list becomes 1 to today and today is selected: day 28 with
        // today the 10th gives day 10.
        if (nowYear == currentYear && nowMonth == currentMonth) {
            //当前选中月, 不能大于
            while (mOptionsItemsDay.size > nowDay) mOptionsItemsDay.removeAt(mOptionsItemsDay.size - 1)
            if (nowDay >= currentDay) {
                wheelViewDay.currentItem = currentDay - 1
            } else {
                mOptionsItemsDay.removeAll(mOptionsItemsDay)
                var j = 1
                while (j <= nowDay) {
                    mOptionsItemsDay.add("${j++}日")
                }
                wheelViewDay.currentItem = nowDay - 1
                currentDay = nowDay
            }
        } else if (maxDays >= currentDay) {
            wheelViewDay.currentItem = currentDay - 1
        } else {
            wheelViewDay.currentItem = maxDays - 1
            currentDay = maxDays
        }
    }

    /**
     * Calendar.MONTH is 0-based, so month + 1 is the current month number. A selection beyond it
     * is clamped: with month 4 and currentMonth 9, currentMonth becomes 5 and item 4 is selected.
     */
    private fun initChangeMonth() {
        val month = Calendar.getInstance().get(Calendar.MONTH)
        var i = 1
        // i is incremented in the test, so i - 1 is the value that passed it, which adds 1 through
        // month + 1.
        while (i++ <= month + 1) {
            mOptionsItemsMonth.add("${i - 1}月")
        }
        val monthWheelViewAdapter = ArrayWheelAdapter(mOptionsItemsMonth)
        wheelViewMonth.adapter = monthWheelViewAdapter
        if (month + 1 < currentMonth) {
            wheelViewMonth.currentItem = month + 1 - 1
            currentMonth = month + 1
        }
    }

    /**
     * Past years offer all 12 months and keep the current month selection unchanged.
     */
    private fun initNormalMonth() {
        var i = 1
        while (i++ <= 12) {
            mOptionsItemsMonth.add("${i - 1}月")
        }
        val monthWheelViewAdapter = ArrayWheelAdapter(mOptionsItemsMonth)
        wheelViewMonth.adapter = monthWheelViewAdapter
        wheelViewMonth.currentItem = currentMonth - 1
    }

    /**
     * 高亮开始时间
     */
    private fun resetResultStatus() {
        // Colors the start text and underline with the highlight color and the end ones with the
        // plain color. The end handler applies the reverse inline.
        tv_starttime.setTextColor(resources.getColor(R.color.common_color_006DED))
        tv_endtime.setTextColor(resources.getColor(R.color.common_color_333333))
        tv_starttime_bottomline.setBackgroundColor(resources.getColor(R.color.common_color_006DED))
        tv_endtime_bottomline.setBackgroundColor(resources.getColor(R.color.common_color_333333))
    }
}
