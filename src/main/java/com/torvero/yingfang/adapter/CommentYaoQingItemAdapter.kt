/*
 * Binds UserBean rows with a single view type. Each row shows an avatar loaded through Glide, the
 * nickName, and a two-way verification label driven by isAttestation.
 */
package com.torvero.yingfang.adapter

import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.view.CircleImageView

class CommentYaoQingItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.my_yaoqing_item_layout)
    }

    private var mFocusLisener: Lisener? = null

    fun setOnFocusLisener(cancleLisener: Lisener) {
        this.mFocusLisener = cancleLisener
    }

    interface Lisener {
        fun delete(position: Int)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as UserBean
        val imgHead = holder.itemView.findViewById<CircleImageView>(R.id.img_head)
        val txtName = holder.itemView.findViewById<TextView>(R.id.txt_name)
        val txtUserStatus = holder.itemView.findViewById<TextView>(R.id.txt_user_status)
        // The default head image is used while loading, on failure, and through fallback when
        // avatar is null.
        Glide.with(mContext).load(bean.avatar).error(BitmapUtils.getUserDefaultHead()).fallback(BitmapUtils.getUserDefaultHead()).placeholder(BitmapUtils.getUserDefaultHead()).into(imgHead)
        txtName.setText(bean.nickName)
        // The two cases differ in the enabled flag as well as the text. A verified user gets a
        // disabled label reading "已实名", and an unverified user gets an enabled one reading "未实名".
        if (bean.isAttestation) {
            txtUserStatus.isEnabled = false
            txtUserStatus.setText("已实名")
        } else {
            txtUserStatus.isEnabled = true
            txtUserStatus.setText("未实名")
        }
    }
}
