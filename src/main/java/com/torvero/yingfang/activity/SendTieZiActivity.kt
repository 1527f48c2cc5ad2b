/*
 * Lets a logged-in user write a short post, attach up to nine images and publish it. Images come
 * from the gallery or camera through PhotoHelper after a permission request. Each one is
 * compressed, Base64-encoded for a remote image check, then uploaded as multipart. The returned
 * URL goes into a SendTieZiImgBean placed in listBase ahead of the trailing type-0 add item, and
 * the grid adapter renders it and calls back for preview, delete and add. Sending requires login
 * and non-empty text, passes the text through CheckTextUtil, and only on a pass posts the content
 * with a JSON array of the uploaded URLs.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.GlobalObjects
import com.torvero.yingfang.R
import com.torvero.yingfang.adapter.SendTieZiImgtItemAdapter
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.SendTieZiImgBean
import com.torvero.yingfang.http.CommonApi
import com.torvero.yingfang.http.OkhttpFactory
import com.torvero.yingfang.util.BitmapUtils
import com.torvero.yingfang.util.CheckTextUtil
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
import java.io.Serializable
import java.util.Base64
import java.util.TreeMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * listBase holds image beans in display order. Each edit here aims to keep one type-0 add item
 * last while fewer than nine images are held.
 */
