/*
 * Binds search-record entries to one row layout that shows only each record's value text. Every
 * item must be a SearchRecodsBean, because convert casts it.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.SearchRecodsBean

class RecommendRecordsAdapter(data: MutableList<MultiItemEntity>?):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data){

    init {
        addItemType(0,R.layout.recommend_records_item_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // The cast throws ClassCastException for any other MultiItemEntity, so this list must hold
        // only SearchRecodsBean items.
        item as SearchRecodsBean
        helper.itemView.findViewById<TextView>(R.id.txt_record_detail).setText(item.value)
    }
}
