/*
 * Binds order entries into list rows with a single view type. Each row shows either a detail block
 * for one product or a thumbnail strip with a summed count for several. A status label and action
 * buttons come from the order state and the first cart entry. Button taps go to a Lisener
 * registered through setOnFocusLisener, with the holder's absolute adapter position read at tap
 * time. The listener field is checked at each tap, so it can be set before or after rows are
 * bound; while it is null, taps do nothing.
 */
package com.torvero.yingfang.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.view.RoundAngleImageView

class CommentMyOrderShouHouItemAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Type 0 is the only layout registered here, so every item in the list must report item
        // type 0 for this row layout to be used.
        addItemType(0, R.layout.my_order_shouhou_item_layout)
    }

    /**
     * Stays null until setOnFocusLisener is called, and each click handler checks it before
     * calling.
     */
    private var mFocusLisener: Lisener? = null

    fun setOnFocusLisener(cancleLisener: Lisener) {
        this.mFocusLisener = cancleLisener
    }

    /**
     * Callbacks get only the adapter position, not the bean, so the receiver looks the order up in
     * the adapter data itself. buyAgain comes from the buy-again button, and shouhou comes from
     * either of the two look buttons.
     */
    interface Lisener {
        fun buyAgain(position: Int)
        fun shouhou(position: Int)
    }

    /**
     * Views are looked up again on every bind, and rows are recycled. Any view whose visibility or
     * text depends on the item has to be set explicitly for each case, or it keeps what an earlier
     * item left.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as MyOrderListBean.MyOrderItemBean
        val orderNo = holder.itemView.findViewById<TextView>(R.id.txt_order_no)
        val orderStatus = holder.itemView.findViewById<TextView>(R.id.txt_order_status)
        val llProductDetail1 = holder.itemView.findViewById<LinearLayout>(R.id.ll_product_detail_1)
        val llProductDetail2 = holder.itemView.findViewById<LinearLayout>(R.id.ll_product_detail_2)
        val imgProduct = holder.itemView.findViewById<RoundAngleImageView>(R.id.img_head)
        val imgProduct1 = holder.itemView.findViewById<RoundAngleImageView>(R.id.img_product_1)
        val imgProduct2 = holder.itemView.findViewById<RoundAngleImageView>(R.id.img_product_2)
        val imgProduct3 = holder.itemView.findViewById<RoundAngleImageView>(R.id.img_product_3)
        val txtProductNum2 = holder.itemView.findViewById<TextView>(R.id.txt_product_num_2)
        val llContainer = holder.itemView.findViewById<LinearLayout>(R.id.ll_daizhifu_daojishi)
        val txtProductName = holder.itemView.findViewById<TextView>(R.id.txt_product_name)
        val txtProductSku = holder.itemView.findViewById<TextView>(R.id.txt_product_sku)
        val txtProductCount = holder.itemView.findViewById<TextView>(R.id.txt_product_count)
        val txtProductPrice = holder.itemView.findViewById<TextView>(R.id.txt_product_price)
        val txtOvertime = holder.itemView.findViewById<TextView>(R.id.txt_overtime)
        val txtOrderStatus = holder.itemView.findViewById<TextView>(R.id.txt_pay_status)
        val txtPriceTotal = holder.itemView.findViewById<TextView>(R.id.txt_price_total)
        val txtBuyAgain = holder.itemView.findViewById<TextView>(R.id.txt_buy_again_7)
        val txtlookHuiseOrder = holder.itemView.findViewById<TextView>(R.id.txt_look_shouhou_huise_order_1)
        val txtlookShouhouOrder = holder.itemView.findViewById<TextView>(R.id.txt_look_shouhou_order_2)
        orderNo.setText("订单号：" + bean.orderId)
        // With exactly one entry, the detail block shows element 0's image, name, suk, "x" plus
        // cartNum, and price, all read from its cartInfo.
        if (bean.storeOrderCartInfoList.size == 1) {
            llProductDetail1.visibility = View.VISIBLE
            llProductDetail2.visibility = View.GONE
            // The same default icon is used while loading and when the load fails.
            Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct)
            txtProductName.setText(bean.storeOrderCartInfoList[0].cartInfo.productInfo.storeName)
            txtProductSku.setText(bean.storeOrderCartInfoList[0].cartInfo.storeAttrs.suk)
            txtProductCount.setText("x" + bean.storeOrderCartInfoList[0].cartInfo.cartNum)
            txtProductPrice.setText(bean.storeOrderCartInfoList[0].cartInfo.storeAttrs.price)
        } else if (bean.storeOrderCartInfoList.size > 1) {
            llProductDetail1.visibility = View.GONE
            llProductDetail2.visibility = View.VISIBLE
            // With exactly two entries, the third thumbnail is hidden so that only two slots show.
            if (bean.storeOrderCartInfoList.size == 2) {
                imgProduct1.visibility = View.VISIBLE
                imgProduct2.visibility = View.VISIBLE
                imgProduct3.visibility = View.GONE
                Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct1)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[1].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct2)
            }
            // Three or more entries show only elements 0 to 2. For example, with five entries,
            // entries 3 and 4 have no thumbnail but still count toward the total below.
            if (bean.storeOrderCartInfoList.size > 2) {
                imgProduct1.visibility = View.VISIBLE
                imgProduct2.visibility = View.VISIBLE
                imgProduct3.visibility = View.VISIBLE
                Glide.with(mContext).load(bean.storeOrderCartInfoList[0].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct1)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[1].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct2)
                Glide.with(mContext).load(bean.storeOrderCartInfoList[2].cartInfo.storeAttrs.image).placeholder(mContext.getDrawable(R.mipmap.icon_video_default)).error(mContext.getDrawable(R.mipmap.icon_video_default)).into(imgProduct3)
            }
            // Sums cartNum over every entry, not just the three shown. For example, quantities 2,
            // 1 and 3 give "共6件>". This reads cartNum on the list entry itself, whereas the
            // single-product branch reads cartInfo.cartNum.
            var totalNum = 0
            for (i in 0 until bean.storeOrderCartInfoList.size) {
                totalNum = totalNum +bean.storeOrderCartInfoList[i].cartNum
            }
            txtProductNum2.setText("共" + totalNum + "件>")
        }
        // The total is shown through toString with no added formatting.
        txtPriceTotal.setText(bean.totalPrice.toString())
        var state = bean.state
        // Only state 5 runs this block; any other state value skips all of these status and button
        // settings.
        if (state == 5) {
            llContainer.visibility = View.GONE
            txtOrderStatus.setText("实付款")
            // The branch depends on the first cart entry alone. isAfterSales equal to 3 gives the
            // grey ended label, with the buy-again and txt_look_shouhou_huise_order_1 buttons
            // shown.
            if (bean.storeOrderCartInfoList[0].isAfterSales == 3) {
                orderStatus.setText("已结束")
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.common_text_black_60_171A1D))
                txtBuyAgain.visibility = View.VISIBLE
                txtlookHuiseOrder.visibility = View.VISIBLE
                txtlookShouhouOrder.visibility = View.GONE
            } else {
                // refundType is compared as the string "0". "0" gives "退款中" and any other value
                // gives "退货退款中"; both cases show the same buttons and the same green color, and
                // differ only in label text.
                if (bean.storeOrderCartInfoList[0].refundType.equals("0")) {
                    orderStatus.setText("退款中")
                    orderStatus.setTextColor(mContext.getColor(R.color.common_text_green_439B1F))
                    txtBuyAgain.visibility = View.VISIBLE
                    txtlookHuiseOrder.visibility = View.GONE
                    txtlookShouhouOrder.visibility = View.VISIBLE
                } else {
                    orderStatus.setText("退货退款中")
                    orderStatus.setTextColor(mContext.getColor(R.color.common_text_green_439B1F))
                    txtBuyAgain.visibility = View.VISIBLE
                    txtlookHuiseOrder.visibility = View.GONE
                    txtlookShouhouOrder.visibility = View.VISIBLE
                }
            }
        }
        // Click handlers are set again on every bind. The position is read at click time, so it
        // follows moves made after binding.
        txtBuyAgain.setOnClickListener {
            if (mFocusLisener != null) {
                mFocusLisener!!.buyAgain(holder.absoluteAdapterPosition)
            }
        }
        txtlookShouhouOrder.setOnClickListener {
            if (mFocusLisener != null) {
                mFocusLisener!!.shouhou(holder.absoluteAdapterPosition)
            }
        }
        // Both look buttons send shouhou. In state 5, exactly one of them is made visible.
        txtlookHuiseOrder.setOnClickListener {
            if (mFocusLisener != null) {
                mFocusLisener!!.shouhou(holder.absoluteAdapterPosition)
            }
        }
    }

}
