/*
 * Shows a confirm-payment screen for an existing order and sends the chosen payment type to the
 * shop order-pay endpoint. initView reads the price, the orderId and an optional welfareCardId
 * from the launching intent, links the method rows to payWay, and makes the confirm button call
 * shopSubmitOrderPay. On a 200 response, type 0 passes the returned data to PayIns, whose result
 * comes back later through mHandler, while types 2 and 3 go straight to PaySuccessActivity. The
 * activity stores itself in GlobalObjects so finishActicity can close it with the cart and
 * order-verify screens, and onDestroy clears that slot.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.CommonPayResultData
import com.torvero.yingfang.bean.PayResult
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.PayIns
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_my_order_comfirm_pay.*
import java.util.TreeMap

class MyOrderConfirmPayActivity : BaseActivity() {
    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "确认支付"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * 支付方式 0-支付宝 -1-奖学金支付  2-余额支付  3-尊享卡支付
     */
    var payWay = 0

    /**
     * 支付价格
     */
    var payPrice = ""

    /**
     * 订单编号
     */
    var payOrderId = ""

    /**
     * 尊享卡ID
     */
    var welfareCardId = ""


    /**
     * Left empty; all setup reads the intent in initView instead.
     */
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_comfirm_pay
    }

    override fun initView() {

        // Both extras are required: the !! throws if price or orderId is missing, so callers must
        // always pass them as strings.
        payPrice = intent.getStringExtra("price")!!.toString()

        payOrderId = intent.getStringExtra("orderId")!!.toString()

        // A card ID switches the page to card-only payment. payWay is forced to 3 and the Alipay,
        // scholarship and balance rows are hidden, so their listeners cannot change it.
        if (!TextUtils.isEmpty(intent.getStringExtra("welfareCardId"))) {
            // The extra is read a second time, after the emptiness check, so the !! here cannot
            // throw.
            welfareCardId = intent.getStringExtra("welfareCardId")!!.toString()
            payWay = 3
            //隐藏支付宝和余额支付，只现实尊享卡支付
            ll_select_zhifubao.setVisibility(View.GONE);
            ll_select_yue.setVisibility(View.GONE)
            ll_select_jiangxuejin.setVisibility(View.GONE)
            ll_select_zunxiangka.setVisibility(View.VISIBLE)
        }

        // The price is shown exactly as it was passed, with no formatting.
        txt_price.setText("${payPrice}")

        // Static reference used by finishActicity and cleared in onDestroy; a newer instance
        // overwrites an older one here.
        GlobalObjects.sMyOrderConfirmPayActivity = this

        // Each row shows only its own tick image and sets payWay, so between them the three
        // listeners keep exactly one of the three ticks visible.
        ll_select_zhifubao.setOnClickListener {
            img_pay_zhifubao.setVisibility(View.VISIBLE)
            img_pay_jiangxuejin.setVisibility(View.INVISIBLE)
            img_pay_yue.setVisibility(View.INVISIBLE)
            payWay = 0
        }
        ll_select_jiangxuejin.setOnClickListener {
            img_pay_zhifubao.setVisibility(View.INVISIBLE)
            img_pay_jiangxuejin.setVisibility(View.VISIBLE)
            img_pay_yue.setVisibility(View.INVISIBLE)
            payWay = -1
        }
        ll_select_yue.setOnClickListener {
            img_pay_zhifubao.setVisibility(View.INVISIBLE)
            img_pay_jiangxuejin.setVisibility(View.INVISIBLE)
            img_pay_yue.setVisibility(View.VISIBLE)
            payWay = 2
        }

        txt_comfirm_pay.setOnClickListener {
            // Checks before the request: an empty order id or the scholarship type (-1) stops here
            // with a toast and no network call, so type -1 never reaches the server.
            if (TextUtils.isEmpty(payOrderId)) {
                toast("订单编号为空，请返回上一层页面重新提交")
                return@setOnClickListener
            }
            if (payWay == -1) {
                toast("暂不支持奖学金支付")
                return@setOnClickListener
            }
            shopSubmitOrderPay(payWay)
        }
    }

    /**
     * Sends the token, orderId and type, plus welfareCardId only in card mode, in a TreeMap, so
     * the keys go out sorted alphabetically. The loading dialog opened here is closed in both
     * onNext and onError. The parameter shadows the payWay field, so the branches below use the
     * value passed at click time.
     */
    fun shopSubmitOrderPay(payWay: Int) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val treeMap = TreeMap<String, Any>()
        val token = UserInfoManager.getIns().token
        treeMap.put("token", token)
        treeMap.put("orderId", payOrderId)
        treeMap.put("type", payWay)
        if (!TextUtils.isEmpty(welfareCardId)) {
            treeMap.put("welfareCardId", welfareCardId)
        }
        val requestTeamPayForTeamService: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.shopSubmitOrderPay(treeMap)!!
        // The request runs on a new thread and its results arrive on the main thread, so the
        // callbacks can touch views directly.
        requestTeamPayForTeamService.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)

                // HttpUtils.ShowSelectDialog decides from the response code whether to carry on; a
                // false result ends handling before the 200 check.
                if (!HttpUtils.ShowSelectDialog(this@MyOrderConfirmPayActivity,
                                stringResponseBean.code)) {
                    return
                }


                if (stringResponseBean.code == 200) {
                    if (payWay == 0) {
                        // For type 0 the server's data, turned into a string, is the payload given
                        // to PayIns; the payment result arrives later as a message on mHandler,
                        // not in this callback.
                        val resultInfo = "${stringResponseBean.data}"
                        PayIns.sendPayQuest(this@MyOrderConfirmPayActivity, resultInfo, mHandler)
                    }
                    if (payWay == 2) {
                        // For balance payment the success screen's data is built locally: price
                        // and order id come from the intent, the time from the device clock, and
                        // the method label is fixed.
                        val commonPayResultData = CommonPayResultData()
                        commonPayResultData?.price = payPrice
                        commonPayResultData?.payOrderId = payOrderId
                        commonPayResultData?.payTime = DateTimeUtil.getCurrentTime2()
                        commonPayResultData?.payWay = "余额"
                        val context = this@MyOrderConfirmPayActivity
                        val intent = Intent(context, PaySuccessActivity::class.java)
                        intent.putExtra("payWay", payWay)
                        intent.putExtra("resultInfo", Gson().toJson(commonPayResultData))
                        this@MyOrderConfirmPayActivity.startActivity(intent)
                        this@MyOrderConfirmPayActivity.finish()
                        // finish() closes this screen; finishActicity then marks the order with
                        // status 2 in the order list and closes the cart and verify screens.
                        this@MyOrderConfirmPayActivity.finishActicity()
                    }
                    if (payWay == 3) {
                        // Same success path as the balance branch, differing only in the stored
                        // method label.
                        val commonPayResultData = CommonPayResultData()
                        commonPayResultData?.price = payPrice
                        commonPayResultData?.payOrderId = payOrderId
                        commonPayResultData?.payTime = DateTimeUtil.getCurrentTime2()
                        commonPayResultData?.payWay = "尊享卡"
                        val context = this@MyOrderConfirmPayActivity
                        val intent = Intent(context, PaySuccessActivity::class.java)
                        intent.putExtra("payWay", payWay)
                        intent.putExtra("resultInfo", Gson().toJson(commonPayResultData))
                        this@MyOrderConfirmPayActivity.startActivity(intent)
                        this@MyOrderConfirmPayActivity.finish()
                        this@MyOrderConfirmPayActivity.finishActicity()
                    }
                } else {
                    // Any other response code shows the server's msg to the user.
                    toast(stringResponseBean.msg)
                }
            }
        })
    }


    // 支付宝支付结果回调
    private val mHandler: Handler = object : Handler() {
        // Only what == 1 is handled, and its obj must be a Map of strings or the cast throws.
        // Status 9000 opens PaySuccessActivity with the raw result text and no payWay extra, so
        // that screen gets a different payload than the balance and card paths. Any other status
        // shows the memo.
        override fun handleMessage(msg: Message) {
            Log.e("wasonlog-->>", "handleMessage: " + msg)
            val what = msg.what
            if (what == 1) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                val resultInfo = msg.obj as Map<String?, String?>
                val sRet = PayResult(resultInfo as Map<String, String>?)
                val resultInfo1 = sRet.result
                val resultStatus = sRet.resultStatus
                val msg1 = sRet.memo
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogUtils.e("购买成功  " + resultStatus + "  " + resultInfo1)
                    val context = this@MyOrderConfirmPayActivity
                    val intent = Intent(context, PaySuccessActivity::class.java)
                    intent.putExtra("resultInfo", resultInfo1)
                    this@MyOrderConfirmPayActivity.startActivity(intent)
                    this@MyOrderConfirmPayActivity.finish()
                    this@MyOrderConfirmPayActivity.finishActicity()
                } else {
                    toast(msg1)
                }
            }
        }
    }

    /**
     * Each GlobalObjects reference is null-checked, so this works whichever of these screens are
     * still open. The open order list is not closed; it receives payOrderId with status 2.
     */
    fun finishActicity() {
        if (GlobalObjects.sMyAllOrderActivity != null) {
            GlobalObjects.sMyAllOrderActivity.updateOrder(payOrderId, 2)
        }
        if (GlobalObjects.sMyStoreCartListActivity != null) {
            GlobalObjects.sMyStoreCartListActivity.finish()
        }
        if (GlobalObjects.sMyOrderVerifyListActivity != null) {
            GlobalObjects.sMyOrderVerifyListActivity.finish()
        }
        if (GlobalObjects.sMyOrderConfirmPayActivity != null) {
            GlobalObjects.sMyOrderConfirmPayActivity.finish()
        }
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the slot only if it still points at this instance, so destroying an older copy
        // does not remove a newer instance's registration.
        if (GlobalObjects.sMyOrderConfirmPayActivity === this) {
            GlobalObjects.sMyOrderConfirmPayActivity = null
        }
    }


}
