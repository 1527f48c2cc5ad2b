/*
 * Shows bursary transactions as rows with a note, a creation time and a signed amount coloured by
 * direction. convert casts each item to MyBursaryItemBean and fills three text views of the shared
 * credit item layout.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyBursaryListBean

class MyJiangXueJinItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.my_credit_item_layout)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val data = item as MyBursaryListBean.MyBursaryItemBean
        val profession = helper!!.itemView.findViewById<TextView>(R.id.txt_credit_form)
        val periodOfValidity = helper.itemView.findViewById<TextView>(R.id.txt_credit_time)
        val num = helper.itemView.findViewById<TextView>(R.id.txt_credit_number)
        with(data) {
            profession.text = data.notes
            periodOfValidity.text = data.createdTime
            // money is turned into a string and parsed as a float only to choose the sign. Values
            // above zero show "+￥" in the add_number colour, and zero or below falls to the else
            // branch.
            if (data.money.toString().toFloat() > 0){
                num.text = "+￥"+data.money
                num.setTextColor(mContext.resources.getColor(R.color.add_number))
            }else{
                // Any minus sign is stripped and replaced by the prefix, so -12.5 shows as
                // "-￥12.5" and 0 shows as "-￥0".
                num.text = "-￥"+data.money.toString().replace("-","")
                num.setTextColor(mContext.resources.getColor(R.color.cut_number))
            }
        }
    }
}
