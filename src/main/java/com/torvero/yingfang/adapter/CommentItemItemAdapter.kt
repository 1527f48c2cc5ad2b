/*
 * Binds reply rows from review_item_item_layout with the same avatar, nickname, time, address and
 * text fields as the top-level comment adapter, but without a reply count. convert casts each item
 * to NewsCommentBean.CommentItemBean. It shows the delete control only for the logged-in user's
 * own reply, and it forwards taps to the Lisener set through setOnFocusLisener with the row's
 * adapter position.
 */
package com.torvero.yingfang.adapter

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.NewsCommentBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.CircleImageView

class CommentItemItemAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Only item type 0 is registered, so items of any other type have no layout here.
        addItemType(0, R.layout.review_item_item_layout)
    }

    /**
     * When no listener is set, delete taps are ignored.
     */
    private var mFocusLisener: Lisener? = null

    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val data: NewsCommentBean.CommentItemBean = item as NewsCommentBean.CommentItemBean
        val userPortrait: CircleImageView = helper!!.itemView.findViewById(R.id.user_portrait) as CircleImageView
        val txtUserNickname = helper.itemView.findViewById(R.id.txt_user_nickname) as TextView
        val txtReviewTime = helper.itemView.findViewById(R.id.txt_review_time) as TextView
        val txtReviewAddress = helper.itemView.findViewById(R.id.txt_review_address) as TextView
        val txtReviewDetail = helper.itemView.findViewById(R.id.txt_review_detail) as TextView
        // This lookup uses txt_delete_review, which is a different id from the top-level adapter's
        // txt_delete_review_num, and it is cast as non-null.
        val txtDeleteReview = helper.itemView.findViewById(R.id.txt_delete_review) as TextView

        txtUserNickname.text = data.nickname
        txtReviewTime.text = data.createdTime
        txtReviewAddress.text = data.ipAddress
        txtReviewDetail.text = data.notes
        // One default head image covers the placeholder, error and null-URL cases.
        Glide.with(mContext)
            .load(data.imageUrl)
            .error(BitmapUtils.getUserDefaultHead()) //设置错误图片
            .fallback(BitmapUtils.getUserDefaultHead()) //设置空图片
            .placeholder(BitmapUtils.getUserDefaultHead()) //设置占位图
            .into(userPortrait)

        if (UserInfoManager.getIns().isLogin) {
            // For example, a session uid of 42 matches a bean uid of "42".
            if (UserInfoManager.getIns().userInfo.uid.toString() == data.uid) {
                txtDeleteReview.visibility = View.VISIBLE
            } else {
                txtDeleteReview.visibility = View.GONE
            }
        } else {
            txtDeleteReview.visibility = View.GONE
        }

        // The click handler is attached on every bind, whether or not the control is visible,
        // because visibility alone decides whether it can be tapped.
        txtDeleteReview.setOnClickListener { v: View? ->
            if (mFocusLisener != null) {
                mFocusLisener!!.delete(helper.absoluteAdapterPosition)
            }
        }
    }

    interface Lisener {
        fun delete(position: Int)
    }
}
