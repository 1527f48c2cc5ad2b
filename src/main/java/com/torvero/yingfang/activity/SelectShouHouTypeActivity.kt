/*
 * Lets the user choose between two after-sale request types for one order item. The item comes
 * from GlobalObjects.sShouhouStoreOrderCartInfoBean, which must be set before the screen opens;
 * without it the item is not shown and taps do nothing. The screen shows the item's image, name,
 * attribute and quantity. It forwards the item's price and cartId, together with orderId, to
 * ShenQingTuiKuanActivity or TuiHuoTuiKuanActivity. It registers itself in
 * GlobalObjects.sSelectShouHouTypeActivity while alive.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.RoundAngleImageView

class SelectShouHouTypeActivity : BaseActivity() {
    var orderId:String = ""
    protected override fun initData() {

    }

    protected override fun initView() {
        // String.valueOf turns a missing extra into the text "null", so orderId is never a Kotlin
        // null.
        orderId = java.lang.String.valueOf(intent.getStringExtra("orderId"))
        GlobalObjects.sSelectShouHouTypeActivity = this
        val llTuikuan = findViewById<LinearLayout>(R.id.ll_shenqing_tuikuan)
        // The login check comes first: a logged-out user is sent to LoginActivity and nothing else
        // happens.
        llTuikuan.setOnClickListener { view -> //申请退款
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(this@SelectShouHouTypeActivity, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (GlobalObjects.sShouhouStoreOrderCartInfoBean == null) return@setOnClickListener
            val intent = Intent(this@SelectShouHouTypeActivity, ShenQingTuiKuanActivity::class.java)
            // Price and cartId are read from the global bean at tap time, not when the screen
            // opened.
            intent.putExtra("price",GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.storeAttrs.price)
            intent.putExtra("orderId",orderId)
            intent.putExtra("cartId",GlobalObjects.sShouhouStoreOrderCartInfoBean.cartId)
            startActivity(intent)
        }

        val shenqingtuihuo=findViewById<LinearLayout>(R.id.ll_shenqing_tuihuotuikuan);
        // Same checks and extras as the other option; only the target activity differs.
        shenqingtuihuo.setOnClickListener(View.OnClickListener {
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(Intent(this@SelectShouHouTypeActivity, LoginActivity::class.java))
                return@OnClickListener
            }
            if (GlobalObjects.sShouhouStoreOrderCartInfoBean == null) return@OnClickListener
            val intent = Intent(this@SelectShouHouTypeActivity, TuiHuoTuiKuanActivity::class.java)
            intent.putExtra("price",GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.storeAttrs.price)
            intent.putExtra("orderId",orderId)
            intent.putExtra("cartId",GlobalObjects.sShouhouStoreOrderCartInfoBean.cartId)
            startActivity(intent)
        })

        loadProductDetail()

    }

    /**
     * Returns early with the layout's defaults when no item is set, matching the null guards on
     * both options.
     */
    fun loadProductDetail() {
        if (GlobalObjects.sShouhouStoreOrderCartInfoBean == null) {
            return
        }


        //1.加载图片
        Glide.with(this@SelectShouHouTypeActivity)
            .load(GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.storeAttrs.image)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
            .into(
                findViewById<RoundAngleImageView>(R.id.img_user_head)
            )


        findViewById<TextView>(R.id.txt_product_name).text=
            GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.productInfo.storeName
        findViewById<TextView>(R.id.txt_product_attr).text=
            GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.storeAttrs.suk
        // The quantity is shown with an x prefix, e.g. a cartNum of 2 shows "x2".
        findViewById<TextView>(R.id.txt_product_num).text="x"+
            GlobalObjects.sShouhouStoreOrderCartInfoBean.cartInfo.cartNum

    }

    override fun onDestroy() {
        // The identity check means a newer instance that registered itself is not cleared when an
        // older one is destroyed.
        if (GlobalObjects.sSelectShouHouTypeActivity === this) {
            GlobalObjects.sSelectShouHouTypeActivity = null
        }
        super.onDestroy()
    }

    override fun getTitleStr(): String {
        return "选择售后类型"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shenqing_shouhou
    }
}
