/*
 * Shows the notes text of each HomeLatestBean in the text view of a home_message_item row, under
 * item type 0.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.HomeLatestBean

class HomeMessageAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        addItemType(0, R.layout.home_message_item)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        // Items of any other class throw ClassCastException on this cast.
        val bean = item as HomeLatestBean

        val notices = helper!!.itemView.findViewById<TextView>(R.id.text)

        notices.text = bean.notes
    }
}
