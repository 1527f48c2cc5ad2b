/*
 * Binds each credit ledger row (item type 0) by casting the item to MyZhengShuZhangDanItemBean and
 * filling in its notes, its creation time and a signed, coloured amount.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyZhengShuZhangDanListBean

class MyZhengShuZhangDanItemAdapter(data: List<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(
            0,
            R.layout.my_zhnegshu_zhagdan_item_layout
        )
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val bean = item as MyZhengShuZhangDanListBean.MyZhengShuZhangDanItemBean
        val txt_credit_form = helper!!.itemView.findViewById<TextView>(R.id.txt_credit_form)
        val txt_credit_time = helper.itemView.findViewById<TextView>(R.id.txt_credit_time)
        val txt_credit_number = helper.itemView.findViewById<TextView>(R.id.txt_credit_number)
        txt_credit_form.text = bean.notes
        txt_credit_time.text = bean.createdTime
        // Only a strictly positive num gets an explicit plus sign and the add_number colour. Zero
        // and negatives go to the else branch in cut_number: 5 shows "+5", -3 shows "-3" with its
        // own minus sign, and 0 shows "0".
        if(bean.num>0){
            txt_credit_number.text = "+"+bean.num
            txt_credit_number.setTextColor(mContext.resources.getColor(R.color.add_number))
        }else{
            txt_credit_number.text = "" + bean.num
            txt_credit_number.setTextColor(mContext.resources.getColor(R.color.cut_number))
        }
    }
}
