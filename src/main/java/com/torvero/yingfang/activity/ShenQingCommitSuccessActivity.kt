/*
 * A confirmation screen shown after an application is submitted. The "type" intent extra selects
 * which of two messages becomes visible. Two buttons lead either to the order list or to pullWXKf.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torvero.yingfang.R
import com.torvero.yingfang.util.WRKShareUtil

class ShenQingCommitSuccessActivity : BaseActivity() {

    var type = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_shenqing_commit_success
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BaseActivity.BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }


    override fun initView() {
        // A missing extra defaults to 0, which shows txt_show_tuikuan. Any non-zero value, for
        // example 1, shows txt_show_tuihuo_tuikuan instead.
        if(intent.getIntExtra("type",0) == 0){
            var texttuikuan = findViewById<TextView>(R.id.txt_show_tuikuan)
            texttuikuan.visibility = View.VISIBLE
        }else{
            var texttuikuan = findViewById<TextView>(R.id.txt_show_tuihuo_tuikuan)
            texttuikuan.visibility = View.VISIBLE
        }

        var txt_my_order = findViewById<TextView>(R.id.txt_my_order)
        txt_my_order.setOnClickListener {
            startActivity(Intent(this,MyAllOrderActivity::class.java))
            // Finishing after the launch means pressing back from the order list skips this
            // confirmation.
            finish()
        }


        var txt_connect_kefu = findViewById<TextView>(R.id.txt_connect_kefu)
        txt_connect_kefu.setOnClickListener {
            WRKShareUtil.getInstance().pullWXKf(this)
        }
    }

    override fun initData() {
    }

}
