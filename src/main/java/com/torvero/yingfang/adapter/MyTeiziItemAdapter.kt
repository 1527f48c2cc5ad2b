/*
 * Renders forum post rows with the author's avatar and name, the post text, a reformatted date and
 * the first attached picture. Tapping a row opens TieZiDetailActivity. convert casts each item to
 * HomeTieZiItemBean and decodes the picture field as a JSON array of URLs. When that yields no
 * URLs, the image view is hidden.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.TieZiDetailActivity
import com.torvero.yingfang.bean.HomeTieZiBean
import com.torvero.yingfang.bean.MyFansListBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.view.CircleImageView
import com.torvero.yingfang.view.RoundAngleImageView

class MyTeiziItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.my_tiezi_item_layout)
    }

    private var mFocusLisener: Lisener? = null

    interface Lisener {
        fun onAttention(position: Int, bean: MyFansListBean.MyFansItemBean)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val data = item as HomeTieZiBean.HomeTieZiItemBean
        val llMain = helper!!.itemView.findViewById<LinearLayout>(R.id.ll_main)
        val imageView = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_tiezi_img)
        val txtTieziName = helper.itemView.findViewById<TextView>(R.id.txt_tiezi_name)
        val txtChatTitle = helper.itemView.findViewById<CircleImageView>(R.id.txtChatTitle)
        val txtUserName = helper.itemView.findViewById<TextView>(R.id.txtUserName)
        val txtTime = helper.itemView.findViewById<TextView>(R.id.txt_time)
        with(data) {
            txtUserName.text = data.author
            txtTieziName.text = data.content
            // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown with only the
            // date part, so the time of day is dropped.
            txtTime.text = DateTimeUtil.parseDate(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

            llMain.setOnClickListener {
                val intent = Intent(mContext, TieZiDetailActivity::class.java)
                // userId and id are converted to Int for the extras, and indexPosition is the
                // holder's position read when the tap happens.
                intent.putExtra("userId", userId.toInt())
                intent.putExtra("id", id.toInt())
                intent.putExtra("indexPosition", helper.adapterPosition)
                mContext.startActivity(intent)
            }

            // The avatar uses the user default head as placeholder, as error image and for a null
            // URL.
            Glide.with(mContext)
                .load(data.authorImage)
                .error(BitmapUtils.getUserDefaultHead())
                .fallback(BitmapUtils.getUserDefaultHead())
                .placeholder(BitmapUtils.getUserDefaultHead())
                .into(txtChatTitle)



            // Holds the picture URLs decoded below; if it stays empty, the image view is hidden.
            val imgList : ArrayList<String> = ArrayList()
            imgList.clear()
            // picture is expected as a JSON string such as ["a.jpg","b.jpg"]. A null or empty
            // string skips parsing, and a null or empty decoded list leaves imgList empty.
            if (!picture.isNullOrEmpty()){
                val type = object : TypeToken<List<String>>() {}.type
                LogUtils.e(picture)
                val list: List<String>? = Gson().fromJson(data.picture, type)
                if (list != null && list.isNotEmpty()) {
                    imgList.clear()
                    for (i in list.indices) {
                        // Each URL is stored in a TieZiImgBean and read back from imgUrl before it
                        // is added to the list.
                        val bean = TieZiImgBean().apply {
                            imgUrl = list[i]
                        }
                        imgList.add(bean.imgUrl)
                    }
                }
            }
            // Only imgList[0] is shown, so for ["a.jpg","b.jpg"] only a.jpg loads. Visibility is
            // set in both branches, so a recycled row whose image was hidden shows it again when
            // pictures exist.
            if (imgList.size == 0){
                imageView.visibility = View.GONE
            }else{
                imageView.visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(imgList[0].toString())
                    .error(BitmapUtils.getUserDefaultHead())
                    .fallback(BitmapUtils.getUserDefaultHead())
                    .placeholder(BitmapUtils.getUserDefaultHead())
                    .into(imageView)
            }


        }
    }
}
