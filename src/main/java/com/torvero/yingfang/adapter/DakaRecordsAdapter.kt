/*
 * Renders check-in record rows and styles each one by comparing the record's time with today's
 * date. The sign of DateTimeUtil.getInterval picks one of three colour schemes, and Status 0 or 1
 * within each scheme picks the background, icon and label. The text from
 * DateTimeUtil.Week(bean.time) is set last, after its colour. Logging prints the raw time and the
 * interval.
 */
package com.torvero.yingfang.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.DakaRecordsBean
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.LogUtils

class DakaRecordsAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        addItemType(0, R.layout.daka_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        // Items must be DakaRecordsBean; bean.time is compared with today's date formatted as
        // "yyyy-MM-dd".
        val bean = item as DakaRecordsBean

        LogUtils.e(bean.time)

        val ll_bg = helper!!.itemView.findViewById<LinearLayout>(R.id.ll_bg)
        val img_daka_status = helper!!.itemView.findViewById<ImageView>(R.id.img_daka_status)
        val txt_daka_status = helper!!.itemView.findViewById<TextView>(R.id.txt_daka_status)
        val txt_data_time = helper!!.itemView.findViewById<TextView>(R.id.txt_data_time)

        // getInterval is called here and again in each of the three checks below, and each call
        // reads the current date afresh. The tests < 0, == 0 and > 0 exclude each other, so one
        // branch runs as long as the calls agree.
        LogUtils.e("时间差" + DateTimeUtil.getInterval(bean.time, DateTimeUtil.getCurrentDate("yyyy-MM-dd")))
        //之前
        if(DateTimeUtil.getInterval(bean.time, DateTimeUtil.getCurrentDate("yyyy-MM-dd")) < 0){
            txt_data_time.setTextColor(mContext.resources.getColor(R.color.age_time));
            // Status 0 and 1 each set the background, icon and label. Any other Status sets only
            // the date colour and leaves the rest of the row as it was last bound.
            if (bean.Status == 0){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_ago_weidaka)
                // Glide also loads local mipmap icons here; error, fallback and placeholder all
                // use icon_wei_daka.
                Glide.with(mContext)
                        .load(R.mipmap.icon_wei_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "未打卡"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.ago_wei_daka));

            }
            if (bean.Status == 1){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_ago_yidaka)
                // For Status 1 the loaded icon is icon_yi_daka, while the placeholder, error and
                // fallback images stay icon_wei_daka.
                Glide.with(mContext)
                        .load(R.mipmap.icon_yi_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "已打卡"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.ago_yi_daka));
            }

        }

        //当前
        if(DateTimeUtil.getInterval(bean.time, DateTimeUtil.getCurrentDate("yyyy-MM-dd")) == 0){

            // A zero interval uses the current_* colours and backgrounds. Both statuses get the
            // same label text and differ only in background, icon and colour.
            txt_data_time.setTextColor(mContext.resources.getColor(R.color.current_time));
            if (bean.Status == 0){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_current_weidaka)
                Glide.with(mContext)
                        .load(R.mipmap.icon_current_wei_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "学分10"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.current_wei_daka));
            }
            if (bean.Status == 1){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_current_yidaka)
                Glide.with(mContext)
                        .load(R.mipmap.icon_yi_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "学分10"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.current_yi_daka));
            }
        }

        //之后
        if (DateTimeUtil.getInterval(bean.time, DateTimeUtil.getCurrentDate("yyyy-MM-dd")) > 0){

            txt_data_time.setTextColor(mContext.resources.getColor(R.color.future_time));
            // A positive interval uses bg_future_weidaka, icon_current_wei_daka and the
            // future_wei_daka colour for both Status values, so such rows look the same whichever
            // status they have.
            if (bean.Status == 0){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_future_weidaka)
                Glide.with(mContext)
                        .load(R.mipmap.icon_current_wei_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "学分10"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.future_wei_daka));
            }
            if (bean.Status == 1){
                ll_bg.background = mContext.resources.getDrawable(R.mipmap.bg_future_weidaka)
                Glide.with(mContext)
                        .load(R.mipmap.icon_current_wei_daka)
                        .error(R.mipmap.icon_wei_daka)
                        .fallback(R.mipmap.icon_wei_daka)
                        .placeholder(R.mipmap.icon_wei_daka)
                        .into(img_daka_status)
                txt_daka_status.text = "学分10"
                txt_daka_status.setTextColor(mContext.resources.getColor(R.color.future_wei_daka));
            }
        }

        // This runs after all branches, so the date text is filled whichever branch ran and
        // whether or not Status matched.
        txt_data_time.text = DateTimeUtil.Week(bean.time)
    }
}
