/*
 * Lets the user request a refund for one order. The order's price, id and cart id come from the
 * launching Intent. The user picks a reason from a fixed list, may add a short explanation, and
 * may attach up to nine photos. Each photo is compressed, sent for a remote image check, and only
 * then uploaded; the returned URL is stored in listBase. On submit, the explanation (if any) goes
 * through a remote text check before updateOrderStatus is called. After a 200 response, every
 * other screen registered in GlobalObjects is told of the new after-sales state.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.Manifest
import android.app.Dialog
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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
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
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ShenQingTuiKuanActivity : BaseActivity() {

    /**
     * Holds the trailing placeholder item; type 0 marks the "add photo" tile, while uploaded
     * photos use type 1.
     */
    var bean: SendTieZiImgBean? = null
    lateinit var gridLayoutManager: GridLayoutManager

    //拍照工具类
    var photoHelper: PhotoHelper? = null
    /**
     * Grid of attached photos; its adapter reads listBase, which always ends with a type 0
     * placeholder unless nine photos are attached.
     */
    private var rcy_wshare: RecyclerView? = null
    private var adapter: SendTieZiImgtItemAdapter? = null
    /**
     * Price, order id and cart id are read from Intent extras in initView; the !! there throws if
     * the caller did not supply all three.
     */
    var payPrice: String = ""
    var payOrderId: String = ""
    var cartId: String = ""

    override fun getLayoutId() = R.layout.activity_shenqing_tuikuan
    override fun getBackType() = Companion.BACKTYPE_BACK

    override fun getTitleStr() = "申请退款"

    override fun initView() {
        rcy_wshare = findViewById(R.id.rcy_img)

        payPrice = intent.getStringExtra("price")!!
        payOrderId = intent.getStringExtra("orderId")!!
        cartId = intent.getStringExtra("cartId")!!

        val txt_tuikuan_price = findViewById<TextView>(R.id.txt_tuikuan_price)
        // Shows the refund amount with a yuan sign, e.g. a price extra of "12.50" displays as
        // "￥12.50"; the amount cannot be edited on this screen.
        txt_tuikuan_price.text = "￥"+payPrice
        val txt_hint_price = findViewById<TextView>(R.id.txt_hint_price)
        txt_hint_price.text = "不可修改，最多￥"+payPrice+"，不包含学分优惠"

        //类型
        intPickerTypeZhiYe()
        // Three columns, so nine photos fill a 3x3 grid.
        gridLayoutManager = GridLayoutManager(this, 3)
        rcy_wshare!!.layoutManager = gridLayoutManager
        bean = SendTieZiImgBean()
        bean!!.type = 0
        // Seeds the list with the add-photo tile so the grid is never empty.
        listBase.add(bean!!)
        adapter = SendTieZiImgtItemAdapter(listBase)
        adapter!!.setOnFocusLisener(object : SendTieZiImgtItemAdapter.Lisener {
            override fun onLook(position: Int) {
                // Builds the viewer's inputs from photo items only, skipping the placeholder. Each
                // photo's local path goes in imgArr and its listBase index in posArr. Example:
                // [photoA, photoB, add] gives paths [A, B] and positions [0, 1].
                var imgArr = ArrayList<String?>()
                var posArr = ArrayList<Int>()
                var size = listBase.size
                if (size > 0) {
                    for ((i, listBean) in listBase.withIndex()) {
                        var bean = listBean as SendTieZiImgBean
                        if (bean?.type == null || bean?.type != 0) {
                            imgArr.add(bean?.localAddress)
                            posArr.add(i)
                        }
                    }
                }
                val intent = Intent(this@ShenQingTuiKuanActivity, SealDisplayActivity::class.java)
                intent.putExtra("imgPathArr",  imgArr as Serializable)
                intent.putExtra("remainPathArrPos",  posArr as Serializable)
                intent.putExtra("currentPos", position )
                // Opens the viewer with request code 1028; the viewer is handed the tapped
                // position as currentPos.
                startActivityForResult(intent, 1028)
            }

            override fun ondelete(position: Int) {
                // After removing an item the list is repaired so an add tile is again at the end.
                // Removing the last item of an empty-to-be list re-adds the placeholder.
                listBase.removeAt(position)
                if (listBase.size == 0) {
                    var bean = SendTieZiImgBean()
                    bean.type = 0
                    listBase.add(bean)
                }
                // Covers the full-grid case: with nine photos there is no placeholder, so deleting
                // one leaves eight photos and a fresh add tile is appended.
                if ((listBase.get(listBase.size - 1) as SendTieZiImgBean).type == null || (listBase.get(listBase.size - 1) as SendTieZiImgBean).type != 0) {
                    var bean = SendTieZiImgBean()
                    bean.type = 0
                    listBase.add(bean)
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onAdd() {
                // Tapping the add tile first goes through the permission request; the photo source
                // chooser only opens once all permissions are granted.
                checkPublishPermission()
            }
        })
        rcy_wshare!!.adapter = adapter

        photoHelper = PhotoHelper()
        var txt_question = findViewById<TextView>(R.id.txt_tuikuan_reason)
        txt_question.setOnClickListener (View.OnClickListener {
            // The reason dialog is filled from options1ItemsZhiYe, which initData populates; the
            // list is read when the dialog opens, not when it is created.
            var dialog = CommonSelectDateDialog(this)
            dialog.showTips()
            dialog.setOnClickListener(object : CommonSelectDateDialog.TipsClickListener {
                override fun onSelect(position : Int,  message: CommonSelectDateBean?) {
                    var txt_question = findViewById<TextView>(R.id.txt_tuikuan_reason)
                    // Copies the chosen reason into the reason view; deleteOrder later sends that
                    // view's text as refundReason.
                    txt_question.text = message!!.detail
                    var btn_commit_shenqing = findViewById<Button>(R.id.btn_commit_shenqing)
                    // Choosing a reason is what enables the submit button here.
                    btn_commit_shenqing.isEnabled = true
                }
            })
            dialog.setDate("选择退款原因", options1ItemsZhiYe)
        })

        var et_commit_question = findViewById<EditText>(R.id.et_commit_question)
        // Two filters on the explanation field: emoji input is dropped and length is capped at 30
        // characters.
        val inputFilters = arrayOfNulls<InputFilter>(2)
        //表情过滤
        inputFilters[0] = EmojiExcludeFilter()
        //字数限制
        val lengthFilter = InputFilter.LengthFilter(30)
        inputFilters[1] = lengthFilter
        et_commit_question.filters = inputFilters
        et_commit_question.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                var txt_ed_num = findViewById<TextView>(R.id.txt_ed_num)
                // Keeps the counter in step with the field, e.g. 12 typed characters show "12/30";
                // the length filter keeps it from passing 30.
                txt_ed_num .text = ""+editable!!.length+"/30"
            }

        })

        var btn_commit_shenqing = findViewById<Button>(R.id.btn_commit_shenqing)
        btn_commit_shenqing.setOnClickListener(View.OnClickListener {

            // Submitting requires a login; without one the login screen opens and nothing is sent.
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this@ShenQingTuiKuanActivity, LoginActivity::class.java))
                return@OnClickListener
            }
            var ed = findViewById<EditText>(R.id.et_commit_question)
            var txt = ed.text.toString()

            // An empty explanation skips the remote text check and submits directly. Non-empty
            // text is submitted only if the check callback reports true; otherwise its message is
            // shown.
            if (TextUtils.isEmpty(txt)) {
                //申请退款
                deleteOrder(payOrderId)
            } else {
                val checkTextUtil = CheckTextUtil()
                checkTextUtil.sendHttpRequestAsync("https://api-text-bj.fengkongcloud.com/text/v4", findViewById<EditText>(R.id.et_commit_question).text.toString(), object : CheckTextUtil.Callback{
                    override fun onResult(result: Boolean, msg: String) {
                        if(result){
                            //申请退款
                            deleteOrder(payOrderId)
                        }else{
                            // The callback may arrive off the main thread, so the toast is posted
                            // with runOnUiThread.
                            runOnUiThread {
                                toast(msg)
                            }
                        }
                    }
                })

            }
        })
    }

    /**
     * Fixed list of refund reasons shown by the reason dialog; all entries use the same id 1, so
     * only the detail text tells them apart.
     */
    private val options1ItemsZhiYe: ArrayList<CommonSelectDateBean> =
        ArrayList<CommonSelectDateBean>()
    private var pvOptionsTypeProfession_zhiye: OptionsPickerView<String>? = null
    /**
     * Builds an options picker with an empty selection handler, no cycling, and the first item
     * preselected. The reason dialog at click time does not use this picker.
     */
    private fun intPickerTypeZhiYe() {
        //选项选择器
        pvOptionsTypeProfession_zhiye = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v -> }).setTitleText("")
            .isCenterLabel(false).setCyclic(
                false,
                false,
                false
            ).setSelectOptions(0, 0, 0).setOutSideCancelable(false).isDialog(false)
            .isRestoreItem(true)
            .build()
    }

    override fun initData() {

        // Six preset reasons; the last is the catch-all option.
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "快递一直未收到"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "未按约定时间发货"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "快递无跟踪记录"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "缺货"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "货物破损已拒收"))
        options1ItemsZhiYe.add(CommonSelectDateBean(1, "其他"))

    }



    /**
     * 权限检查
     */
    fun checkPublishPermission() {
        // The combined check drives only the explanatory toast; the request below asks for both
        // permissions regardless of the result.
        var permissionList = ArrayList<String>()

        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.CAMERA)

        if (!XXPermissions.isGranted(this,permissionList)) {
            ToastHelper.toastMultiShortTop("权限使用说明:选择手机内照片与视频等场景")
        }
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The photo source dialog opens only when every requested permission is
                    // granted; a partial grant just shows a toast.
                    if (all) {
                        photoHelper!!.showPanDialog(this@ShenQingTuiKuanActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // A permanent denial sends the user to the system settings screen for the
                    // denied permissions, since the app can no longer prompt for them.
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        XXPermissions.startPermissionActivity(this@ShenQingTuiKuanActivity, permissions)
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }

    /**
     * 照片回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1028) {
            //选中了图片
            data!!.getStringArrayListExtra("remainPathArr")
            data.getIntegerArrayListExtra("remainPathArrPos")
        }
        // Gallery path: the returned content Uri is resolved to a file path through the MediaStore
        // DATA column. Only files whose extension is in the list are uploaded.
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) { // 如果是直接从相册获取
            if (data != null) {
                if ( data.data != null) {
                    val selectedImage = data.data
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor = contentResolver.query(
                        selectedImage!!,
                        filePathColumn, null, null, null
                    )!!
                    // Reads the first row only if the column exists. Any other outcome yields an
                    // empty path, which makes the method return early. The cursor is closed in
                    // every case.
                    val picturePath = try {
                        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                        if (cursor.moveToFirst() && columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                    } finally {
                        cursor.close()
                    }

                    Log.d("图片格式", "onActivityResult: $picturePath")

                    if (TextUtils.isEmpty(picturePath)) {
                        return
                    }
                    val fileType = arrayOf("jpg", "jpeg", "png", "PNG", "JPG", "JPEG")
                    // Takes the text after the last dot as the extension, e.g. "/dcim/a.b.jpg"
                    // gives "jpg". A path with no dot yields the whole path, which never matches
                    // the list. The match is case-sensitive, so "Jpg" is rejected.
                    val filePicType = picturePath.substring(picturePath.lastIndexOf(".") + 1, picturePath.length)
                    if (!fileType.contains(filePicType)) {
                        val source = getString(R.string.intelliedu_str_photo_tips)
                        ToastHelper.toastMultiShortCenter(source)
                    } else {
                        upLoadFile(picturePath)
                    }
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) { // 如果是调用相机拍照时
            //将图片进行压缩，然后才上传

            if (resultCode == Activity.RESULT_CANCELED) return
            // Camera path: the photo helper holds the path it chose for the capture. A cancelled
            // capture returns before this point, so nothing is uploaded.
            val temppath = photoHelper!!.temppath
            LogUtils.e("得到的图片地址--》${temppath!!}")
            upLoadFile(temppath)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starts the upload chain and shows the loading dialog. Every failure branch below dismisses
     * it. On success it is dismissed in the upload's onNext.
     */
    private fun upLoadFile(getdata: String?) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        // 调用压缩文件，获取压缩完成后的文件
        BitmapUtils.compressPicFile(getdata, object : BitmapUtils.CompressCallBack {
            override fun onStart(file: File) {
                Log.d("CompressFile onStart", file.length().toString())
            }

            override fun onSuccess(file: File) {
                Log.d("CompressFile success", file.length().toString())
                //调用图片审核接口
                val checkTextUtil = CheckTextUtil()
                // The compressed file is Base64-encoded for the image check. Only a true result
                // lets the file continue to uploadFileToCloud.
                val toBase64 = checkTextUtil.fileToBase64(file)
                checkTextUtil.sendHttpRequestAsyncByIMG("https://api-img-bj.fengkongcloud.com/image/v4",toBase64, object : CheckTextUtil.Callback{
                    override fun onResult(result: Boolean, msg: String) {
                        if (result) {
                            uploadFileToCloud(file)
                        } else {
                            // The check callback result is handled on the UI thread so the toast
                            // and dialog dismissal run there.
                            runOnUiThread {
                                toast(msg)
                                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                            }
                        }
                    }
                })
            }

            override fun onError(e: Throwable) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                LogUtils.e(e.toString())
                // The compression error toast is posted to the UI thread.
                runOnUiThread {
                    ToastHelper.toastMultiShortCenter("图片压缩失败")
                }
            }
        })
    }

    fun uploadFileToCloud(file: File){
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        var requestFile = RequestBody.create("file/octet-stream".toMediaTypeOrNull(), file)

        requestBody.addFormDataPart("file", file.name, requestFile)

        // MultipartBody.Part 用于发送
        val  imageFileBody : MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // Builds the API client for the "release" configuration.
        val ifc: CommonApi = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val call =
            ifc.uploadFile(imageFileBody)
        // The request runs on a new thread and results come back on the main thread. That is why
        // onNext and onError can touch views and dialogs directly.
        call!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(@NonNull d: Disposable) {

                }

                override fun onNext(@NonNull stringResponseBean: ResponseBean<Any>) {

                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    // When HttpUtils.ShowSelectDialog returns false for this code, processing
                    // stops; the dialog was already dismissed on the line above.
                    if (!HttpUtils.ShowSelectDialog(
                            this@ShenQingTuiKuanActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }

                    if (stringResponseBean.code == 200) {
                        //成功
                        uploadFileSuccess(stringResponseBean.data!!.toString(),file.absolutePath)

                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Shows the failure message and dismisses the dialog; the msg!! throws if a failed response
     * carries no message.
     */
    fun uploadFileFailed(msg: String?){
        ToastHelper.toastMultiShortCenter(msg!!)
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
    }
    fun uploadFileSuccess(msg: String?, absolutePath: String?){
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        var bean = SendTieZiImgBean()
        bean.type = 1
        bean.url = msg
        bean.localAddress = absolutePath
        // Inserts the new photo just before the add tile. Example: [A, add] becomes [A, new, add].
        // At nine items (eight photos plus the tile), index 8 is the tile. It is replaced by the
        // ninth photo, so the grid then has no add tile.
        if (listBase.size >= 9) {
            listBase.set(8, bean)
        }else {
            listBase.add(listBase.size - 1, bean)
        }
        adapter!!.notifyDataSetChanged()

    }

    /**
     * Submits the refund request through updateOrderStatus, whatever the method name suggests. It
     * sends the token in one map and the refund fields in another.
     */
    fun deleteOrder(orderId: String) {

        UIUtils.showDialog(mCommonLoadingDialogRoot)

        var paramsmap: TreeMap<String, Any> = TreeMap<String, Any>()
        paramsmap.put("token", UserInfoManager.getIns().getToken())
        var bean = OrderstatusVoBean()
        bean.status = 0
        bean.orderId = orderId

        var reqparamsmap: TreeMap<String, Any> = TreeMap<String, Any>()
        // Fixed values sent with every request: status 1 and refundType 1. The reason and
        // explanation are read from the views at submit time.
        reqparamsmap.put("status", 1)
        reqparamsmap.put("orderId", orderId)
        reqparamsmap.put("refundType", 1)
        reqparamsmap.put("refundReason", findViewById<TextView>(R.id.txt_tuikuan_reason)!!.text.toString())
        reqparamsmap.put("refundExplain", findViewById<EditText>(R.id.et_commit_question)!!.text.toString())
        reqparamsmap.put("cartIds", cartId)

        // Collects remote URLs of attached photos only, skipping the add tile.
        var listTemp = ArrayList<String?>()
        var size = listBase.size
        if (size > 0) {
            for (listBean in listBase) {
                var beanTemp = listBean as SendTieZiImgBean
                if (beanTemp?.type == null || beanTemp?.type != 0) {
                    listTemp.add(beanTemp.url)
                }
            }
        }
        // Serialised as a JSON array string, e.g. ["u1","u2"]; with no photos this is "[]".
        var imgstr = Gson().toJson(listTemp).toString()
        reqparamsmap.put("img", imgstr)

        val ifc: CommonApi = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2 as CommonApi
        val call = ifc.updateOrderStatus(
            paramsmap,
            reqparamsmap
        )
        call!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>> {
                override fun onSubscribe(@NonNull d: Disposable) {

                }

                override fun onNext(@NonNull stringResponseBean: ResponseBean<Any>) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    if (!HttpUtils.ShowSelectDialog(
                            this@ShenQingTuiKuanActivity,
                            stringResponseBean.code
                        )
                    ) {
                        return
                    }

                    // On success, updates any other screens held in GlobalObjects. The order list
                    // and detail screens get status 2 for this order and cart. The stored cart
                    // bean is flagged as in after-sales, and the type-selection screen is closed.
                    if (stringResponseBean.code == 200) {
                        ToastHelper.toastMultiShortCenter("申请成功")
                        if (GlobalObjects.sMyAllOrderActivity != null) {
                            GlobalObjects.sMyAllOrderActivity!!.shenqingTuiKuan(payOrderId)
                            GlobalObjects.sMyAllOrderActivity!!.shouhou_shenqingTuiKuan(payOrderId,cartId,2,"0")
                        }
                        if (GlobalObjects.sOrderDetailActivity != null) {

                            GlobalObjects.sOrderDetailActivity!!.changeShouHouStatus(payOrderId,cartId,2,"0")

                        }
                        if (GlobalObjects.sShouHouOrderDetailActivity != null) {
                            GlobalObjects.sShouHouOrderDetailActivity!!.changeShouHouStatus(payOrderId,cartId,2,"0")
                        }
                        if (GlobalObjects.sShouhouStoreOrderCartInfoBean != null) {
                            GlobalObjects.sShouhouStoreOrderCartInfoBean!!.isAfterSales = 1
                        }
                        if (GlobalObjects.sSelectShouHouTypeActivity != null) {

                            GlobalObjects.sSelectShouHouTypeActivity!!.finish()
                        }
                        val intent = Intent(
                            this@ShenQingTuiKuanActivity,
                            ShenQingCommitSuccessActivity::class.java
                        )
                        // Opens the success screen with type 0, then finishes this one.
                        intent.putExtra("type", 0)
                        startActivity(intent)
                        finish()
                    } else {
                        var source = stringResponseBean.msg
                        ToastHelper.toastMultiShortCenter(source)
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                    ToastHelper.toastMultiShortCenter("请求失败")
                }

                override fun onComplete() {}
            })
    }

    override // 加载公共 laodingDialog
    /**
     * Returning true gives this screen the base activity's common loading dialog. upLoadFile and
     * deleteOrder show and dismiss it through mCommonLoadingDialogRoot.
     */
    fun needCommonLoading(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }
}
