/*
 * Lets the user trade credits for certificates at duihuan_bili credits each. initView reads the
 * credit balance, works out how many certificates the user can afford, and wires the minus, plus,
 * all and start buttons. Every change to currentNum goes through changeButtonStatus, which enables
 * or disables the buttons and refreshes the cost and count labels. startDuihuan sends the count
 * with the token. On code 200 it subtracts the cost from the stored user info, opens
 * DuiHuanSuccessActivity and finishes.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.UserInfoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class DuiHuanZhengShuActivity : BaseActivity() {
    /**
     * Count the user wants to exchange. It stays between 0 and duihuanNumMax only because the
     * buttons are disabled at those bounds.
     */
    var currentNum = 0
    var duihuanNumMax = 0
    /**
     * Credits needed for one certificate.
     */
    var duihuan_bili = 100

    override fun getLayoutId() = R.layout.activity_duihuan_zhengshu

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txt_xuefen_yue).text = UserInfoManager.getIns().userInfo.credit.toString()
        // Integer division rounds down, so a balance of 350 gives 3. parseInt throws
        // NumberFormatException if the credit text is not a whole number.
        duihuanNumMax = Integer.parseInt(UserInfoManager.getIns().userInfo.credit.toString())/duihuan_bili
        findViewById<Button>(R.id.btn_jian).setOnClickListener {
            currentNum--
            changeButtonStatus()
        }
        findViewById<Button>(R.id.btn_jia).setOnClickListener {
            currentNum++
            changeButtonStatus()
        }
        findViewById<TextView>(R.id.txt_all_duihuan).setOnClickListener {
            currentNum = duihuanNumMax
            changeButtonStatus()
        }
        findViewById<Button>(R.id.btn_start_duihuan).setOnClickListener {
            startDuihuan(currentNum)
        }
        // Sets the button states for the starting count of 0 before any click.
        changeButtonStatus()
    }

    override fun initData() {

    }


    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTitleStr(): String {
        return "个人信息"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }


    /**
     * The checks run in order, and a later one can override an earlier one. With max 0 and count
     * 0, plus, minus and start are all disabled. With max 3 and count 3, the equality check
     * disables plus, the last check enables minus and start, and the cost shows 300学分.
     */
    fun changeButtonStatus(){
        LogUtils.e("最大能兑换的数量：$duihuanNumMax" + "  当前用户想兑换的数量：$currentNum")
        if (duihuanNumMax <= 0) {
            //不可加
            findViewById<Button>(R.id.btn_jia).isEnabled = false
        }
        if(currentNum <=0){
            //不可减
            findViewById<Button>(R.id.btn_jian).isEnabled = false
            findViewById<Button>(R.id.btn_start_duihuan).isEnabled = false
        }
        // Reached after the plus button or the all button brings the count up to the maximum.
        if(currentNum == duihuanNumMax){
            //不可加
            findViewById<Button>(R.id.btn_jia).isEnabled = false
        }
        if(currentNum < duihuanNumMax && duihuanNumMax > 0){
            //可加
            findViewById<Button>(R.id.btn_jia).isEnabled = true
        }
        if(currentNum > 0){
            findViewById<Button>(R.id.btn_jian).isEnabled = true
            //可减
            findViewById<Button>(R.id.btn_start_duihuan).isEnabled = true
        }
        // The cost is the rate times the count, for example 100 × 2 = 200.
        findViewById<TextView>(R.id.txt_xiaohao).text = "${duihuan_bili* currentNum}学分"
        findViewById<TextView>(R.id.txt_want_duihuan_num).text = "${currentNum}"
    }

    fun startDuihuan(num:Int) {
        // Without a token, only a login toast is shown and nothing is sent.
        if (TextUtils.isEmpty(UserInfoManager.getIns().token)) {
            toast("请先登录")
            return
        }
        // The token and the number go to wealthCreditExchange as two separate maps.
        val map = java.util.TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        val body: TreeMap<String, Any> = TreeMap()
        body.put("number", num)
        (OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi).wealthCreditExchange(map, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBean<Any>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(it: ResponseBean<Any>) {
                        // HttpUtils.ShowSelectDialog sees the response code first. When it returns
                        // false, the response is dropped here with no further handling.
                        if (!HttpUtils.ShowSelectDialog(this@DuiHuanZhengShuActivity, it.code)) {
                            return
                        }
                        if (it.code == 200) {
                            val userInfo = UserInfoManager.getIns().userInfo
                            // Updates the cached balance locally instead of fetching it again: 350
                            // − 2 × 100 = 250. The new value is stored as a string and saved with
                            // its Gson JSON through putUserInfo.
                            userInfo.credit = (Integer.parseInt(userInfo.credit.toString()) - num*duihuan_bili).toString()
                            UserInfoManager.getIns().putUserInfo(Gson().toJson(userInfo), userInfo)
                            val intent = Intent(this@DuiHuanZhengShuActivity, DuiHuanSuccessActivity::class.java)
                            // The count is passed as a string because DuiHuanSuccessActivity reads
                            // it with getStringExtra.
                            intent.putExtra("number", "$num")
                            startActivity(intent)
                            // Finishes this screen, so going back from the success screen skips
                            // the exchange form.
                            finish()
                        } else {
                            toast(it.msg)
                        }
                    }

                    // No loading dialog is shown for this request, so a toast is the only
                    // feedback.
                    override fun onError(e: Throwable) {
                        toast("网络错误，请检查网络")
                    }

                    override fun onComplete() {

                    }
                })
    }

}
