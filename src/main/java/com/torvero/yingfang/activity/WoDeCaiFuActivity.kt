/*
 * Shows the user's credit, certificate, scholarship and balance figures and sends taps to the
 * list, exchange, top-up and verification screens. Every onResume calls getUserInfo, which posts
 * the stored token to the user-info endpoint on a new thread and handles the reply on the main
 * thread. A successful payload is re-serialized through Gson into a UserBean, cached in
 * UserInfoManager and rendered. Several click handlers check login state and the cached
 * isAttestation flag, so those checks reflect the last refresh. userInfoDisposable and showStatus
 * are the only state kept across calls, and onDestroy resets both.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.dialog.XueFenHintNoShiMingDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UserInfoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class WoDeCaiFuActivity :BaseActivity() {

    /**
     * Limits the automatic verification prompt in renderUserInfo to once per activity instance: it
     * is set after the first prompt and cleared in onDestroy.
     */
    var showStatus:Boolean = false

    /**
     * Holds the pending user-info subscription, so a request started by a later onResume can
     * dispose the earlier one and onDestroy can cancel it.
     */
    private var userInfoDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wode_caifu
    }

    override fun hasTitle(): Boolean {
       return false
    }

    override fun getTitleStr(): String {
       return "我的财富"
    }

    override fun getBackType(): Int {
       return BACKTYPE_BACK
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // Exchange needs both a login and a verified identity; an unverified user gets the prompt
        // without a cancel button (show = false).
        findViewById<ImageView>(R.id.img_start_duihuan).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin){
                toast("请先登录")
                return@setOnClickListener
            }
            // isAttestation is read from the cached userInfo, which only changes when
            // onfreshUserInfoSucess stores a fresh bean, so it can lag the server until the next
            // resume.
            if (!UserInfoManager.getIns().userInfo.isAttestation){
               showRenzhengDialog(false)
                return@setOnClickListener
            }
            startActivity(Intent(this,DuiHuanZhengShuActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_look_xuefen).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin){
                toast("请先登录")
                return@setOnClickListener
            }
            startActivity(Intent(this,MyXueFenListActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_xuefen_shuoming).setOnClickListener {
            showCommonDialog("学分说明","用户在平台上的学习、分享、购物等行为都具有价值，视为在线的劳动，学分是这种劳动价值的原始记录。" +
                    "学分本身不具有现金价值，不能充当代币使用。")
        }
        findViewById<LinearLayout>(R.id.ll_zhengshu_shuoming).setOnClickListener {
            showCommonDialog("证书说明","证书是平台未来价值共享的记账凭证，由用户自主以学分按一定比例兑换而来。" +
                    "证书价值是平台未来价值的估算数值。理论上平台用户越多、活跃度越高，产生的数据越多，带来的流量价值越大，平台的利润也会随之增长，" +
                    "依据二八法则能够分配给用户的利润就越多，用户所持有证书的价值也就越大。")
        }
        findViewById<LinearLayout>(R.id.ll_jiangxuejin_shuoming).setOnClickListener {
            showCommonDialog("奖学金说明","奖学金是平台根据二八法则分配给用户的平台利润。持有证书的用户参与平台活动，有机会获得奖学金。")
        }
        findViewById<LinearLayout>(R.id.ll_yue_shuoming).setOnClickListener {
            showCommonDialog("余额说明","余额是用户现金充值或“尊享卡”兑换后的消费额度，仅限本平台使用，不可提现。")
        }

        findViewById<LinearLayout>(R.id.ll_look_zhengshu).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin){
                toast("请先登录")
                return@setOnClickListener
            }
            startActivity(Intent(this,MyZhengshuListActivity::class.java))
        }
        // Unlike the other entries, these two list screens open without a login check.
        findViewById<TextView>(R.id.ll_look_jiangxuejin_more).setOnClickListener {
             startActivity(Intent(this,MyBursaryListActivity::class.java))
        }
        findViewById<TextView>(R.id.ll_look_yue_more).setOnClickListener {
            startActivity(Intent(this,MyYuEListActivity::class.java))
        }
        findViewById<TextView>(R.id.txt_goto_tixian).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin){
                toast("请先登录")
                return@setOnClickListener
            }
            if (!UserInfoManager.getIns().userInfo.isAttestation){
                showRenzhengDialog(false)
                return@setOnClickListener
            }
            toast("功能模块正在开发中")
        }
        findViewById<TextView>(R.id.txt_goto_chongzhi).setOnClickListener {
            if (!UserInfoManager.getIns().isLogin){
                toast("请先登录")
                return@setOnClickListener
            }
            if (!UserInfoManager.getIns().userInfo.isAttestation){
                showRenzhengDialog(false)
                return@setOnClickListener
            }
           startActivity(Intent(this,YuEChongZhiActivity::class.java))
        }
    }

    /**
     * Refreshing on every resume brings the figures and verification state up to date after
     * returning from the exchange, top-up or verification screens.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    /**
     * The show flag only controls the cancel button: false for the action checks, true for the
     * automatic prompt. The right button dismisses and opens RenZhengActivity; the left one only
     * dismisses.
     */
    fun showRenzhengDialog(show:Boolean){
        var dialog = XueFenHintNoShiMingDialog(this)
        dialog.showTips().showCancelButton(show).setOnClickListener(
            object :XueFenHintNoShiMingDialog.TipsClickListener{
                override fun onRightClick() {
                    if (dialog.isShowing){
                        dialog.dismiss()
                    }
                    startActivity(Intent(this@WoDeCaiFuActivity,RenZhengActivity::class.java))
                }

                override fun onLeftClick() {
                    if (dialog.isShowing){
                        dialog.dismiss()
                    }
                }

            }
        )
    }

    override fun initData() {
    }

    fun getUserInfo(){
        // With no token there is nothing to send, so no request is made and the views keep their
        // current values.
        if (TextUtils.isEmpty(UserInfoManager.getIns().token)){
            toast("请先登录")
            return
        }
        var map: TreeMap<String, Any> = TreeMap<String,Any>()
        var token = UserInfoManager.getIns().token
        map.put("token", token)

        var userInfo = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getUserInfo(map)

        // The request runs on a new thread; callbacks are moved to the main thread because they
        // update views and show dialogs.
        userInfo!!.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object:
            Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {
                // Drops any subscription left from an earlier call, so only the latest response is
                // tracked and can be cancelled.
                userInfoDisposable?.dispose()
                userInfoDisposable = d
            }

            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                // When ShowSelectDialog returns false, handling stops here: neither the failure
                // toast nor the render runs.
                if (!HttpUtils.ShowSelectDialog(
                        this@WoDeCaiFuActivity,
                        stringResponseBean.code
                    )
                ) return
                if (stringResponseBean.code != 200) {
                    onfreshUserInfofailed(stringResponseBean.msg)
                } else {
                    onfreshUserInfoSucess(stringResponseBean.data!!)
                }
            }

            // Transport and parse errors all show the same network message; the server's msg is
            // used only for non-200 codes.
            override fun onError(e: Throwable) {
                onfreshUserInfofailed("网络错误，请检查网络")
            }

            override fun onComplete() {
            }
        })
    }

    fun onfreshUserInfoSucess(data: Any){
        // data is typed as Any, so it is written back to JSON and parsed as UserBean; that bean's
        // JSON is then cached together with the object.
        var json = Gson().toJson(data)
        var userBean = Gson().fromJson(json,UserBean::class.java)
        UserInfoManager.getIns().putUserInfo(Gson().toJson(userBean),userBean)
        renderUserInfo(userBean)
    }


    fun onfreshUserInfofailed(msg:String){
        ToastHelper.toastMultiShortCenter(msg)
    }

    fun renderUserInfo(userBean: UserBean){
        // The two branches toggle the verified badge and the unverified label in opposite ways and
        // swap the hint text.
        if (userBean.isAttestation == true){
            findViewById<LinearLayout>(R.id.ll_yi_shiming).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_wei_shiming).visibility = View.GONE
            findViewById<TextView>(R.id.txt_shiming_hint).text = "专享安全保障与多种特权"
        }else{
            findViewById<TextView>(R.id.txt_wei_shiming).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_yi_shiming).visibility = View.GONE
            findViewById<TextView>(R.id.txt_shiming_hint).text = "实名认证可以保障您的资金安全"

            //提示实名认证弹窗
            if (showStatus == false){
                showRenzhengDialog(true)
                showStatus = true
            }
        }
        findViewById<TextView>(R.id.txt_my_xuefen).text = userBean.credit.toString()
        findViewById<TextView>(R.id.txt_my_zhengshu).text = userBean.certificate.toString()
        findViewById<TextView>(R.id.txt_jiangxuejin_num).text = "${userBean.scholarship}"
        findViewById<TextView>(R.id.txt_yue_num).text = userBean.balance.toString()
    }


    /**
     * Disposing before super.onDestroy keeps a late response from reaching renderUserInfo after
     * the views are gone.
     */
    override fun onDestroy() {
        userInfoDisposable?.dispose()
        userInfoDisposable = null
        showStatus = false
        super.onDestroy()
    }

    /**
     * Builds an information dialog with only the right button ("我知道了") visible; both button
     * callbacks just dismiss it.
     */
    fun showCommonDialog(title:String,string: String){
        var commonTipsDialog = CommonTipsDialog(this)
        commonTipsDialog!!.showTips()
        commonTipsDialog!!.setTitle(title)
        commonTipsDialog!!.setTipsContent("${string}")
        commonTipsDialog!!.setRightButtonText("我知道了")
        commonTipsDialog!!.setLeftButtonVisiable(View.GONE)
        commonTipsDialog!!.setOnClickListener(object : CommonTipsDialog.TipsClickListener{
            override fun onRightClick() {
                commonTipsDialog!!.dismiss()
            }

            override fun onLeftClick() {
                commonTipsDialog!!.dismiss()
            }
        })
    }
}
