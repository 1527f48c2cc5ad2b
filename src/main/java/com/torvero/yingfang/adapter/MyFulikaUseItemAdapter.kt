/*
 * Renders welfare-card rows from items whose remark field holds a JSON detail object, and reports
 * taps on the start-use button to a listener. convert decodes that JSON on every bind, fills the
 * card name and expiry text, and wires the button. mFocusLisener starts null, so taps reach no one
 * until setOnFocusLisener has been called.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyFulikaListBean
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.LogUtils

class MyFulikaUseItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        // Only view type 0 is registered, and convert casts every item to MyFulikaItemBean.
        addItemType(0, R.layout.my_credit_use_item_layout)
    }

    private var mFocusLisener: Lisener? = null

    interface Lisener {
        fun onAttention(position: Int, productId: String, cardNum: String)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val data = item as MyFulikaListBean.MyFulikaItemBean
        val txt_name = helper!!.itemView.findViewById<TextView>(R.id.txt_credit_name)
        val txt_time = helper.itemView.findViewById<TextView>(R.id.txt_credit_time)
        val txt_start_use = helper.itemView.findViewById<TextView>(R.id.txt_start_use)
        with(data) {
            val gson = Gson()
            // remark is turned into a string and parsed as a MyFulikaItemDetailBean each time the
            // row binds; its cardName, cardEnd and its own remark feed the views below.
            val detailBean = gson.fromJson(
                data.remark.toString(),
                MyFulikaListBean.MyFulikaItemDetailBean::class.java
            )
            txt_name.text = detailBean.cardName
            // cardEnd is multiplied by 1000 before formatting, so a value of 120 is passed on as
            // 120000 and treated as milliseconds.
            txt_time.text = "有效期至:"+DateTimeUtil.formatDateTime(detailBean.cardEnd.toLong()*1000,"yyyy年MM月dd日")
            txt_start_use.setOnClickListener {
                LogUtils.e("shangpin  id "+ detailBean.remark)
                // The position is read when the tap happens, not at bind time, and the detail
                // bean's remark is passed as the productId argument together with the outer item's
                // cardNum.
                mFocusLisener?.onAttention(helper.absoluteAdapterPosition, detailBean.remark,data.cardNum)
            }
        }
    }
}
