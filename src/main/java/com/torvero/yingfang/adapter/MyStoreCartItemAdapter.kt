/*
 * Lists shopping-cart entries with a check box, product image, name, spec, line total and
 * quantity. convert casts each item to StoreCartItemBean and binds those views. It also forwards
 * check-box changes, together with the row position, to the listener set through
 * setOnFocusLisener. This adapter only reads ischeck and never writes it back.
 */
package com.torvero.yingfang.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyStoreCartListBean
import com.torvero.yingfang.view.RoundAngleImageView
import java.math.BigDecimal
import java.math.RoundingMode

class MyStoreCartItemAdapter(data: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        addItemType(0, R.layout.my_store_cart_item_layout)
    }

    private var mFocusLisener: Lisener? = null

    interface Lisener {
        /**
         * Receives the holder's position and the new checked value each time the box changes.
         */
        fun onAttention(position: Int, check: Boolean)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnFocusLisener(cancleLisener: Lisener) {
        mFocusLisener = cancleLisener
    }
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val data = item as MyStoreCartListBean.StoreCartItemBean
        val checkBox = helper!!.itemView.findViewById<CheckBox>(R.id.checkbox)
        val img_good = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_good)
        val txt_goods_name = helper.itemView.findViewById<TextView>(R.id.txt_goods_name)
        val txt_guize = helper.itemView.findViewById<TextView>(R.id.txt_guize)
        val txt_togoerther_pirce = helper.itemView.findViewById<TextView>(R.id.txt_togoerther_pirce)
        val ll_num_jian = helper.itemView.findViewById<LinearLayout>(R.id.ll_num_jian)
        val txt_num = helper.itemView.findViewById<TextView>(R.id.txt_num)
        val ll_num_jia = helper.itemView.findViewById<LinearLayout>(R.id.ll_num_jia)
        with(data) {
            // The stored flag is applied before this bind installs its own change listener.
            checkBox.isChecked = data.ischeck
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                mFocusLisener?.onAttention(helper.absoluteAdapterPosition, isChecked)
            }
            // The same default icon is used while the image loads, when loading fails and when the
            // URL is null.
            Glide.with(mContext)
                .load(data.storeAttr.image)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
                .into(img_good)
            txt_goods_name.text = data.storeProduct.storeName
            txt_guize.text = data.storeAttr.suk
            // Multiplies price by cartNum in BigDecimal and truncates to two decimals rather than
            // rounding. For example, 12.5 × 3 gives "37.50", and 3.333 × 3 = 9.999 gives "9.99".
            txt_togoerther_pirce.text = BigDecimal.valueOf(data.storeAttr.price.toDouble()).multiply(BigDecimal.valueOf(data.cartNum.toDouble())).setScale(2, RoundingMode.DOWN).toString()
            txt_num.text = "x"+data.cartNum

        }
    }
}
