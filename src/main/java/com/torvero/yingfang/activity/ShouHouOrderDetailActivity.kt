/*
 * Shows the detail screen for the single order held in GlobalObjects.sMyOrderItemBean. initView
 * wires the action buttons once, and onResume calls LoadOrderDetail on every return to rebuild the
 * adapter, title, state-dependent buttons and product list from that shared order. For state 1,
 * LoadOrderDetail also runs a 15-minute payment countdown. deleteOrder and shouhouOrder post
 * updateOrderStatus with status 0 or 2, tell GlobalObjects.sMyAllOrderActivity on success, and
 * finish. changeShouHouStatus lets other screens patch after-sales fields in the shared order,
 * reached through GlobalObjects.sShouHouOrderDetailActivity, which this activity sets in initView
 * and clears in onDestroy.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.OrderVerifyItem2Adapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.bean.OrderstatusVoBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.TextUtilsHelper
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import kotlin.math.abs

/**
 * Every handler and LoadOrderDetail read the order from GlobalObjects.sMyOrderItemBean, not from
 * intent extras, so that global must be set before this screen starts.
 */
class ShouHouOrderDetailActivity : BaseActivity() {

    /**
     * Single-column product list, laid out by a one-span GridLayoutManager.
     */
    private lateinit var rcy_order_list:RecyclerView
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Replaced with a new instance on each LoadOrderDetail call, so listeners are attached again
     * on every resume.
     */
    private var myStoreCartItemAdapter: OrderVerifyItem2Adapter? = null
    /**
     * Read from the "showButton" extra and passed to the adapter only for states other than 4 and
     * 5; those two states always pass true.
     */
    private var showButton = false
    /**
     * Backing list shared by reference with each adapter instance; LoadOrderDetail clears and
     * refills it, then notifies the adapter.
     */
    protected val listBase_recommend = ArrayList<MultiItemEntity>()
    protected val listId = ArrayList<Int>()
    /**
     * Created only when an unpaid order is still inside its 15-minute window, so every use first
     * checks isInitialized.
     */
    lateinit var payTimer:CountDownTimerSupport

    override fun getLayoutId(): Int {
        return R.layout.activity_shouhou_order_detail
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initView() {
        rcy_order_list = findViewById(R.id.rcy_order_list)

        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_order_list.layoutManager = gridLayoutManager
        showButton = intent.getBooleanExtra("showButton", false)
        // Registers this instance so other screens can call changeShouHouStatus on it; onDestroy
        // undoes this.
        GlobalObjects.sShouHouOrderDetailActivity = this

        findViewById<TextView>(R.id.txt_copy_order_id).setOnClickListener {
            // Copies the order id of the shared order, not text read from the screen.
            TextUtilsHelper.copyTextToClipboard(this, GlobalObjects.sMyOrderItemBean.orderId)
            ToastHelper.toastMultiShortCenter(this, "已复制到剪贴板")
        }

        //待支付
        findViewById<TextView>(R.id.txt_cancel_order).setOnClickListener{
            // Each action button repeats this check: without a login it opens LoginActivity and
            // does nothing else.
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            var commonTipsDialog = CommonTipsDialog(this)
            // The dialog is shown first and its texts set afterwards; its right button confirms
            // and its left button only dismisses.
            commonTipsDialog.showTips()
            commonTipsDialog.setTitle("提示")
            commonTipsDialog.setTitleVisiable(false);
            commonTipsDialog.setTipsContent("确定删除订单？")
            commonTipsDialog.setLeftButtonText("再想想")
            commonTipsDialog.setRightButtonText("确定")
            commonTipsDialog.setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                override fun onRightClick() {
                    commonTipsDialog.dismiss()
                    // Dismisses before the request so the loading dialog from deleteOrder is not
                    // hidden behind it.
                    deleteOrder(GlobalObjects.sMyOrderItemBean)
                }
                override fun onLeftClick() {
                    commonTipsDialog.dismiss()
                }
            })
        }

