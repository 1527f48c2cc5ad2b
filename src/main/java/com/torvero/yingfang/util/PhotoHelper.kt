/*
 * Lets a screen get a photo from the camera or the gallery and then crop it, with every step
 * started through startActivityForResult on the calling Activity. A bottom sheet from showPan or
 * showPanDialog sends the user to pickPhoto or takePhoto, and the one-argument showPanDialog first
 * asks for camera and storage permissions. takePhoto and crop create their files in PHOTO_DIR and
 * keep the target file and URIs in instance fields, so the instance that started a capture or crop
 * is the one whose fields describe its output. Results come back to the Activity under the request
 * codes in the companion object.
 */
package com.torvero.yingfang.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torvero.yingfang.MApplication
import com.torvero.yingfang.R
import com.torvero.yingfang.activity.ClipImageActivity
import com.torvero.yingfang.activity.TakePhotoActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PhotoHelper {
    /**
     * Absolute path, URI and File of the photo the camera is asked to write. takePhoto and
     * adapterXiaoMi set them just before launching, so they stay null until one of those runs and
     * each new capture replaces them.
     */
    var temppath: String? = null
    var tempuri: Uri? = null
    var tempuriForCorp: Uri? = null
    var tempFile: File? = null

    /**
     * The name is a timestamp to the second, and the quoted IMG is literal, giving IMG_, eight
     * date digits, an underscore, six time digits and .jpeg. Two captures within the same second
     * therefore get the same name and the same File.
     */
    private fun getPhotoFileName(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
        return "${dateFormat.format(date)}.jpeg"
    }

    /**
     * Same pattern as getPhotoFileName with crop placed before the extension, so a crop made in
     * the same second as a capture still gets a separate file.
     */
    private fun getPhotoCropFileName(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
        return "${dateFormat.format(date)}crop.jpeg"
    }

    /**
     * Builds the choose-photo sheet as an AlertDialog. All three buttons dismiss it, and the album
     * and camera buttons first start their own activity.
     */
    fun showPan(mContext: Context) {
        val alertDialog: AlertDialog
        val builder = AlertDialog.Builder(mContext)

        val layout = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_choosephoto, null)
        val ivtakefromcamera = layout.findViewById<TextView>(R.id.tv_takefromcamera)
        val tvtakealbum = layout.findViewById<TextView>(R.id.tv_takealbum)
        val ivcancle = layout.findViewById<TextView>(R.id.tv_cancle)
        builder.setView(layout)
        alertDialog = builder.create()
        ivcancle.setOnClickListener {
            if (alertDialog != null && alertDialog.isShowing) {
                alertDialog.dismiss();
            }
        }
        tvtakealbum.setOnClickListener {
            pickPhoto(mContext);
            if (alertDialog != null && alertDialog.isShowing) {
                alertDialog.dismiss();
            }
        }
        ivtakefromcamera.setOnClickListener {
            takePhoto(mContext);
            if (alertDialog != null && alertDialog.isShowing) {
                alertDialog.dismiss();
            }
        }
        // Window setup: 8dp padding on the sides, 19dp at the bottom, and a slide animation from
        // the dialog_anim style.
        val window = alertDialog.getWindow();

        window!!.decorView.setBackgroundColor(0xFFFFFF);

        /** 位于内容和边框之间的像素  */
        window.decorView
            .setPadding(
                UIUtils.dip2px(mContext, 8.0),
                0,
                UIUtils.dip2px(mContext, 8.0),
                UIUtils.dip2px(mContext, 19.0)
            )
        window.setWindowAnimations(R.style.dialog_anim);
        // The width is the display's full pixel width so the sheet spans the screen, and the
        // height wraps the inflated layout.
        window.setLayout(
            window.context.resources.displayMetrics.widthPixels,
            WindowManager.LayoutParams.WRAP_CONTENT
        );
        alertDialog.show();
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Same sheet as showPan but on a plain Dialog with the dialogDim style. Dismissal is forwarded
     * to the optional listener, which fires for cancel and for the album or camera buttons alike,
     * since all of them call dismiss.
     */
    fun showPanDialog(mContext: Context, dissMissDialogListener:DialogInterface.OnDismissListener?){
        val builder = Dialog(mContext,R.style.dialogDim)
        val layout = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_choosephoto, null)
        val ivtakefromcamera = layout.findViewById<TextView>(R.id.tv_takefromcamera)
        val tvtakealbum = layout.findViewById<TextView>(R.id.tv_takealbum)
        val ivcancle = layout.findViewById<TextView>(R.id.tv_cancle)
        builder.setContentView(layout)
        ivcancle.setOnClickListener {
            if (builder != null && builder.isShowing) {
                builder.dismiss();
            }
        }
        tvtakealbum.setOnClickListener {
            pickPhoto(mContext);
            if (builder != null && builder.isShowing) {
                builder.dismiss();
            }
        }
        ivtakefromcamera.setOnClickListener {
            takePhoto(mContext);
            if (builder != null && builder.isShowing) {
                builder.dismiss();
            }
        }
        val window = builder.getWindow();

        window!!.decorView.setBackgroundColor(0xFFFFFF);

        /** 位于内容和边框之间的像素  */
        window.decorView
            .setPadding(
                UIUtils.dip2px(mContext, 8.0),
                0,
                UIUtils.dip2px(mContext, 8.0),
                UIUtils.dip2px(mContext, 19.0)
            )
        window.setWindowAnimations(R.style.dialog_anim);
        window.setLayout(
            window.context.resources.displayMetrics.widthPixels,
            WindowManager.LayoutParams.WRAP_CONTENT
        );
        window.setGravity(Gravity.BOTTOM);
        builder.show()
        // The listener is attached after show(). It only has to be in place before the sheet is
        // dismissed, which needs a user tap.
        builder.setOnDismissListener { it->
            if (dissMissDialogListener != null) {
                dissMissDialogListener.onDismiss(it)
            }
        }
    }
    /**
     * Requests CAMERA and MANAGE_EXTERNAL_STORAGE through XXPermissions and opens the sheet only
     * when every requested permission is granted; a partial grant shows a toast instead.
     */
    fun showPanDialog(mContext: Context){
        XXPermissions.with(mContext)
            .permission(Permission.CAMERA)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback{
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if(all){
                        showPanDialog(mContext, null)
                    }else {
                        ToastHelper.toastMultiShortCenter("部分权限未授予")
                    }
                }
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // A permanently denied permission can no longer be asked for by dialog, so the
                    // library's settings page is opened for the denied permissions.
                    if(never){
                        ToastHelper.toastMultiShortCenter("被永久拒绝授权，请手动授予相关权限")
                        XXPermissions.startPermissionActivity(mContext,permissions)
                    }else {
                        ToastHelper.toastMultiShortCenter("获取相关权限失败")
                    }
                }
            })
    }

    /**
     * Opens the image picker. mContext must be an Activity, or the cast throws, and the chosen
     * image arrives in that Activity's onActivityResult under PHOTO_PICKED_WITH_DATA.
     */
    fun pickPhoto(mContext: Context) {
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs()
        }
        val intent = Intent(
            Intent.ACTION_PICK,
            null as Uri?
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        (mContext as Activity).startActivityForResult(
            intent,
            PHOTO_PICKED_WITH_DATA
        )
    }

    /**
     * Without the CAMERA permission it only requests it, with request code 1, and returns without
     * starting the camera, so the caller has to call again once the grant arrives in
     * onRequestPermissionsResult.
     */
    fun takePhoto(mContext: Context) {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(
                    Manifest.permission.CAMERA
                ), 1
            )
        } else {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (!PHOTO_DIR.exists()) {
                PHOTO_DIR.mkdirs()
                LogUtils.e("创建拍照的文件夹目录")
            }
            // The file is named and its path and URI are stored before launch, because the camera
            // writes the photo to the EXTRA_OUTPUT URI that the caller later reads back through
            // temppath, tempuri or tempFile.
            tempFile = File(PHOTO_DIR, getPhotoFileName())
            temppath = tempFile!!.absolutePath
            tempuri = getUriForFile(MApplication.getInstance(), tempFile!!)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri)
            (mContext as Activity).startActivityForResult(intent, CAMERA_WITH_DATA)
        }
    }

    fun getUriForFile(context: Context, file: File): Uri {
        val fileUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(
                context, MApplication.getInstance()
                    .getPackageName() + ".fileprovider", file
            )
        } else {
            fileUri = Uri.fromFile(file)
        }
        return fileUri
    }

    private fun adapterXiaoMi(mContext: Context) {
        val intent = Intent(mContext, TakePhotoActivity::class.java)
        tempFile = File(PHOTO_DIR, getPhotoFileName())
        temppath = tempFile!!.absolutePath
        tempuri = Uri.fromFile(tempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri)
        (mContext as Activity).startActivityForResult(
            intent,
            CAMERA_WITH_DATA
        )
    }

    /**
     *
     * @param mContext :上下文对象
     * @param pictureUri :需要裁剪的图片Uri
     * @param outFile : 裁剪后的图片输出后的文件
     * @param requestCode :请求码
     */
    fun cropPicture(
        mContext: Activity,
        pictureUri: Uri,
        outFile: File,
        requestCode: Int
    ) {
        // Asks the system crop action for a square cut (aspect 1:1) scaled to 300 by 300 pixels.
        // The image is written to outFile rather than returned in the result, and the intent
        // carries read and write grants.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(pictureUri, "image/*")
        intent.putExtra("crop", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        mContext.startActivityForResult(intent, requestCode)
    }

    /**
     * Returns false without launching when no activity resolves the crop action, so the caller can
     * take another path such as cropSelfActivity; returns true once the cropper has been started
     * under REQ_CROP.
     */
    fun crop(context: Activity, uri: Uri): Boolean {
        Log.i("crop", "crop: " + uri.path)
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs()
        }
        val cropFile = File(PHOTO_DIR, getPhotoCropFileName())
        tempuriForCorp = Uri.fromFile(cropFile)
        val cropOutputUri = getUriForFile(context, cropFile)
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // An aspect of 768 by 768 reduces to 1:1, so the output is a 768-pixel square.
        intent.putExtra("aspectX", 768)
        intent.putExtra("aspectY", 768)
        intent.putExtra("outputX", 768)
        intent.putExtra("outputY", 768)
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri)// URI数据表示是剪切的目标文件
        // Putting the output URI into ClipData makes the grant flags added next apply to it as
        // well as to the data URI, so the cropper is allowed to write the file.
        intent.clipData = ClipData.newRawUri(null, cropOutputUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(
            "outputFormat", Bitmap.CompressFormat.JPEG.toString()
        )
        intent.putExtra("noFaceDetection", false)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivityForResult(intent, REQ_CROP)
            return true
        }
        return false
    }

    /**
     * Crops in the app's ClipImageActivity with type 2 and no size extras. Its result also comes
     * back under REQ_CROP, so a request code alone cannot tell it apart from the system cropper.
     */
    fun cropSelfActivity(context: Activity, uri: Uri) {
        val intent = Intent()
        intent.setClass(context, ClipImageActivity::class.java)
        intent.putExtra("type", 2)
        intent.setData(uri)
        context.startActivityForResult(intent, REQ_CROP)
    }

    /**
     * Type 3 variant that also passes filePath to ClipImageActivity.
     */
    fun cropSelfActivity(context: Activity, uri: Uri, filePath: String) {
        val intent = Intent()
        intent.setClass(context, ClipImageActivity::class.java)
        intent.putExtra("type", 3)
        intent.putExtra("filePath", filePath)
        intent.setData(uri)
        context.startActivityForResult(intent, REQ_CROP)
    }

    /**
     * Type 2 variant that carries width, height, their pixel sizes and picType for
     * ClipImageActivity to read.
     */
    fun cropSelfActivity(
        context: Activity, uri: Uri, width: Int, height: Int,
        widthPX: Int, heightPX: Int, picType: Int
    ) {
        val intent = Intent()
        intent.setClass(context, ClipImageActivity::class.java)
        intent.putExtra("type", 2)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("widthPX", widthPX)
        intent.putExtra("heightPX", heightPX)
        intent.putExtra("picType", picType)
        intent.setData(uri)
        context.startActivityForResult(intent, REQ_CROP)
    }

    fun checkPublishPermission() {}

    /**
     * PHOTO_DIR is a photo folder under the app-specific external Documents directory. It is
     * resolved when the companion object is first used, so MApplication must already exist by
     * then. The request codes are distinct, so onActivityResult can tell capture, pick and crop
     * results apart.
     */
    companion object {
        val PHOTO_DIR: File = File(MApplication.getInstance().getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS), "/photo/")
        val CAMERA_WITH_DATA: Int = 10010
        val PHOTO_PICKED_WITH_DATA: Int = 10086
        val REQ_CROP: Int = 10087

        val VIDEO_PICKED_WITH_DATA: Int = 10090

        val VIDEO_DELETE_WITH_DATA: Int = 10091

        val VIDEO_TRANSCRIBE_WITH_DATA: Int = 10092
    }
}
