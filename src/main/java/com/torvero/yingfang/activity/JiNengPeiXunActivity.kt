/*
 * Hosts a CommonZhenCeFragment with cid 40 under the tag "jineng", behind a back button that
 * finishes the activity, and adds it only when no fragment with that tag was restored.
 * switchcontent can swap what the container shows: it hides the current fragment, then adds or
 * shows the target, and afterwards records the target in mFragment.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

class JiNengPeiXunActivity: BaseActivity() {
    var mFragment: Fragment?=null
    var ft: FragmentTransaction? = null
    override fun getLayoutId(): Int = R.layout.activity_jineng_peixun

    override fun initView() {
        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.setOnClickListener {//返回按钮
            finish()
        }
        ft = supportFragmentManager.beginTransaction()
        val restored = supportFragmentManager.findFragmentByTag("jineng")
        if (restored != null) {
            mFragment = restored
            return
        }
        if (mFragment == null) {
            mFragment = CommonZhenCeFragment()
            val args = Bundle()
            args!!.putInt("cid", 40)
            mFragment!!.setArguments(args)
        }
        ft!!.add(R.id.fragment, mFragment!!, "jineng").commit()
    }

    override fun getTitleStr(): String ="搜索"

    override fun hasTitle(): Boolean  = false


    override fun needCommonLoading(): Boolean  = true

    override fun initData() {

    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * Fragments are compared by identity, so passing the fragment already shown changes nothing in
     * the container. A target that has not been added yet is added with the given tag, while one
     * already added is only shown.
     */
    private fun switchcontent(to: Fragment, tag: String) {

        if (mFragment != null) {
            if (to !== mFragment) {
                //当前显示页和所要显示的页不一样
                if (!to.isAdded) {
                    //to没被添加,隐藏当前显示页,添加要显示的页
                    ft!!.hide(mFragment!!).add(R.id.fragment, to, tag).commit()
                } else {
                    ft!!.hide(mFragment!!).show(to).commit()
                }
            }
        } else {
            //当前显示页为空,添加显示页
            ft!!.add(R.id.fragment, to, tag).commit()
        }
        // This runs in every branch, so the next call hides whichever fragment this call made
        // visible.
        mFragment = to
    }
}
