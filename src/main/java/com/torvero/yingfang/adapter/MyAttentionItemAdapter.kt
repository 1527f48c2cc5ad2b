/*
 * Lists followed users, one row each with an avatar, a name and a follow-state label, and passes
 * label taps to a registered listener. A tap on the name or the avatar opens OtherUserInfoActivity
 * straight from the adapter's context, with the user id under the extra key userId. The avatar
 * loads last through Glide, and the default head image is used while loading, on error and when
 * the image value is null.
 */
package com.torvero.yingfang.adapter

import android.content.Intent
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.OtherUserInfoActivity
import com.torvero.yingfang.bean.MyFansListBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.view.CircleImageView

class MyAttentionItemAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Null until setOnFocusLisener is called, so label taps are ignored until then.
     */
    private var mFocusLisener: Lisener? = null


    init {
        // This is the same layout MyFansItemAdapter uses, so both adapters read the same view ids.
        addItemType(0, R.layout.my_fans_item_layout)
    }


    public interface Lisener {
        fun onAttention(position: Int, bean: MyFansListBean.MyFansItemBean)
    }

    public fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }


    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // Throws ClassCastException for any other entity. After this cast item is non-null, so the
        // later ?. calls on it never short-circuit.
        var item = item as MyFansListBean.MyFansItemBean

        val ivHead: CircleImageView = helper!!.itemView.findViewById(R.id.iv_head)
        val txtName: TextView = helper!!.itemView.findViewById(R.id.txt_name)
        val txtAttention: TextView = helper!!.itemView.findViewById(R.id.txt_isAttention)

        txtName.text = item?.author
        var isAttention = item?.isAttention

        // isAttention!! throws if the flag is null. Both branches apply the same gray background
        // and text colour, and only the label changes: mutual follow when true, following when
        // false.
        if (isAttention!!) {
            txtAttention.text = "互相关注"
            txtAttention.background = mContext!!.resources!!.getDrawable(R.drawable.common_gray_bg)
            txtAttention.setTextColor(mContext!!.resources!!.getColor(R.color.common_text_black_60_171A1D))
        } else {
            txtAttention.text = "已关注"
            txtAttention.background = mContext!!.resources!!.getDrawable(R.drawable.common_gray_bg)
            txtAttention.setTextColor(mContext!!.resources!!.getColor(R.color.common_text_black_60_171A1D))
        }

        txtName.setOnClickListener {

            // Name and avatar taps build the same intent. The user id comes from the item captured
            // when the row was bound.
            var intent: Intent = Intent(mContext, OtherUserInfoActivity::class.java)
            intent.putExtra("userId", item.cuserId)
            mContext.startActivity(intent)
        }

        ivHead.setOnClickListener {

            var intent: Intent = Intent(mContext, OtherUserInfoActivity::class.java)
            intent.putExtra("userId", item.cuserId)
            mContext.startActivity(intent)
        }

        txtAttention.setOnClickListener {
            // The position is read at tap time, while the bean is the one captured when this row
            // was bound.
            mFocusLisener?.onAttention(helper.adapterPosition, item)
        }

        //设置头像
        Glide.with(mContext)
            .load(item?.authorImage)
            .error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead())
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(ivHead)

    }
}
