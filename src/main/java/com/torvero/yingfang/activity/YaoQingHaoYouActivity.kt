package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserInvitationDateBean
import com.torvero.yingfang.dialog.ShareErWeiMaDialog
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.IntelligenceEduUrlConstant
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * 邀请好友: shows the user's invitation code, shares it as a QR card or a WeChat link (the share
 * page passes the code on as the "invitation" install parameter) and opens the invited users.
 */
class YaoQingHaoYouActivity : BaseActivity() {
    private var invitation: UserInvitationDateBean? = null

    override fun getLayoutId(): Int = R.layout.activity_yaoqing_haoyou
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "邀请好友"
    override fun getBackType(): Int = BACKTYPE_BACK
    override fun needCommonLoading(): Boolean = true

    override fun initData() {}

    override fun initView() {
        findViewById<TextView>(R.id.txt_my_yaoqing).setOnClickListener {
            startActivity(Intent(this, MyYaoQingListActivity::class.java))
        }
        findViewById<TextView>(R.id.txt_share_yaoqingma).setOnClickListener { share() }
        loadInvitation()
    }

    private fun loadInvitation() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val map = TreeMap<String, Any>()
        map["token"] = UserInfoManager.getIns().token
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.getUserInvitation(map)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(bean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(this@YaoQingHaoYouActivity, bean.code)) return
                    if (bean.code != 200 || bean.data == null) {
                        ToastHelper.toastMultiShortCenter(bean.msg)
                        return
                    }
                    invitation = Gson().fromJson(Gson().toJson(bean.data), UserInvitationDateBean::class.java)
                    findViewById<TextView>(R.id.txt_my_yaoqingma).text = invitation!!.code
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    private fun share() {
        val bean = invitation ?: return
        val url = IntelligenceEduUrlConstant.BASE_SHARE_URL_H5 + "?invitation=" + bean.code
        val dialog = ShareErWeiMaDialog(this)
        dialog.showTips().setData(url, bean.code, bean.nickName, bean.avatar)
            .setOnClickListener(object : ShareErWeiMaDialog.TipsClickListener {
                override fun onErBaClick() {}
                override fun onPengYouQuanClick() = shareToWx(url, bean, SendMessageToWX.Req.WXSceneTimeline)
                override fun onWeiXinClick() = shareToWx(url, bean, SendMessageToWX.Req.WXSceneSession)
            })
    }

    private fun shareToWx(url: String, bean: UserInvitationDateBean, scene: Int) {
        WRKShareUtil.getInstance().shareUrlToWx(url, bean.nickName + "邀请您加入", "邀请码：" + bean.code, bean.avatar, scene, this)
    }
}
