/*
 * Ties the camera's lifetime to the preview surface. The camera opens when the surface is created
 * and is released when the surface is destroyed; the switch button advances cameraId and reopens
 * it. The capture callback writes the raw JPEG bytes straight to the path of the Uri in
 * MediaStore.EXTRA_OUTPUT, so the caller must pass a file Uri there.
 */
package com.torvero.yingfang.activity

import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.torvero.yingfang.R
import java.io.File

/**
 * In-app camera: previews on surfaceView, img_switchcam changes the camera, img_capture writes the
 * JPEG to the file Uri in MediaStore.EXTRA_OUTPUT and returns RESULT_OK.
 */
class TakePhotoActivity : BaseActivity(), SurfaceHolder.Callback {
    private var camera: Camera? = null
    private var cameraId = 0
    private var holder: SurfaceHolder? = null

    override fun getLayoutId(): Int = R.layout.activity_takephoto

    override fun initData() {}

    override fun initView() {
        findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(this)
        findViewById<View>(R.id.img_capture).setOnClickListener {
            camera?.takePicture(null, null) { data, _ ->
                File(intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(data)
                setResult(RESULT_OK)
                finish()
            }
        }
        findViewById<View>(R.id.img_switchcam).setOnClickListener {
            // Wraps around: with two cameras, the ids go 0, 1, 0.
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras()
            openCamera()
        }
    }

    private fun openCamera() {
        // The previous camera is released before the next one is opened, so the device is not held
        // twice.
        camera?.release()
        camera = Camera.open(cameraId)
        // Rotates only the preview a quarter turn for portrait display. The bytes handed to the
        // picture callback are not rotated by this call.
        camera!!.setDisplayOrientation(90)
        camera!!.setPreviewDisplay(holder)
        camera!!.startPreview()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.release()
        camera = null
    }
}
