/*
 * Binds article items into rows of common_word_item_layout, showing title, synopsis, author, a
 * date cut to day precision and an optional cover image. Tapping a row opens NewsDetailActivity
 * with the item's id. The library calls convert for each bound position, and every view is set on
 * every bind.
 */
package com.torvero.yingfang.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.NewsDetailActivity
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.view.RoundAngleImageView

class CommonWordItemAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        // Only item type 0 is registered, so only items whose getItemType returns 0 map to this
        // layout.
        addItemType(0, R.layout.common_word_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        // Every item must be a HotWordBean.WordItemBean; any other MultiItemEntity throws
        // ClassCastException here.
        val bean = item as HotWordBean.WordItemBean

        val ll_main = helper!!.itemView.findViewById<LinearLayout>(R.id.ll_main)
        val txt_word_title = helper!!.itemView.findViewById<TextView>(R.id.txt_word_title)
        val txt_word_detail = helper!!.itemView.findViewById<TextView>(R.id.txt_word_detail)
        val txt_word_by_address = helper!!.itemView.findViewById<TextView>(R.id.txt_word_by_address)
        val txt_word_time = helper!!.itemView.findViewById<TextView>(R.id.txt_word_time)
        val img_live_cover = helper!!.itemView.findViewById<RoundAngleImageView>(R.id.img_live_cover)

        txt_word_title.text = bean.title
        txt_word_detail.text = bean.synopsis
        txt_word_by_address.text = bean.author
        // addTime must be numeric, since toLong throws NumberFormatException otherwise. It is
        // formatted to a full date-time string, reparsed as "yyyy-MM-dd HH:mm:ss" and rewritten as
        // "yyyy-MM-dd", which keeps only the day.
        txt_word_time.text = DateTimeUtil.parseDate(DateTimeUtil.formatDateTime(bean.addTime.toLong()), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

        // Visibility is set in both branches because row views are reused; a null or empty
        // imageInput hides the cover.
        if (TextUtils.isEmpty(bean.imageInput)) {
            img_live_cover.visibility = View.GONE
        } else {
            img_live_cover.visibility = View.VISIBLE
        }

        // The load runs even when the cover is hidden; a null source shows the fallback, a failed
        // load the error image, and the placeholder shows while loading.
        Glide.with(mContext)
                .load(bean.imageInput)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
                .into(img_live_cover)

        ll_main.setOnClickListener {
            var intent = Intent(mContext, NewsDetailActivity::class.java)
            intent.putExtra("id", bean.id)
            mContext.startActivity(intent)
        }
    }
}
