/*
 * Binds comment rows from review_item_layout, showing each commenter's nickname, time, IP address,
 * reply count, text and avatar. convert runs on every bind: it casts the item to
 * NewsCommentBean.CommentItemBean and looks up each view by id. A delete control is shown only
 * when the logged-in user's uid matches the comment's uid. Its clicks go to the Lisener that the
 * host registers through setOnFocusLisener, along with the row's adapter position.
 */
package com.torvero.yingfang.adapter

import android.content.Context
import android.text.TextUtils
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

class CommentItemAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Type 0 is the only registered layout, so every item must report item type 0 and be a
        // CommentItemBean, or the cast in convert throws.
        addItemType(0, R.layout.review_item_layout)
    }

    /**
     * While this is null, taps on the delete control do nothing.
     */
    private var mFocusLisener: Lisener? = null

    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val commentItemBean: NewsCommentBean.CommentItemBean =
            item as NewsCommentBean.CommentItemBean
        val userPortrait: CircleImageView = helper!!.itemView.findViewById(R.id.user_portrait) as CircleImageView
        val txtUserNickname = helper.itemView.findViewById(R.id.txt_user_nickname) as TextView
        val txtReviewTime = helper.itemView.findViewById(R.id.txt_review_time) as TextView
        val txtReviewAddress = helper.itemView.findViewById(R.id.txt_review_address) as TextView
        val txtReviewNumber = helper.itemView.findViewById(R.id.txt_review_number) as TextView
        val txtReviewDetail = helper.itemView.findViewById(R.id.txt_review_detail) as TextView

        // Although it is read as nullable, each branch below dereferences it with !!, so the
        // layout must contain this view.
        val txtDeleteReview = helper.itemView.findViewById(R.id.txt_delete_review_num) as TextView?

        txtUserNickname.text = commentItemBean.nickname
        txtReviewTime.text = commentItemBean.createdTime
        txtReviewAddress.text = commentItemBean.ipAddress
        // Any non-empty count, for example "3", shows as "回复3" on the gray background. An empty or
        // null count shows a bare "回复" on a white background.
        if (!TextUtils.isEmpty(commentItemBean.commentNumber)) {
            txtReviewNumber.background = mContext!!.resources.getDrawable(R.drawable.news_review_gray_bg)
            txtReviewNumber.text = "回复" + commentItemBean.commentNumber
        } else {
            txtReviewNumber.background = mContext!!.resources.getDrawable(R.drawable.common_white_bg)
            txtReviewNumber.text = "回复"
        }

        // This overrides the branch above: a count of "0" would otherwise show "回复0" on gray, and
        // here it becomes a bare "回复" on white.
        if ("0" == commentItemBean.commentNumber) {
            txtReviewNumber.background = mContext!!.resources.getDrawable(R.drawable.common_white_bg)
            txtReviewNumber.text = "回复"
        }
        txtReviewDetail.text = commentItemBean.notes
        // The same default head image is used while loading, on a load error and for a null URL.
        Glide.with(mContext)
            .load(commentItemBean.imageUrl)
            .error(BitmapUtils.getUserDefaultHead()) //设置错误图片
            .fallback(BitmapUtils.getUserDefaultHead()) //设置空图片
            .placeholder(BitmapUtils.getUserDefaultHead()) //设置占位图
            .into(userPortrait)

        if (UserInfoManager.getIns().isLogin) {
            // The session uid is turned into a string because the bean carries its uid as a
            // string.
            if (UserInfoManager.getIns().userInfo.uid.toString() == commentItemBean.uid) {
                txtDeleteReview!!.visibility = View.VISIBLE
                // The listener is attached only here, but a recycled holder keeps it when the view
                // is later set to GONE.
                txtDeleteReview.setOnClickListener { v: View? ->
                    if (mFocusLisener != null) {
                        // The position is read at click time rather than at bind time, so it
                        // reflects moves made since binding.
                        mFocusLisener!!.delete(helper.absoluteAdapterPosition)
                    }
                }
            } else {
                txtDeleteReview!!.visibility = View.GONE
            }
        } else {
            txtDeleteReview!!.visibility = View.GONE
        }
    }

    interface Lisener {
        fun delete(position: Int)
    }
}
