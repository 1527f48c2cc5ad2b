package com.torvero.yingfang.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.torvero.yingfang.R
import com.torvero.yingfang.util.PhotoHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Crops the picture in intent.data (type 3: the file at "filePath") to the centred region of
 * aspect "width":"height" (1:1 by default), scaled to "widthPX"x"heightPX" when given. bt_ok
 * returns RESULT_OK with the Uri of the cropped JPEG as data; btn_cancel returns nothing.
 */
class ClipImageActivity : BaseActivity() {
    private var bitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.activity_clip_image

    override fun initData() {
        bitmap = BitmapFactory.decodeFile(intent.getStringExtra("filePath") ?: intent.data!!.path)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.clipViewLayout1).setImageBitmap(bitmap)
        findViewById<View>(R.id.btn_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.bt_ok).setOnClickListener { clip() }
    }

    private fun clip() {
        val bm = bitmap ?: return finish()
        val w = intent.getIntExtra("width", 1)
        val h = intent.getIntExtra("height", 1)
        val cw = minOf(bm.width, bm.height * w / h)
        val ch = cw * h / w
        var out = Bitmap.createBitmap(bm, (bm.width - cw) / 2, (bm.height - ch) / 2, cw, ch)
        val widthPX = intent.getIntExtra("widthPX", 0)
        val heightPX = intent.getIntExtra("heightPX", 0)
        if (widthPX > 0 && heightPX > 0) out = Bitmap.createScaledBitmap(out, widthPX, heightPX, true)
        PhotoHelper.PHOTO_DIR.mkdirs()
        val file = File(PhotoHelper.PHOTO_DIR, "IMG_" + System.currentTimeMillis() + "crop.jpeg")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        finish()
    }
}
