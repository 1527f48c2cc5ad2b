/*
 * Hosts one CommonZhenCeFragment in the R.id.fragment container under the tag "falv", with 51
 * passed as its "cid" argument. When the fragment manager already holds a fragment with that tag,
 * as after recreation, that fragment is reused and no second copy is added.
 */
package com.torvero.yingfang.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.torvero.yingfang.R
import com.torvero.yingfang.fragment.CommonZhenCeFragment

class FaLvFuWuActivity :BaseActivity() {

    var  ft: FragmentTransaction?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_falv_fuwu
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "法律服务"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun initData() {

    }

    override fun initView() {
        ft = supportFragmentManager.beginTransaction()
        // On recreation the fragment manager restores the tagged fragment by itself, so this
        // lookup keeps it from being added twice; the transaction begun above is then never
        // committed.
        val restored = supportFragmentManager.findFragmentByTag("falv")
        if (restored != null) {
            mFragment = restored
            return
        }
        // The null check builds the fragment only when no instance is held yet.
        if (mFragment == null) {
            mFragment = CommonZhenCeFragment();
            val bundle: Bundle = Bundle();
            bundle.putInt("cid",51);
            mFragment!!.setArguments(bundle);
        }
        // When no fragment is present yet, the new transaction is committed at once, adding the
        // fragment under the tag "falv".
        ft?.add(R.id.fragment, mFragment!!, "falv")?.commit()


    }

    override fun needCommonLoading(): Boolean {
        return true
    }
    /**
     * Holds the fragment that is shown, whether it was just created or found by tag.
     */
    var mFragment: Fragment? = null
}
