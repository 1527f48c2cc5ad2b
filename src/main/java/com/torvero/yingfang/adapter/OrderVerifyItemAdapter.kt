/*
 * Binds shopping-cart items into the same order_verify_item_layout, filling only picture, product
 * name, spec, line total and quantity, with no buttons or listener. Each item is cast with as to
 * MyStoreCartListBean.StoreCartItemBean, so any other item type throws ClassCastException in
 * convert.
 */
package com.torvero.yingfang.adapter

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

class OrderVerifyItemAdapter(data: List<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    init {
        addItemType(0, R.layout.order_verify_item_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val storeCartItemBean = item as MyStoreCartListBean.StoreCartItemBean

        // Views are looked up by id on every bind rather than cached on the holder.
        val order_verify_pic = helper!!.itemView.findViewById<RoundAngleImageView>(R.id.order_verify_pic)
        val order_verify_title = helper.itemView.findViewById<TextView>(R.id.order_verify_title)
        val order_verify_attr = helper.itemView.findViewById<TextView>(R.id.order_verify_attr)
        val order_verify_price = helper.itemView.findViewById<TextView>(R.id.order_verify_price)
        val order_verify_num = helper.itemView.findViewById<TextView>(R.id.order_verify_num)

        Glide.with(mContext)
            .load(storeCartItemBean.storeAttr.image)
            .error(R.mipmap.icon_video_default)//异常占位图
            .fallback(R.mipmap.icon_video_default) //url为空的占位图
            .placeholder(R.mipmap.icon_video_default)//加载过程中的占位图
            .into(order_verify_pic)
        order_verify_title.setText(storeCartItemBean.storeProduct.storeName)
        order_verify_attr.text = storeCartItemBean.storeAttr.suk
        // The line total is price × cartNum truncated toward zero to two decimals, so 2.5 × 3
        // shows 7.50 and 0.333 × 2 shows 0.66.
        order_verify_price.text = BigDecimal.valueOf(java.lang.Double.valueOf(storeCartItemBean.storeAttr.price)).multiply(BigDecimal.valueOf(java.lang.Double.valueOf(storeCartItemBean.cartNum.toDouble()))).setScale(2, RoundingMode.DOWN).toString()
        // The quantity is shown with an x prefix, e.g. "x3".
        order_verify_num.text = "x" + storeCartItemBean.cartNum

    }




}
