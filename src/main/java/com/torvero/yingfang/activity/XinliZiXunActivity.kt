/*
 * Hosts a single CommonZhenCeFragment, created with cid 52 in its arguments, under the title 心理咨询.
 * initView first looks for a fragment already registered under the tag "falv" and reuses it, so a
 * recreated activity does not add a second copy. Otherwise it builds the fragment and commits it
 * into R.id.fragment.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

class XinliZiXunActivity :BaseActivity() {

    var ft: FragmentTransaction? = null
    var mFragment: Fragment? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_xinli_zixun
    }

    override fun hasTitle(): Boolean {
       return true
    }

    override fun getTitleStr(): String {
       return "心理咨询"
    }

    override fun getBackType(): Int {
       return BACKTYPE_BACK
    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        // The transaction is begun before the lookup and is left uncommitted on the restore path.
        ft = supportFragmentManager.beginTransaction()
        val restored = supportFragmentManager.findFragmentByTag("falv")
        if (restored != null) {
            mFragment = restored
            return
        }
        if (mFragment == null) {
           var fragment = CommonZhenCeFragment()
            var bundle = Bundle()
            bundle.putInt("cid", 52)
            fragment.setArguments(bundle)
            mFragment = fragment
        }
        ft!!.add(R.id.fragment, mFragment!!, "falv").commit()
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun initData() {
    }
}
