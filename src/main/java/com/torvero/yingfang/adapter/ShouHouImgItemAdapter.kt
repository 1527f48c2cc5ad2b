/*
 * Shows after-sales images from TieZiImgBean items in a single-type list. A tap on an image is
 * reported by row position to one optional Lisener, and does nothing when no listener has been
 * set.
 */
package com.torvero.yingfang.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.view.RoundAngleImageView

class ShouHouImgItemAdapter(data: MutableList<MultiItemEntity>?):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    interface Lisener {
        fun onLook(position: Int);
    }

    private var mFocusLisener:Lisener?=null

    init {
        addItemType(0,R.layout.shouhou_img_item_layout)
    }

    fun setOnFocusLisener(cancleLisener: Lisener){
        mFocusLisener=cancleLisener;
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item as TieZiImgBean
        val img = helper.itemView.findViewById<RoundAngleImageView>(R.id.img)
        var imgUrl = item.imgUrl
        Glide.with(mContext)
            .load(imgUrl!!.replace("\"",""))
            .error(R.mipmap.icon_video_default)
            .fallback(R.mipmap.icon_video_default)
            .placeholder(R.mipmap.icon_video_default)
            .into(img)

        img.setOnClickListener {
            // The position is taken at tap time, so it reflects any moves since binding.
            mFocusLisener?.onLook(helper.adapterPosition)
        }

    }
}
