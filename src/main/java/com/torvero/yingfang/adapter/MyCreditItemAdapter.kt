/*
 * Fills each credit history row with its note, creation time and signed amount in a colour that
 * follows its sign.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyCreditListBean

class MyCreditItemAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // There is one layout for type 0, and every entry must be a
        // MyCreditListBean.MyCreditItemBean.
        addItemType(0, R.layout.my_credit_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        var item = item as MyCreditListBean.MyCreditItemBean
        val txtCreditForm: TextView = helper!!.itemView.findViewById(R.id.txt_credit_form)
        val txtCreditTime: TextView = helper!!.itemView.findViewById(R.id.txt_credit_time)
        val txtCreditNumber: TextView = helper!!.itemView.findViewById(R.id.txt_credit_number)

        txtCreditForm.text = item.notes
        txtCreditTime.text = item.createdTime

        var number = item.number
        // toInt throws NumberFormatException unless number is a whole number. Positive values get
        // a plus sign and the add colour, so "5" shows "+5". Zero and negative values keep their
        // own text in the cut colour, so "-3" shows "-3".
        if (number.toInt() > 0) {
            txtCreditNumber.text = "+" + item.number
            txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.add_number))
        } else {
            txtCreditNumber.text = item.number
            txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.cut_number))
        }
    }
}
