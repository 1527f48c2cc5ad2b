/*
 * Binds ShopHomeBean.ProductItemBean items into product cards. Each card shows a cover image,
 * title, current price, original price and a capped sales count. Tapping the detail area opens
 * ProductDetailActivity and passes the product id under the "id" extra. Only the single view type
 * 0 is registered, so every item uses the same layout.
 */
package com.torvero.yingfang.adapter

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.ProductDetailActivity
import com.torvero.yingfang.bean.ShopHomeBean
import com.torvero.yingfang.view.RoundAngleImageView

class ShopHomeItemAdapter(data: MutableList<MultiItemEntity>?):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0,R.layout.shop_home_item_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item as ShopHomeBean.ProductItemBean;
        val img_product_cover = helper.itemView
            .findViewById<RoundAngleImageView>(R.id.img_product_cover)
        val txt_product_title = helper.itemView.findViewById<TextView>(R.id.txt_item_title)
        val txt_product_current_price = helper.itemView.findViewById<TextView>(R.id.txt_item_current_price)
        val ll_product_detail = helper.itemView.findViewById<LinearLayout>(R.id.ll_product_detail)
        val txt_prouct_price = helper.itemView.findViewById<TextView>(R.id.txt_item_price)
        val txt_product_sales_volume = helper.itemView.findViewById<TextView>(R.id.txt_product_sales_volume)

        txt_product_title.text=item.storeName
        txt_product_current_price.setText(item.price)
        txt_prouct_price.setText(item.otPrice)
        // sales is converted with toInt before the comparison. For example, 150 shows the capped
        // 99+ label, while 42 is appended as is after the prefix.
        if (item.sales.toInt() > 99) {
            txt_product_sales_volume.text = "销量 99+"
        } else {
            txt_product_sales_volume.text = "销量 " + item.sales
        }
        // The default video icon shows while the cover loads, and stays when image is null or the
        // load fails.
        Glide.with(mContext)
            .load(item.image)
            .error(R.mipmap.icon_video_default)
            .fallback(R.mipmap.icon_video_default)
            .placeholder(R.mipmap.icon_video_default)
            .into(img_product_cover)

        ll_product_detail.setOnClickListener {
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            // id must be non-null at tap time or the !! throws. The item here is the one captured
            // at this holder's latest bind, so a rebound row opens its new product.
            intent.putExtra("id",item.id!!)
            mContext.startActivity(intent)
        }
    }
}