        //联系商家
        findViewById<TextView>(R.id.txt_connect_shangjia).setOnClickListener{
            if(!(UserInfoManager.getIns().isLogin())){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            // Contacting the merchant is handed entirely to WRKShareUtil.pullWXKf.
            WRKShareUtil.getInstance().pullWXKf(this)
        }

        findViewById<TextView>(R.id.txt_go_to_pay).setOnClickListener{
            if(!(UserInfoManager.getIns().isLogin())){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            //跳转到确认支付页面
            var intent = Intent(this,MyOrderConfirmPayActivity::class.java)
            // The payment screen gets price and order id as extras, and this screen finishes so it
            // is not left under the payment flow.
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            startActivity(intent)
            finish()
        }

        findViewById<TextView>(R.id.txt_tuikuan).setOnClickListener{
            if(!(UserInfoManager.getIns().isLogin())){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(this,ShenQingTuiKuanActivity::class.java)
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            intent.putExtra("cartId",GlobalObjects.sMyOrderItemBean.cartId)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.txt_huise_tuikuan_4).setOnClickListener{
            if(!(UserInfoManager.getIns().isLogin())){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(this,ShenQingTuiKuanActivity::class.java)
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            intent.putExtra("cartId",GlobalObjects.sMyOrderItemBean.cartId)
            startActivity(intent)
        }

        //确认收货
        findViewById<TextView>(R.id.txt_queren_shouhuo).setOnClickListener{
            if(!(UserInfoManager.getIns().isLogin())){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }

            // Confirm-receipt dialog, shown only for state 3, whose right button runs shouhouOrder
            // on the shared order.
            var commonTipsDialog = CommonTipsDialog(this)
            commonTipsDialog.showTips()
            commonTipsDialog.setTitle("提示")
            commonTipsDialog.setTitleVisiable(false)
            commonTipsDialog.setTipsContent("您是否确认收货？")
            commonTipsDialog.setLeftButtonText("再想想")
            commonTipsDialog.setRightButtonText("确定")
            commonTipsDialog.setOnClickListener(object :CommonTipsDialog.TipsClickListener{
                override fun onRightClick() {
                    commonTipsDialog.dismiss()
                    shouhouOrder(GlobalObjects.sMyOrderItemBean)
                }
                override fun onLeftClick() {
                    commonTipsDialog.dismiss()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here shows changes made while other screens were on top, such as after-sales
        // updates from changeShouHouStatus.
        LoadOrderDetail()
    }

    override fun onDestroy() {
        // The timer may never have been created if the order was not unpaid or its window had
        // already passed.
        if (this::payTimer.isInitialized) {
            payTimer.stop()
        }
        // The identity check keeps a newer instance's registration from being cleared when an
        // older one is destroyed.
        if (GlobalObjects.sShouHouOrderDetailActivity === this) {
            GlobalObjects.sShouHouOrderDetailActivity = null
        }
        super.onDestroy()
    }

    override fun initData() {

    }

    override fun getBackType() = BACKTYPE_BACK

    /**
     * Builds the whole view from the shared order: adapter and listeners, then state-based title
     * and buttons, then address, items, totals and time. Views are only ever set to VISIBLE or
     * GONE in the branches below, never reset first.
     */
    fun LoadOrderDetail() {
        // Returns with nothing shown when no order has been set.
        if (GlobalObjects.sMyOrderItemBean == null) return

        var myOrderItemBean = GlobalObjects.sMyOrderItemBean
        var state = myOrderItemBean.state
        if (state == 4 || state == 5) {
            myStoreCartItemAdapter = OrderVerifyItem2Adapter(listBase_recommend, true, state)
        } else {
            myStoreCartItemAdapter = OrderVerifyItem2Adapter(listBase_recommend, showButton, state)
        }

        myStoreCartItemAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val storeOrderCartInfoBean = listBase_recommend[i] as MyOrderListBean.StoreOrderCartInfoBean
            val intent = Intent(this@ShouHouOrderDetailActivity, ProductDetailActivity::class.java)
            intent.putExtra("id", storeOrderCartInfoBean.productId)
            startActivity(intent)
        })

        myStoreCartItemAdapter!!.setOnFocusLisener(object : OrderVerifyItem2Adapter.Lisener {
            // Only comment, shouhou and lookShouHou react here; the other adapter callbacks are
            // left empty.
            override fun gotoPay(position: Int) {

            }
            override fun shouhuo(position: Int) {
            }
            override fun delete(position: Int) {
            }
            override fun tuikuan(position: Int) {
            }


            override fun comment(position: Int) {

                // The position indexes storeOrderCartInfoList directly, which matches the adapter
                // order because the list is copied from it in the same order.
                GlobalObjects.sStoreOrderCartInfoBean = GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList[position]
                val intent = Intent(this@ShouHouOrderDetailActivity, SimpleProductCommentActivity::class.java)
                intent.putExtra("price",GlobalObjects.sStoreOrderCartInfoBean.cartInfo.storeAttrs.price)
                intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }
            override fun shouhou(position: Int) {
                GlobalObjects.sShouhouStoreOrderCartInfoBean = GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList[position]
                val intent = Intent(this@ShouHouOrderDetailActivity, SelectShouHouTypeActivity::class.java)
                intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }
            override fun lookShouHou(position: Int) {
                // Unlike the other callbacks, this one passes the whole order, not the item at the
                // position.
                GlobalObjects.sLookShouhouStoreOrderCartInfoBean = GlobalObjects.sMyOrderItemBean
                val intent = Intent(this@ShouHouOrderDetailActivity, LookShouHouActivity::class.java)
                intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }
            override fun buyAgain(position: Int) {
            }
        })

        rcy_order_list.adapter = myStoreCartItemAdapter

        // States 1 to 5 each set a title; state 1 may also start the timer, states 2 and 3 show
        // refund, receipt and contact buttons, and any other value changes no title or buttons.
        if (state == 1) {//待支付
            setTitle("待付款")
            findViewById<ImageView>(R.id.img_daizhifu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_daizhifu_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_daizhifu_price).text = myOrderItemBean.totalPrice

            findViewById<LinearLayout>(R.id.ll_pay_way).visibility = View.GONE

            var dangqianshijian = System.currentTimeMillis() / 1000
            LogUtils.e("当前时间："+dangqianshijian + "  "+myOrderItemBean.addTime)
            // abs treats a gap in either direction as elapsed time, so an addTime ahead of the
            // device clock also uses up the window.
            var chaoshijian = abs(dangqianshijian -  myOrderItemBean.addTime)
            LogUtils.e("时间相差："+chaoshijian)
            // Example: 1000 seconds since ordering exceeds 900, so only the timeout text and
            // cancel button appear.
            if(chaoshijian > (60*15)){//下单时间超过15分钟
                findViewById<TextView>(R.id.txt_chaoshi).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_cancel_order).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll_daojishi).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_go_to_pay).visibility = View.VISIBLE
                // Example: 300 seconds elapsed leaves 600, giving a 600000 ms countdown that ticks
                // every 1000 ms.
                var remainingTime = (60*15) - chaoshijian//剩余时间
                // onResume can call this again while a timer is running, so the old one is stopped
                // before being replaced.
                if (this::payTimer.isInitialized) {
                    payTimer.stop()
                }
                payTimer = CountDownTimerSupport(remainingTime * 1000,1000)
                payTimer.setOnCountDownTimerListener(object: OnCountDownTimerListener {
                    override fun onCancel() {
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Milliseconds are cut to whole seconds before formatting with
                        // TextUtilsHelper.getTimeStr.
                        findViewById<TextView>(R.id.txt_daizhifu_daojishi).text=  TextUtilsHelper.getTimeStr((millisUntilFinished/1000).toInt())
                    }
                    // At zero the countdown hides itself and the pay button and shows the timeout
                    // text, but it does not show the cancel button.
                    override fun onFinish() {
                        findViewById<LinearLayout>(R.id.ll_daojishi).visibility = View.GONE
                        findViewById<TextView>(R.id.txt_chaoshi).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txt_go_to_pay).visibility = View.GONE
                    }
                })
                payTimer.start()
            }

        }else if (state == 2) {//待发货
            setTitle("待发货")
            findViewById<TextView>(R.id.txt_tuikuan).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_connect_shangjia).visibility = View.VISIBLE
        }else if (state == 3) {//待收货
            setTitle("待收货")
            findViewById<TextView>(R.id.txt_huise_tuikuan_4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_queren_shouhuo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_connect_shangjia).visibility = View.VISIBLE
        } else if (state == 4) {
            setTitle("已完成")
        } else if (state == 5) {
            setTitle("售后")
        }
        findViewById<TextView>(R.id.txt_address).text = myOrderItemBean.userAddress
        findViewById<TextView>(R.id.txt_name).text = myOrderItemBean.realName + "  " + myOrderItemBean.userPhone

        // Cleared before refilling so that repeated resumes do not duplicate items.
        listBase_recommend.clear()
        //获取数量
        var vCartNumTotal = 0
        var size = myOrderItemBean.storeOrderCartInfoList.size
        if(size>0){
            var i = 0
            // The size > 0 guard keeps the do-while from indexing an empty list. Each item is
            // added and its cartNum summed; for example, counts 2 and 3 show as 5 items.
            do {
                var i2 = i+1
                listBase_recommend.add(myOrderItemBean.storeOrderCartInfoList[i])
                vCartNumTotal+= myOrderItemBean.storeOrderCartInfoList[i].cartNum

                i = i2
            } while (i2 < size)
        }
        findViewById<TextView>(R.id.txt_order_num).text = "共"+vCartNumTotal+"件"
        myStoreCartItemAdapter!!.notifyDataSetChanged()
        findViewById<TextView>(R.id.txt_order_price).text = myOrderItemBean.totalPrice
        findViewById<TextView>(R.id.txt_order_price_2).text = myOrderItemBean.totalPrice
        findViewById<TextView>(R.id.txt_order_id).text = myOrderItemBean.orderId
        // addTime is in seconds, so it is converted to milliseconds for formatting.
        findViewById<TextView>(R.id.txt_order_time).text =
            DateTimeUtil.formatDateTime(myOrderItemBean.addTime * 1000, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Posts status 0 for the given order; on success it removes the order from the list screen and
     * closes this one.
     */
    fun deleteOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean){
        // The loading dialog is dismissed in both onNext and onError, since onComplete does
        // nothing.
        UIUtils.showDialog(mCommonLoadingDialogRoot)

        val signParams = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        signParams["token"] = token

        // The status object only carries the value copied into bodyParams; it is not sent itself.
        lateinit var orderstatusVoBean: OrderstatusVoBean
        orderstatusVoBean = OrderstatusVoBean()
        orderstatusVoBean.status = 0
        var status = orderstatusVoBean.status
        orderstatusVoBean.orderId = myOrderItemBean.orderId

        val bodyParams = TreeMap<String, Any>()
        bodyParams["status"] = status
        var orderId = myOrderItemBean.orderId
        bodyParams["orderId"] = orderId
        // signParams carries the token and bodyParams carries status and orderId; the `!!` throws
        // if the factory has no mLuxgenApiServiceV2.
        val caller = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2!!

        val oneObservable = caller.updateOrderStatus(signParams, bodyParams)
        // The request runs on a new thread, and results come back on the main thread so the
        // callbacks can update views and toasts.
        oneObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {

            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                // Responses are handled only when HttpUtils.ShowSelectDialog returns true for the
                // code; a code other than 200 shows the server msg.
                if (HttpUtils.ShowSelectDialog( this@ShouHouOrderDetailActivity, stringResponseBean.code)) {
                    if (stringResponseBean.code != 200) {
                        val toast = stringResponseBean.msg
                        ToastHelper.toastMultiShortCenter(toast)
                    } else {
                        ToastHelper.toastMultiShortCenter("取消订单成功")
                        if(GlobalObjects.sMyAllOrderActivity != null){
                            // Keeps the order list screen in step with the deletion before this
                            // screen finishes.
                            GlobalObjects.sMyAllOrderActivity.delete(myOrderItemBean)
                        }
                        finish()
                    }
                }
            }

            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                ToastHelper.toastMultiShortCenter("请求失败")
            }
        })
    }

    /**
     * Same flow as deleteOrder but posts status 2 and also sends cartIds, then calls shouhuo on
     * the list screen.
     */
    fun shouhouOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)

        val signParams = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        signParams["token"] = token

        lateinit var orderstatusVoBean: OrderstatusVoBean
        orderstatusVoBean = OrderstatusVoBean()
        orderstatusVoBean.status = 2
        var status = orderstatusVoBean.status
        orderstatusVoBean.orderId = myOrderItemBean.orderId

        val bodyParams = TreeMap<String, Any>()
        bodyParams["status"] = status
        var orderId = myOrderItemBean.orderId
        bodyParams["orderId"] = orderId
        var cartId = myOrderItemBean.cartId
        // Sends the order-level cartId under the plural key "cartIds".
        bodyParams["cartIds"] = cartId
        val caller = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2!!

        val oneObservable = caller.updateOrderStatus(signParams, bodyParams)
        oneObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {

            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                if (HttpUtils.ShowSelectDialog( this@ShouHouOrderDetailActivity, stringResponseBean.code)) {
                    if (stringResponseBean.code != 200) {
                        val toast = stringResponseBean.msg
                        ToastHelper.toastMultiShortCenter(toast)
                    } else {
                        ToastHelper.toastMultiShortCenter("收货成功")
                        if(GlobalObjects.sMyAllOrderActivity != null){
                            GlobalObjects.sMyAllOrderActivity.shouhuo(myOrderItemBean)
                        }

                        finish()
                    }
                }
            }

            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                ToastHelper.toastMultiShortCenter("请求失败")
            }
        })
    }


    /**
     * Called from other screens with a result for one cart item. It changes only the in-memory
     * shared order, which appears on screen at the next LoadOrderDetail, normally on resume.
     */
    fun changeShouHouStatus(orderId:String,cartId:String,shouHouStatus:Int,refundtype:String){
        // Results for any order other than the one shown are ignored.
        if(!orderId.equals(GlobalObjects.sMyOrderItemBean.orderId)){
            return
        }
        var size = GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.size
        if(size>0){
            var i = 0
            do {
                var i2 = i+1
                // The loop does not stop at the first match, so every item whose cartId matches is
                // updated.
                if(GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList[i].cartId.equals(cartId)){
                    GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList[i].isAfterSales = shouHouStatus
                    GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList[i].refundType = refundtype
                }
                i = i2
            } while (i2 < size)
        }
    }
}
