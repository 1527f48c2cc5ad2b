/*
 * Base fragment that runs its subclasses through fixed hooks. dealData runs on attach, before any
 * view exists. onCreateView inflates getLayoutId, builds two empty-state views, then calls
 * dealView and initListener in that order. listBase is one shared item list that subclasses can
 * hand to their adapters.
 */
package com.torvero.yingfang.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.CommonLoadingDialog

abstract class BaseNewFragment : Fragment() {
    /**
     * Computed on each read with no backing field; always 0, BACKTYPE_BACK.
     */
    val backType: Int
        get() = BACKTYPE_BACK
    @JvmField protected var mContentView: View? = null
    open var emptyView2: View? = null
    open var emptyView_product: View? = null

    protected var mCommonLoadingDialogRoot: CommonLoadingDialog? = null
    @JvmField protected val listBase = ArrayList<MultiItemEntity>()
    fun getMContentView() = mContentView
    fun getListBase() = listBase

    protected abstract fun dealData()
    protected abstract fun getLayoutId(): Int
    protected abstract fun dealView()
    open fun initListener() {}
    open fun needCommonLoading(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so dealData must not use mContentView or any views.
        dealData()
    }

    open fun getPageId(): String? {
        return null
    }

    open fun hasTitle(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContentView = inflater.inflate(getLayoutId(), container, false)
        // Inflated without a parent so an adapter can take it as its empty view; new instances are
        // made each time the view is created.
        emptyView2 = inflater.inflate(R.layout.layout_empty, null, false)
        emptyView_product = inflater.inflate(R.layout.layout_empty_product, null, false)
        // mContentView is set by now, so dealView can call findViewById on it.
        dealView()
        initListener()
        if (needCommonLoading()) {
            // Built only when needCommonLoading returns true; otherwise the dialog stays null.
            mCommonLoadingDialogRoot = CommonLoadingDialog(context)
        }
        return mContentView
    }

    open fun onClickNetErrorView(view: View) {

    }

    companion object {
        val BACKTYPE_BACK = 0
        val BACKTYPE_LOGIN = 1
        val BACKTYPE_NULL = 2
    }
}
