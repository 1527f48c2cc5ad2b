/*
 * Binds each order row of a RecyclerView from a MyOrderListBean.MyOrderItemBean: convert fills the
 * product preview, then uses bean.state to choose the status label, its colour and which of the
 * ten action buttons show, and finally routes every button click to a Lisener with the row's
 * adapter position. Unpaid orders (state 1) get a per-row countdown timer. Each running timer is
 * kept both as a tag on the row view and in mTimers, so stopTimer, onViewRecycled and
 * onDetachedFromRecyclerView can all find and stop it. convert calls stopTimer before binding, so
 * a reused row never keeps the previous order's countdown. Clicks do nothing until
 * setOnFocusLisener has supplied a listener.
 */
package com.torvero.yingfang.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.view.RoundAngleImageView

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class CommentMyOrderItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>(data) {
    /**
     * Receiver for the row actions; it is null until setOnFocusLisener runs, and every click
     * handler calls it with ?. so clicks before then are ignored.
     */
    private var mFocusLisener: Lisener? = null

    /**
     * Every countdown started by convert and not yet stopped, including timers on rows that are
     * still on screen and therefore never pass through onViewRecycled.
     */
    private val mTimers = HashSet<CountDownTimerSupport>()

    /**
     * Looks up the timer stored on this row under the R.id.txt_time tag key, stops it and drops it
     * from mTimers, then clears the tag so a second call finds nothing; a row without a timer only
     * gets its tag reset.
     */
    private fun stopTimer(helper: BaseViewHolder) {
        val old = helper.itemView.getTag(R.id.txt_time) as? CountDownTimerSupport
        if (old != null) {
            old.stop()
            mTimers.remove(old)
        }
        helper.itemView.setTag(R.id.txt_time, null)
    }

    /**
     * RecyclerView is about to reuse this holder for another item, so its countdown is stopped
     * first; otherwise it would keep writing into views that will show a different order.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        stopTimer(holder)
        super.onViewRecycled(holder)
    }

    /**
     * Stops every timer still tracked, including those on attached rows, so none keeps ticking
     * against views after the adapter leaves the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        for (timer in mTimers) {
            timer.stop()
        }
        mTimers.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Registers the only item type, 0, with the order row layout.
     */
    init {
        addItemType(0,R.layout.my_order_item_layout)
    }

    /**
     * Actions reported by row position; the host resolves the order itself. tuikuan is reached
     * from both txt_tuikuan_3 and txt_refund, and lookShouHou from both look buttons.
     */
    interface Lisener {
        fun delete(position:Int)
        fun gotoPay(position: Int)
        fun tuikuan(position: Int)
        fun shouhuo(position: Int)
        fun comment(position: Int)
        fun buyAgain(position: Int)
        fun shouhou(position: Int)
        fun lookShouHou(position: Int)
    }

    /**
     * Keeps a single listener, so each call replaces the previous one.
     */
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The cast throws ClassCastException for any other MultiItemEntity type, so the data list
        // must hold only MyOrderItemBean entries.
        var bean = item as MyOrderListBean.MyOrderItemBean
        // Runs before any view is touched, so the previous item's countdown cannot overwrite this
        // order's time text.
        stopTimer(helper)
        // Views are looked up on every bind instead of being cached in the holder.
        val txt_order_no = helper.itemView.findViewById<TextView>(R.id.txt_order_no)
        val txt_status = helper.itemView.findViewById<TextView>(R.id.txt_order_status)
        val ll_product_detail_1 =
            helper.itemView.findViewById<LinearLayout>(R.id.ll_product_detail_1)
        val ll_product_detail_2 =
            helper.itemView.findViewById<LinearLayout>(R.id.ll_product_detail_2)
        val img = helper.itemView.findViewById<RoundAngleImageView>(R.id.img)
        val img_product_1 = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_product_1)
        val img_product_2 = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_product_2)
        val img_product_3 = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_product_3)
        val txt_product_num_2 = helper.itemView.findViewById<TextView>(R.id.txt_product_num_2)
        val ll_daizhifu_daojishi = helper.itemView.findViewById<LinearLayout>(R.id.ll_daizhifu_daojishi)
        val txt_product_name = helper.itemView.findViewById<TextView>(R.id.txt_product_name)
        val txt_product_guige = helper.itemView.findViewById<TextView>(R.id.txt_product_guige)
        val txt_product_num = helper.itemView.findViewById<TextView>(R.id.txt_product_num)
        val txt_product_price = helper.itemView.findViewById<TextView>(R.id.txt_product_price)
        var txt_time = helper.itemView.findViewById<TextView>(R.id.txt_time)
        val txt_pay_status = helper.itemView.findViewById<TextView>(R.id.txt_pay_status)
        val txt_order_all_price = helper.itemView.findViewById<TextView>(R.id.txt_order_all_price)
        var txt_cancel_order_1 = helper.itemView.findViewById<TextView>(R.id.txt_cancel_order_1)
        var txt_go_to_pay_2 = helper.itemView.findViewById<TextView>(R.id.txt_go_to_pay_2)
        var txt_tuikuan_3 = helper.itemView.findViewById<TextView>(R.id.txt_tuikuan_3)
        var txt_refund = helper.itemView.findViewById<TextView>(R.id.txt_refund)
        var txt_queren_shouhuo_5 = helper.itemView.findViewById<TextView>(R.id.txt_queren_shouhuo_5)
        var txt_go_to_comment_6 = helper.itemView.findViewById<TextView>(R.id.txt_go_to_comment_6)
        var txt_buy_again_7 = helper.itemView.findViewById<TextView>(R.id.txt_buy_again_7)
        var txt_shenqing_shouhou_8 = helper.itemView.findViewById<TextView>(R.id.txt_shenqing_shouhou_8)
        var txt_look_shouhou_huise_9 = helper.itemView.findViewById<TextView>(R.id.txt_look_shouhou_huise_9)
        var txt_look_shouhou_green_10 = helper.itemView.findViewById<TextView>(R.id.txt_look_shouhou_green_10)
        txt_order_no?.text = "订单号："+bean.orderId
        // Exactly one cart line shows the detailed single-product row. Two or more show the
        // thumbnail strip. An empty list matches neither branch, so both product layouts keep
        // whatever they showed before.
        if (bean.storeOrderCartInfoList.size==1){
            ll_product_detail_1?.visibility= View.VISIBLE
            ll_product_detail_2?.visibility= View.GONE
            // cartInfo!! throws NullPointerException if the line has no cartInfo. The default
            // drawable shows while the image loads and also when the load fails.
            Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo!!.storeAttrs.image)
                .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                .error(mContext.getDrawable(R.mipmap.icon_video_default))
                .into(img)
            txt_product_name.text = bean.storeOrderCartInfoList[0].cartInfo!!.productInfo.storeName
            txt_product_guige.text = bean.storeOrderCartInfoList[0].cartInfo!!.storeAttrs.suk
            txt_product_num.text = "x"+bean.storeOrderCartInfoList[0].cartInfo!!.cartNum
            txt_product_price.text = bean.storeOrderCartInfoList[0].cartInfo!!.storeAttrs.price
        }else if (bean.storeOrderCartInfoList.size>1){
            ll_product_detail_1?.visibility= View.GONE
            ll_product_detail_2?.visibility= View.VISIBLE
            if(bean.storeOrderCartInfoList.size==2){
                img_product_1?.visibility= View.VISIBLE
                img_product_2?.visibility= View.VISIBLE
                img_product_3?.visibility= View.GONE
                Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo!!.storeAttrs.image)
                    .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                    .error(mContext.getDrawable(R.mipmap.icon_video_default))
                    .into(img_product_1)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[1].cartInfo!!.storeAttrs.image)
                    .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                    .error(mContext.getDrawable(R.mipmap.icon_video_default))
                    .into(img_product_2)
            }
            if(bean.storeOrderCartInfoList.size>2){
                img_product_1?.visibility= View.VISIBLE
                img_product_2?.visibility= View.VISIBLE
                img_product_3?.visibility= View.VISIBLE
                Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo!!.storeAttrs.image)
                    .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                    .error(mContext.getDrawable(R.mipmap.icon_video_default))
                    .into(img_product_1)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[1].cartInfo!!.storeAttrs.image)
                    .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                    .error(mContext.getDrawable(R.mipmap.icon_video_default))
                    .into(img_product_2)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[2].cartInfo!!.storeAttrs.image)
                    .placeholder(mContext.getDrawable(R.mipmap.icon_video_default))
                    .error(mContext.getDrawable(R.mipmap.icon_video_default))
                    .into(img_product_3)
            }
            // Adds up the cartNum field of each list entry rather than counting lines: lines with
            // cartNum 2, 1 and 3 give "共6件>".
            var num = 0
            for (i in bean.storeOrderCartInfoList.indices){
                num+=bean.storeOrderCartInfoList[i].cartNum
            }
            txt_product_num_2.text = "共"+num+"件>"
        }
        // totalPrice is shown through toString with no currency formatting.
        txt_order_all_price?.text = bean.totalPrice.toString()
        // Each state branch sets the visibility of all ten action buttons before any adjustment,
        // so buttons left over from a reused row do not stay on screen.
        when(bean.state){
            1->{  // 待付款
                txt_status?.text = "待付款"
                txt_status?.setTextColor(mContext.resources.getColor(R.color.dai_fukuan))
                ll_daizhifu_daojishi?.visibility = View.VISIBLE
                txt_pay_status?.text = "待支付"
                txt_cancel_order_1?.visibility = View.VISIBLE
                txt_go_to_pay_2?.visibility = View.VISIBLE
                txt_tuikuan_3?.visibility = View.GONE
                txt_refund?.visibility = View.GONE
                txt_queren_shouhuo_5?.visibility = View.GONE
                txt_go_to_comment_6?.visibility = View.GONE
                txt_buy_again_7?.visibility = View.GONE
                txt_shenqing_shouhou_8?.visibility = View.GONE
                txt_look_shouhou_huise_9?.visibility = View.GONE
                txt_look_shouhou_green_10?.visibility = View.GONE
                // The current time is in seconds, so addTime is compared as seconds. Math.abs
                // means an addTime ahead of the device clock also counts as elapsed time. For
                // example, an order placed 300 s ago gives diff 300.
                val now = System.currentTimeMillis()/1000
                var diff = Math.abs(now - bean.addTime) //下单15分钟内未支付则超时
                LogUtils.e(diff.toString())
                // 900 s is the 15-minute payment window. Past it, the row shows the timeout text
                // and hides the pay button. A diff of exactly 900 takes the else branch with a
                // zero-length countdown.
                if (diff>900L){
                    txt_time.text = "订单已超时"
                    txt_go_to_pay_2?.visibility = View.GONE
                }else{
                    // Runs for the remaining (900 - diff) * 1000 ms and ticks every 1000 ms. For
                    // diff 300 that is 600000 ms, so the first tick shows about 600 seconds
                    // formatted by TextUtilsHelper.getTimeStr.
                    val downTimer: CountDownTimerSupport =
                        CountDownTimerSupport((900-diff)*1000, 1000)
                    downTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                        override fun onTick(millisUntilFinished: Long) {
                            // diff is captured once at bind time and never updated, so this check
                            // has the same result on every tick.
                            if (diff<900L){
                                txt_time.text = "剩余时间："+ TextUtilsHelper.getTimeStr((millisUntilFinished/1000).toInt())
                            }
                        }

                        // When the countdown ends, the row switches to the same timed-out state
                        // that the diff > 900 branch sets directly.
                        override fun onFinish() {
                            txt_time.text = "订单已超时"
                            txt_go_to_pay_2?.visibility = View.GONE
                        }

                        override fun onCancel() {

                        }
                    })
                    // The timer is registered on the row tag and in mTimers before it starts, so
                    // stopTimer and onDetachedFromRecyclerView can reach it from the first tick
                    // on.
                    helper.itemView.setTag(R.id.txt_time, downTimer)
                    mTimers.add(downTimer)
                    downTimer.start()
                    txt_time.text = diff.toString()
                }
            }
            // Awaiting shipment: the only action offered is txt_tuikuan_3.
            2->{  // 待发货
                txt_status?.text = "待发货"
                txt_status?.setTextColor(mContext.resources.getColor(R.color.dai_fahuo))
                ll_daizhifu_daojishi?.visibility = View.GONE
                txt_pay_status?.text = "实付款"
                txt_cancel_order_1?.visibility = View.GONE
                txt_go_to_pay_2?.visibility = View.GONE
                txt_tuikuan_3?.visibility = View.VISIBLE
                txt_refund?.visibility = View.GONE
                txt_queren_shouhuo_5?.visibility = View.GONE
                txt_go_to_comment_6?.visibility = View.GONE
                txt_buy_again_7?.visibility = View.GONE
                txt_shenqing_shouhou_8?.visibility = View.GONE
                txt_look_shouhou_huise_9?.visibility = View.GONE
                txt_look_shouhou_green_10?.visibility = View.GONE
            }
            // Shipped: txt_refund, which also calls tuikuan, and confirm receipt are the actions
            // shown.
            3->{
                txt_status?.text = "已发货"
                txt_status?.setTextColor(mContext.resources.getColor(R.color.dai_fahuo))
                ll_daizhifu_daojishi?.visibility = View.GONE
                txt_pay_status?.text = "实付款"
                txt_cancel_order_1?.visibility = View.GONE
                txt_go_to_pay_2?.visibility = View.GONE
                txt_tuikuan_3?.visibility = View.GONE
                txt_refund?.visibility = View.VISIBLE
                txt_queren_shouhuo_5?.visibility = View.VISIBLE
                txt_go_to_comment_6?.visibility = View.GONE
                txt_buy_again_7?.visibility = View.GONE
                txt_shenqing_shouhou_8?.visibility = View.GONE
                txt_look_shouhou_huise_9?.visibility = View.GONE
                txt_look_shouhou_green_10?.visibility = View.GONE
            }
            // Review stage: buy-again is always shown. The status label, its colour and the
            // comment button are then recomputed from each line's isComment, overriding the
            // defaults set just above.
            4->{ //待评价
                txt_status?.text = "待评价"
                txt_status?.setTextColor(mContext.resources.getColor(R.color.dai_fahuo))
                ll_daizhifu_daojishi?.visibility = View.GONE
                txt_pay_status?.text = "实付款"
                txt_cancel_order_1?.visibility = View.GONE
                txt_go_to_pay_2?.visibility = View.GONE
                txt_tuikuan_3?.visibility = View.GONE
                txt_refund?.visibility = View.GONE
                txt_queren_shouhuo_5?.visibility = View.GONE
                txt_go_to_comment_6?.visibility = View.GONE
                txt_buy_again_7?.visibility = View.VISIBLE
                txt_shenqing_shouhou_8?.visibility = View.GONE
                txt_look_shouhou_huise_9?.visibility = View.GONE
                txt_look_shouhou_green_10?.visibility = View.GONE
                //支持多个商品的订单
                if (bean!!.storeOrderCartInfoList.size == 1) {
                    // isComment 0 marks an unreviewed line, which shows the green pending label
                    // and the comment button. Any other value shows "已完成" in grey-black.
                    if (bean!!.storeOrderCartInfoList!!.get(0).isComment == 0) {
                        txt_status?.text = "待评价"
                        txt_status?.setTextColor(mContext.getColor(R.color.common_text_green_439B1F))
                        txt_go_to_comment_6?.visibility = View.VISIBLE
                    } else {
                        txt_status?.text = "已完成"
                        txt_status?.setTextColor(mContext.getColor(R.color.common_text_black_60_171A1D))
                        txt_go_to_comment_6?.visibility = View.GONE
                    }
                } else {
                    // With several lines, any single line with isComment 0 keeps the order
                    // pending: flags 1, 0, 1 give "待评价", while 1, 1, 1 give "已完成".
                    var hasWeiping = false
                    for (i in 0 until bean!!.storeOrderCartInfoList.size){
                        if (bean!!.storeOrderCartInfoList.get(i).isComment == 0) {
                            hasWeiping = true
                        }
                    }
                    if (hasWeiping){
                        txt_status?.text = "待评价"
                        txt_status?.setTextColor(mContext.getColor(R.color.common_text_green_439B1F))
                        txt_go_to_comment_6?.visibility = View.VISIBLE
                    }else{
                        txt_status?.text = "已完成"
                        txt_status?.setTextColor(mContext.getColor(R.color.common_text_black_60_171A1D))
                        txt_go_to_comment_6?.visibility = View.GONE
                    }
                }
                // The after-sales request button shows if any line has isAfterSales 0. Flags 2 and
                // 0 show it; flags 2 and 1 hide it.
                var hasShouhou = false
                for (i in 0 until bean!!.storeOrderCartInfoList.size){
                    if (bean!!.storeOrderCartInfoList.get(i).isAfterSales == 0) {
                        hasShouhou = true
                    }
                }
                if (hasShouhou){
                    txt_shenqing_shouhou_8?.visibility = View.VISIBLE
                }else{
                    txt_shenqing_shouhou_8?.visibility = View.GONE
                }
            }
            // After-sales state: all buttons are hidden first, then buy-again and one of the two
            // look buttons are chosen from the lines' isAfterSales values.
            5->{ //售后处理
                txt_status?.text = "售后中"
                txt_status?.setTextColor(mContext.resources.getColor(R.color.dai_fahuo))
                ll_daizhifu_daojishi?.visibility = View.GONE
                txt_pay_status?.text = "实付款"
                ll_daizhifu_daojishi?.visibility = View.GONE
                txt_cancel_order_1?.visibility = View.GONE
                txt_go_to_pay_2?.visibility = View.GONE
                txt_tuikuan_3?.visibility = View.GONE
                txt_refund?.visibility = View.GONE
                txt_queren_shouhuo_5?.visibility = View.GONE
                txt_go_to_comment_6?.visibility = View.GONE
                txt_buy_again_7?.visibility = View.GONE
                txt_shenqing_shouhou_8?.visibility = View.GONE
                txt_look_shouhou_huise_9?.visibility = View.GONE
                txt_look_shouhou_green_10?.visibility = View.GONE
                // A line with isAfterSales 2 keeps the order in progress, shown with the green
                // look button. When no line has 2, the status becomes "已结束" and the grey look
                // button shows instead.
                var hasSh = false
                for (i in 0 until bean!!.storeOrderCartInfoList.size){
                    if (bean!!.storeOrderCartInfoList.get(i).isAfterSales == 2) {
                        hasSh = true
                    }
                }
                if (hasSh){
                    txt_status?.text = "售后中"
                    txt_buy_again_7?.visibility = View.VISIBLE
                    txt_look_shouhou_huise_9?.visibility = View.GONE
                    txt_look_shouhou_green_10?.visibility = View.VISIBLE
                }else{
                    txt_status?.text = "已结束"
                    txt_buy_again_7?.visibility = View.VISIBLE
                    txt_look_shouhou_huise_9?.visibility = View.VISIBLE
                    txt_look_shouhou_green_10?.visibility = View.GONE
                }
            }
        }
        // Listeners are reassigned on every bind, and the position is read when the click happens
        // rather than captured at bind time. The callback therefore gets the row's current
        // position even after items above it change. The value can be RecyclerView.NO_POSITION
        // (-1) while the holder is being removed.
        txt_cancel_order_1?.setOnClickListener {
            mFocusLisener?.delete(helper.absoluteAdapterPosition)
        }
        txt_go_to_pay_2?.setOnClickListener {
            mFocusLisener?.gotoPay(helper.absoluteAdapterPosition)
        }
        txt_tuikuan_3?.setOnClickListener {
            mFocusLisener?.tuikuan(helper.absoluteAdapterPosition)
        }
        txt_queren_shouhuo_5?.setOnClickListener {
            mFocusLisener?.shouhuo(helper.absoluteAdapterPosition)
        }
        txt_go_to_comment_6?.setOnClickListener {
            mFocusLisener?.comment(helper.absoluteAdapterPosition)
        }
        // Shares the tuikuan callback with txt_tuikuan_3. Which of the two is visible depends only
        // on the state.
        txt_refund?.setOnClickListener {
            mFocusLisener?.tuikuan(helper.absoluteAdapterPosition)
        }
        txt_buy_again_7?.setOnClickListener {
            mFocusLisener?.buyAgain(helper.absoluteAdapterPosition)
        }
        txt_shenqing_shouhou_8?.setOnClickListener {
            mFocusLisener?.shouhou(helper.absoluteAdapterPosition)
        }
        // Both look buttons call lookShouHou. The state branch decides whether the grey or the
        // green one is visible.
        txt_look_shouhou_huise_9?.setOnClickListener {
            mFocusLisener?.lookShouHou(helper.absoluteAdapterPosition)
        }
        txt_look_shouhou_green_10?.setOnClickListener {
            mFocusLisener?.lookShouHou(helper.absoluteAdapterPosition)
        }
    }

}
