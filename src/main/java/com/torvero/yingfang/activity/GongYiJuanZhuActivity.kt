/*
 * Shows a back button that finishes the activity and hosts a CommonZhenCeFragment with cid 53 in
 * R.id.fragment. When a fragment was restored under the tag "falv", that one is reused rather than
 * adding another.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

class GongYiJuanZhuActivity: BaseActivity() {
    var mFragment: Fragment?=null
    var ft: FragmentTransaction? = null
    override fun getLayoutId(): Int = R.layout.activity_gongyi_juanzhu

    override fun initView() {
        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.setOnClickListener{
            finish()
        }
        ft = supportFragmentManager.beginTransaction()
        val restored = supportFragmentManager.findFragmentByTag("falv")
        if (restored != null) {
            mFragment = restored
            return
        }
        if (mFragment == null) {
            mFragment = CommonZhenCeFragment()
            val args = Bundle()
            // The arguments are attached before the add, so they are saved and restored along with
            // the fragment; 53 is the value this screen passes under "cid".
            args!!.putInt("cid", 53)
            mFragment!!.setArguments(args)
        }
        ft!!.add(R.id.fragment, mFragment!!, "falv").commit()
    }

    override fun getTitleStr(): String ="公益捐助"

    override fun hasTitle(): Boolean  = true


    override fun needCommonLoading(): Boolean  = true

    override fun initData() {
        
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

}
