/*
 * Shows one of two identity panels, chosen by the int stored under "identity" in SpUtil: 0 picks
 * one pair of views, any other value picks the other. changeIdentity reads that flag plus the
 * stored user info to set visibility. It runs in every onResume, so the panels refresh when
 * returning from the certification screens. The two switch buttons rewrite the flag and call
 * changeIdentity. Switching to 1 is replaced by a tips dialog while isProcess is 1. The panel rows
 * open TuiYiJunRenRenZhengActivity or TuiYiJunRenQinShuActivity.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.CommonTipsDialog
import com.torvero.yingfang.util.SpUtil
import com.torvero.yingfang.util.UserInfoManager

class RenZhengActivity : BaseActivity() {
    override fun initData() {

    }

    override fun needCommonLoading(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_my_identity

    override fun getTitleStr(): String = "您的身份"

    override fun hasTitle(): Boolean = true

    override fun initView() {

        findViewById<TextView>(R.id.txt_change_junren_shenfen).setOnClickListener {//0軍人，1軍書
            var setUserInfoBean = UserInfoManager.getIns().userInfo
            val isProcess = setUserInfoBean.isProcess
            // A null isProcess, or any value other than 1, switches the flag to 1 at once. Only
            // the value 1 shows the dialog instead.
            if (isProcess == null || isProcess != 1) {
                SpUtil.getIns().putIntConent("identity", 1)
                changeIdentity()
            } else {

                // Touching outside does not cancel the dialog. Left only dismisses, while right
                // dismisses and opens TuiYiJunRenRenZhengActivity.
                val dialog = CommonTipsDialog(this)
                dialog.showTips()
                        .setTitleVisiable(false)
                        .setTipsContent("您提交的退役军人认证正在审核中，请耐心等待！")
                        .setContentVisiable(true)
                        .setCanceledOnTouchOutside_(false)
                        .setLeftButtonText("取消")
                        .setRightButtonText("前往查看").setOnClickListener(object : CommonTipsDialog.TipsClickListener {
                            override fun onRightClick() {
                                if (dialog.isShowing) {
                                    dialog.dismiss()
                                }
                                Intent(this@RenZhengActivity, TuiYiJunRenRenZhengActivity::class.java).let {
                                    startActivity(it)
                                }
                            }

                            override fun onLeftClick() {
                                if (dialog.isShowing) {
                                    dialog.dismiss()
                                }
                            }
                        })

            }


        }
        findViewById<TextView>(R.id.txt_change_junren_qinshu_shenfen).setOnClickListener {
            // Switching back to 0 has no status check and always rewrites the flag.
            SpUtil.getIns().putIntConent("identity", 0)
            changeIdentity()
        }

        findViewById<LinearLayout>(R.id.ll_select_tuiyi_junren).setOnClickListener {
            startActivity(Intent(this, TuiYiJunRenRenZhengActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_select_tuiyi_qinshu).setOnClickListener {
            startActivity(Intent(this, TuiYiJunRenQinShuActivity::class.java))

        }


    }

    /**
     * initView never calls changeIdentity, so the first correct layout comes from here, as do
     * updates after user info changes elsewhere.
     */
    override fun onResume() {
        super.onResume()
        changeIdentity()
    }

    fun changeIdentity() {

        if (SpUtil.getIns().getIntContent("identity") == 0) {
            findViewById<LinearLayout>(R.id.ll_select_tuiyi_junren).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_change_junren_shenfen).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_select_tuiyi_qinshu).visibility = View.GONE
            findViewById<TextView>(R.id.txt_change_junren_qinshu_shenfen).visibility = View.GONE
            var setUserInfoBean = UserInfoManager.getIns().userInfo


            val isProcess = setUserInfoBean.isProcess
            // isProcess 2 hides the switch-to-1 button entirely. With 1 the button stays visible,
            // and clicking it shows the pending dialog.
            if (isProcess != null && isProcess == 2) {
                findViewById<TextView>(R.id.txt_change_junren_shenfen).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_select_tuiyi_junren).visibility = View.GONE
            findViewById<TextView>(R.id.txt_change_junren_shenfen).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_select_tuiyi_qinshu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_change_junren_qinshu_shenfen).visibility = View.VISIBLE
            var setUserInfoBean = UserInfoManager.getIns().userInfo


            val isSoldierFamily = setUserInfoBean.isSoldierFamily
            // isSoldierFamily 2, which QinYouYaoQingActivity.commit stores on success, hides the
            // switch-to-0 button.
            if (isSoldierFamily != null && isSoldierFamily == 2) {
                findViewById<TextView>(R.id.txt_change_junren_qinshu_shenfen).visibility = View.GONE
            }
        }
    }
}
