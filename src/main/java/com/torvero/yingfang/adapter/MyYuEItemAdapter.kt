/*
 * Shows balance transactions as rows with a mark, a creation time and a signed price. It uses the
 * same credit item layout and colour rule as the bursary list but reads MyYuEItemBean fields.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyYuEListBean

class MyYuEItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
   init {
       addItemType(0, R.layout.my_credit_item_layout)
   }   @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
    val data = item as MyYuEListBean.MyYuEItemBean
    val profession = helper!!.itemView.findViewById<TextView>(R.id.txt_credit_form)
    val periodOfValidity = helper.itemView.findViewById<TextView>(R.id.txt_credit_time)
    val num = helper.itemView.findViewById<TextView>(R.id.txt_credit_number)
    with(data) {
        profession.text = data.mark
        periodOfValidity.text = data.createdTime
        // A positive price gets "+￥" and the add_number colour, and zero or below takes the else
        // branch.
        if (data.price.toFloat() > 0){
            num.text = "+￥"+data.price
            num.setTextColor(mContext.resources.getColor(R.color.add_number))
        }else{
            // The minus sign is stripped from the text, so -8.00 shows as "-￥8.00" and 0 shows as
            // "-￥0".
            num.text = "-￥"+data.price.toString().replace("-","")
            num.setTextColor(mContext.resources.getColor(R.color.cut_number))
        }
    }
}

}
