/*
 * Binds one product line of an order into order_verify_item_layout: picture, name, spec, line
 * total and quantity. When the adapter is built with showButton true, it also shows a
 * customer-service button plus comment and after-sales buttons, whose visibility depends on the
 * item's flags and the status passed to the constructor. Taps on those three buttons reach the
 * Lisener set through setOnFocusLisener, with the row's absolute adapter position, and the host
 * maps that back to its own data. With showButton false, every action view is hidden, though the
 * click handlers are still attached.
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

class OrderVerifyItem2Adapter(data: List<MultiItemEntity>?,var showButton:Boolean,var status:Int) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    /**
     * Callbacks the host implements; each receives the absolute adapter position of the tapped
     * row.
     */
    interface Lisener{
        fun gotoPay(position:Int);
        fun delete(position:Int);
        fun tuikuan(position:Int);
        fun buyAgain(position:Int);
        fun shouhuo(position:Int);
        fun comment(position:Int);
        fun shouhou(position:Int);
        fun lookShouHou(position:Int);
    }

    /**
     * Null until setOnFocusLisener is called; each click handler checks for null, so taps before
     * then do nothing.
     */
    private var mFocusLisener:Lisener? = null

    init {
        addItemType(0, R.layout.order_verify_item_layout)
    }

    fun setOnFocusLisener(cancleLisener: Lisener){
        this.mFocusLisener = cancleLisener
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val storeCartItemBean = item as MyOrderListBean.StoreOrderCartInfoBean

        val order_verify_pic = helper!!.itemView.findViewById<RoundAngleImageView>(R.id.order_verify_pic)
        val order_verify_title = helper.itemView.findViewById<TextView>(R.id.order_verify_title)
        val order_verify_attr = helper.itemView.findViewById<TextView>(R.id.order_verify_attr)
        val order_verify_price = helper.itemView.findViewById<TextView>(R.id.order_verify_price)
        val order_verify_num = helper.itemView.findViewById<TextView>(R.id.order_verify_num)
        val txt_go_to_comment = helper.itemView.findViewById<TextView>(R.id.txt_go_to_comment_6)
        val txt_shenqing_shouhou = helper.itemView.findViewById<TextView>(R.id.txt_shenqing_shouhou_8)
        val txt_look_shouhou = helper.itemView.findViewById<TextView>(R.id.txt_look_shouhou)
        val shankefur = helper.itemView.findViewById<TextView>(R.id.shankefur)

        Glide.with(mContext)
            .load(storeCartItemBean.cartInfo.storeAttrs.image)
            .error(R.mipmap.icon_video_default)//异常占位图
            .fallback(R.mipmap.icon_video_default) //url为空的占位图
            .placeholder(R.mipmap.icon_video_default)//加载过程中的占位图
            .into(order_verify_pic)
        order_verify_title.text = storeCartItemBean.cartInfo.productInfo.storeName
        order_verify_attr.text = storeCartItemBean.cartInfo.storeAttrs.suk
        // The line total is price times cartNum, each passed through Double and
        // BigDecimal.valueOf, then truncated toward zero to two decimals: 19.999 × 3 = 59.997
        // shows 59.99.
        order_verify_price.text = BigDecimal.valueOf(java.lang.Double.valueOf(storeCartItemBean.cartInfo.storeAttrs.price)).multiply(BigDecimal.valueOf(java.lang.Double.valueOf(storeCartItemBean.cartInfo.cartNum.toDouble()))).setScale(2, RoundingMode.DOWN).toString()
        order_verify_num.text = "x" + storeCartItemBean.cartInfo.cartNum
        if(showButton){
            shankefur.visibility = View.VISIBLE
            shankefur.setOnClickListener{
                // A user who is not logged in is sent to LoginActivity instead of reaching
                // WRKShareUtil.pullWXKf.
                if(!UserInfoManager.getIns().isLogin()) {
                    mContext.startActivity(Intent(mContext,LoginActivity::class.java));
                    return@setOnClickListener
                }
                WRKShareUtil.getInstance().pullWXKf(mContext);
            }
            // The comment button appears only when isComment is 0 and the adapter's status is 4; a
            // null flag hides it.
            if(storeCartItemBean.isComment!= null&& storeCartItemBean.isComment!!.toInt() == 0&& status == 4){
                txt_go_to_comment.visibility = View.VISIBLE
            }else{
                txt_go_to_comment.visibility = View.GONE
            }

            // isAfterSales 0 offers applying for after-sales, 2 offers viewing it, and null or any
            // other value hides both buttons.
            if(storeCartItemBean.isAfterSales!= null&& storeCartItemBean.isAfterSales!!.toInt() == 0){
                txt_shenqing_shouhou.visibility = View.VISIBLE;
                txt_look_shouhou.visibility = View.GONE

            }else if(storeCartItemBean.isAfterSales!= null&& (storeCartItemBean.isAfterSales!!.toInt() == 2||storeCartItemBean.isAfterSales!!.toInt() == 2)){
                txt_look_shouhou.visibility = View.VISIBLE
                txt_shenqing_shouhou.visibility = View.GONE
            }else{
                txt_shenqing_shouhou.visibility = View.GONE
                txt_look_shouhou.visibility = View.GONE
            }
        }else{
            shankefur.visibility = View.GONE
            txt_go_to_comment.visibility = View.GONE
            txt_shenqing_shouhou.visibility = View.GONE
            txt_look_shouhou.visibility = View.GONE
        }
        // Handlers are set on every bind, replacing those left by the item a recycled holder
        // showed before. The position is read at tap time, so it stays current after rows are
        // inserted or removed.
        txt_go_to_comment.setOnClickListener {
            if(this.mFocusLisener!=null){
                this.mFocusLisener!!.comment(helper.absoluteAdapterPosition)
            }
        }
        txt_shenqing_shouhou.setOnClickListener {
            if(this.mFocusLisener!=null){
                this.mFocusLisener!!.shouhou(helper.absoluteAdapterPosition)
            }
        }
        txt_look_shouhou.setOnClickListener {
            if(this.mFocusLisener!=null){
                this.mFocusLisener!!.lookShouHou(helper.absoluteAdapterPosition)
            }
        }
    }



}
