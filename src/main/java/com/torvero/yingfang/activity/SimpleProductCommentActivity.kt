/*
 * Collects a three-part star rating, an optional comment of up to 100 characters and photos for
 * the order item held in GlobalObjects.sStoreOrderCartInfoBean, then posts them through
 * CommonApi.productComment. A photo moves from the gallery or camera through onActivityResult and
 * upLoadFile (compression), then through an image check with ImageCheckCallback and
 * uploadFileToCloud, and ends in uploadFileSuccess, which stores the returned URL in listBase. A
 * submit goes from the button, optionally through a text check with TextCheckCallback, into
 * startComment. listBase is shared by the grid adapter and these methods: uploaded images (type
 * not 0) followed by an add tile (type 0) while fewer than nine entries exist. The loading dialog
 * is shown at the start of upLoadFile and startComment, and each end path of those chains
 * dismisses it.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.SendTieZiImgtItemAdapter
import com.torvero.yingfang.bean.MyOrderListBean
import com.torvero.yingfang.bean.OrderstatusVoBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SendTieZiImgBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.CheckTextUtil
import com.torvero.yingfang.util.EmojiExcludeFilter
import com.torvero.yingfang.util.HttpUtils
import com.torvero.yingfang.util.LogUtils
import com.torvero.yingfang.util.PhotoHelper
import com.torvero.yingfang.util.ToastHelper
import com.torvero.yingfang.util.UIUtils
import com.torvero.yingfang.util.UserInfoManager
import com.torvero.yingfang.view.RoundAngleImageView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.Serializable
import java.util.TreeMap

class SimpleProductCommentActivity : BaseActivity() {

    /**
     * Read from the launching intent's "orderId" extra and passed to
     * sMyAllOrderActivity.finishComment after a successful submit.
     */
    var orderId = ""
    /**
     * The first add tile (type 0) that initView puts into listBase.
     */
    var bean: SendTieZiImgBean? = null
    private var rcy_wshare: RecyclerView? = null
    lateinit var gridLayoutManager: GridLayoutManager
    private var adapter: SendTieZiImgtItemAdapter? = null
    /**
     * Opens the photo source dialog and supplies temppath for camera results. It is created in
     * initView, so checkPublishPermission and onActivityResult depend on initView having run
     * first.
     */
    var photoHelper: PhotoHelper? = null
    /**
     * Each score stays 0 until one of its stars is tapped, then holds 1 to 5. The submit button
     * refuses to continue while any of the three is still 0.
     */
    var productScore = 0
    var deliveryScore = 0
    var serviceScore = 0

    override fun getLayoutId(): Int {
        return  R.layout.layout_simple_order_comment_dialog
    }

    override fun getTitleStr(): String {
        return "评价"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    override fun needCommonLoading(): Boolean {
        return true
    }


    override fun hasTitle(): Boolean {
        return true
    }

    override fun initView() {
        rcy_wshare = findViewById(R.id.rcy_img)
        // Throws if the intent has no "orderId" extra, so every launcher must supply it.
        orderId = intent.getStringExtra("orderId")!!
        // Three thumbnails per row in the photo grid.
        gridLayoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        rcy_wshare!!.setLayoutManager(gridLayoutManager)
        // The grid starts with a single add tile and no images.
        bean = SendTieZiImgBean()
        bean!!.type = 0
        listBase.add(this.bean!!)
        adapter = SendTieZiImgtItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : SendTieZiImgtItemAdapter.Lisener {
            // Opens SealDisplayActivity with the local path of every non-add entry, the listBase
            // index of each, and the tapped position. Request code 1028 later brings back the
            // indices the user kept, and onActivityResult handles them.
            override fun onLook(position: Int) {
                // The two lists run in parallel, so imgpathArr[k] is the entry at listBase index
                // remainPathArrPos[k].
                val imgpathArr: ArrayList<String?> = ArrayList<String?>()
                val remainPathArrPos: ArrayList<Int?> = ArrayList<Int?>()
                run {
                    var i = 0
                    var size: Int = listBase.size
                    while (i < size) {
                        val item: SendTieZiImgBean = listBase.get(i) as SendTieZiImgBean
                        // A null type counts as an image here; only an explicit 0 marks the add
                        // tile.
                        if (item.type == null || item.type != 0) {
                            imgpathArr.add(item.localAddress)
                            remainPathArrPos.add(i)
                        }
                        i++
                        size = listBase.size
                    }
                }
                val intent = Intent(this@SimpleProductCommentActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr", imgpathArr as Serializable)
                intent.putExtra("remainPathArrPos", remainPathArrPos as Serializable)
                intent.putExtra("currentPos", position)
                startActivityForResult(intent, 1028)
            }

            // Removes the tapped entry, then makes sure the list again ends with an add tile.
            // Example: nine images and no tile; deleting index 2 leaves eight images, and a tile
            // is appended, giving nine entries.
            override fun ondelete(position: Int) {
                listBase.removeAt(position)
                // An emptied list gets a fresh tile first, so get(newpos) below never reads index
                // -1.
                if (listBase.size == 0) {
                    val bean: SendTieZiImgBean = SendTieZiImgBean()
                    bean.type = 0
                    listBase.add(bean)
                }
                val newpos = listBase.size - 1
                if ((listBase.get(newpos) as SendTieZiImgBean).type != 0) {
                    val bean: SendTieZiImgBean = SendTieZiImgBean()
                    bean.type = 0
                    listBase.add(bean)
                }
                // A full refresh is used because every position after the removed one shifts.
                adapter!!.notifyDataSetChanged()
            }

            // Tapping the add tile goes through the permission request before any photo source
            // opens.
            override fun onAdd() {
                checkPublishPermission()
            }
        })
        rcy_wshare!!.setAdapter(adapter)
        photoHelper = PhotoHelper()


        // Star k in a row sets that row's score to k, loads the liked icon into stars 1..k and the
        // unliked icon into the rest. Example: tapping img_product_start_3 gives productScore 3,
        // stars 1–3 liked and 4–5 unliked.
        findViewById<ImageView>(R.id.img_product_start_1).setOnClickListener {
            productScore = 1
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_5))
        }
        findViewById<ImageView>(R.id.img_product_start_2).setOnClickListener {
            productScore = 2
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_5))
        }
        findViewById<ImageView>(R.id.img_product_start_3).setOnClickListener {
            productScore = 3
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_5))
        }
        findViewById<ImageView>(R.id.img_product_start_4).setOnClickListener {
            productScore = 4
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_product_start_5))
        }
        findViewById<ImageView>(R.id.img_product_start_5).setOnClickListener {
            productScore = 5
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_product_start_5))
        }



        // Same pattern for the img_wuliu_start row, writing deliveryScore.
        findViewById<ImageView>(R.id.img_wuliu_start_1).setOnClickListener {
            deliveryScore = 1
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_5))
        }
        findViewById<ImageView>(R.id.img_wuliu_start_2).setOnClickListener {
            deliveryScore = 2
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_5))
        }
        findViewById<ImageView>(R.id.img_wuliu_start_3).setOnClickListener {
            deliveryScore = 3
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_5))
        }
        findViewById<ImageView>(R.id.img_wuliu_start_4).setOnClickListener {
            deliveryScore = 4
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_5))
        }
        findViewById<ImageView>(R.id.img_wuliu_start_5).setOnClickListener {
            deliveryScore = 5
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_wuliu_start_5))
        }


        // Same pattern for the img_shangjia_start row, writing serviceScore.
        findViewById<ImageView>(R.id.img_shangjia_start_1).setOnClickListener {
            serviceScore = 1
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_5))
        }
        findViewById<ImageView>(R.id.img_shangjia_start_2).setOnClickListener {
            serviceScore = 2
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_5))
        }
        findViewById<ImageView>(R.id.img_shangjia_start_3).setOnClickListener {
            serviceScore = 3
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_5))
        }
        findViewById<ImageView>(R.id.img_shangjia_start_4).setOnClickListener {
            serviceScore = 4
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_unlike_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_5))
        }
        findViewById<ImageView>(R.id.img_shangjia_start_5).setOnClickListener {
            serviceScore = 5
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_1))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_2))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_3))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_4))
            Glide.with(this).load(getDrawable(R.mipmap.icon_product_comment_like_start)).into(findViewById<ImageView>(R.id.img_shangjia_start_5))
        }



        // Drops emoji through EmojiExcludeFilter and caps input at 100 characters, matching the
        // "/100" counter below.
        findViewById<EditText>(R.id.et_commit_question).setFilters(arrayOf(EmojiExcludeFilter(), InputFilter.LengthFilter(100)))
        findViewById<EditText>(R.id.et_commit_question).addTextChangedListener(object : TextWatcher {
            // 输入后的监听

            override fun afterTextChanged(s: Editable) {
                // The counter shows the current length; 37 characters show as "37/100". The submit
                // button is enabled only while the text is non-empty.
                findViewById<TextView>(R.id.txt_ed_num).setText("${s.toString().length}/100")
                findViewById<Button>(R.id.btn_product_comment).setEnabled(s.toString().length > 0)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })


        // Fills the product card from the shared cart item when the screen opens.
        loadProductDetail()


        // Checks the three scores in order and toasts the first one still missing. An empty
        // comment submits directly. Otherwise the text goes to the remote check first, and
        // TextCheckCallback calls startComment only if it passes.
        findViewById<Button>(R.id.btn_product_comment).setOnClickListener(View.OnClickListener {
            if (productScore == 0) {
                toast("请给商品评分")
                return@OnClickListener
            }
            if (deliveryScore == 0) {
                toast("请给物流服务评分")
                return@OnClickListener
            }
            if (serviceScore == 0) {
                toast("请给商家服务评分")
                return@OnClickListener
            }
            if (findViewById<EditText>(R.id.et_commit_question).text.toString().isEmpty()) {
                startComment()
            } else {
                CheckTextUtil().sendHttpRequestAsync("http://api-text-bj.fengkongcloud.com/text/v4", findViewById<EditText>(R.id.et_commit_question).text.toString(), TextCheckCallback(this))
            }
        })
    }

    /**
     * Posts the review. It shows the loading dialog and sends the token as params and the review
     * fields as the body. On a 200 reply it notifies the order list activity, marks the shared
     * cart item as commented and closes the screen. Any other code toasts the server message and
     * leaves the screen open for another try.
     */
    fun startComment() {
        UIUtils.showDialog(getMCommonLoadingDialogRoot() as Dialog?)
        val parmas = TreeMap<String, Any>()
        // Throws if UserInfoManager has no token.
        parmas["token"] = UserInfoManager.getIns().getToken()!!
        val map = TreeMap<String, Any>()
        // These ids are read from GlobalObjects.sStoreOrderCartInfoBean, so that shared bean must
        // be set before a submit.
        map["oid"] = GlobalObjects.sStoreOrderCartInfoBean.oid
        map["id"] = GlobalObjects.sStoreOrderCartInfoBean.id
        map["productScore"] = productScore
        map["deliveryScore"] = deliveryScore
        map["serviceScore"] = serviceScore
        map["comment"] = findViewById<EditText>(R.id.et_commit_question).text.toString()
        map["cartId"] = GlobalObjects.sStoreOrderCartInfoBean.cartId
        map["productId"] = GlobalObjects.sStoreOrderCartInfoBean.productId

        // The checkbox state is sent as 1 (checked) or 0.
        if (findViewById<CheckBox>(R.id.checkbox).isChecked()) {
            map["isAnonymous"] = 1
        } else {
            map["isAnonymous"] = 0
        }

        // Collects the server URL of every non-add entry, in grid order.
        val img = ArrayList<String?>()
        run {
            var i = 0
            var size: Int = listBase.size
            while (i < size) {
                val item: SendTieZiImgBean = listBase.get(i) as SendTieZiImgBean
                if (item.type == null || item.type != 0) {
                    img.add(item.url)
                }
                i++
                size = listBase.size
            }
        }
        // Sent as a JSON array string: two uploaded images give ["url1","url2"], and no images
        // give "[]".
        map["pics"] = Gson().toJson(img).toString()
        // The request runs on a new thread, and results come back on the main thread, where the
        // dialog and views are touched.
        val addressObservable: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.productComment(parmas, map)
        addressObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: ResponseBean<Any>) {
                // Dismissed first so that every reply path clears the dialog.
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
                // If HttpUtils.ShowSelectDialog returns false for this code, handling stops here.
                if (!HttpUtils.ShowSelectDialog(this@SimpleProductCommentActivity, o.code!!)) {
                    return
                }
                // Only code 200 counts as success.
                if (o.code == 200) {
                    ToastHelper.toastMultiShortCenter("评价成功")
                    if (GlobalObjects.sMyAllOrderActivity != null) {
                        GlobalObjects.sMyAllOrderActivity.finishComment(orderId, GlobalObjects.sStoreOrderCartInfoBean.cartId)
                    }
                    if (GlobalObjects.sStoreOrderCartInfoBean != null) {
                        GlobalObjects.sStoreOrderCartInfoBean.isComment = 1
                    }
                    // finish runs after the shared updates, so the order list already holds the
                    // comment state when this screen closes.
                    finish()
                } else {
                    ToastHelper.toastMultiShortCenter(o.msg)
                }
            }

            // A transport or parsing failure clears the dialog and shows a generic failure toast.
            // No state changes, so the user can submit again.
            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
        })
    }



    /**
     * Returns without changes when no cart item is shared. Otherwise cartInfo, storeAttrs and
     * productInfo must all be non-null, or a !! throws.
     */
    fun loadProductDetail() {
        if (GlobalObjects.sStoreOrderCartInfoBean == null) {
            return
        }
        val productInfoBean = GlobalObjects.sStoreOrderCartInfoBean
        Glide.with(this).load(productInfoBean!!.cartInfo!!.storeAttrs!!.image).into(findViewById<RoundAngleImageView>(R.id.img_product_order))
        findViewById<TextView>(R.id.txt_product_name).setText(productInfoBean.cartInfo!!.productInfo!!.storeName)
        findViewById<TextView>(R.id.txt_product_attr).setText(productInfoBean.cartInfo!!.storeAttrs!!.suk)
        findViewById<TextView>(R.id.txt_product_price).setText(productInfoBean.cartInfo!!.storeAttrs!!.price)
        // Quantity is shown as "x" plus cartNum, e.g. "x2".
        findViewById<TextView>(R.id.txt_product_num).setText("x" + productInfoBean.cartInfo!!.cartNum)

    }

    /**
     * Requests CAMERA and MANAGE_EXTERNAL_STORAGE through XXPermissions. The photo source dialog
     * opens only when both are granted.
     */
    fun checkPublishPermission() {
        val permissions: MutableList<String?> = ArrayList<String?>()
        permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
        permissions.add(Permission.CAMERA)
        // Shows an explanation toast before the request while either permission is still missing.
        if (!XXPermissions.isGranted(this, permissions)) {
            ToastHelper.toastMultiShortTop("权限使用说明:选择手机内照片与视频等场景")
        }
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                // all is true only when every requested permission was granted; a partial grant
                // only shows a toast.
                override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
                    if (all) {
                        photoHelper!!.showPanDialog(this@SimpleProductCommentActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
                    // On a permanent denial, opens the system settings page for the denied
                    // permissions.
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        XXPermissions.startPermissionActivity(
                            this@SimpleProductCommentActivity,
                            permissions
                        )
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }


    /**
     * Handles three results. Code 1028 from SealDisplayActivity trims listBase to the kept
     * indices. A gallery pick is turned into a file path and its extension is checked. A camera
     * shot uses photoHelper.temppath. The gallery and camera paths both end in upLoadFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1028 && data != null) {
            val remainPos = data.getIntegerArrayListExtra("remainPathArrPos")
            if (remainPos != null) {
                // Keeps add tiles and every entry whose index came back. Example: images at 0, 1,
                // 2 and the tile at 3 with remainPos [0, 2] leave image 0, image 2 and the tile.
                val kept = listBase.filterIndexed { i, item -> (item as SendTieZiImgBean).type == 0 || remainPos.contains(i) }
                listBase.clear()
                listBase.addAll(kept)
                // Appends a tile only if there are fewer than nine entries and the last entry is
                // not already a tile.
                if (listBase.size < 9 && (listBase.isEmpty() || (listBase.get(listBase.size - 1) as SendTieZiImgBean).type != 0)) {
                    val addBean = SendTieZiImgBean()
                    addBean.type = 0
                    listBase.add(addBean)
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) { // 图库选择图片返回
            // A result without data or a Uri does nothing.
            if (data != null && data.data != null) {
                val selectedImage = data.data
                // Turns the content Uri into a file path through the MediaStore DATA column. A
                // missing column or an empty cursor yields "".
                val filePathColumn: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)!!
                val mSelectPath: String = try {
                    val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
                    if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                } finally {
                    // The cursor is closed even if reading it throws.
                    cursor.close()
                }
                Log.d("图片格式", "onActivityResult: $mSelectPath")
                // With no path the method returns here, before super.onActivityResult runs.
                if (TextUtils.isEmpty(mSelectPath)) {
                    return
                }
                val photoTipArr: Array<String> = arrayOf("jpg", "jpeg", "png", "PNG", "JPG", "JPEG")
                // Takes the text after the last dot: "/x/photo.JPG" gives "JPG", which is
                // accepted. The check is an exact match, so "Jpg" is rejected. A path with no dot
                // gives the whole path, which is also rejected.
                val fileType: String = mSelectPath.substring(mSelectPath.lastIndexOf(".") + 1, mSelectPath.length)
                // An unsupported extension only shows the tip string; nothing is uploaded.
                if (!photoTipArr.contains(fileType)) { // 文件不符合后缀
                    val string: String = getString(R.string.intelliedu_str_photo_tips)
                    ToastHelper.toastMultiShortCenter(string)
                } else {
                    upLoadFile(mSelectPath)
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) {
            // A cancelled camera shot uploads nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                return
            }
            val getdata: String? = photoHelper!!.temppath
            // Throws if temppath is null.
            LogUtils.e("得到的图片地址--》" + getdata!!)
            upLoadFile(getdata)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starts the photo chain. It shows the loading dialog and compresses the picture. On success
     * the compressed file is sent as Base64 to the image check, whose callback either rejects it
     * (toast and dismiss) or calls uploadFileToCloud.
     */
    private fun upLoadFile(getdata: String?) {
        UIUtils.showDialog(getMCommonLoadingDialogRoot() as Dialog?)
        BitmapUtils.compressPicFile(getdata, object : BitmapUtils.CompressCallBack {
            override fun onStart(file: File) {
                Log.d("CompressFile onStart", file.length().toString() + "")
            }

            override fun onSuccess(file: File) {
                Log.d("CompressFile success", file.length().toString() + "")
                // The compressed file, not the picked original, is both checked and later
                // uploaded, because ImageCheckCallback carries this file.
                CheckTextUtil().sendHttpRequestAsyncByIMG("http://api-img-bj.fengkongcloud.com/image/v4", CheckTextUtil().fileToBase64(file), ImageCheckCallback(this@SimpleProductCommentActivity, file))
            }

            // A compression failure ends the chain: the dialog is dismissed and a toast is posted
            // to the UI thread.
            override fun onError(e: Throwable?) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
                LogUtils.e(e.toString() + "")
                runOnUiThread(Runnable { ToastHelper.toastMultiShortCenter("图片压缩失败") })
            }
        })
    }

    /**
     * Uploads the file as a multipart part named "file" with its own file name. A 200 reply passes
     * data.toString() as the remote URL, plus the local path, to uploadFileSuccess. Any other
     * reply goes to uploadFileFailed, and both dismiss the dialog opened in upLoadFile.
     */
    fun uploadFileToCloud(file: File) {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val requestFile: RequestBody = RequestBody.Companion.create("file/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", file.name, requestFile)
        val part: MultipartBody.Part = MultipartBody.Part.Companion.createFormData("file", file.name, requestFile)
        val addressObservable: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.uploadFile(part)
        addressObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(stringResponseBean: ResponseBean<Any>) {
                if (stringResponseBean.code == 200) {
                    // Throws if a 200 reply has null data.
                    uploadFileSuccess(stringResponseBean.data!!.toString(), file.absolutePath)
                } else {
                    uploadFileFailed(stringResponseBean.msg)
                }
            }

            override fun onError(e: Throwable) {
                // A transport failure shows a fixed network message and ends the chain.
                uploadFileFailed("网络错误，请检查网络")
            }

            override fun onComplete() {}
        })
    }

    /**
     * Ends a failed upload with a toast and dismisses the dialog opened in upLoadFile. msg!!
     * throws if the server gave no message.
     */
    fun uploadFileFailed(msg: String?) {
        ToastHelper.toastMultiShortCenter(msg!!)
        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
    }

    /**
     * Adds a type 1 entry holding the remote URL, sent later by startComment, and the local path,
     * used by the onLook preview.
     */
    fun uploadFileSuccess(msg: String?, absolutePath: String?) {
        UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
        val bean = SendTieZiImgBean()
        bean.type = 1
        bean.url = msg
        bean.localAddress = absolutePath
        // With nine entries, slot 8 is overwritten; when eight images precede it, that slot is the
        // tile, so the list stays at nine with no tile. Otherwise the new image goes just before
        // the last entry (the tile), so [a, b, tile] becomes [a, b, new, tile].
        if (listBase.size >= 9) {
            listBase.set(8, bean)
        } else {
            listBase.add(listBase.size - 1, bean)
        }
        adapter!!.notifyDataSetChanged()
    }


    /**
     * Sends status 0 with the item's orderId to updateOrderStatus. On a 200 reply it toasts,
     * removes the item from listBase and tells sMyAllOrderActivity to delete it. On failure it
     * dismisses the dialog and shows a toast.
     */
    fun deleteOrder(myOrderItemBean: MyOrderListBean.MyOrderItemBean) {
        UIUtils.showDialog(getMCommonLoadingDialogRoot() as Dialog?)
        val parmas = TreeMap<String, Any>()
        parmas["token"] = UserInfoManager.getIns().getToken()!!
        val beancheck = OrderstatusVoBean()
        beancheck.status = 0
        beancheck.orderId = myOrderItemBean.orderId
        val map = TreeMap<String, Any>()
        map["status"] = beancheck.status as Any
        map["orderId"] = beancheck.orderId as Any
        val addressObservable: Observable<ResponseBean<Any>> = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.updateOrderStatus(parmas, map)
        addressObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ResponseBean<Any>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: ResponseBean<Any>) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
                if (!HttpUtils.ShowSelectDialog(this@SimpleProductCommentActivity, o.code!!)) {
                    return
                }
                if (o.code == 200) {
                    ToastHelper.toastMultiShortCenter("申请成功")
                    listBase.remove(myOrderItemBean)
                    adapter!!.notifyDataSetChanged()
                    if (GlobalObjects.sMyAllOrderActivity != null) {
                        GlobalObjects.sMyAllOrderActivity.delete(myOrderItemBean)
                    }
                } else {
                    ToastHelper.toastMultiShortCenter(o.msg)
                }
            }

            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(getMCommonLoadingDialogRoot() as Dialog?)
                if (listBase.isEmpty()) {
                    adapter!!.setEmptyView(emptyView2)
                }
                ToastHelper.toastMultiShortCenter("请求失败")
            }

            override fun onComplete() {}
        })
    }

    /**
     * No work here; all setup happens in initView.
     */
    override fun initData() {

    }
}
