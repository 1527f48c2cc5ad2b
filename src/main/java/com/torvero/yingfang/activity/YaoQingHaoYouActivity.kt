/*
 * Reads the signed-in user once in initView and binds the invitation code and all three buttons to
 * that snapshot. Sharing builds the share-page URL with the code as a query parameter and shows a
 * QR dialog from it. Both WeChat buttons send that same URL as a link card and differ only in the
 * scene.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.UserBean
import com.torvero.yingfang.dialog.ShareErWeiMaDialog
import com.torvero.yingfang.http.IntelligenceEduUrlConstant
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.util.WRKShareUtil

/**
 * 邀请好友: shows the user's own invitation code (from the profile), shares it as a QR card or a
 * WeChat link (the share page passes the code on as the "invitation" install parameter) and opens
 * the invited users.
 */
class YaoQingHaoYouActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_yaoqing_haoyou
    override fun hasTitle(): Boolean = true
    override fun getTitleStr(): String = "邀请好友"
    override fun getBackType(): Int = BACKTYPE_BACK
    override fun needCommonLoading(): Boolean = true

    override fun initData() {}

    override fun initView() {
        val user = UserInfoManager.getIns().userInfo
        findViewById<TextView>(R.id.txt_my_yaoqingma).text = user.invitation
        findViewById<TextView>(R.id.txt_my_yaoqing).setOnClickListener {
            startActivity(Intent(this, MyYaoQingListActivity::class.java))
        }
        findViewById<TextView>(R.id.txt_share_yaoqingma).setOnClickListener { share(user) }
    }

    private fun share(user: UserBean) {
        // Example: the code ABC12 gives BASE_SHARE_URL_H5 + "?invitation=ABC12". The code is
        // appended exactly as stored.
        val url = IntelligenceEduUrlConstant.BASE_SHARE_URL_H5 + "?invitation=" + user.invitation
        ShareErWeiMaDialog(this).showTips().setData(url, user.invitation, user.nickName, user.avatar)
            .setOnClickListener(object : ShareErWeiMaDialog.TipsClickListener {
                override fun onErBaClick() {}
                // WXSceneTimeline posts to 朋友圈 and WXSceneSession sends to a chat. Both share the
                // same link and text.
                override fun onPengYouQuanClick() = shareToWx(url, user, SendMessageToWX.Req.WXSceneTimeline)
                override fun onWeiXinClick() = shareToWx(url, user, SendMessageToWX.Req.WXSceneSession)
            })
    }

    private fun shareToWx(url: String, user: UserBean, scene: Int) {
        // The card title is the nickname followed by 邀请您加入, and the description is 邀请码： followed
        // by the code. The avatar, the scene and this activity are passed along with them.
        WRKShareUtil.getInstance().shareUrlToWx(url, user.nickName + "邀请您加入", "邀请码：" + user.invitation, user.avatar, scene, this)
    }
}
