/*
 * Builds a screen with three tappable rows, and each row opens its own activity with a "title"
 * extra. Below the rows it hosts a CommonZhenCeFragment created with cid 50. That fragment is
 * added under the tag "jineng" only when the fragment manager holds none under that tag, so a
 * recreated screen keeps its restored instance instead of stacking a second one.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

class GongYiActivity: BaseActivity() {
    /**
     * The fragment shown in R.id.fragment, either the instance restored from the manager or the
     * newly built one.
     */
    var mFragment: Fragment?=null
    var ft: FragmentTransaction? = null
    override fun getLayoutId(): Int = R.layout.activity_gongyi

    override fun initView() {
        val ll_falv_fuwu=  findViewById<LinearLayout>(R.id.ll_falv_fuwu)
        ll_falv_fuwu.setOnClickListener {
            // All three listeners send the same "title" key, each with a different string.
            val intent = Intent(Intent(this@GongYiActivity, FaLvFuWuActivity::class.java))
            intent.putExtra("title", "法律服务");
            startActivity(intent)
        }
        val ll_xinli_zixun=  findViewById<LinearLayout>(R.id.ll_xinli_zixun)
        ll_xinli_zixun.setOnClickListener {
            val intent = Intent(Intent(this@GongYiActivity, XinliZiXunActivity::class.java))
            intent.putExtra("title", "心理咨询");
            startActivity(intent)
        }
        val ll_gongyi_juanzhu=  findViewById<LinearLayout>(R.id.ll_gongyi_juanzhu)
        ll_gongyi_juanzhu.setOnClickListener {
            val intent = Intent(Intent(this@GongYiActivity, GongYiJuanZhuActivity::class.java))
            intent.putExtra("title", "公益捐助");
            startActivity(intent)
        }
        ft = supportFragmentManager.beginTransaction()
        // The tag is looked up first because, on recreation, the manager already holds the
        // fragment, and adding it again would put two copies in the container.
        val restored = supportFragmentManager.findFragmentByTag("jineng")
        if (restored != null) {
            mFragment = restored
            return
        }
        if (mFragment == null) {
            mFragment = CommonZhenCeFragment()
            val args = Bundle()
            args!!.putInt("cid", 50)
            mFragment!!.setArguments(args)
        }
        ft!!.add(R.id.fragment, mFragment!!, "jineng").commit()
    }

    override fun getTitleStr(): String ="公益服务"

    override fun hasTitle(): Boolean  = true


    override fun needCommonLoading(): Boolean  = true

    override fun initData() {
        
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

}
