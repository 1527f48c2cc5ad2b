/*
 * Shows a post's attached media as tiles, plus an add tile, and forwards taps to one optional
 * Lisener. An item of type 0 is drawn as the add tile with no delete icon. Any other type,
 * including null, loads item.url and shows a delete icon. Taps on the image become onAdd or
 * onLook, and taps on the icon become ondelete. When no listener is set, all taps are dropped.
 */
package com.torvero.yingfang.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.SendTieZiImgBean
import com.torvero.yingfang.view.RoundAngleImageView

class SendTieZiImgtItemAdapter(data: MutableList<MultiItemEntity>?):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    interface Lisener {
        fun onAdd();

        fun onLook(position: Int);

        fun ondelete(position: Int);
    }

    /**
     * Only one listener is kept; each setOnFocusLisener call replaces the one before it.
     */
    private var mFocusLisener:Lisener?=null

    init {
        addItemType(0,R.layout.send_tiezi_img_item_layout)
    }

    fun setOnFocusLisener(cancleLisener: Lisener){
        mFocusLisener=cancleLisener;
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item as SendTieZiImgBean
        val img = helper.itemView.findViewById<RoundAngleImageView>(R.id.img)
        val img_delete = helper.itemView.findViewById<ImageView>(R.id.img_delete)
        // Example: type 0 gives the add tile, while type 1 or null gives a thumbnail from item.url
        // with the default icon as fallback.
        val type = item.type
        if(type==null||type!=0) {
            img_delete.visibility=View.VISIBLE
            Glide.with(mContext)
                .load(item.url)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
                .into(img)
        }else{
            img_delete.visibility=View.GONE
            Glide.with(mContext)
                .load(R.mipmap.img_img_max)
                .error(R.mipmap.img_img_max)
                .fallback(R.mipmap.img_img_max)
                .placeholder(R.mipmap.img_img_max)
                .into(img)
        }

        img.setOnClickListener {
            // The type is read again at tap time, so a bean changed after binding takes its
            // current branch.
            val clickType = item.type
            if(clickType==null||clickType!=0) {
                // adapterPosition is read when tapped, so it follows moves since binding; it can
                // be -1 while the row is being removed.
                mFocusLisener?.onLook(helper.adapterPosition)
            }else{
                mFocusLisener?.onAdd()
            }
        }
        img_delete.setOnClickListener {
            mFocusLisener?.ondelete(helper.adapterPosition)
        }
    }
}
