/*
 * Lets the user supply a front and a back image, uploads each one, and then submits both returned
 * values to the server for review. Tapping either slot records the side in selectIndex, asks for
 * camera and storage permissions and opens PhotoHelper's photo dialog; the chosen or captured
 * image comes back through onActivityResult. The gallery and camera paths both compress the image,
 * run an image content check on it, and upload it as a multipart part. A successful upload stores
 * the server's returned value for the side held in selectIndex and shows the image in place of the
 * placeholder. The commit button calls toRegister only once both sides are set; on success
 * toRegister marks the cached user info as processed and closes the screen.
 */
package com.torvero.yingfang.activity

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.R
import com.torvero.yingfang.bean.ResponseBean
import com.torvero.yingfang.bean.UserBean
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
import com.torvero.yingfang.view.RoundAngleImageView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class JunRenRenZhengActivity : BaseActivity() {
    /**
     * Holds the value the upload API returned for the front image, as data.toString(). It stays
     * empty until an upload succeeds, and the commit button checks that before it calls
     * toRegister.
     */
    var currentSealPath_zhengmian = ""
    var currentSealPath_beimian = ""
    /**
     * Holds the local absolute path of the file uploaded most recently, for either side. Each
     * successful upload overwrites it.
     */
    var currentAbsoluteSealPath = ""

    /**
     * 当前选择的图片：1 正面，2 背面
     */
    private var selectIndex = 0



    override fun getLayoutId(): Int {
        return R.layout.activity_junren_renzheng
    }

    override fun needCommonLoading(): Boolean {
        return true
    }

    override fun getTitleStr(): String {
        return "退役军人认证"
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getBackType(): Int {
        return BACKTYPE_BACK
    }

    private var mPhotoHelper: PhotoHelper? = null


    /**
     * The placeholder layout and the image view for a side share one handler, so the user can pick
     * again after an upload has hidden the placeholder. Each handler sets selectIndex before
     * asking for permissions, because the picked image only arrives later through
     * onActivityResult.
     */
    override fun initView() {
        mPhotoHelper = PhotoHelper()
        findViewById<LinearLayout>(R.id.ll_select_zhengmian).setOnClickListener {
            selectIndex = 1
            checkPublishPermission()
        }
        findViewById<RoundAngleImageView>(R.id.img_zhengmian).setOnClickListener {
            selectIndex = 1
            checkPublishPermission()
        }
        findViewById<LinearLayout>(R.id.ll_select_fanmian).setOnClickListener {
            selectIndex = 2
            checkPublishPermission()
        }
        findViewById<RoundAngleImageView>(R.id.img_beimian).setOnClickListener {
            selectIndex = 2
            checkPublishPermission()
        }

        // Checks the front before the back, so when neither side is uploaded only the front prompt
        // shows. Both values become non-empty only through uploadFileSuccess.
        findViewById<Button>(R.id.btn_commit_renzheng).setOnClickListener {
            if(currentSealPath_zhengmian.isEmpty()){
                toast("请先上传退役军人优待证正面")
            }else if(currentSealPath_beimian.isEmpty()){
                toast("请先上传退役军人优待证背面")
            }else{
                toRegister()
            }
        }
    }

    /**
     * Requests camera and all-files storage access together. The photo dialog opens only when
     * every permission is granted. When a permission is permanently denied, the app's permission
     * settings page opens with the denied list.
     */
    fun checkPublishPermission() {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, all: Boolean) {
                    if (all) {
                        mPhotoHelper!!.showPanDialog(this@JunRenRenZhengActivity)
                    } else {
                        toast("部分权限未授予")
                    }
                }

                override fun onDenied(permissions: List<String?>, never: Boolean) {
                    if (never) {
                        toast("被永久拒绝授权，请手动授予相关权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(this@JunRenRenZhengActivity, permissions)
                    } else {
                        toast("获取相关权限失败")
                    }
                }
            })
    }

    /**
     * Runs on the main thread from uploadFile's observer, with the server's returned value and the
     * local file path. The returned value is stored for the chosen side and is also the source
     * Glide loads, with that side's placeholder drawable shown on failure.
     */
    fun uploadFileSuccess(msg: String?, absolutePath: String?) {
        LogUtils.e("上传图片成功：" + msg!!)
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        // selectIndex 1 updates the front slot and 2 updates the back; any other value updates
        // neither, but the path below is still recorded.
        if (selectIndex == 1) {
            currentSealPath_zhengmian = msg
            findViewById<LinearLayout>(R.id.ll_select_zhengmian).visibility = View.GONE
            findViewById<RoundAngleImageView>(R.id.img_zhengmian).visibility = View.VISIBLE
            Glide.with(this).asBitmap()
                .load(msg)
                .centerCrop()
                .fallback(R.mipmap.bg_tuiyi_junren_zhengmian)
                .error(R.mipmap.bg_tuiyi_junren_zhengmian)
                .into(findViewById<RoundAngleImageView>(R.id.img_zhengmian))
        }
        if (selectIndex == 2) {
            currentSealPath_beimian = msg
            findViewById<LinearLayout>(R.id.ll_select_fanmian).visibility = View.GONE
            findViewById<RoundAngleImageView>(R.id.img_beimian).visibility = View.VISIBLE
            Glide.with(this).asBitmap()
                .load(msg)
                .centerCrop()
                .fallback(R.mipmap.bg_tuiyi_junren_beimian)
                .error(R.mipmap.bg_tuiyi_junren_beimian)
                .into(findViewById<RoundAngleImageView>(R.id.img_beimian))
        }
        currentAbsoluteSealPath = absolutePath!!
    }

    /**
     * Shared by upload and submit failures: it hides the loading dialog and shows the message as a
     * centered toast.
     */
    fun uploadFileFailed(msg: String?) {
        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
        ToastHelper.toastMultiShortCenter(msg!!)
    }

    /**
     * Uploads the file at the given path as it is, skipping the compression and content check that
     * CompressFileAndUpload performs.
     */
    fun upLoadFile(getdata: String?) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val file = File(getdata)
        uploadFile(file)
    }

    /**
     * Runs three steps in order: compress the image, send it as Base64 to the image check service,
     * then upload the compressed file only if the check passes. The loading dialog shown here
     * stays up through all three steps until uploadFile's observer, the rejection branch or
     * onError dismisses it.
     */
    fun CompressFileAndUpload(getdata: String?) {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        BitmapUtils.compressPicFile(getdata, object : BitmapUtils.CompressCallBack {
            override fun onStart(file: File?) {
                LogUtils.e("CompressFile onStart-->" + file!!.length())
            }

            override fun onSuccess(file: File?) {
                LogUtils.e("CompressFile success-->" + file!!.length())
                // The compressed file, not the original, is both checked and uploaded.
                val newfile = file
                // 上传前先做图片内容审核
                CheckTextUtil().sendHttpRequestAsyncByIMG(
                    "https://api-img-bj.fengkongcloud.com/image/v4",
                    CheckTextUtil().fileToBase64(newfile!!),
                    object : CheckTextUtil.Callback {
                        override fun onResult(result: Boolean, msg: String) {
                            // A false result ends the flow: nothing is uploaded and the stored
                            // value for the side is left unchanged.
                            if (result) {
                                uploadFile(newfile!!)
                            } else {
                                // The callback may arrive on a background thread, so the UI
                                // work is posted to the main thread.
                                runOnUiThread {
                                    toast(msg)
                                    UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                                }
                            }
                        }
                    })
            }

            // A compression failure ends the flow with no upload; the toast is posted to the main
            // thread.
            override fun onError(e: Throwable?) {
                UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                LogUtils.e(e.toString())
                runOnUiThread(Runnable { ToastHelper.toastMultiShortCenter("图片压缩失败") })
            }
        })
    }

    /**
     * Sends the file as a multipart part named file, using the file's own name. The request runs
     * on a new thread and its result is observed on the main thread. HttpUtils.ShowSelectDialog
     * sees the response code first; if it returns false, only the dialog is dismissed. Code 200
     * passes data.toString() to uploadFileSuccess, while any other code or a transport error goes
     * to uploadFileFailed.
     */
    fun uploadFile(file: File) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val requestBody: RequestBody = RequestBody.create(
            "file/octet-stream".toMediaTypeOrNull(),
            file
        )
        builder.addFormDataPart("file", file.getName(), requestBody) //file的key--name, 服务器获取文件需要这个
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                requestBody
            ) //file的key--name, 服务器获取文件需要这个

        // Builds the API service with "release" as the first argument; toRegister builds it the
        // same way.
        val retrofit = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable: Observable<ResponseBean<Any>>? = retrofit.uploadFile(part)
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>?> {
                override fun onNext(@NonNull stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(this@JunRenRenZhengActivity, stringResponseBean.code)) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        // The data is turned into a string with toString, so whatever type the
                        // JSON data parsed into, its string form is what gets stored and later
                        // submitted.
                        val data = stringResponseBean.data!!
                        uploadFileSuccess(data.toString(), file.absolutePath)
                    } else {
                        uploadFileFailed(stringResponseBean.msg)
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {}

                override fun onSubscribe(@NonNull d: Disposable) {}
            })
    }

    /**
     * Submits both stored values in the body map, positiveImg for the front and backImg for the
     * back, and sends the token from UserInfoManager in a separate map. TreeMap keeps the keys of
     * each map sorted by name. The same ShowSelectDialog gate as in uploadFile applies first.
     */
    fun toRegister() {
        UIUtils.showDialog(mCommonLoadingDialogRoot)
        val map1: TreeMap<String, Any> = TreeMap()
        val token: String = UserInfoManager.getIns().token
        map1["token"] = token
        val map: TreeMap<String, Any> = TreeMap()
        map["positiveImg"] = currentSealPath_zhengmian
        map["backImg"] = currentSealPath_beimian
        val retrofit = OkhttpFactory.create("release", CommonApi::class.java).mLuxgenApiServiceV2
        val observable: Observable<ResponseBean<Any>>? = retrofit.processReviewer(map1, map)
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBean<Any>?> {
                override fun onNext(@NonNull stringResponseBean: ResponseBean<Any>) {
                    if (!HttpUtils.ShowSelectDialog(this@JunRenRenZhengActivity, stringResponseBean.code)) {
                        UIUtils.dissMissDialog(mCommonLoadingDialogRoot)
                        return
                    }
                    // Any code other than 200 ends here through uploadFileFailed, which dismisses
                    // the dialog. On 200 the dialog is not dismissed, because the activity
                    // finishes.
                    if (stringResponseBean.code != 200) {
                        uploadFileFailed(stringResponseBean.msg)
                        return
                    }
                    if (stringResponseBean.code == 200) {
                        val userInfo: UserBean = UserInfoManager.getIns().userInfo
                        // Marks the cached UserBean as processed, setting isProcess to 1 and
                        // processPaper to true.
                        userInfo.setIsProcess(1)
                        userInfo.setProcessPaper(true)
                        // Saves the updated user both as Gson JSON and as the object itself.
                        UserInfoManager.getIns().putUserInfo(Gson().toJson(userInfo), userInfo)
                        finish()
                    } else {
                        startActivity(
                            Intent(
                            this@JunRenRenZhengActivity,
                            JunRenRenZhengFailActivity::class.java
                        ))
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    uploadFileFailed("网络错误，请检查网络")
                }

                override fun onComplete() {}

                override fun onSubscribe(@NonNull d: Disposable) {}
            })
    }

    override fun initData() {
    }

    /**
     * Handles PhotoHelper's two request codes. A gallery pick turns the content Uri into a file
     * path through MediaStore's DATA column, while a camera capture uses PhotoHelper's temppath.
     * Either path then goes to CompressFileAndUpload, for the side that selectIndex held when the
     * dialog opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.e("myinfoactivity onActivityResult  requestCode->" + requestCode + "  resultCode->" + resultCode)
        if (requestCode == PhotoHelper.PHOTO_PICKED_WITH_DATA) {
            if (data != null && data.data != null) {
                //获得图片的uri
                val originalUri = data.data!!
                //查询选择图片
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                val resolver = contentResolver
                val cursor = resolver.query(originalUri, projection, null, null, null)!!
                //光标移动至开头 获取图片路径
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                // Yields an empty string for a missing DATA column, an empty cursor or a null
                // value, and the check below then returns without uploading.
                val getdata: String = if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) ?: "" else ""
                cursor.close()
                Log.d("photoformat", "onActivityResult: $getdata")
                if (TextUtils.isEmpty(getdata)) {
                    return
                }

                //判断 图片 ，支持格式 [jpg,jpeg,png]
                val type = arrayOf("jpg","jpeg","png","PNG","JPG","JPEG")
                // Takes the text after the last dot: for /sdcard/a.b/photo.JPG that gives JPG,
                // which is accepted. A path with no dot yields the whole path and is rejected, and
                // mixed case such as Jpg is rejected because matching is exact.
                val photoType = getdata.substring(getdata.lastIndexOf(".") + 1, getdata.length)
                if (!type.contains(photoType)) {
                    val msg = getString(R.string.intelliedu_str_photo_tips)
                    ToastHelper.toastMultiShortCenter(msg)
                } else {
                    CompressFileAndUpload(getdata)
                }
            }
        } else if (requestCode == PhotoHelper.CAMERA_WITH_DATA) {
            //结束条件--没有拍照
            if (resultCode == Activity.RESULT_CANCELED) {
                // This return, like the empty-path return above, skips super.onActivityResult.
                return
            }
            var getdata: String? = null
            try {
                // An exception from a null helper or a null temp path is only printed, so the
                // capture is dropped with no message to the user.
                getdata = mPhotoHelper!!.temppath
                CompressFileAndUpload(getdata!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
