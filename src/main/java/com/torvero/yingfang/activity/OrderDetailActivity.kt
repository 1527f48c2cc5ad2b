/*
 * Shows one order held in GlobalObjects.sMyOrderItemBean and offers the actions that fit its
 * state. On each resume, LoadOrderDetail builds a new adapter and shows the buttons for states 1
 * to 5. It then fills the item list, item count, prices, time and payment method. For unpaid
 * orders it also starts a 15-minute payment countdown, which onPause stops. Each button first
 * checks login, then either opens another screen with order fields as extras or posts a status
 * change through CommonApi.updateOrderStatus, which on success notifies
 * GlobalObjects.sMyAllOrderActivity and finishes. The activity registers itself in
 * GlobalObjects.sOrderDetailActivity so changeShouHouStatus can be called on it to edit the shared
 * bean that the next resume reads.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

class OrderDetailActivity : BaseActivity(){
    /**
     * Adapter data: the order's cart entries, cleared and refilled on every load; item clicks cast
     * entries back to MyOrderListBean.StoreOrderCartInfoBean, so only those beans may be added.
     */
    protected val listBase_recommend = ArrayList<MultiItemEntity>()
    protected val listId = ArrayList<Int>()
    /**
     * One-column grid, so the order items lay out as a vertical list.
     */
    lateinit var gridLayoutManager: GridLayoutManager

    private var myStoreCartItemAdapter: OrderVerifyItem2Adapter? = null
    private var rcy_order_list: RecyclerView? = null
    /**
     * Assigned only when an unpaid order is still inside its 15-minute window, so every use
     * outside LoadOrderDetail must check isInitialized first.
     */
    lateinit var payTimer: CountDownTimerSupport
    /**
     * Read from the "showButton" extra (false when absent) and passed to the adapter for every
     * state except 4 and 5, which always pass true.
     */
    private var showButton = false
    override fun getLayoutId(): Int {
       return R.layout.activity_order_detail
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

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initView() {
        rcy_order_list = findViewById<RecyclerView>(R.id.rcy_order_list)
        gridLayoutManager = GridLayoutManager(this, 1)
        rcy_order_list!!.setLayoutManager(gridLayoutManager)
        showButton = intent.getBooleanExtra("showButton", false)
        // Published so other screens can reach this instance; onDestroy clears it only if it still
        // points here.
        GlobalObjects.sOrderDetailActivity = this
        findViewById<TextView>(R.id.txt_copy_order_id).setOnClickListener {
            // Copies the order id of the shared bean, not a value read from the screen's text.
            TextUtilsHelper.copyTextToClipboard(this,  GlobalObjects.sMyOrderItemBean.orderId)
            ToastHelper.toastMultiShortCenter(this, "已复制到剪贴板")
        }
        findViewById<TextView>(R.id.txt_cancel_order).setOnClickListener {
            // Every action button uses this same gate: without a login it opens LoginActivity and
            // does nothing else.
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Asks for confirmation first; only the right button goes on to deleteOrder, which
            // posts status 0 for the shared order.
            val commonTipsDialog = CommonTipsDialog(this)
            commonTipsDialog.showTips()
            commonTipsDialog.setTitle("提示");
            commonTipsDialog.setTitleVisiable(false);
            commonTipsDialog.setTipsContent("确定删除订单？");
            commonTipsDialog.setLeftButtonText("再想想");
            commonTipsDialog.setRightButtonText("确定");
            commonTipsDialog.setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                override fun onLeftClick() {
                    commonTipsDialog.dismiss()
                }

                override fun onRightClick() {
                    commonTipsDialog.dismiss()
                    deleteOrder(GlobalObjects.sMyOrderItemBean)
                }
            })
        }
        //连接商家
        findViewById<TextView>(R.id.txt_connect_shangjia).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            WRKShareUtil.getInstance().pullWXKf(this)
        }
        //去付款
        findViewById<TextView>(R.id.txt_go_to_pay).setOnClickListener{
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Passes the order total and id to the payment screen, then finishes so going back
            // does not return to this stale unpaid view.
            var intent = Intent(this,MyOrderConfirmPayActivity::class.java)
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            startActivity(intent)
            finish()
        }
        // Refund button shown for state 2; it and the state-3 refund button below send the same
        // price, orderId and cartId extras.
        findViewById<TextView>(R.id.txt_tuikuan).setOnClickListener{
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(this,ShenQingTuiKuanActivity::class.java)
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            intent.putExtra("cartId",GlobalObjects.sMyOrderItemBean.cartId)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.txt_huise_tuikuan_4).setOnClickListener{
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            var intent = Intent(this,ShenQingTuiKuanActivity::class.java)
            intent.putExtra("price",GlobalObjects.sMyOrderItemBean.totalPrice)
            intent.putExtra("orderId",GlobalObjects.sMyOrderItemBean.orderId)
            intent.putExtra("cartId",GlobalObjects.sMyOrderItemBean.cartId)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.txt_queren_shouhuo).setOnClickListener{
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Confirming receipt runs shouhouOrder, which posts status 2 with the order's cart
            // ids.
            val commonTipsDialog = CommonTipsDialog(this)
            commonTipsDialog.showTips()
            commonTipsDialog.setTitle("提示");
            commonTipsDialog.setTitleVisiable(false);
            commonTipsDialog.setTipsContent("您是否确认收货？");
            commonTipsDialog.setLeftButtonText("再想想");
            commonTipsDialog.setRightButtonText("确定");
            commonTipsDialog.setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                override fun onLeftClick() {
                    commonTipsDialog.dismiss()
                }

                override fun onRightClick() {
                    commonTipsDialog.dismiss()
                    shouhouOrder(GlobalObjects.sMyOrderItemBean)
                }
            })
        }

    }

    override fun initData() {

    }

    /**
     * Reloads on every resume so changes made on other screens through the shared bean appear. The
     * countdown is rebuilt from the clock rather than resumed.
     */
    override fun onResume() {
        super.onResume()
        LoadOrderDetail()
    }

    override fun onPause() {
        super.onPause()
        // The timer exists only for unpaid orders inside the window; stopping it here pairs with
        // the new timer the next onResume creates.
        if (::payTimer.isInitialized) {
            payTimer.stop()
        }
    }

    override fun onDestroy() {
        // Another detail screen may have replaced the reference since; clearing it only when it is
        // still this instance keeps that newer one registered.
        if (GlobalObjects.sOrderDetailActivity === this) {
            GlobalObjects.sOrderDetailActivity = null
        }
        super.onDestroy()
    }

    /**
     * Rebuilds the whole screen from GlobalObjects.sMyOrderItemBean: adapter and listeners first,
     * then state-specific views, then the item list and order fields.
     */
    fun LoadOrderDetail() {
        if(GlobalObjects.sMyOrderItemBean == null){
            return
        }
        val data = GlobalObjects.sMyOrderItemBean
        val state = data.state
        // Completed (4) and after-sales (5) orders always pass true as the adapter's second
        // argument; other states use the showButton extra.
        if (state != null && state == 4 || state != null && state == 5) {
            myStoreCartItemAdapter =
                OrderVerifyItem2Adapter(listBase_recommend, true, data.state)
        } else {
            myStoreCartItemAdapter =
                OrderVerifyItem2Adapter(listBase_recommend, showButton, data.state)
        }
        // Opens the product page using the productId of the tapped cart entry.
        myStoreCartItemAdapter!!.setOnItemClickListener { adapter, view, position ->
            val dataBean = listBase_recommend[position] as MyOrderListBean.StoreOrderCartInfoBean
            val intent = Intent(this, ProductDetailActivity::class.java)
            intent.putExtra("id", dataBean.productId)
            startActivity(intent)
        }
        // Only the three after-sales and comment callbacks act; the rest are empty here because
        // this screen's own buttons handle those actions.
        myStoreCartItemAdapter!!.setOnFocusLisener(object : OrderVerifyItem2Adapter.Lisener {
            override fun tuikuan(position: Int) {}
            override fun shouhuo(position: Int) {}
            override fun gotoPay(position: Int) {}
            override fun delete(position: Int) {}
            override fun buyAgain(position: Int) {}
            override fun lookShouHou(position: Int) {
                // Stores the whole order bean, not a single cart entry, before opening
                // LookShouHouActivity.
                GlobalObjects.sLookShouhouStoreOrderCartInfoBean = GlobalObjects.sMyOrderItemBean
                val intent = Intent(this@OrderDetailActivity, LookShouHouActivity::class.java)
                intent.putExtra("orderId", GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }

            override fun shouhou(position: Int) {
                // position indexes storeOrderCartInfoList directly, which works because
                // listBase_recommend is filled from that list in the same order.
                GlobalObjects.sShouhouStoreOrderCartInfoBean =
                    GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.get(position)
                val intent = Intent(this@OrderDetailActivity, SelectShouHouTypeActivity::class.java)
                intent.putExtra("orderId", GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }

            override fun comment(position: Int) {
                GlobalObjects.sStoreOrderCartInfoBean =
                    GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.get(position)
                val intent = Intent(this@OrderDetailActivity, SimpleProductCommentActivity::class.java)
                // The price sent is the tapped entry's cartInfo.storeAttrs.price, not the order
                // total.
                intent.putExtra("price",GlobalObjects.sStoreOrderCartInfoBean.cartInfo.storeAttrs.price)
                intent.putExtra("orderId", GlobalObjects.sMyOrderItemBean.orderId)
                startActivity(intent)
            }
        })
        // The state branch below mostly makes views visible. In state 1, ll_pay_way is hidden and
        // the countdown's onFinish switches the unpaid views off.
        rcy_order_list!!.setAdapter(myStoreCartItemAdapter)
        //状态
        if (state != null && state == 1) {
            //待付款
            setTitle("待付款")
            findViewById<TextView>(R.id.txt_shifukuan).setText("待付款")
            findViewById<ImageView>(R.id.img_daizhifu).setVisibility(View.VISIBLE)

            findViewById<TextView>(R.id.txt_daizhifu_price).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.txt_daizhifu_price).setText("￥" + data.totalPrice)
            findViewById<LinearLayout>(R.id.ll_pay_way).setVisibility(View.GONE)

            // Times are in seconds: addTime is used as epoch seconds here and is multiplied by
            // 1000 when formatted below.
            var currentTime = System.currentTimeMillis()/1000
            LogUtils.e("当前时间："+currentTime +"  "+data.addTime)
            // Math.abs makes a future addTime count as elapsed time too. For example, an order
            // placed 600 s ago gives 600, within the 900 s window.
            var powerTime = Math.abs(System.currentTimeMillis()/1000 - (data.addTime))
            LogUtils.e("时间相差："+powerTime)
            // More than 15 minutes elapsed: only the timeout label and cancel button show, with no
            // countdown. Exactly 900 s takes the else path with a zero-length timer.
            if (powerTime > 15*60) {
                findViewById<TextView>(R.id.txt_chaoshi).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.txt_cancel_order).setVisibility(View.VISIBLE)
            } else {
                findViewById<LinearLayout>(R.id.ll_daojishi).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.txt_go_to_pay).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.txt_cancel_order).setVisibility(View.VISIBLE)
                // Remaining window in milliseconds, ticking each second; with 600 s elapsed this
                // is (900 − 600) × 1000 = 300000 ms.
                payTimer = CountDownTimerSupport(((15*60) - powerTime) * 1000,1000)
                payTimer.setOnCountDownTimerListener(object:OnCountDownTimerListener{
                    // When the window runs out on screen, hides the countdown, pay and cancel
                    // buttons, shows the timeout and error views and retitles the screen.
                    override fun onFinish() {
                        findViewById<LinearLayout>(R.id.ll_daojishi).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.txt_chaoshi).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.txt_go_to_pay).setVisibility(View.GONE)
                        findViewById<LinearLayout>(R.id.ll_order_error).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.txt_cancel_order).setVisibility(View.GONE)
                        setTitle("已取消")
                    }

                    override fun onCancel() {

                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Converts the remaining milliseconds to whole seconds for
                        // TextUtilsHelper.getTimeStr; 299999 ms becomes 299.
                        findViewById<TextView>(R.id.txt_daizhifu_daojishi).setText(TextUtilsHelper.getTimeStr((millisUntilFinished/1000).toInt()))
                    }

                })
                payTimer.start()
            }
        } else if (state != null && state == 2) {
            //待发货
            setTitle("待发货")
            // Awaiting shipment: refund via txt_tuikuan and the contact button.
            findViewById<TextView>(R.id.txt_tuikuan).setVisibility(View.VISIBLE)

            findViewById<TextView>(R.id.txt_connect_shangjia).setVisibility(View.VISIBLE)
        } else if (state != null && state == 3) {
            //待收货
            setTitle("待收货")
            // Awaiting receipt: the second refund button, confirm-receipt and contact.
            findViewById<TextView>(R.id.txt_huise_tuikuan_4).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.txt_queren_shouhuo).setVisibility(View.VISIBLE)

            findViewById<TextView>(R.id.txt_connect_shangjia).setVisibility(View.VISIBLE)
        } else if (state != null && state == 4) {
            //已完成
            setTitle("已完成")
        } else if (state != null && state == 5) {
            //售后
            setTitle("售后")
        }
        findViewById<TextView>(R.id.txt_address).setText(data.userAddress)
        findViewById<TextView>(R.id.txt_name).setText(data.realName + "  " + data.userPhone)
        // Cleared before refilling so repeated resumes do not duplicate items in the adapter that
        // was just created.
        listBase_recommend.clear()
        var num = 0
        val size = data.storeOrderCartInfoList.size
        if (size > 0) {
            for (i in 0 until size) {
                listBase_recommend.add(data.storeOrderCartInfoList.get(i))
                // Sums quantities across entries, for example 2 + 3 gives "共5件". A null cartNum
                // throws here.
                num += data.storeOrderCartInfoList.get(i).cartNum!!
            }
        }
        findViewById<TextView>(R.id.txt_order_num).setText("共" + num + "件")
        // The adapter was attached before the list was filled, so it must be told the data
        // changed.
        myStoreCartItemAdapter!!.notifyDataSetChanged()
        findViewById<TextView>(R.id.txt_order_price).setText(data.totalPrice)
        findViewById<TextView>(R.id.txt_order_price_2).setText(data.totalPrice)
        findViewById<TextView>(R.id.txt_order_id).setText(data.orderId)
        findViewById<TextView>(R.id.txt_order_time).setText(
            DateTimeUtil.formatDateTime(
                data.addTime * 1000L,
                "yyyy-MM-dd HH:mm:ss"
            )
        )
        // Maps the payment code to a label; any other code leaves the view's text as it was.
        when (data.payType) {
            "weixin" -> {
                findViewById<TextView>(R.id.txt_order_pay_way).setText("微信")
            }
            "alipay" -> {
                findViewById<TextView>(R.id.txt_order_pay_way).setText("支付宝")
            }
            "yue" -> {
                findViewById<TextView>(R.id.txt_order_pay_way).setText("余额")
            }
            "card" -> {
                findViewById<TextView>(R.id.txt_order_pay_way).setText("尊享卡兑换")
            }
            else -> {
            }
        }
    }

    /**
     * Posts status 0 for the order under a loading dialog. On success it tells the order list to
     * drop the bean and closes this screen.
     */
    fun deleteOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val headerMap = TreeMap<String, Any>()
        val mToken = UserInfoManager.getIns().getToken()
        headerMap.put("token", mToken)
        val orderId = OrderstatusVoBean()
        orderId.status = 0
        orderId.orderId = myOrderItemBean.orderId
        // The request body carries status 0 and orderId; the token goes in the header map.
        val map = TreeMap<String, Any>()
        map.put("status",0)
        map.put("orderId",myOrderItemBean.orderId)
        val service = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val observable = service.updateOrderStatus(headerMap, map)
        // The request runs off the main thread, and results are delivered on the main thread so
        // the dialog, toasts and finish can touch the UI.
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    // When HttpUtils.ShowSelectDialog returns false for the code, handling stops
                    // here with no toast and the screen stays open.
                    if (!HttpUtils.ShowSelectDialog(this@OrderDetailActivity,
                            stringResponseBean.code))
                        return
                    if (stringResponseBean.code != 200) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    ToastHelper.toastMultiShortCenter("取消订单成功")
                    // The list screen is updated only if it is still registered; finish runs
                    // either way after a 200 code.
                    if(GlobalObjects.sMyAllOrderActivity != null){
                        GlobalObjects.sMyAllOrderActivity.delete(myOrderItemBean)
                    }
                    finish()
                }

                // Network or parsing failure: dismisses the loading dialog, shows a generic
                // failure toast and leaves the screen open.
                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter( "请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same request flow as deleteOrder but with status 2 and the order's cartId sent as cartIds;
     * on success it calls the list screen's shouhuo.
     */
    fun shouhouOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val headerMap = TreeMap<String, Any>()
        val mToken = UserInfoManager.getIns().getToken()
        headerMap.put("token", mToken)
        val orderId = OrderstatusVoBean()
        orderId.status = 2
        orderId.orderId = myOrderItemBean.orderId
        val map = TreeMap<String, Any>()
        map.put("status",2)
        map.put("orderId",myOrderItemBean.orderId)
        map.put("cartIds",myOrderItemBean.cartId)
        val service = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val observable = service.updateOrderStatus(headerMap, map)
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@OrderDetailActivity,
                            stringResponseBean.code))
                        return
                    if (stringResponseBean.code != 200) {
                        ToastHelper.toastMultiShortCenter(stringResponseBean.msg)
                        return
                    }
                    ToastHelper.toastMultiShortCenter("收货成功")
                    if(GlobalObjects.sMyAllOrderActivity != null){
                        GlobalObjects.sMyAllOrderActivity.shouhuo(myOrderItemBean)
                    }
                    finish()
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter( "请求失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Called from outside with after-sales results. It acts only when orderId matches the shared
     * bean, and sets isAfterSales and refundType on the matching cart entries.
     */
    fun changeShouHouStatus(orderId: String,cartId:String,shouHouStatus:Int,refundtype:String) {
        if (orderId.equals(GlobalObjects.sMyOrderItemBean.orderId)) {
            val size = GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.size
            if(size > 0){
                for (i in 0 until size){
                    // Every entry whose cartId equals the argument is updated, duplicates
                    // included. Nothing is redrawn here; the next onResume rebuilds the list from
                    // the edited bean.
                    if(GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.get(i).cartId.equals(cartId)){
                        GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.get(i).isAfterSales = shouHouStatus
                        GlobalObjects.sMyOrderItemBean.storeOrderCartInfoList.get(i).refundType = refundtype
                    }
                }
            }
        }
    }
}