class SendTieZiActivity : BaseActivity() {
    /**
     * The first add item, created in initView before any images exist.
     */
    var bean: SendTieZiImgBean? = null
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Created in initView. It must exist before onAdd or a camera result arrives, since both
     * dereference it and the camera path reads its temppath.
     */
    var photoHelper: PhotoHelper? = null
    private var rcy_wshare: RecyclerView? = null
    private var adapter: SendTieZiImgtItemAdapter? = null
    override fun initView() {
        rcy_wshare = findViewById(R.id.rcy_img)
        // The grid has three columns, so nine items fill three rows.
        gridLayoutManager = GridLayoutManager(this, 3)
        rcy_wshare!!.layoutManager = gridLayoutManager
        bean = SendTieZiImgBean()
        bean!!.type = 0//添加按钮
        listBase.add(bean!!)
        adapter = SendTieZiImgtItemAdapter(listBase)

        adapter!!.setOnFocusLisener(object : SendTieZiImgtItemAdapter.Lisener {
            // Collects the local path and the listBase index of every non-add item, then opens the
            // preview at the tapped position. For example, [img0, img1, add] gives two paths and
            // positions [0, 1].
            override fun onLook(position: Int) {
                val imgPathArr = ArrayList<String>()
                val remainPathArrPos = ArrayList<Int>()
                val size = listBase.size
                if (size > 0) {
                    var i = 0
                    do {
                        val bean = listBase[i] as SendTieZiImgBean
                        // A bean with a null type counts as an image; only type 0 is treated as
                        // the add item.
                        if (bean.type == null || bean.type != 0) {
                            imgPathArr.add(bean.localAddress)
                            remainPathArrPos.add(i)
                        }
                    } while (++i < size)
                }
                val intent = Intent(
                    this@SendTieZiActivity,
                    SealDisplayActivity::class.java
                )
                intent.putExtra("imgPathArr", imgPathArr as Serializable)
                intent.putExtra("remainPathArrPos", remainPathArrPos as Serializable)
                intent.putExtra("currentPos", position)
                // The preview result returns through onActivityResult, which tests resultCode
                // rather than requestCode against 1028.
                startActivityForResult(intent, 1028)
            }

            // Removes the item, then restores the add item at the end. For example, with nine
            // images and no add item, deleting index 3 leaves eight images ending in an image, so
            // an add item is appended and the size returns to nine.
            override fun ondelete(position: Int) {
                listBase.removeAt(position)
                // Removing the last item leaves the list empty, so an add item is recreated before
                // the last element is read below.
                if (listBase.size == 0) {
                    val bean = SendTieZiImgBean()
                    bean.type = 0//添加按钮
                    listBase.add(bean)
                }
                val lastBean = listBase[listBase.size - 1] as SendTieZiImgBean
                if (lastBean.type == null || lastBean.type != 0) {
                    val bean = SendTieZiImgBean()
                    bean.type = 0//添加按钮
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


        findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
            finish()
        }

        findViewById<EditText>(R.id.et_tiezi_detail).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {

                    // Shows the current length against 20 after each edit; nothing in this
                    // listener stops input beyond 20.
                    findViewById<TextView>(R.id.txt_detail_num).setText("${s.length}/20")
                }
            })

        findViewById<LinearLayout>(R.id.ll_tiezi_send).setOnClickListener {
            // Users who are not logged in are sent to the login screen, and nothing is checked or
            // sent.
            if (!UserInfoManager.getIns().isLogin()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_tiezi_detail).text.toString())) {
                toast("请写下此时的想法")
                return@setOnClickListener
            }
            // The text goes to a remote check first; sendTiezi runs only when the callback reports
            // true, otherwise the returned message is shown.
            CheckTextUtil().sendHttpRequestAsync(
                "https://api-text-bj.fengkongcloud.com/text/v4",
                findViewById<EditText>(R.id.et_tiezi_detail).text.toString(),
                object : CheckTextUtil.Callback {
                    override fun onResult(b: Boolean, msg: String) {
                        if (!b) {
                            // The callback may arrive on a worker thread, so the toast is
                            // posted to the main thread.
                            runOnUiThread { toast(msg) }
                        } else {
                            sendTiezi()
                        }
                    }
                })
        }

    }

    /**
     * Called from the adapter's add callback. It requests camera and storage-management
     * permissions before the photo source dialog can appear.
     */
    fun checkPublishPermission() {
        val allPermissions: MutableList<String> = ArrayList()
        allPermissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
        allPermissions.add(Permission.CAMERA)
        // 判断某些权限某些组的权限是否全部授予了
        if (!XXPermissions.isGranted(this, allPermissions)) {
            // The usage explanation is shown only when at least one of the two permissions is
            // still missing; the request below runs either way.
            ToastHelper.toastMultiShortTop("权限使用说明:选择手机内照片与视频等场景")
        }
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                // The source dialog opens only when every requested permission is granted; a
                // partial grant just shows a toast.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        photoHelper!!.showPanDialog(this@SendTieZiActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // After a permanent denial, the user is sent to the system permission page for
                    // the denied permissions.
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        XXPermissions.startPermissionActivity(this@SendTieZiActivity, permissions)
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_suggestioncreate_new
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun initData() {}
    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "个人信息"
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    /**
     * Handles three results: the preview screen (matched by resultCode 1028), a gallery pick and a
     * camera capture. The last two both end in upLoadFile with a file path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1028) {
            // The preview screen's remaining images are read but not applied to the list
            data!!.getStringArrayListExtra("remainPathArr")
            data.getIntegerArrayListExtra("remainPathArrPos")
        }
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) {
            var getdata: String? = ""
            // The gallery returns a content Uri, which is resolved to a file path through the DATA
            // column. A null cursor, no row or a missing column gives null, and the method returns
            // with nothing uploaded.
            if (data != null && data.data != null) {
                val selectedImage = data.data
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = contentResolver.query(
                    selectedImage!!,
                    filePathColumn,
                    null,
                    null,
                    null
                )
                getdata = cursor?.use {
                    val columnIndex = it.getColumnIndex(filePathColumn[0])
                    if (it.moveToFirst() && columnIndex >= 0) it.getString(columnIndex) else null
                }
                Log.d("图片格式", "onActivityResult: $getdata")
                if (TextUtils.isEmpty(getdata)) {
                    return
                }
                //允许的图片后缀格式
                val valiCollect =
                    arrayOf("jpg", "jpeg", "png", "PNG", "JPG", "JPEG")
                // The extension is the text after the last dot, compared case-sensitively. So
                // "a.jpg" passes, "a.Jpg" is rejected, and a path without a dot is compared whole
                // and rejected.
                val extension = getdata!!.substring(getdata.lastIndexOf(".") + 1, getdata.length)
                if (!valiCollect.contains(extension)) {
                    ToastHelper.toastMultiShortCenter(getString(R.string.intelliedu_str_photo_tips))
                } else {
                    upLoadFile(getdata)
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) {
            // A cancelled capture returns early. Otherwise the image is read from the temp path
            // PhotoHelper set up when it launched the camera.
            if (resultCode == Activity.RESULT_CANCELED) {
                return
            }
            val getdata: String = photoHelper!!.temppath!!
            LogUtils.e("得到的图片地址--》${getdata}")
            upLoadFile(getdata)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the loading dialog, which stays up across compression, the image check and the upload.
     * It is dismissed on each failure path or in uploadFileSuccess.
     */
    private fun upLoadFile(getdata: String?) {
        UIUtils.showDialog(mCommonLoadingDialogRoot);
        BitmapUtils.compressPicFile(getdata,   object : BitmapUtils.CompressCallBack {
            override fun onStart(file: File?) {
                Log.d("CompressFile onStart", file!!.length().toString())
            }

            override fun onSuccess(file: File?) {
                Log.d("CompressFile success", file!!.length().toString())
                val checkTextUtil = CheckTextUtil();
                // The compressed file, not the original, is Base64-encoded and sent for the image
                // check.
                checkTextUtil.sendHttpRequestAsyncByIMG("https://api-img-bj.fengkongcloud.com/image/v4",
                    fileToBase64(file),object :CheckTextUtil.Callback{
                        override fun onResult(b: Boolean, msg: String) {
                            if (!b) {
                                // As with the text check, the toast and dialog dismissal are
                                // posted to the main thread.
                                runOnUiThread {
                                    toast(msg);
                                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                                }
                            } else {
                                // On a pass the dialog is left showing; uploadFileToCloud's
                                // outcome dismisses it.
                                uploadFileToCloud(file);
                            }
                        }
                    });
            }

            // A compression failure dismisses the dialog and shows the error toast on the main
            // thread.
            override fun onError(e: Throwable?) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                LogUtils.e(e.toString())
                runOnUiThread {
                    ToastHelper.toastMultiShortCenter("图片压缩失败");
                }

            }
        })
    }

    /**
     * Reads the whole file into memory and returns standard Base64 with no line breaks.
     */
    fun fileToBase64(file: File): String {
        val byte = file.readBytes();
        val bas64String = Base64.getEncoder().encodeToString(byte)
        return bas64String;
    }

    /**
     * Uploads the file as a multipart form part named "file", carrying the file's own name and the
     * media type "file/octet-stream".
     */
    fun uploadFileToCloud(file: File) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // 创建 RequestBody，用于封装构建 RequestBody
        val nRequestBody: RequestBody =
            RequestBody.create("file/octet-stream".toMediaTypeOrNull(),
                file)
        // MultipartBody.Part  和后端约定好 Key，这里的partName 是用file
        builder.addFormDataPart("file", file.name, nRequestBody);
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, nRequestBody)

        // The request runs on a new thread, and its result is delivered on the main thread, where
        // the list and dialog are touched.
        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2.uploadFile(part)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, only the loading dialog is dismissed.
                    if (!HttpUtils.ShowSelectDialog(this@SendTieZiActivity,
                            stringResponseBean.code)
                    ) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        return
                    }
                    // On code 200, the response data, converted with toString, becomes the image
                    // URL; the local path is kept for preview.
                    if (stringResponseBean.code == 200) {
                        uploadFileSuccess(stringResponseBean.data!!.toString(), file.absolutePath)
                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // A transport error reuses the failure path, so the dialog is dismissed and a
                    // generic network message is shown.
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })
    }

    /**
     * Shows the message and dismisses the loading dialog, which ends the upload started in
     * upLoadFile.
     */
    fun uploadFileFailed(msg: String?) {
        ToastHelper.toastMultiShortCenter(msg!!)
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
    }

    /**
     * Adds the uploaded image as a type-1 bean and refreshes the grid.
     */
    fun uploadFileSuccess(msg: String?, absolutePath: String?) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        val bean1 = SendTieZiImgBean();
        bean1.type = 1
        bean1.url = msg
        bean1.localAddress = absolutePath;
        // Below nine items, the bean is inserted just before the trailing add item, so [a, add]
        // becomes [a, b, add]. At nine items, index 8 is overwritten: with eight images plus the
        // add item, the add item is replaced by the ninth image, and further uploads keep
        // replacing that ninth slot.
        if (listBase.size >= 9) {
            listBase[8] = bean1//最多是９张图片
        } else {
            listBase.add(listBase.size - 1, bean1)
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Builds two sorted maps, the token in one and the content plus pictures in the other, and
     * posts them through sendTiezi on CommonApi.
     */
    fun sendTiezi() {
        val map1 = TreeMap<String, Any>()
        map1["token"] = UserInfoManager.getIns().token
        val map4 = TreeMap<String, Any>()
        map4["content"] = findViewById<EditText>(R.id.et_tiezi_detail).text.toString()
        val list = ArrayList<String>()
        val size = listBase.size
        if (size > 0) {
            var i = 0
            do {
                val bean = listBase[i] as SendTieZiImgBean
                // Only non-add items contribute their uploaded URL, in list order.
                if (bean.type == null || bean.type != 0) {
                    list.add(bean.url)
                }
            } while (++i < size)
        }
        // The URLs are sent as one JSON string. For example, two images give ["u1","u2"], and no
        // images give "[]".
        map4["picture"] = Gson().toJson(list).toString()

        OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
            .sendTiezi(map1, map4)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(stringResponseBean: ResponseBean<Any>) {
                    // When ShowSelectDialog returns false, the response is dropped without a
                    // toast; no loading dialog was shown for this request.
                    if (!HttpUtils.ShowSelectDialog(this@SendTieZiActivity,
                            stringResponseBean.code)
                    ) {
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        toast("发布成功")
                        // On success the screen closes, and the main activity, if one is
                        // registered, refreshes its content.
                        finish();
                        if (GlobalObjects.sMainActivity != null) {
                            GlobalObjects.sMainActivity.updateSoldiers();
                        }
                    } else {
                        toast(stringResponseBean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    toast("网络错误，请检查网络")
                }

                override fun onComplete() {}
            })

    }
}
