/*
 * Binds article items into common_zhence_item_layout rows with title, synopsis, author and addTime
 * as text and no cover image. A tap opens NewsDetailActivity with the item's id under the "id"
 * extra.
 */
package com.torvero.yingfang.adapter

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.NewsDetailActivity
import com.torvero.yingfang.bean.HotWordBean

class CommonZhenCeItemAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        addItemType(0, R.layout.common_zhence_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        // Items of any other class than HotWordBean.WordItemBean fail this cast with
        // ClassCastException.
        val bean = item as HotWordBean.WordItemBean

        val ll_main = helper!!.itemView.findViewById<LinearLayout>(R.id.ll_main)
        val txt_word_title = helper!!.itemView.findViewById<TextView>(R.id.txt_word_title)
        val txt_word_detail = helper!!.itemView.findViewById<TextView>(R.id.txt_word_detail)
        val txt_word_by_address = helper!!.itemView.findViewById<TextView>(R.id.txt_word_by_address)
        val txt_word_time = helper!!.itemView.findViewById<TextView>(R.id.txt_word_time)

        txt_word_title.text = bean.title
        txt_word_detail.text = bean.synopsis
        txt_word_by_address.text = bean.author
        // addTime is shown exactly as stored, without the date conversion that
        // CommonWordItemAdapter applies.
        txt_word_time.text = bean.addTime


        // The listener is replaced on each bind, so a reused row opens the id of the item it
        // currently shows.
        ll_main.setOnClickListener {
            var intent = Intent(mContext, NewsDetailActivity::class.java)
            intent.putExtra("id", bean.id)
            mContext.startActivity(intent)
        }
    }
}
