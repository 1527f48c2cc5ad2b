/*
 * Shows image paths from the launching screen as a horizontal gallery that swipes one page at a
 * time, lets the user delete the shown image, and returns what remains with result code 1028.
 * initData reads a path list, a position list, a start index, showType and tag from the intent,
 * and wraps each path in a DisplayData row. initView dereferences those lists, so initData must
 * run before it. Deleting removes the same index from all three lists, and both back routes hand
 * the remaining lists back to the caller.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.chrisbanes.photoview.PhotoView
import com.torvero.yingfang.R
import com.torvero.yingfang.dialog.CommonTipsDialog

class SealDisplayActivity : BaseActivity() {
    private var tag = ""
    /**
     * Kept index-aligned with searPathArrPos and fragmentList, because deletion removes the same
     * index from all three.
     */
    private var searPathArr: ArrayList<String>? = null
    private var searPathArrPos: ArrayList<Int>? = null
    private var fragmentList: ArrayList<MultiItemEntity>? = null
    private var mFragmentPagerAdapter: BaseFragmentPagerAdapter? = null
    private var currentPosition = 0
    private var showType = 0
    private lateinit var rcy_container_1:RecyclerView

    override fun initView() {
        // A showType of 100 hides the delete button, leaving the gallery view-only.
        if(showType==100){
            findViewById<FrameLayout>(R.id.fl_delseal).visibility=View.GONE
        }
        // The counter is one-based, so the first of three images reads "1/3".
        findViewById<TextView>(R.id.tv_choosestatus).text="${currentPosition+1}/${searPathArr!!.size}"
        mFragmentPagerAdapter = BaseFragmentPagerAdapter(fragmentList!!)


        val linearLayoutManager=LinearLayoutManager(this)
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL
        rcy_container_1=findViewById(R.id.rcy_container_1)
        rcy_container_1.layoutManager=linearLayoutManager
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, so it is
        // cleared first.
        rcy_container_1.onFlingListener = null
        snapHelper.attachToRecyclerView(rcy_container_1)
        rcy_container_1.adapter=mFragmentPagerAdapter

        rcy_container_1.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //获取当前item的position
                currentPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                findViewById<TextView>(R.id.tv_choosestatus).text="${currentPosition+1}/${searPathArr!!.size}"
            }
        })

        findViewById<FrameLayout>(R.id.fl_delseal).setOnClickListener {
            val dialog=CommonTipsDialog(this)
            dialog.showTips().setTitle("提示").setTipsContent("确定删除这张图片吗？")
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setOnClickListener(object :CommonTipsDialog.TipsClickListener{
                    override fun onRightClick() {
                        dialog.dismiss()
                        // The adapter was built on fragmentList, so removing from it and calling
                        // notifyDataSetChanged refreshes the pages.
                        searPathArr!!.removeAt(currentPosition)
                        searPathArrPos!!.removeAt(currentPosition)
                        fragmentList!!.removeAt(currentPosition)
                        mFragmentPagerAdapter!!.notifyDataSetChanged()

                        // When the last image is deleted, the now-empty lists are returned at once
                        // and the screen closes.
                        if (searPathArr!!.size==0) {
                            val intent = Intent()
                            intent.putStringArrayListExtra("remainPathArr", searPathArr)
                            intent.putIntegerArrayListExtra("remainPathArrPos", searPathArrPos)
                            intent.putExtra("tag", tag)
                            setResult(1028, intent)
                            finish()
                        } else {
                            // Otherwise the gallery jumps back to the first image, so deleting the
                            // second of three shows "1/2".
                            currentPosition = 0
                            rcy_container_1.scrollToPosition(currentPosition)
                            findViewById<TextView>(R.id.tv_choosestatus).text="${currentPosition+1}/${searPathArr!!.size}"
                        }
                    }

                    override fun onLeftClick() {
                        dialog.dismiss()
                    }

                })
        }

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            // The extras go onto this activity's own launching intent, which is then returned as
            // the result.
            intent.putStringArrayListExtra("remainPathArr", searPathArr)
            intent.putIntegerArrayListExtra("remainPathArrPos", searPathArrPos)
            intent.putExtra("tag", tag)
            setResult(1028, intent)
            finish()
        }

        rcy_container_1.scrollToPosition(currentPosition)
    }

    /**
     * System back returns the same result as the back button, so deletions are reported either
     * way.
     */
    override fun onBackPressed() {
        intent.putStringArrayListExtra("remainPathArr", searPathArr)
        intent.putIntegerArrayListExtra("remainPathArrPos", searPathArrPos)
        intent.putExtra("tag", tag)
        setResult(1028, intent)
        super.onBackPressed()
    }

    override fun initData() {
        searPathArr = intent.getStringArrayListExtra("imgPathArr")
        searPathArrPos = intent.getIntegerArrayListExtra("remainPathArrPos")
        currentPosition = intent.getIntExtra("currentPos", 0)
        showType = intent.getIntExtra("showType", 0)
        try {
            // When the extra is missing, calling toString on the null result stores the text
            // "null" rather than throwing.
            tag = intent.getStringExtra("tag").toString()
        } catch (ignored: Exception) {
        }

        fragmentList = ArrayList()
        // One row is built per path, in the same order, so adapter positions match list indices.
        for (i in searPathArr!!.indices) {
            val data = DisplayData()
            data.path = searPathArr!![i]
            fragmentList!!.add(data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sealdisplay_1
    }

    override fun hasTitle(): Boolean {
        return false
    }

    /**
     * Only view type 0 is registered, which matches the value DisplayData always reports.
     */
    class BaseFragmentPagerAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
                addItemType(0,R.layout.layout_display_img)
        }
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            val imageView=helper!!.itemView.findViewById<PhotoView>(R.id.img_content)
            // Glide loads the path into the zoomable PhotoView and shows the default icon while
            // loading, on failure, or when the path is null.
            Glide.with(mContext)
                .load((item as DisplayData).path)
                .error(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .placeholder(R.mipmap.icon_video_default)
                .into(imageView!!)

        }
    }

    class DisplayData: MultiItemEntity {
        var path: String? = null
        override fun getItemType(): Int {
            return 0
        }

    }
}
