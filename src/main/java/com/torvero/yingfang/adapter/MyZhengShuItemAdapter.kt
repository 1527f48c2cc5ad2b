/*
 * Shows certificate rows with the certificate number, issue time, a countdown value and a second
 * figure from DateTimeUtil. convert calls getBetween on expireTime once. It uses that result both
 * to colour the countdown and to choose which DateTimeUtil call fills txt_num.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyZhengShuListBean
import com.torvero.yingfang.util.DateTimeUtil

class MyZhengShuItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.my_zhengshu_item_layout)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        //数据类型转换
        val data = item as MyZhengShuListBean.MyZhengShuItemBean
        val txt_zhnegshu_id = helper!!.itemView.findViewById<TextView>(R.id.txt_zhnegshu_id)
        val txt_day = helper.itemView.findViewById<TextView>(R.id.txt_day)
        val get_time = helper.itemView.findViewById<TextView>(R.id.txt_zhengshu_get_time)
        val txt_num = helper.itemView.findViewById<TextView>(R.id.txt_num)
        with(data) {
            // A certificateNumber of "A123" is shown as "NO.A123".
            txt_zhnegshu_id.text = "NO."+data.certificateNumber
            get_time.text = data.createTime
            val between = DateTimeUtil.getBetween(data.expireTime)
            // Negative values are displayed as "0", and values up to and including 10 stay red. So
            // -3 shows "0" in red, 10 shows "10" in red and 11 shows "11" in green.
            if (between < 0){
                txt_day.text = "0"
                txt_day.setTextColor(mContext.resources.getColor(R.color.hint_red_number))
            }else if (between <=10){
                txt_day.text = between.toString()
                txt_day.setTextColor(mContext.resources.getColor(R.color.hint_red_number))
            }else{
                txt_day.text = between.toString()
                txt_day.setTextColor(mContext.resources.getColor(R.color.hint_green_number))
            }
            // This threshold differs from the colouring. Values of 0 and below use getBetween2
            // with both expireTime and createTime, while anything above 0 uses getBetween3 with
            // createTime alone.
            if (between <= 0){
                txt_num.text = DateTimeUtil.getBetween2(data.expireTime,data.createTime).toString()
            }else{
                txt_num.text = DateTimeUtil.getBetween3(data.createTime).toString()
            }

        }
    }
}
