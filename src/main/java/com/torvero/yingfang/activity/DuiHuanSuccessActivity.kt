/*
 * Confirmation screen shown after a credit exchange. It displays the certificate count passed in
 * the "number" extra and the credit balance now held by UserInfoManager.
 */
package com.torvero.yingfang.activity

import android.widget.TextView

import com.torvero.yingfang.R
import com.torvero.yingfang.util.UserInfoManager

class DuiHuanSuccessActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_duihuan_success
    override fun hasTitle(): Boolean {
        return true

    }

    override fun getTitleStr(): String {
        return "兑换成功"
    }

    override fun initView() {
        // If the extra is missing, getStringExtra returns null and the text shows "null".
        findViewById<TextView>(R.id.txt_duihuan_zhengshu_num).text = "获得${intent.getStringExtra("number")}个证书"
        // Shows the balance that DuiHuanZhengShuActivity has already reduced before starting this
        // screen.
        findViewById<TextView>(R.id.txt_xuefe_yue).text = "我的学分余额：${UserInfoManager.getIns().userInfo.credit} "
    }

    override fun initData() {

    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }
}
