/*
 * Binds order line items (MyOrderListBean.StoreOrderCartInfoBean) into rows that show the product
 * image, name, spec text, line total and quantity. When showButton is true, the row also shows a
 * handle button, and comment and after-sales buttons chosen by each item's isComment and
 * isAfterSales flags. The handle button calls WRKShareUtil.pullWXKf for logged-in users and opens
 * LoginActivity for everyone else. The comment, apply and view after-sales buttons report their
 * row position to one optional Lisener. When showButton is false, all four buttons are hidden.
 */
package com.torvero.yingfang.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.LoginActivity
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import com.torvero.yingfang.view.RoundAngleImageView
import java.math.BigDecimal
import java.math.RoundingMode

class ShouHouOrderVerifyItemAdapter(data: MutableList<MultiItemEntity>?,showButton:Boolean):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    interface Lisener {
        fun tuikuan(position:Int);

        fun buyAgain(position: Int);

        fun shouhuo(position: Int);

        fun shouhou(position: Int);

        fun lookShouHou(position: Int);

        fun comment(position: Int);

        fun delete(position: Int);

        fun gotoPay(position: Int);
    }

    private var mFocusLisener:Lisener?=null

    /**
     * This value is read on every bind, so changing it affects only rows bound afterwards unless
     * the adapter is notified to rebind.
     */
    var showButton:Boolean=showButton;

    init {
        addItemType(0,R.layout.shouhou_order_verify_item_layout)
    }

    fun setOnFocusLisener(cancleLisener: Lisener){
        mFocusLisener=cancleLisener;
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item as MyOrderListBean.StoreOrderCartInfoBean
        val img = helper.itemView.findViewById<RoundAngleImageView>(R.id.img_product_cover)
        val txt_product_title = helper.itemView.findViewById<TextView>(R.id.txt_item_title)
        val txt_first_about_product = helper.itemView.findViewById<TextView>(R.id.txt_first_about_item)
        val txt_product_current_money = helper.itemView.findViewById<TextView>(R.id.txt_item_current_price)
        val txt_product_number = helper.itemView.findViewById<TextView>(R.id.txt_item_cout)
        val txt_go_to_comment_6=helper.itemView.findViewById<TextView>(R.id.txt_go_to_comment_6)
        val txt_shenqing_shouhou_8=helper.itemView.findViewById<TextView>(R.id.txt_shenqing_shouhou_8)
        val txt_look_shouhou=helper.itemView.findViewById<TextView>(R.id.txt_look_shouhou)
        val handle_button=helper.itemView.findViewById<TextView>(R.id.handle_button)

        Glide.with(mContext)
            .load(item.cartInfo.storeAttrs.image)
            .error(R.mipmap.icon_video_default)
            .fallback(R.mipmap.icon_video_default)
            .placeholder(R.mipmap.icon_video_default)
            .into(img)
        txt_product_title.text=item.cartInfo.productInfo.storeName
        txt_first_about_product.text=item.cartInfo.storeAttrs.suk
        // The line total is the unit price times cartNum, truncated (not rounded) to two decimals.
        // For example, price 19.99 with cartNum 3 gives 59.97, and 0.335 with 1 gives 0.33.
        // cartNum must be non-null.
        txt_product_current_money.text=BigDecimal.valueOf(item.cartInfo.storeAttrs.price.toDouble()).multiply(BigDecimal.valueOf(item.cartInfo.cartNum!!.toDouble()))
            .setScale(2, RoundingMode.DOWN).toString()
        txt_product_number.text="x"+item.cartInfo.cartNum;
            // Each branch sets the visibility of all four buttons, so a recycled row never keeps
            // buttons from the item it showed before.
            if(showButton) {
            handle_button.visibility=View.VISIBLE
                handle_button.setOnClickListener {
                    // Login state is checked when the button is tapped, not when the row is bound.
                    if (UserInfoManager.getIns().isLogin()) {
                        WRKShareUtil.getInstance().pullWXKf(mContext)
                    } else {
                        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    }
                }
            // The comment button appears only when isComment is exactly 0; null or any other value
            // hides it.
            if(item.isComment!=null&&item.isComment==0)txt_go_to_comment_6.visibility=View.VISIBLE
            else
                txt_go_to_comment_6.visibility=View.GONE
            // isAfterSales 0 offers applying for after-sales and 2 offers viewing it. Null or any
            // other value, for example 1, hides both buttons.
            if(item.isAfterSales!=null&&item.isAfterSales==0){
                txt_shenqing_shouhou_8.visibility=View.VISIBLE
                txt_look_shouhou.visibility=View.GONE
            }else if(item.isAfterSales!=null&&item.isAfterSales==2){
                txt_shenqing_shouhou_8.visibility=View.GONE
                txt_look_shouhou.visibility=View.VISIBLE
            }else{
                txt_shenqing_shouhou_8.visibility=View.GONE
                txt_look_shouhou.visibility=View.GONE
            }
            }else{
                handle_button.visibility=View.GONE
                txt_go_to_comment_6.visibility=View.GONE
                txt_shenqing_shouhou_8.visibility=View.GONE
                txt_look_shouhou.visibility=View.GONE
            }

        // These listeners are attached even when the buttons are hidden. A GONE view receives no
        // taps, so they fire only in the showButton case.
        txt_go_to_comment_6.setOnClickListener {
            // absoluteAdapterPosition gives this row's position across the whole adapter at tap
            // time.
            mFocusLisener?.comment(helper.absoluteAdapterPosition)
        }

        txt_shenqing_shouhou_8.setOnClickListener {
            mFocusLisener?.shouhou(helper.absoluteAdapterPosition)
        }
        txt_look_shouhou.setOnClickListener {
            mFocusLisener?.lookShouHou(helper.absoluteAdapterPosition)
        }
    }
}
