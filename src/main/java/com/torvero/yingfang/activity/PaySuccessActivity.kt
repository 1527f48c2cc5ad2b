/*
 * Shows the details of a finished payment, taken from a JSON string in the intent extra
 * "resultInfo". The integer extra "payWay" decides how that string is parsed. 2 and 3 read it as
 * CommonPayResultData, which carries its own pay-way text. 0 reads it as an Alipay app-pay
 * response and labels the method as Alipay. Any other value fills nothing. Afterwards, the extra
 * "showButton" can hide the "view my orders" link, which opens the order list and closes this
 * page.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.CommonPayResultData
import com.torvero.yingfang.bean.PayResult
import com.torvero.yingfang.util.LogUtils

class PaySuccessActivity : BaseActivity() {
    override fun initView() {
        // A missing extra defaults to 0, so it falls into the Alipay branch.
        val tag = intent.getIntExtra("payWay",0)


        // Branches 2 and 3 require resultInfo; a missing extra throws at the !! below.
        if(tag==2){
            val resultInfo = intent.getStringExtra("resultInfo")
            LogUtils.e(resultInfo!!.toString())

            val payResultData = Gson().fromJson(intent.getStringExtra("resultInfo")!!.toString(), CommonPayResultData::class.java)
            // An early return here leaves initView, so the showButton check and the order-link
            // listener further down are never set up.
            if (payResultData == null) {
                return
            }
            findViewById<TextView>(R.id.txt_price).setText("￥"+payResultData.price)
            findViewById<TextView>(R.id.txt_pay_way).setText(payResultData.payWay)
            findViewById<TextView>(R.id.txt_order_id).setText(payResultData.payOrderId)
            findViewById<TextView>(R.id.txt_time).setText(payResultData.payTime)
            // The link shown here can still be hidden by the showButton check below.
            findViewById<TextView>(R.id.txt_look_my_order).setVisibility(View.VISIBLE)
        }

        if(tag==0){
            //表示是支付宝支付
            val payResultData = Gson().fromJson(intent.getStringExtra("resultInfo"), PayResult.paySuccessResult::class.java)
            if (payResultData == null) {
                return
            }
            // An Alipay wrapper without the inner response object is ignored, with the same early
            // exit.
            if (payResultData.alipay_trade_app_pay_response==null) {
                return
            }
            findViewById<TextView>(R.id.txt_price).setText("￥"+ payResultData.alipay_trade_app_pay_response.total_amount)
            findViewById<TextView>(R.id.txt_pay_way).setText("支付宝")
            findViewById<TextView>(R.id.txt_order_id).setText(payResultData.alipay_trade_app_pay_response.trade_no)
            findViewById<TextView>(R.id.txt_time).setText(payResultData.alipay_trade_app_pay_response.timestamp)
            findViewById<TextView>(R.id.txt_look_my_order).setVisibility(View.VISIBLE)
        }

        if(tag==3){
            val resultInfo = intent.getStringExtra("resultInfo")
            LogUtils.e(resultInfo!!.toString())

            val payResultData = Gson().fromJson(intent.getStringExtra("resultInfo")!!.toString(), CommonPayResultData::class.java)
            if (payResultData == null) {
                return
            }
            findViewById<TextView>(R.id.txt_price).setText("￥"+payResultData.price)
            findViewById<TextView>(R.id.txt_pay_way).setText(payResultData.payWay)
            findViewById<TextView>(R.id.txt_order_id).setText(payResultData.payOrderId)
            findViewById<TextView>(R.id.txt_time).setText(payResultData.payTime)
            findViewById<TextView>(R.id.txt_look_my_order).setVisibility(View.VISIBLE)
        }


        // The default is true, so only an explicit false hides the link.
        val showButton = intent.getBooleanExtra("showButton",true)

        if(!showButton){
            findViewById<TextView>(R.id.txt_look_my_order).setVisibility(View.GONE)
        }

        findViewById<TextView>(R.id.txt_look_my_order).setOnClickListener { 
            startActivity(Intent(this@PaySuccessActivity,MyAllOrderActivity::class.java))
            // Finishing here means pressing back from the order list does not return to this
            // result page.
            finish()
        }
    }

    override fun initData() {

    }
    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }

    override fun getTitleStr(): String {
        return "完成支付"
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

}
