/*
 * Balance top-up screen: the user types an amount, the pay button becomes tappable once the field
 * has text, and a click checks login and an amount from 1 to 10000 before calling startRecharge.
 * startRecharge shows the loading dialog and posts the token and amount to balanceRecharge off the
 * main thread. It handles the reply on the main thread, where a 200 code hands the returned data
 * string to PayIns.sendPayQuest together with mHandler. mHandler then gets a message whose what is
 * 1 and opens PaySuccessActivity on status "9000" or shows the memo otherwise.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.PayResult
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.PayIns
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_yu_e_chongzhi.*
import java.util.TreeMap

class YuEChongZhiActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_yu_e_chongzhi
    }


    override fun hasTitle(): Boolean {
        return true
    }


    override fun getTitleStr(): String {
       return "余额充值"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initData() {

    }

    override fun initView() {
        et_input_jin_e.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Only the length is checked, so text such as "abc" still enables the button and
                // the click handler rejects it.
                txt_pay.setEnabled(s!!.length>0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        txt_pay.setOnClickListener {
            if(!UserInfoManager.getIns().isLogin()){
                startActivity(Intent(this,LoginActivity::class.java))
                return@setOnClickListener
            }
            // toIntOrNull gives null for decimals or non-digits, so "12.5" ends in the
            // invalid-amount toast, while 10000 passes and 10001 is refused below.
            val amount = et_input_jin_e.text.toString().toIntOrNull()
            if (amount == null || amount <= 0) {
                toast("请输入有效的充值金额")
                return@setOnClickListener
            }
            if (amount > 10000) {
                toast("单笔充值不能超过10000元")
                return@setOnClickListener
            }
            startRecharge()
        }
    }

    override fun needCommonLoading(): Boolean {
        return true;
    }

    /**
     * Re-parses the field with toInt, so it expects the click handler's check to have run first,
     * and unparsable text here would throw NumberFormatException.
     */
    fun startRecharge() {
        UIUtils.showDialog(getMCommonLoadingDialogRoot())
        // TreeMap orders the parameters by key, so amountPrice comes before token.
        var mMap = TreeMap<String,Any>()
        mMap.put("token",UserInfoManager.getIns().getToken())
        mMap.put("amountPrice",et_input_jin_e.text.toString().toInt())
        var mObservable = OkhttpFactory.create("release",CommonApi::class.java).mLuxgenApiServiceV2.balanceRecharge(mMap)

        mObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<ResponseBean<Any>> {
            // Any transport or parsing failure ends here, and the loading dialog is closed before
            // the toast.
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                toast("网络错误，请检查网络")
            }

            override fun onComplete() {

            }

            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                // When ShowSelectDialog returns false, nothing else runs, not even the code check
                // below.
                if(!HttpUtils.ShowSelectDialog(this@YuEChongZhiActivity,stringResponseBean.code)){
                    return
                }
                if(stringResponseBean.code != 200){
                    toast(stringResponseBean.msg)
                    return
                }

                // The data payload is passed to PayIns as its toString form without further
                // parsing.
                var mData = stringResponseBean.data.toString()
                PayIns.sendPayQuest(this@YuEChongZhiActivity,mData,mHandler)
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }

    /**
     * Only messages whose what is 1 are handled, and all others are ignored.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            Log.e("wasonlog-->>", "handleMessage: "+msg)
            when (msg.what) {
                1 -> {
                    UIUtils.dissMissDialog(getMCommonLoadingDialogRoot())
                    // obj is cast to a string map, and "9000" is the only resultStatus taken as
                    // success.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    val memo = payResult.memo
                    if(resultStatus =="9000"){
                        LogUtils.e("购买成功  "+ resultStatus+"  "+resultInfo)
                        // showButton is false, and finish removes this form so going back does not
                        // return to it.
                        val intent = Intent(this@YuEChongZhiActivity, PaySuccessActivity::class.java);
                        intent.putExtra("resultInfo",resultInfo)
                        intent.putExtra("resultInfo",resultInfo)
                        intent.putExtra("showButton",false)
                        startActivity(intent)
                        finish();
                    }else{
                        toast(memo)
                    }
                }
                else -> {
                }
            }
        }
    }




}
