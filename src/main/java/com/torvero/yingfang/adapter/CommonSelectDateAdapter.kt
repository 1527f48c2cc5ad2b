/*
 * Lists CommonSelectDateBean items, showing each bean's detail text with a single view type 0. A
 * tap on a row's main layout reports both the position and the bean to a listener set through
 * setOnFocusLisener, and nothing happens while no listener is set.
 */
package com.torvero.yingfang.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.CommonSelectDateBean

class CommonSelectDateAdapter(data: ArrayList<CommonSelectDateBean>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data as MutableList<MultiItemEntity>) {
    private var mFocusLisener: Lisener? = null

    interface Lisener {
        fun select(position: Int, bean: CommonSelectDateBean)
    }

    fun setOnFocusLisener(cancleLisener: Lisener) {
        this.mFocusLisener = cancleLisener
    }

    init {
        addItemType(0, R.layout.common_select_date_item_layout)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as CommonSelectDateBean
        val llMain = holder.itemView.findViewById<LinearLayout>(R.id.ll_main)
        val txtDetail = holder.itemView.findViewById<TextView>(R.id.txt_detail)
        txtDetail.setText(bean.detail)
        // The bean is captured when the row is bound, while the position is read when the row is
        // clicked.
        llMain.setOnClickListener {
            if (mFocusLisener != null) {
                mFocusLisener!!.select(holder.absoluteAdapterPosition, bean)
            }
        }
    }
}
