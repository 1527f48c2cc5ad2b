/*
 * Shows the after-sales status of one order line and lets the user withdraw the request. initView
 * wires the back, withdraw and support buttons, then calls loadDetail. loadDetail reads the order
 * held in GlobalObjects.sLookShouhouStoreOrderCartInfoBean and fills the status steps, product
 * info, reason text, request details and an image grid. That global must be set before this screen
 * opens. When it is null, both loadDetail and cancelRefund return without doing anything.
 * cancelRefund sends the order and cart ids with the user token and closes the screen on a 200
 * reply.
 */
package com.torvero.yingfang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.ShouHouImgItemAdapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import com.torvero.yingfang.view.RoundAngleImageView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

/**
 * 功能描述:退款状态
 */
class LookShouHouActivity : BaseActivity() {
    override fun hasTitle(): Boolean {
        return false
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun getTitleStr(): String {
        return "退款中"
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        // Withdrawing and contacting support both need a logged-in user. Otherwise LoginActivity
        // is started and the tapped action is simply dropped.
        findViewById<TextView>(R.id.txt_quxiao_shenqing).setOnClickListener {
            if(!UserInfoManager.getIns().isLogin()){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            cancelRefund()
        }

        findViewById<TextView>(R.id.txt_connect_kefu).setOnClickListener {
            if(!UserInfoManager.getIns().isLogin()){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            WRKShareUtil.getInstance().pullWXKf(this)
        }

        loadDetail()
    }

    /**
     * Fills the layout from the shared global bean. It runs once, from initView, and is not called
     * again after a withdrawal.
     */
    fun loadDetail() {
        if(GlobalObjects.sLookShouhouStoreOrderCartInfoBean == null)return
        // Only index 0 of storeOrderCartInfoList is read, so the list needs at least one entry.
        val bean:MyOrderListBean.StoreOrderCartInfoBean = GlobalObjects.sLookShouhouStoreOrderCartInfoBean.storeOrderCartInfoList[0]
        // refundType "0" and "1" use the same three-state layout and differ only in wording. Value
        // 2 colors step two with 328610, whitens the connector and gives step three the no_bingo
        // icon. Value 3 colors the connector and step three with 328610 and marks the request
        // finished. Value 4 draws the same as 3 but labels step three as cancelled. Any other
        // refundType or isAfterSales value leaves these views as the layout defines them, though
        // the fields below are still filled.
        if(bean.refundType == "0"){
            when(bean.isAfterSales){
                2->{
                    findViewById<TextView>(R.id.txt_title).text = "退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_328610))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.white))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_no_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "退款完成"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                }
                3->{
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.common_text_black_328610))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_status_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "退款完成"
                    findViewById<TextView>(R.id.txt_title).text = "退款完成"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
                4->{
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.common_text_black_328610))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_status_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "取消退款"
                    findViewById<TextView>(R.id.txt_title).text = "取消退款"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
            }
        }
        if(bean.refundType == "1"){
            when(bean.isAfterSales){
                2->{
                    findViewById<TextView>(R.id.txt_title).text = "退货退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退货退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_328610))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.white))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_no_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "退货退款完成"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                }
                3->{
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退货退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.common_text_black_328610))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_status_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "退货退款完成"
                    findViewById<TextView>(R.id.txt_title).text = "退货退款完成"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
                4->{
                    findViewById<TextView>(R.id.txt_shenqing_status_2).text = "退货退款中"
                    findViewById<TextView>(R.id.txt_shenqing_status_2).setTextColor(resources.getColor(R.color.common_text_black_171A1D))
                    findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.common_text_black_328610))

                    Glide.with(this).load(resources.getDrawable(R.mipmap.img_tuihuo_status_bingo)).into(findViewById<ImageView>(R.id.img_shenqing_status_3))
                    findViewById<TextView>(R.id.txt_shenqing_status_3).text = "取消退货退款"
                    findViewById<TextView>(R.id.txt_title).text = "取消退货退款"
                    findViewById<TextView>(R.id.txt_shenqing_status_3).setTextColor(resources.getColor(R.color.common_text_black_328610))
                }
            }
        }

        // sumPrice is shown as it stands after the yen sign, and cartNum gets an x prefix, e.g. 3
        // becomes "x3".
        findViewById<TextView>(R.id.txt_tuikuan_price).text = "￥${bean.cartInfo.sumPrice}"
        Glide.with(this).load(bean.cartInfo.storeAttrs.image).into(findViewById<RoundAngleImageView>(R.id.img_user_head))
        findViewById<TextView>(R.id.txt_product_name).text = bean.cartInfo.productInfo.storeName
        findViewById<TextView>(R.id.txt_product_attr).text = bean.cartInfo.storeAttrs.suk
        findViewById<TextView>(R.id.txt_product_num).text = "x${bean.cartNum}"

        findViewById<TextView>(R.id.txt_wenti_miaoshu).text = bean.refundReasonWapExplain
        findViewById<TextView>(R.id.txt_tuikuan_reason).text = bean.refundReasonWap

        // afterSalesTime is multiplied by 1000 before formatting, treating it as seconds, so
        // 1700000000 becomes 1700000000000 milliseconds.
        findViewById<TextView>(R.id.txt_shenqing_time).text = "申请时间:${DateTimeUtil.formatDateTime(bean.afterSalesTime * 1000, "yyyy-MM-dd HH:mm:ss")}"
        findViewById<TextView>(R.id.txt_shenqing_danhao).text = "申请单号:${bean.afterSalesNo}"
        // The order number comes from the outer global bean, not from the cart entry used above.
        findViewById<TextView>(R.id.txt_shenqing_orderid).text = "订单编号:${GlobalObjects.sLookShouhouStoreOrderCartInfoBean.orderId}"

        // mDatas feeds the grid adapter and picUrlList feeds the full-size viewer. Both get one
        // entry per URL in the same order, so an adapter position is also an index into
        // picUrlList.
        val mDatas = arrayListOf<MultiItemEntity>()
        val picUrlList = ArrayList<String>()
        mDatas.clear()
        picUrlList.clear()

        // refundReasonWapImg holds a JSON array of URL strings. For example, ["u1","u2"] yields
        // two TieZiImgBean items and two URL entries. Null or empty text, or an empty array,
        // leaves the grid with no items.
        if (!TextUtils.isEmpty(bean.refundReasonWapImg)) {
            val type = object : TypeToken<List<String?>?>() {}.type
            val arrayBeanOne = Gson().fromJson<List<String>>(bean.refundReasonWapImg, type)
            if (arrayBeanOne != null && !arrayBeanOne.isEmpty()) {
                mDatas.clear()
                for (i in arrayBeanOne.indices) {
                    // This local bean shadows the outer cart entry only inside the loop.
                    val bean = TieZiImgBean()
                    bean.imgUrl = arrayBeanOne[i]
                    mDatas.add(bean)
                    picUrlList.add(bean.imgUrl)
                }
            }
        }

        // The grid has five columns, so seven images fill one row of five and a second row of two.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(this, 5)
        val shouHouImgItemAdapter = ShouHouImgItemAdapter(mDatas)
        findViewById<RecyclerView>(R.id.recycler).adapter = shouHouImgItemAdapter

        /**
         * 查看大图
         */
        shouHouImgItemAdapter.setOnFocusLisener(object : ShouHouImgItemAdapter.Lisener {
            // The viewer receives the whole URL list plus the tapped index, so it can open on that
            // image with the rest reachable.
            override fun onLook(position: Int) {
                val intent = Intent(this@LookShouHouActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr", picUrlList as Serializable?)
                intent.putExtra("currentPos", position)
                startActivityForResult(intent, 1028)
            }
        })
    }

    /**
     * Builds the request from the same global bean loadDetail reads. The TreeMap keeps the keys in
     * sorted order: cartIds, orderId, token.
     */
    fun cancelRefund(){
        if(GlobalObjects.sLookShouhouStoreOrderCartInfoBean == null)return
        // The loading dialog is dismissed in both onNext and onError, so either outcome closes it;
        // onSubscribe and onComplete do nothing.
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val map = TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        map["orderId"] = GlobalObjects.sLookShouhouStoreOrderCartInfoBean.orderId
        map["cartIds"] = GlobalObjects.sLookShouhouStoreOrderCartInfoBean.cartId

        val observable = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.cancelRefund(map)
        // The request runs on a new thread, and its callbacks return on the main thread, where the
        // dialog, toast and finish calls are made.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                // If HttpUtils.ShowSelectDialog returns false for the response code, the handler
                // stops with no toast. Otherwise any code other than 200 shows the server's msg
                // and keeps the screen open.
                if (HttpUtils.ShowSelectDialog(this@LookShouHouActivity, stringResponseBean.code) == false) {
                    return
                }
                if (stringResponseBean.code != 200) {
                    ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                    return
                }

                ToastHelper.toastMultiShortCenter("撤销申请成功")
                // Success shows a toast and closes the screen instead of reloading it.
                finish()
            }

            // Any error from the request shows a generic failure toast and leaves the screen open,
            // so the user can tap withdraw again.
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Nothing is loaded here; all data comes from loadDetail, which initView calls.
     */
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_shouhou_status
    }
}
