/*
 * Renders each entry of a list as a product comment row showing the reviewer's avatar, nickname,
 * comment text and a five-star score, for use in a RecyclerView. onCreateViewHolder inflates the
 * row layout, and myViewHolder looks up its views once so that each later bind reuses them.
 * onBindViewHolder casts the entry at the given position to
 * ProductCommentListBean.ProductCommentItemBean, fills the text, loads the avatar and the star
 * images with Glide, and wires a click on the row's main view. That click is sent to the single
 * Lisener stored by setOnFocusLisener, which is read at click time, so it can be set before or
 * after rows are bound.
 */
package com.torvero.yingfang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ProductCommentListBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.LogUtils

/**
 * Every entry in data must be a ProductCommentItemBean, or onBindViewHolder throws
 * ClassCastException. Both properties are public vars. Assigning a new list does not notify the
 * RecyclerView, so the caller must call one of the notify methods itself.
 */
class ProductCommentItemNOPicAdapter(var mContext: Context, var data: List<MultiItemEntity>?) :
    RecyclerView.Adapter<ProductCommentItemNOPicAdapter.myViewHolder>() {
    /**
     * Holds at most one listener. It stays null until setOnFocusLisener is called, and until then
     * row clicks do nothing.
     */
    private var mFocusLisener: Lisener? = null

    init {
        // The !! makes construction with null data throw NullPointerException. getItemCount's null
        // case is therefore only reached if data is set to null after construction.
        LogUtils.e(data!!.toString())
    }

    /**
     * Replaces any earlier listener. Click handlers read this field when a click happens, so rows
     * bound before this call also report to the new listener.
     */
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }

    /**
     * Created only by onCreateViewHolder. It caches the views of one row so that each rebind of a
     * recycled holder skips the findViewById lookups.
     */
    class myViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The row container. onBindViewHolder attaches the click listener here, so the whole row
         * is the tap target.
         */
        val main: LinearLayout
        val img_user_head: ImageView
        val txt_user_name: TextView
        /**
         * The five star slots, numbered left to right. onBindViewHolder fills the first N with the
         * liked image and the rest with the unliked one, where N comes from productScore.
         */
        val img_start_1: ImageView
        val img_start_2: ImageView
        val img_start_3: ImageView
        val img_start_4: ImageView
        val img_start_5: ImageView
        val txt_product_comment_detail: TextView

        /**
         * Every id looked up here must exist in product_comment_item_no_pic_layout, because the
         * properties are non-null and each one is read on every bind.
         */
        init {
            main = itemView.findViewById(R.id.main)
            img_user_head = itemView.findViewById(R.id.img_user_head)
            txt_user_name = itemView.findViewById(R.id.txt_user_name)
            img_start_1 = itemView.findViewById(R.id.img_start_1)
            img_start_2 = itemView.findViewById(R.id.img_start_2)
            img_start_3 = itemView.findViewById(R.id.img_start_3)
            img_start_4 = itemView.findViewById(R.id.img_start_4)
            img_start_5 = itemView.findViewById(R.id.img_start_5)
            txt_product_comment_detail = itemView.findViewById(R.id.txt_product_comment_detail)
        }
    }

    /**
     * Receives the absolute adapter position of the tapped row, which the caller can use to index
     * into data.
     */
    interface Lisener {
        fun onclick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): myViewHolder {
        // Inflating against parent gives the row the RecyclerView's layout params. attachToRoot is
        // false because RecyclerView adds the view to itself.
        val view = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.product_comment_item_no_pic_layout, parent, false)
        return myViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: myViewHolder,
        position: Int
    ) {
        // The position is trusted to be within data because RecyclerView only asks for positions
        // below getItemCount.
        val bean = data!![position] as ProductCommentListBean.ProductCommentItemBean
        holder.txt_user_name.text = bean.nickname
        holder.txt_product_comment_detail.text = bean.comment.toString()
        // The same default head image is used while loading (placeholder), when loading fails
        // (error) and when avatar is null (fallback), so the slot never shows a previous row's
        // avatar.
        Glide.with(mContext)
            .load(bean.avatar)
            .error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead())
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(holder.img_user_head)

        // Chooses how many stars are shown as liked. A score of 0 or less gives none, 1 to 5 gives
        // that many, and anything above 5 falls to the final else and gives all five. For example,
        // a score of 3 makes stars 1 to 3 liked and stars 4 and 5 unliked. Every branch sets all
        // five views, so a recycled holder never keeps stars from an earlier row.
        if (bean.productScore <= 0) {
            // A score of zero or below shows all five slots as unliked. The drawable is passed to
            // Glide as an already-decoded model, and the unliked resource covers the placeholder,
            // error and fallback cases, such as getDrawable returning null.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else if (bean.productScore == 1) {
            // A score of exactly 1: only the first slot loads the liked image, and slots 2 to 5
            // load the unliked one.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else if (bean.productScore == 2) {
            // A score of 2: slots 1 and 2 are liked, and slots 3 to 5 are unliked.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else if (bean.productScore == 3) {
            // A score of 3: slots 1 to 3 are liked, and slots 4 and 5 are unliked.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else if (bean.productScore == 4) {
            // A score of 4: slots 1 to 4 are liked, and only slot 5 is unliked.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_unlike_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else if (bean.productScore == 5) {
            // A score of exactly 5: all five slots load the liked image.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        } else {
            // Any score above 5 is drawn the same as 5, with all five slots liked. Even in liked
            // branches, error, fallback and placeholder still use the unliked image, so a failed
            // or slow load shows an empty star rather than a filled one.
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_1)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_2)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_3)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_4)
            Glide.with(mContext)
                .load(mContext.getDrawable(R.mipmap.icon_product_comment_like_start))
                .error(R.mipmap.icon_product_comment_unlike_start)
                .fallback(R.mipmap.icon_product_comment_unlike_start)
                .placeholder(R.mipmap.icon_product_comment_unlike_start)
                .into(holder.img_start_5)
        }
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item. The null check runs at click time, so a listener registered after binding is still
        // used.
        holder.main.setOnClickListener({ view ->
            if (mFocusLisener != null) {
                // The position is read when the tap happens, not taken from the bind's position
                // parameter. That keeps it correct after items are inserted or removed without a
                // rebind. RecyclerView returns NO_POSITION (-1) here if the holder is no longer
                // bound to an item, and that value is passed on unchanged.
                mFocusLisener!!.onclick(holder.getAbsoluteAdapterPosition())
            }
        })
    }

    /**
     * Reports zero rows when data is null, so a null list shows an empty RecyclerView instead of
     * throwing. An empty list also gives zero, and in both cases onBindViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }
}
