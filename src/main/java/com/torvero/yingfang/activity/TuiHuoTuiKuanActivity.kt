/*
 * Lets the user apply for a return and refund on one order item. The refund amount comes from the
 * launching intent. The user picks a reason from a fixed list, can add a short explanation and up
 * to nine photos, and then submits the request. Photos come from the gallery or the camera through
 * PhotoHelper once permissions are granted; each is compressed, passed through a remote image
 * check and uploaded, and its server URL is kept in listBase ahead of a trailing type-0 "add"
 * slot. Submitting requires login, and a non-empty explanation must pass a remote text check
 * before deleteOrder posts the status update. On success the activity updates any order screens
 * held in GlobalObjects, opens the success screen and finishes.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.SendTieZiImgtItemAdapter
import com.torvero.yingfang.bean.CommonSelectDateBean
import com.torvero.yingfang.bean.OrderstatusVoBean
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SendTieZiImgBean
import com.torvero.yingfang.dialog.CommonSelectDateDialog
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

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.TreeMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TuiHuoTuiKuanActivity:BaseActivity() {
    private var pvOptionsTypeProfession_zhiye: OptionsPickerView<String>? = null
    /**
     * payPrice, payOrderId and cartId are filled in initView from the "price", "orderId" and
     * "cartId" intent extras; each extra is required, because a missing one throws at the !!
     * there.
     */
    var payPrice: String = ""
    var payOrderId: String = ""
    var cartId: String = ""
    override fun initView() {
        rcy_wshare = findViewById(R.id.rcy_img)
        payPrice = intent.getStringExtra("price")!!.toString()
        payOrderId = intent.getStringExtra("orderId")!!.toString()
        cartId = intent.getStringExtra("cartId")!!.toString()
        findViewById<TextView>(R.id.txt_tuikuan_price).text = "￥"+payPrice
        // The amount is only displayed; deleteOrder sends no price field, so the refund amount is
        // not taken from this screen.
        findViewById<TextView>(R.id.txt_hint_price).text = "不可修改，最多￥"+payPrice+"，不包含学分优惠"
        intPickerTypeZhiYe()

        // Three thumbnails per row; the also block assigns the lateinit gridLayoutManager field in
        // the same step.
        rcy_wshare!!.layoutManager = GridLayoutManager(this@TuiHuoTuiKuanActivity, 3)
            .also { gridLayoutManager = it }
        // Seeds the grid with one type-0 bean. Type 0 marks the "add" slot, and any other type,
        // including null, marks an uploaded image; onLook, ondelete, uploadFileSuccess and
        // deleteOrder all rely on this rule.
        bean = SendTieZiImgBean()
        bean!!.type = 0
        listBase.add(bean!!)

        adapter = SendTieZiImgtItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : SendTieZiImgtItemAdapter.Lisener {
            override fun onLook(position: Int) {
                // Collects the local paths of real images only, together with their indices in
                // listBase, so the viewer can map back. For example, listBase [img, img, add]
                // gives two paths and remainPathArrPos [0, 1].
                val imgPathArr = ArrayList<String?>()
                val remainPathArrPos = ArrayList<Int>()   //记录除了"+"号意外的其它图片在imgPathArr中的位置
                val size = listBase.size
                if (size > 0) {
                    for (i in 0 until size) {
                        val imgBean = listBase[i] as SendTieZiImgBean
                        if (imgBean.type == null || imgBean.type != 0) {
                            imgPathArr.add(imgBean.localAddress)
                            remainPathArrPos.add(i)
                        }
                    }
                }

                val intent =
                    Intent(this@TuiHuoTuiKuanActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr", imgPathArr)
                intent.putExtra("remainPathArrPos", remainPathArrPos)
                intent.putExtra("currentPos", position)
                // The viewer gets the tapped adapter position as currentPos, which is an index
                // into listBase rather than into imgPathArr.
                startActivityForResult(
                    intent,
                    1028
                )
            }

            // Removes the tapped item, then makes sure the list still ends with an add slot. One
            // slot is re-added if the list became empty, or if the last item is an image. That
            // second case happens after nine images have filled the grid: deleting index 2 leaves
            // 8 images, so an add slot is appended and the size returns to 9.
            override fun ondelete(position: Int) {
                listBase.removeAt(position)
                if (listBase.size == 0) {
                    val bean = SendTieZiImgBean()
                    bean!!.type = 0
                    listBase.add(bean)
                }
                if ((listBase[listBase.size - 1] as SendTieZiImgBean).type != null
                    && (listBase[listBase.size - 1] as SendTieZiImgBean).type == 0
                ) {
                } else {
                    val bean = SendTieZiImgBean()
                    bean!!.type = 0
                    listBase.add(bean)
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onAdd() {
                checkPublishPermission()
            }
        })
        rcy_wshare!!.adapter = adapter
        photoHelper = PhotoHelper()

        // Opens the reason dialog with the fixed list from initData. Choosing an entry writes its
        // detail text into the reason view, which deleteOrder later reads, and enables the submit
        // button.
        findViewById<TextView>(R.id.txt_tuikuan_reason).setOnClickListener {
            val dialog = CommonSelectDateDialog(this@TuiHuoTuiKuanActivity)
            dialog.showTips()
            dialog.setOnClickListener(object : CommonSelectDateDialog.TipsClickListener {
                override fun onSelect(pos: Int, select: CommonSelectDateBean) {
                    findViewById<TextView>(R.id.txt_tuikuan_reason).text = select.detail
                    findViewById<Button>(R.id.btn_commit_shenqing).isEnabled = true
                }
            })
            dialog.setDate("选择退货退款原因",options1ItemsZhiYe)
        }
        // The explanation is capped at 30 characters and emoji are filtered out; the watcher keeps
        // the "n/30" counter in step after every edit.
        findViewById<EditText>(R.id.et_commit_question).filters =
            arrayOf<InputFilter>(EmojiExcludeFilter(), InputFilter.LengthFilter(30))
        findViewById<EditText>(R.id.et_commit_question).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.txt_ed_num).text = s.length.toString()+"/30"
            }
        })
        findViewById<Button>(R.id.btn_commit_shenqing).setOnClickListener {
            // A user who is not logged in is sent to the login screen and nothing is submitted.
            if (!UserInfoManager.getIns().isLogin) {
                startActivity(
                    Intent(
                        this,
                        LoginActivity::class.java
                    )
                )
                return@setOnClickListener
            }
            // An empty explanation skips the text check and submits directly.
            if(findViewById<EditText>(R.id.et_commit_question).text.toString().isEmpty()){
                deleteOrder(payOrderId)
            }else{
                // The explanation is checked remotely first. A failed check shows the returned
                // message on the UI thread and stops; a passing check goes on to deleteOrder.
                CheckTextUtil().sendHttpRequestAsync("https://api-text-bj.fengkongcloud.com/text/v4",findViewById<EditText>(R.id.et_commit_question).text.toString(),object :CheckTextUtil.Callback{
                    override fun onResult(result: Boolean, msg: String) {
                        if(!result){
                            runOnUiThread { toast(msg) }
                            return
                        }
                        deleteOrder(payOrderId)
                    }
                })
            }
        }
    }

    private fun intPickerTypeZhiYe() {

        //条件选择器初始化
        pvOptionsTypeProfession_zhiye = OptionsPickerBuilder(
            this
        ) { options1: Int, option2: Int, options3: Int, v: View? -> }
            .setTitleText("")
            .isCenterLabel(false)
            .setCyclic(
                false,
                false,
                false
            )
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(false)
            .isDialog(false)
            .isRestoreItem(true)
            .build()

    }

    /**
     * Filled by initData and handed to the reason dialog. The text of the chosen entry, not its
     * id, ends up in refundReason.
     */
    private var options1ItemsZhiYe = ArrayList<CommonSelectDateBean>()

    private var rcy_wshare: RecyclerView? = null

    var bean: SendTieZiImgBean? = null

    var photoHelper: PhotoHelper? = null

    private var adapter: SendTieZiImgtItemAdapter? = null

    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * 获取数据
     */
    override fun initData() {
        // Ids 1 to 7 in display order; entry 7 is the catch-all choice.
        options1ItemsZhiYe.add(CommonSelectDateBean(1,"不喜欢效果不好"))
        options1ItemsZhiYe.add(CommonSelectDateBean(2,"材质、面料与商品描述不符"))
        options1ItemsZhiYe.add(CommonSelectDateBean(3,"大小尺寸与商品描述不符"))
        options1ItemsZhiYe.add(CommonSelectDateBean(4,"颜色、款式、图案与描述不符"))
        options1ItemsZhiYe.add(CommonSelectDateBean(5,"商家发错货"))
        options1ItemsZhiYe.add(CommonSelectDateBean(6,"质量问题"))
        options1ItemsZhiYe.add(CommonSelectDateBean(7,"其他"))
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }
    /**
     * If either permission is missing, an explanatory toast appears first. Both camera and storage
     * are then requested, and the photo source panel opens only when every permission is granted.
     * A permanent denial sends the user to the system permission page.
     */
    fun checkPublishPermission() {
        val permissions = java.util.ArrayList<String>()
        permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
        permissions.add(Permission.CAMERA)
        if (!XXPermissions.isGranted(this@TuiHuoTuiKuanActivity, permissions)) {
            ToastHelper.toastMultiShortTop("权限使用说明:选择手机内照片与视频等场景")
        }
        XXPermissions.with(this@TuiHuoTuiKuanActivity).permission(Permission.CAMERA)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        photoHelper!!.showPanDialog(this@TuiHuoTuiKuanActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        XXPermissions.startPermissionActivity(
                            this@TuiHuoTuiKuanActivity,
                            permissions
                        )
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }
    /**
     * 页面返回和图片以及选择等回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1028) {
            val remainPathArr = data!!.getStringArrayListExtra("remainPathArr")   //imgPathArr中剩余的图片地址
            val remainPathArrPos =
                data.getIntegerArrayListExtra("remainPathArrPos") //record the position in the imgPathArr	存储剩余图片在imgPathArr中的位置
        }
        // A gallery pick is resolved from its content URI to a file path through the MediaStore
        // DATA column. The path is empty when the cursor has no row or the column is absent, and
        // in that case the method returns without a message.
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) {
            if (data != null && data.data != null) {
                val uri = data.data
                val path = arrayOf(MediaStore.Images.Media.DATA)
                val msg: String
                // The cursor is closed in the finally block even if reading the column throws.
                val cursor = contentResolver.query(uri!!, path, null, null, null)!!
                val picPath = try {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                } finally {
                    cursor.close()
                }
                Log.d("图片格式", "onActivityResult: " + picPath)
                if (TextUtils.isEmpty(picPath)) return

                //判断支持的照片格式
                val formats =
                    arrayOf("jpg", "jpeg", "png", "PNG", "JPG", "JPEG")
                // The text after the last dot is taken as the extension. For "/a/b.photo.JPG" it
                // is "JPG", which is accepted. "x.webp" is rejected with the format tip. A path
                // with no dot yields the whole path (index -1 + 1 = 0) and is rejected too.
                val formatName =
                    picPath.substring(picPath.lastIndexOf(".") + 1, picPath.length)
                if (!listOf(*formats).contains(formatName)) {
                    msg = getString(R.string.intelliedu_str_photo_tips)
                    ToastHelper.toastMultiShortCenter(msg)
                } else {
                    upLoadFile(picPath)
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) {
            // The camera writes to photoHelper's temp path, so nothing is returned in data.
            if (resultCode == Activity.RESULT_CANCELED) {
                return
            }
            // The camera wrote its picture to photoHelper's temp path, so that path is uploaded.
            val getdata: String = this.photoHelper!!.temppath!!
            LogUtils.e("得到的图片地址--》$getdata")
            upLoadFile(getdata)
        }

        // The early returns above, for an empty gallery path or a cancelled camera, skip this
        // call.
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Shows the loading dialog, compresses the picture, checks it remotely and then uploads it.
     * The dialog stays up until the image check fails, compression fails, or uploadFileToCloud
     * reports a result.
     */
    private fun upLoadFile(getdata: String) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        BitmapUtils.compressPicFile(getdata, object : BitmapUtils.CompressCallBack {
            override fun onStart(file: File?) {
                Log.d("CompressFile onStart", file!!.length().toString())
            }
            override fun onSuccess(compressFile: File?) {
                Log.d("CompressFile success", compressFile!!.length().toString())
                // The compressed file is sent as Base64 to the remote image check. A rejection
                // shows its message and hides the dialog on the UI thread; only a passing image
                // reaches uploadFileToCloud.
                CheckTextUtil().sendHttpRequestAsyncByIMG("https://api-img-bj.fengkongcloud.com/image/v4",CheckTextUtil().fileToBase64(compressFile),object :CheckTextUtil.Callback{
                    override fun onResult(result: Boolean, msg: String) {
                        if(!result){
                            runOnUiThread {
                                toast(msg)
                                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                            }
                            return
                        }
                        uploadFileToCloud(compressFile)
                    }
                })

            }
            override fun onError(e: Throwable?) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                LogUtils.e(e.toString())
                runOnUiThread {
                    ToastHelper.toastMultiShortCenter("图片压缩失败")
                }
            }
        })
    }


    fun uploadFileToCloud(file: File) {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        val requestFile = RequestBody.create(
            "file/octet-stream".toMediaTypeOrNull(),
            file)
        requestBody.addFormDataPart("file", file.name, requestFile)
        // The server receives a single multipart part named "file" that carries the compressed
        // file's own name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val serverAPI = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = serverAPI.uploadFile(body)
        // The request runs on a new thread and its callbacks are delivered on the main thread, so
        // the list and adapter can be touched directly.
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    // 订阅
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, handling ends here with only the
                    // loading dialog dismissed.
                    if (!HttpUtils.ShowSelectDialog(this@TuiHuoTuiKuanActivity, stringResponseBean.code)) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        return
                    }
                    // On code 200 the response data, as a string, becomes the image URL that
                    // deleteOrder later sends, and the local absolute path is kept for preview.
                    if (stringResponseBean.code == 200) {
                        uploadFileSuccess(
                            stringResponseBean.data!!.toString(),
                            file.absolutePath
                        )
                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }

                // Network or parsing failures reuse uploadFileFailed, which also dismisses the
                // loading dialog.
                override fun onError(e: Throwable) {
                    //请求失败
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {
                    //请求完成
                }
            })
    }

    fun uploadFileFailed(msg: String?) {
        ToastHelper.toastMultiShortCenter(msg!!)
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
    }


    /**
     * The new image is inserted just before the trailing add slot. With listBase [img, add] (size
     * 2) it goes in at index 1, giving [img, new, add]. Once the size reaches 9, index 8 is
     * overwritten instead, so the add slot is replaced by the ninth image and the grid never
     * exceeds nine items.
     */
    fun uploadFileSuccess(msg: String?, absolutePath: String?) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        val bean = SendTieZiImgBean()
        bean.type = 1
        bean.url = msg
        bean.localAddress = absolutePath
        if (listBase.size >= 9) {
            listBase[8] = bean
        } else {
            listBase.add(listBase.size - 1, bean)
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Posts the after-sales request through updateOrderStatus with status 1, refundType 2, the
     * chosen reason, the explanation and the cart id.
     */
    fun deleteOrder(orderId: String) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val header: TreeMap<String, Any> = TreeMap()
        // The login token travels as a header; the request fields travel as the body map.
        header["token"] = UserInfoManager.getIns().token
        val bean = OrderstatusVoBean()
        bean.status = 0
        bean.orderId = orderId
        val body: TreeMap<String, Any> = TreeMap()
        body["status"] = 1
        body["orderId"] = orderId
        body["refundType"] = 2
        body["refundReason"] = findViewById<TextView>(R.id.txt_tuikuan_reason).text.toString()
        body["refundExplain"] = findViewById<EditText>(R.id.et_commit_question).text.toString()
        body["cartIds"] = cartId
        val imgPathArr = ArrayList<String?>()
        val size = listBase.size
        if (size > 0) {
            for (i in 0 until size) {
                val imgBean = listBase[i] as SendTieZiImgBean
                if (imgBean.type == null || imgBean.type != 0) {
                    imgPathArr.add(imgBean.url)
                }
            }
        }
        // img is a JSON array of uploaded URLs in grid order, with the add slot left out. Two
        // images give ["u1","u2"], and no images give "[]".
        body["img"] = Gson().toJson(imgPathArr).toString()
        val serverAPI = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable = serverAPI.updateOrderStatus(header, body)
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(d: Disposable) {
                    // 订阅
                }

                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // The dialog is dismissed first, so it is hidden even when ShowSelectDialog
                    // ends handling early.
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if(!HttpUtils.ShowSelectDialog(this@TuiHuoTuiKuanActivity, stringResponseBean.code))
                        return
                    if (stringResponseBean.code == 200) {
                        ToastHelper.toastMultiShortCenter("申请成功")
                        //加载ui
                        if (GlobalObjects.sMyAllOrderActivity != null) {
                            GlobalObjects.sMyAllOrderActivity
                                .shouhou_shenqingTuiKuan(payOrderId, cartId, 2, "0")
                        }
                        if (GlobalObjects.sOrderDetailActivity != null)
                            GlobalObjects.sOrderDetailActivity
                                .changeShouHouStatus(payOrderId, cartId, 2,"1")
                        if (GlobalObjects.sShouHouOrderDetailActivity != null)
                            GlobalObjects.sShouHouOrderDetailActivity
                                .changeShouHouStatus(payOrderId, cartId, 2,"1")
                        if (GlobalObjects.sShouhouStoreOrderCartInfoBean != null)
                            GlobalObjects.sShouhouStoreOrderCartInfoBean.isAfterSales = 1
                        if (GlobalObjects.sSelectShouHouTypeActivity != null)
                            // The after-sales type chooser is closed so that it is not left behind
                            // the success screen.
                            GlobalObjects.sSelectShouHouTypeActivity.finish()
                        // The success screen is opened with type 1 and this activity finishes, so
                        // the back button does not return to the form.
                        val intent = Intent(this@TuiHuoTuiKuanActivity, ShenQingCommitSuccessActivity::class.java)
                        intent.putExtra("type", 1)
                        startActivity(intent)
                        finish()
                    } else {
                        val msg = stringResponseBean.msg
                        ToastHelper.toastMultiShortCenter(msg)
                    }
                }

                override fun onError(e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {
                    //请求完成
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tuihuo_tuikuan
    }

    /**
     * 标题
     */
    override fun getTitleStr(): String {
        return "申请退货退款";
    }

    /**
     * 是否使用titleview
     */
    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * 是否需要公共loading
     */
    override fun needCommonLoading(): Boolean {
        // The loading overlay mCommonLoadingDialogRoot, used by the upload and submit steps, comes
        // with this setting.
        return true;
    }

}
