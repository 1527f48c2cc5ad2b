/*
 * Shows redeemed cards, one row each with the card kind, card number, redemption time and a status
 * cell. The status cell's text and colour depend on both the card status and the card kind.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyFulikaListBean
import com.torvero.yingfang.util.DateTimeUtil

class MyFulikaItemAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // There is one layout for type 0, and every entry must be a
        // MyFulikaListBean.MyFulikaItemBean.
        addItemType(0, R.layout.my_fulika_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        var item = item as MyFulikaListBean.MyFulikaItemBean
        val txtCardName: TextView = helper!!.itemView.findViewById(R.id.txt_card_name)
        val txtCardNum: TextView = helper!!.itemView.findViewById(R.id.txt_card_num)
        val txtCardTime: TextView = helper!!.itemView.findViewById(R.id.txt_card_time)
        val txtCreditNumber: TextView = helper!!.itemView.findViewById(R.id.txt_credit_number)

        // Type 0 gives the balance-card label and type 1 the goods-card label. Any other type sets
        // no text here.
        if (item.type == 0) {
            txtCardName.text = "余额卡"
        } else if (item.type == 1) {
            txtCardName.text = "商品卡"
        }

        txtCardNum.text = "卡号:${item.cardNum}"
        // conversionTime is read as whole seconds and multiplied by 1000 into milliseconds before
        // formatting, so 90 becomes 90000.
        txtCardTime.text =
            "兑换时间:${DateTimeUtil.formatDateTime(item.conversionTime.toLong() * 1000, "yyyy-MM-dd HH:mm:ss")}"

        // Status 1 reads pending use and status 3 reads expired. For status 2, a balance card
        // shows its amount with a plus sign, so amount 50 shows "+50", and a goods card reads
        // used. Any other status or type sets neither text nor colour here.
        if (item.cardStatus == 1) {
            txtCreditNumber.text = "待使用"
            txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.common_text_black_328610))
        } else if (item.cardStatus == 2) {
            if (item.type == 0) {
                txtCreditNumber.text = "+${item.amount}"
                txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.common_text_black_171A1D))
            } else if (item.type == 1) {
                txtCreditNumber.text = "已使用"
                txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.common_text_black_40_171A1D))
            }
        } else if (item.cardStatus == 3) {
            txtCreditNumber.text = "已过期"
            txtCreditNumber.setTextColor(mContext.resources.getColor(R.color.common_text_black_40_171A1D))
        }

    }
}
