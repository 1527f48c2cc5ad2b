/*
 * Binds items into word_item_layout rows, setting title and synopsis text and loading imageInput
 * into the rounded cover with Glide.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.HotWordBean
import com.torvero.yingfang.view.RoundAngleImageView

class HomeHotWordAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {

        addItemType(0, R.layout.word_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

        // Only HotWordBean.WordItemBean items are accepted; others fail this cast.
        val bean = item as HotWordBean.WordItemBean

        val txt_word_title = helper!!.itemView.findViewById<TextView>(R.id.txt_word_title)
        val txt_word_detail = helper!!.itemView.findViewById<TextView>(R.id.txt_word_detail)
        val img_live_cover = helper!!.itemView.findViewById<RoundAngleImageView>(R.id.img_live_cover)

        txt_word_title.text = bean.title
        txt_word_detail.text = bean.synopsis

        // The cover is never hidden here; a null imageInput shows the fallback image, a failed
        // load the error image, and both are icon_video_default.
        Glide.with(mContext)
                .load(bean.imageInput)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
                .into(img_live_cover)
    }
}
