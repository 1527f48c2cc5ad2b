/*
 * Binds a list of product comments into RecyclerView rows, each showing the commenter's avatar and
 * nickname, the comment date, a five-star score and the comment text. Depending on the adapter's
 * type, a row also shows the purchased item's spec text and a three-column grid of attached
 * images. Items arrive as MultiItemEntity but are cast to ProductCommentItemBean on bind, and
 * image URLs come from a JSON string array parsed with Gson. Taps go through the nested Lisener
 * interface: a row tap gives its adapter position, and a grid tap, relayed from a
 * TIeZiIMgItemAdapter built on every bind, gives the full URL list and the tapped index. The
 * listener is optional and is read at tap time, so it can be set before or after the adapter is
 * attached.
 */
package com.torvero.yingfang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ProductCommentListBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.LogUtils

/**
 * The type argument selects the row variant and is stored in the mutable type property. The data
 * argument is stored in the mutable data property, which binding reads by position.
 */
class ProductCommentItemAdapter(var mContext: Context, type: Int, data: MutableList<MultiItemEntity>?) :
    RecyclerView.Adapter<ProductCommentItemAdapter.myViewHolder>() {

    /**
     * Single optional receiver for row and image taps. When it is null, taps are ignored, since
     * both dispatch sites check it before calling.
     */
    private var mFocusLisener: Lisener? =null
    /**
     * Backing list for getItemCount and onBindViewHolder. Every element must be a
     * ProductCommentListBean.ProductCommentItemBean, because binding casts it without a check.
     */
    var data:MutableList<MultiItemEntity>? =data
    /**
     * Read on every bind: 1 hides the spec line and image grid, 2 shows them, and any other value
     * leaves both as the recycled view last had them. Changing it affects only rows bound
     * afterwards.
     */
    var type = type

    init {
        // Logs the initial list. The !! makes a null data argument throw here, so getItemCount's
        // zero-for-null only comes into play if data is set to null later.
        LogUtils.e(data!!.toString())

    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    fun setOnFocusLisener(cancleLisener: Lisener) {
        this.mFocusLisener = cancleLisener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): myViewHolder {
        // Every row inflates the same layout and viewType is not consulted, so MultiItemEntity
        // item types do not change how a row looks.
        var view = LayoutInflater.from(parent.context).inflate(R.layout.product_comment_item_layout, parent, false)
        return myViewHolder(view)
    }

    /**
     * Rebuilds the whole row from the item at position. It resets every view it touches
     * (visibility for types 1 and 2, all texts, all five stars, the image grid) so nothing from a
     * previously bound item survives in a recycled holder.
     */
    override fun onBindViewHolder(holder: myViewHolder, position: Int) {

        // Two parallel lists filled in the same order: the beans feed the nested image adapter,
        // and the plain URLs are what onLook hands out, so index i in one matches index i in the
        // other.
        val TieZiImgBeans = arrayListOf<MultiItemEntity>()
        val imgListBases = arrayListOf<String>()
        val productCommentItemBean = data!![position] as ProductCommentListBean.ProductCommentItemBean

        if (type ==1){
            holder.txt_product_detail.visibility=View.GONE
            holder.rcy_comment_img.visibility=View.GONE
        }else if (type ==2){
            holder.txt_product_detail.visibility=View.VISIBLE
            holder.rcy_comment_img.visibility=View.VISIBLE
        }

        holder.txt_user_name.text = productCommentItemBean.nickname
        // addTime is taken as seconds and scaled to milliseconds for the formatter, e.g.
        // 1600000000 becomes 1600000000000, which is then shown as a year-month-day string.
        holder.txt_comment_time.text = DateTimeUtil.formatDateTime(productCommentItemBean.addTime.toLong() * 1000,"yyyy-MM-dd")
        // Reads the spec of the first cart entry only. It runs even when type 1 hides the view, so
        // every item needs a storeOrder with at least one cart entry or this index throws.
        holder.txt_product_detail.text = productCommentItemBean.storeOrder.storeOrderCartInfoList[0].cartInfo.storeAttrs.suk
        holder.txt_product_comment_detail.text=productCommentItemBean.comment.toString()

        // The default head image covers three cases: while loading, when the load fails, and when
        // avatar is null.
        Glide.with(mContext)
            .load(productCommentItemBean.avatar)
            .error(BitmapUtils.getUserDefaultHead())
            .fallback(BitmapUtils.getUserDefaultHead())
            .placeholder(BitmapUtils.getUserDefaultHead())
            .into(holder.img_user_head)

       // Fill as many stars as the score; any score above 5 shows all five
       if (productCommentItemBean.productScore <= 0){
           // Every branch sets all five stars, so a recycled row never keeps stars from an earlier
           // score; here zero and any negative score give five empty stars. Error, fallback and
           // placeholder are always the empty star, so a star that has not been applied yet reads
           // as unfilled.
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


       }else if (productCommentItemBean.productScore == 1){

           // Scores 1 to 4 each fill that many leading stars and empty the rest. For example, a
           // score of 2 fills stars 1 and 2 and empties 3, 4 and 5.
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


       }else if (productCommentItemBean.productScore == 2){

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

       }else if (productCommentItemBean.productScore == 3){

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

       }else if (productCommentItemBean.productScore == 4){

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

       }else if (productCommentItemBean.productScore == 5){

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

       }else{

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


        imgListBases.clear()
        TieZiImgBeans.clear()
        // A null or empty pics string skips parsing and leaves both lists empty. The grid then
        // gets an adapter with no items rather than keeping the previous row's images.
        if (!productCommentItemBean.pics.isNullOrEmpty()){
            // The anonymous TypeToken subclass keeps the generic List<String> type at runtime so
            // Gson builds a list of strings. pics must be a JSON string array such as
            // ["a.jpg","b.jpg"]; a string that does not parse as JSON makes fromJson throw out of
            // this method.
            val listType = object : TypeToken<List<String>>() {}.type
            LogUtils.e(productCommentItemBean.pics!!)
            val p = Gson().fromJson<MutableList<String>>(productCommentItemBean.pics, listType)
            // Gson returns null for the JSON literal null, so the result is checked before
            // iterating.
            if (!p.isNullOrEmpty()) {
                imgListBases.clear()
                TieZiImgBeans.clear()
                // Example: a two-URL array gives two TieZiImgBean entries and an imgListBases
                // holding the same two strings in the same order.
                for (i in 0..p.size-1) {
                    var tieZiImgBean = TieZiImgBean()
                    tieZiImgBean.imgUrl = p[i]
                    TieZiImgBeans.add(tieZiImgBean)
                    imgListBases.add(tieZiImgBean.imgUrl)
                }
            }
        }

        // A fresh three-column layout manager and adapter are created on each bind. A layout
        // manager cannot serve two RecyclerViews at once, and the inner list must show only this
        // item's images.
        val manager = GridLayoutManager(mContext, 3)
        holder.rcy_comment_img.layoutManager = manager
        val tIeZiIMgItemAdapter = TIeZiIMgItemAdapter(TieZiImgBeans)
        // Turns an inner image tap into an outer callback carrying every URL of this comment. For
        // example, tapping the second of three images calls onLook with all three URLs and index
        // 1.
        tIeZiIMgItemAdapter.setOnFocusLisener(object :TIeZiIMgItemAdapter.Lisener{
            override fun onLook(position: Int) {
                if (mFocusLisener!=null){
                   mFocusLisener!!.onLook(imgListBases,position)
                }
            }
        })
        holder.rcy_comment_img.adapter = tIeZiIMgItemAdapter

        // Reads absoluteAdapterPosition when the tap happens rather than capturing position, so
        // the reported index follows the row if items were inserted or moved after binding. It can
        // be RecyclerView.NO_POSITION while the row is being removed.
        holder.main.setOnClickListener {

            mFocusLisener?.onclick(holder.absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return data?.size ?: 0
    }


    /**
     * Looks up each child view once when the row is inflated, so onBindViewHolder only writes to
     * these references. Every id must exist in product_comment_item_layout with a matching view
     * type, or creating the holder fails.
     */
    class myViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val main: LinearLayout = itemView.findViewById<LinearLayout>(R.id.main)
        val img_user_head: ImageView = itemView.findViewById<ImageView>(R.id.img_user_head)
        val txt_user_name: TextView = itemView.findViewById<TextView>(R.id.txt_user_name)
        val txt_comment_time: TextView = itemView.findViewById<TextView>(R.id.txt_comment_time)
        val img_start_1: ImageView = itemView.findViewById<ImageView>(R.id.img_start_1)
        val img_start_2: ImageView = itemView.findViewById<ImageView>(R.id.img_start_2)
        val img_start_3: ImageView = itemView.findViewById<ImageView>(R.id.img_start_3)
        val img_start_4: ImageView = itemView.findViewById<ImageView>(R.id.img_start_4)
        val img_start_5: ImageView = itemView.findViewById<ImageView>(R.id.img_start_5)
        val txt_product_detail: TextView = itemView.findViewById<TextView>(R.id.txt_product_detail)
        val txt_product_comment_detail: TextView = itemView.findViewById<TextView>(R.id.txt_product_comment_detail)
        val rcy_comment_img: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rcy_comment_img)
    }

    /**
     * Callbacks the hosting screen implements. onclick receives a row's adapter position, and
     * onLook receives one comment's image URLs together with the tapped index into that list.
     */
    interface Lisener {
        fun onclick(position: Int)
        fun onCollect(position: Int)
        fun onLook(urlBean: ArrayList<String>, position: Int)

    }
}
