/*
 * Shows one product comment read from GlobalObjects.sProductCommentItemBean: the avatar, name,
 * comment text, product spec, date and an optional image pager. If the bean is null, nothing is
 * filled in. initView wires the back button and calls loadCommentDetail. That method parses the
 * pics JSON string into URLs, builds one ImageView per URL and gives the views to
 * bootInterfaceAdapter on a ViewPager. Tapping a page opens SealDisplayActivity at that position
 * with all the URLs.
 */
package com.torvero.yingfang.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.bootInterfaceAdapter
import com.torvero.yingfang.bean.TieZiImgBean
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.DateTimeUtil
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.view.CircleImageView
import java.io.Serializable

class ProductCommentActivity : BaseActivity() {
    override fun getBackType(): Int = BaseActivity.BACKTYPE_BACK

    override fun needCommonLoading(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_product_comment
    }

    override fun initData() {

    }

    override fun hasTitle(): Boolean = false

    override fun getTitleStr(): String = ""

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        loadCommentDetail()
    }

    /**
     * Takes every value from the global bean rather than from parameters. Each call appends to
     * picUrllistBase and picViewlistBase.
     */
    fun loadCommentDetail() {
        if (GlobalObjects.sProductCommentItemBean != null) {
            Glide.with(this@ProductCommentActivity).load(GlobalObjects.sProductCommentItemBean.avatar).centerCrop().placeholder(BitmapUtils.getUserDefaultHead()).into(findViewById<CircleImageView>(R.id.img_user_head))
            findViewById<TextView>(R.id.txt_user_name).text = GlobalObjects.sProductCommentItemBean.nickname
            findViewById<TextView>(R.id.txt_comment_detail).text = GlobalObjects.sProductCommentItemBean.comment
            // Uses only the first cart entry of the order; get(0) throws if storeOrderCartInfoList
            // is empty.
            findViewById<TextView>(R.id.txt_product_attr).text = "规格:" + GlobalObjects.sProductCommentItemBean.storeOrder.storeOrderCartInfoList.get(0).cartInfo.storeAttrs.suk
            // addTime counts seconds and is scaled by 1000 to milliseconds, so 1000 becomes
            // 1000000 before it is formatted as year-month-day.
            findViewById<TextView>(R.id.txt_comment_time).text = "评论时间:" + DateTimeUtil.formatDateTime(GlobalObjects.sProductCommentItemBean.addTime.toLong() * 1000, "yyyy-MM-dd")


            // pics is a JSON array of URLs stored as a string. A null or empty string skips the
            // image block, so the pager and counter keep the visibility the layout gives them.
            if (GlobalObjects.sProductCommentItemBean.pics != null && GlobalObjects.sProductCommentItemBean.pics.length > 0) {
                // The anonymous TypeToken keeps the generic list type at runtime, so Gson builds a
                // List of strings.
                val listTpe = object : TypeToken<List<String?>>() {}.type

                val imgPathArr = Gson().fromJson<List<String>>(GlobalObjects.sProductCommentItemBean.pics, listTpe)
                if (imgPathArr != null && !imgPathArr.isEmpty()) {
                    findViewById<ViewPager>(R.id.img_viewpage).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_viewpage_num).visibility = View.VISIBLE
                    // Each URL is kept both as a string for the full-screen viewer and as a
                    // center-cropped ImageView filling the page, so index i in both lists is the
                    // same picture.
                    for (i in imgPathArr.indices) {
                        val picTieZi = TieZiImgBean()
                        picTieZi.imgUrl = imgPathArr[i]
                        picUrllistBase.add(picTieZi.imgUrl)
                        val iv = ImageView(this@ProductCommentActivity)
                        val paramsIv = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)
                        iv.layoutParams = paramsIv
                        Glide.with(this@ProductCommentActivity).load(picTieZi.imgUrl).centerCrop().into(iv)
                        picViewlistBase.add(iv)
                    }
                    // The adapter is built only once; later calls reuse it over the same view
                    // list.
                    if (bootInterfaceAdapter == null) {
                        bootInterfaceAdapter = bootInterfaceAdapter(picViewlistBase)
                        bootInterfaceAdapter!!.setCallBack { postion ->
                            LogUtils.e(postion.toString())
                            val intent = Intent(this@ProductCommentActivity, SealDisplayActivity::class.java)
                            intent.putExtra("imgPathArr", picUrllistBase as Serializable)
                            intent.putExtra("currentPos", postion)
                            startActivity(intent)
                        }
                    }
                    findViewById<TextView>(R.id.txt_img_sum_number).text = imgPathArr.size.toString()
                    findViewById<ViewPager>(R.id.img_viewpage).adapter = bootInterfaceAdapter
                    findViewById<ViewPager>(R.id.img_viewpage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                        override fun onPageSelected(position: Int) {
                            // Positions are zero-based, so page 0 shows 1. This is not called when
                            // the adapter is set, so the first index comes from the layout.
                            findViewById<TextView>(R.id.txt_img_index_number).text = (position + 1).toString()
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }
                    })
                }
            }


        }
    }

    /**
     * URLs in display order, read by the tap callback.
     */
    val picUrllistBase = ArrayList<String>()
    val picViewlistBase = ArrayList<View>()
    /**
     * Stays null until the first set of images is loaded.
     */
    var bootInterfaceAdapter: bootInterfaceAdapter? = null
}
