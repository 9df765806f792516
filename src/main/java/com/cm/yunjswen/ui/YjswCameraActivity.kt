/*
 * Runs a Camera2 capture screen that picks a camera, previews it into a SurfaceView, takes one
 * JPEG still, saves it to shared storage and passes the saved location and the selected tab's
 * recognitionType to a navigation route before finishing. Opening starts from onResume, the
 * surface callbacks and the permission result, all through tryOpenCamera, which sets up the
 * ImageReader and then opens the device. onOpened then builds the capture session and starts the
 * repeating preview. Camera callbacks and image saving run on one HandlerThread, and a one-permit
 * Semaphore keeps an open and a close from overlapping.
 */
package com.cm.yunjswen.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cm.yunjswen.R
import com.mm.pp.vv.ui.utils.ArouterNavigator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * The activity is its own SurfaceHolder.Callback, so the preview surface's lifecycle opens and
 * closes the camera; every camera resource lives in the fields below and is set to null on close.
 */
class YjswCameraActivity : AppCompatActivity(), SurfaceHolder.Callback {

    // UI
    private lateinit var surfaceView: SurfaceView
    /**
     * Taken from surfaceView in onCreate; the validity of its surface gates tryOpenCamera,
     * openCamera and createCaptureSession, because the camera cannot open a session without a live
     * preview surface.
     */
    private lateinit var surfaceHolder: SurfaceHolder
    private lateinit var flashButton: ImageView
    private lateinit var switchCameraButton: ImageView
    /**
     * Nullable, so every use goes through a safe call; it is made visible while a saved picture is
     * handed on and hidden again in surfaceDestroyed.
     */
    private var progressView: View? = null
    /**
     * Disabled on tap and enabled again on each failure path of capture and save; on success the
     * activity finishes instead.
     */
    private lateinit var captureButton: ImageView
    private lateinit var officeTab: TextView
    private lateinit var writingTab: TextView
    private lateinit var textTab: TextView
    private lateinit var networkPicTab: TextView


    // Camera2 核心组件
    private var cameraManager: CameraManager? = null
    /**
     * Set only in onOpened and cleared by onDisconnected, onError and closeCamera; tryOpenCamera
     * treats non-null as "already open".
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Assigned in onConfigured; takePicture, toggleFlash and updatePreview all act on it and skip
     * their request when it is null.
     */
    private var captureSession: CameraCaptureSession? = null
    /**
     * Built once per session in createCaptureSession and reused, so settings put on it (autofocus
     * mode, torch) carry over each time the repeating request is rebuilt.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * JPEG reader whose surface is the session's second output; configureCameraOutputs replaces it
     * only when the chosen size differs, and closeCamera clears it, so each reopen after a close
     * builds a new one.
     */
    private var imageReader: ImageReader? = null
    /**
     * An empty string means no camera has been chosen yet; configureCameraOutputs and openCamera
     * both check isEmpty before using it.
     */
    private var cameraId: String = ""
    /**
     * Tracks the torch state shown by flashButton; switchCamera resets it to false.
     */
    private var flashEnabled = false

    // 线程 & 同步
    private var backgroundThread: HandlerThread? = null
    /**
     * Null between stopBackgroundThread and startBackgroundThread; the image listener checks it
     * before posting work.
     */
    private var backgroundHandler: Handler? = null
    /**
     * One permit: openCamera holds it from tryAcquire until the first StateCallback method,
     * closeCamera holds it during teardown, and zero available permits tells tryOpenCamera an open
     * is still in flight.
     */
    private val cameraOpenCloseLock = Semaphore(1)

    /**
     * Starts at 1 to match the text tab selected in onCreate; the tab handlers set 0, 2, 1 and 3,
     * and the value is passed on with the saved image.
     */
    private var recognitionType = 1
    /**
     * Set to textTab in onCreate before any tab listener is attached, so the non-null assertion in
     * the tab handlers holds.
     */
    private var selectedTab: TextView? = null

    /**
     * Finishing leads to onPause, which closes the camera and stops the background thread.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onFlashClicked(view: View) {
        toggleFlash()
    }

    private fun onSwitchCameraClicked(view: View) {
        switchCamera()
    }

    /**
     * A click on the tab that is already selected does nothing; otherwise the selected state moves
     * from the old tab to this one and the type becomes 0. The other three tab handlers follow the
     * same pattern with types 2, 1 and 3.
     */
    private fun onOfficeTabClicked(view: View) {
        if (view != selectedTab) {
            recognitionType = 0
            selectedTab!!.isSelected = false
            view.isSelected = true
            selectedTab = view as TextView
        }
    }

    private fun onWritingTabClicked(view: View) {
        if (view != selectedTab) {
            recognitionType = 2
            selectedTab!!.isSelected = false
            view.isSelected = true
            selectedTab = view as TextView
        }
    }

    private fun onTextTabClicked(view: View) {
        if (view != selectedTab) {
            recognitionType = 1
            selectedTab!!.isSelected = false
            view.isSelected = true
            selectedTab = view as TextView
        }
    }

    private fun onNetworkPicTabClicked(view: View) {
        if (view != selectedTab) {
            recognitionType = 3
            selectedTab!!.isSelected = false
            view.isSelected = true
            selectedTab = view as TextView
        }
    }

    /**
     * Disabling first stops a second tap from submitting another capture while the first one is
     * pending.
     */
    private fun onCaptureClicked(view: View) {
        captureButton.isEnabled = false
        takePicture()
    }

    // ----------------------------
    // onCreate
    // ----------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wba16qs)

        // init UI
        surfaceView = findViewById(R.id.surfaceView)
        flashButton = findViewById(R.id.iv_flashlight)
        switchCameraButton = findViewById(R.id.iv_flip)
        captureButton = findViewById(R.id.iv_camera)
        officeTab = findViewById(R.id.tv_office)
        writingTab = findViewById(R.id.tv_writing)
        textTab = findViewById(R.id.tv_text)
        networkPicTab = findViewById(R.id.tv_network_pic)

        progressView = findViewById(R.id.v_progress)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClicked(it) }

        surfaceHolder = surfaceView.holder
        // Registering this activity as the callback makes surfaceCreated, surfaceChanged and
        // surfaceDestroyed drive the open and close of the camera.
        surfaceHolder.addCallback(this)

        // Camera2 framework manager
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        flashButton.setOnClickListener { onFlashClicked(it) }
        switchCameraButton.setOnClickListener { onSwitchCameraClicked(it) }
        captureButton.setOnClickListener { onCaptureClicked(it) }

        // The text tab starts selected, matching the initial recognitionType of 1.
        textTab.isSelected = true
        selectedTab = textTab

        officeTab.setOnClickListener { onOfficeTabClicked(it) }
        writingTab.setOnClickListener { onWritingTabClicked(it) }
        textTab.setOnClickListener { onTextTabClicked(it) }
        networkPicTab.setOnClickListener { onNetworkPicTabClicked(it) }

        // 请求权限并以最简单方式确保相机可用
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the one onRequestPermissionsResult matches; until the user
            // answers, no camera is selected or opened.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 100)
        } else {
            // 权限已授时直接尝试设置相机信息（open 在 surface 可用后进行）
            selectDefaultCamera()
        }
    }

    // 请求权限回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // Only CAMERA was requested, so the first result is the only one checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限通过后，若 surface 已经 ready 则打开，否则等待 surfaceCreated
                selectDefaultCamera()
                // If the surface is not valid yet this returns early, and surfaceCreated performs
                // the open later.
                tryOpenCamera()
            } else {
                Toast.makeText(this, "需要相机权限", Toast.LENGTH_SHORT).show()
                // Without the permission the screen cannot work, so a refusal closes it.
                finish()
            }
        }
    }

    /**
     * The thread is started before opening so that the camera callbacks passed to openCamera have
     * a handler to run on.
     */
    override fun onResume() {
        super.onResume()
        startBackgroundThread()
        // 尝试打开相机（若 surface ready）
        tryOpenCamera()
    }

    /**
     * The camera is closed before the thread is stopped, because its callbacks and the image
     * listener post to that thread's handler.
     */
    override fun onPause() {
        closeCamera()
        stopBackgroundThread()
        super.onPause()
    }

    // ---------- SurfaceHolder.Callback ----------
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d("YjswCameraActivity", "surfaceCreated - valid=${holder.surface.isValid}")
        // Starts the thread here too if none is set, so an open from this callback also has a
        // handler.
        if (backgroundHandler == null) startBackgroundThread()
        // 在 surfaceCreated 保证 surface 可用时打开相机
        tryOpenCamera()
    }

    /**
     * The guard in tryOpenCamera turns this into a no-op when the device is already open or
     * opening.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d("YjswCameraActivity", "surfaceChanged")
        // surface 改变时再次尝试打开相机
        tryOpenCamera()
    }

    /**
     * The session uses this surface as an output, so the camera is torn down when it goes away.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d("YjswCameraActivity", "surfaceDestroyed")
        closeCamera()
        runOnUiThread { progressView?.visibility = View.GONE }
    }

    // ----------------------------
    // Camera 打开逻辑
    // ----------------------------
    private fun tryOpenCamera() {
        // 只有权限允许时才继续
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        // surface 必须 ready（Camera2 要求 Surface 已存在）
        if (!surfaceHolder.surface.isValid) {
            Log.w("YjswCameraActivity", "surface is not valid yet - skip openCamera")
            return
        }
        // While an open is in flight openCamera holds the lock, until onOpened, onDisconnected or
        // onError releases it.
        if (cameraDevice != null || cameraOpenCloseLock.availablePermits() == 0) {
            Log.d("YjswCameraActivity", "camera already opened")
            return
        }

        // Called from onResume, the surface callbacks and the permission result; the checks above
        // make repeated calls return early once the device is open or opening. Outputs are
        // configured before opening because createCaptureSession needs the reader surface.
        captureButton.visibility = View.VISIBLE
        configureCameraOutputs()
        openCamera()
    }

    // ----------------------------
    // 选择默认相机（优先后置）
    // ----------------------------
    private fun selectDefaultCamera() {
        // Takes the first back-facing lens in cameraIdList and shows the flash button only if that
        // lens reports a flash unit. With no back lens and no earlier choice, it falls back to the
        // first id and hides the flash button. Example: ids "0" (front) and "1" (back) give
        // cameraId "1". Any exception is logged and leaves cameraId as it was.
        try {
            val ids = cameraManager?.cameraIdList ?: return
            for (id in ids) {
                val chars = cameraManager?.getCameraCharacteristics(id) ?: continue
                val facing = chars.get(CameraCharacteristics.LENS_FACING)
                // 优先后置
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id
                    flashButton.visibility = if (chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) View.VISIBLE else View.GONE
                    break
                }
            }
            if (cameraId.isEmpty() && ids.isNotEmpty()) {
                cameraId = ids[0]
                flashButton.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "setupCameraIdAndUI failed: ${e.message}")
        }
    }

    // ----------------------------
    // 配置预览与拍照输出
    // ----------------------------
    private fun configureCameraOutputs() {
        try {
            // 若 cameraManager 或 cameraId 为空则重新选择
            if (cameraManager == null || cameraId.isEmpty()) selectDefaultCamera()
            val characteristics = cameraManager?.getCameraCharacteristics(cameraId) ?: return
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
            // Preview sizes are those supported for a SurfaceHolder target, with 1920x1080 used if
            // the map returns none.
            val previewSizes = map.getOutputSizes(SurfaceHolder::class.java) ?: arrayOf(Size(1920, 1080))
            // Before layout the view measures 0, so a 1080 by 1920 target is assumed instead.
            val sw = if (surfaceView.width > 0) surfaceView.width else 1080
            val sh = if (surfaceView.height > 0) surfaceView.height else 1920
            val optimalPreviewSize = chooseBigEnoughSize(previewSizes, sw, sh)

            val jpegSizes = map.getOutputSizes(ImageFormat.JPEG) ?: arrayOf(Size(optimalPreviewSize.width, optimalPreviewSize.height))
            // Takes the first JPEG size, in the map's own order, that fits within 1920x1080, else
            // the first size listed. Example: [4000x3000, 1920x1080, 1280x720] gives 1920x1080.
            val bestJpegSize = jpegSizes.firstOrNull { it.width <= 1920 && it.height <= 1080 } ?: jpegSizes[0]

            // 如果 imageReader 尺寸与 jpeg 不同则重建
            if (imageReader == null || imageReader?.width != bestJpegSize.width || imageReader?.height != bestJpegSize.height) {
                // The listener is detached before closing so no callback reaches a closed reader.
                imageReader?.setOnImageAvailableListener(null, null)
                imageReader?.close()
                // Holds at most two JPEG images at once; each acquired image must be closed to
                // free its slot.
                imageReader = ImageReader.newInstance(bestJpegSize.width, bestJpegSize.height, ImageFormat.JPEG, 2).apply {
                    // Runs on backgroundHandler; acquireLatestImage returns the newest frame and
                    // drops older queued ones.
                    setOnImageAvailableListener({ reader ->
                        val latestImage = try {
                            reader.acquireLatestImage()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        latestImage?.let { image ->
                            backgroundHandler?.post { handleImageAndSave(image) } ?: try {
                                image.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }, backgroundHandler)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "setupCamera failed: ${e.message}")
        }
    }

    // ----------------------------
    // 打开相机
    // ----------------------------
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // 必要检查
        if (cameraManager == null || cameraId.isEmpty()) {
            Log.w("YjswCameraActivity", "openCamera skipped: cameraManager or cameraId empty")
            return
        }
        if (!surfaceHolder.surface.isValid) {
            Log.w("YjswCameraActivity", "openCamera skipped: surface invalid")
            return
        }

        // The semaphore is taken here and released by the first StateCallback method that fires
        // (onOpened, onDisconnected or onError), or in the catch below if openCamera throws.
        // closeCamera therefore waits up to 2.5 s for an open that is still in flight.
        var locked = false
        try {
            // Waits up to 2500 ms for the permit, so an open that is still running in another call
            // delays this one rather than overlapping it.
            locked = cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)
            // Thrown to the catch below, where locked is still false and no permit is released.
            if (!locked) throw RuntimeException("Time out waiting to lock camera opening.")

            // double check 权限，始终允许代码安全调用（静态检查可能仍警告）
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }

            // The StateCallback runs on backgroundHandler; opening is asynchronous, so this method
            // returns before the device exists.
            cameraManager?.openCamera(cameraId, object : CameraDevice.StateCallback() {
                // The lock is released once: by onOpened, or by a failure before it.
                private var opened = false

                override fun onOpened(camera: CameraDevice) {
                    Log.d("YjswCameraActivity", "camera onOpened")
                    // cameraDevice is set only here. Until this callback runs, tryOpenCamera sees
                    // the lock held and makes no other open attempt.
                    opened = true
                    cameraDevice = camera
                    // 释放锁以允许下一次操作
                    try { cameraOpenCloseLock.release() } catch (e: Exception) { e.printStackTrace() }
                    // 创建 preview session
                    createCaptureSession()
                }

                override fun onDisconnected(camera: CameraDevice) {
                    Log.w("YjswCameraActivity", "camera onDisconnected")
                    // A Semaphore's release adds a permit even when none is held, so the opened
                    // flag keeps a disconnect after onOpened from raising the count above one.
                    if (!opened) try { cameraOpenCloseLock.release() } catch (e: Exception) { e.printStackTrace() }
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    Log.e("YjswCameraActivity", "camera onError: $error")
                    if (!opened) try { cameraOpenCloseLock.release() } catch (e: Exception) { e.printStackTrace() }
                    camera.close()
                    // After an open error the device is closed, the field cleared, a message shown
                    // on the UI thread and the screen finished.
                    cameraDevice = null
                    runOnUiThread {
                        Toast.makeText(this@YjswCameraActivity, "相机打开失败", Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
            }, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "openCamera exception: ${e.message}")
            // Releases only a permit this call took, so a timeout here does not hand out an extra
            // permit.
            if (locked) {
                try { cameraOpenCloseLock.release() } catch (e2: Exception) { e2.printStackTrace() }
            }
        }
    }

    // ----------------------------
    // 启动预览（尝试把 surface + imageReader.surface 加入 session）
    // ----------------------------
    private fun createCaptureSession() {
        // The session can only be built once onOpened has stored the device.
        val device = cameraDevice ?: run {
            Log.w("YjswCameraActivity", "createCaptureSession: cameraDevice == null")
            return
        }

        val previewSurface = surfaceHolder.surface
        val readerSurface = imageReader?.surface

        // 再判空，避免任何 smartcast/并发问题
        if (!previewSurface.isValid) {
            Log.w("YjswCameraActivity", "createCaptureSession: surface is invalid")
            return
        }

        // The reader must already exist, which tryOpenCamera and switchCamera arrange by calling
        // configureCameraOutputs before openCamera.
        if (readerSurface == null) {
            Log.w("YjswCameraActivity", "createCaptureSession: imageReader.surface is null")
            return
        }

        try {
            // 创建 preview request（TEMPLATE_PREVIEW）
            previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(previewSurface)
            }

            // Both surfaces are declared now because a capture request may only target surfaces
            // configured in its session.
            device.createCaptureSession(
                listOf(previewSurface, readerSurface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        // The device may have been closed between the session request and this
                        // callback; in that case the session is not stored.
                        if (cameraDevice == null) {
                            Log.w("YjswCameraActivity", "onConfigured but cameraDevice == null")
                            return
                        }
                        captureSession = session
                        try {
                            previewRequestBuilder?.set(
                                CaptureRequest.CONTROL_AF_MODE,
                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                            )
                            val req = previewRequestBuilder?.build()
                            if (req != null) {
                                // No per-frame callback is needed for the preview, so null is
                                // passed.
                                session.setRepeatingRequest(req, null, backgroundHandler)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.w("YjswCameraActivity", "onConfigured - start preview failed: ${e.message}")
                        }
                    }

                    // Only a message is shown; cameraDevice stays open with no session, so
                    // takePicture, toggleFlash and updatePreview do nothing.
                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.e("YjswCameraActivity", "createCaptureSession onConfigureFailed")
                        runOnUiThread {
                            Toast.makeText(this@YjswCameraActivity, "相机配置失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                backgroundHandler
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "createCaptureSession IllegalStateException: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "createCaptureSession exception: ${e.message}")
        }
    }

    // ----------------------------
    // 拍照（单次静态请求）: 临时停止 repeating -> capture -> resume repeating
    // ----------------------------
    private fun takePicture() {
        try {
            // run returns Unit, so the button is enabled again right before the early return when
            // the device or reader is missing.
            val device = cameraDevice ?: return run { captureButton.isEnabled = true }
            val readerSurface = imageReader?.surface ?: return run { captureButton.isEnabled = true }
            // JPEG orientation turns the sensor's image upright for the screen's rotation, the
            // other way round for a front lens. The AF trigger is sent in the same request that
            // captures.
            val chars = cameraManager?.getCameraCharacteristics(cameraId)
            // 90 degrees is assumed if the characteristics cannot be read.
            val sensorDegrees = chars?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            // The display rotation constant is 0 to 3, so this gives 0, 90, 180 or 270. Example: a
            // back sensor at 90 with the screen at rotation 1 gives (90 + 360 - 90) % 360 = 0; a
            // front sensor at 270 with the screen at 90 gives (270 + 90) % 360 = 0.
            val screenDegrees = windowManager.defaultDisplay.rotation * 90
            val front = chars?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            val stillBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(readerSurface)
                set(CaptureRequest.JPEG_ORIENTATION, (sensorDegrees + if (front) screenDegrees else 360 - screenDegrees) % 360)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            }

            // With no session nothing is captured, no error is shown and the button is enabled
            // again. Repeating preview is stopped before the still capture and restarted by
            // updatePreview from onCaptureCompleted, or from onCaptureFailed, which also enables
            // the button again.
            captureSession?.let { session ->
                try {
                    // A failure to stop the preview is only logged; the still capture is submitted
                    // anyway.
                    session.stopRepeating()
                } catch (e: Exception) { e.printStackTrace() }

                session.capture(stillBuilder.build(), object: CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(
                        session: CameraCaptureSession,
                        request: CaptureRequest,
                        result: TotalCaptureResult
                    ) {
                        super.onCaptureCompleted(session, request, result)
                        // capture 完成后恢复预览
                        updatePreview()
                    }

                    // Runs on the background thread, so the button change goes through
                    // runOnUiThread.
                    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                        updatePreview()
                        runOnUiThread { captureButton.isEnabled = true }
                    }
                }, backgroundHandler)
            } ?: run { captureButton.isEnabled = true }
        } catch (e: Exception) {
            Log.w("YjswCameraActivity", "takePicture failed: ${e.message}")
            e.printStackTrace()
            runOnUiThread { captureButton.isEnabled = true; Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show() }
        }
    }

    // ----------------------------
    // 闪光灯 toggler
    // ----------------------------
    private fun toggleFlash() {
        // The torch is set on the preview builder that updatePreview reuses, so it stays on after
        // the preview restarts following a capture.
        flashEnabled = !flashEnabled
        // The flag and icon change even when there is no session to apply the setting to.
        flashButton.setImageResource(if (flashEnabled) R.drawable.jerexfp else R.drawable.qzjmke)
        try {
            previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, if (flashEnabled) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
            // A null builder returns out of the method without sending a request, though the flag
            // has already flipped.
            captureSession?.setRepeatingRequest(previewRequestBuilder?.build() ?: return, null, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "toggleFlash failed: ${e.message}")
        }
    }

    // ----------------------------
    // 切换前后摄
    // ----------------------------
    private fun switchCamera() {
        // Finds the first camera facing the other way and reopens with it. A back lens gives
        // front; front, external or unknown facing gives back. If no camera has the wanted facing,
        // the first id is used, which may be the current one.
        try {
            val mgr = cameraManager ?: return
            val ids = mgr.cameraIdList ?: return
            // With fewer than two cameras there is nothing to switch to.
            if (ids.size < 2) {
                Toast.makeText(this, "没有可切换的摄像头", Toast.LENGTH_SHORT).show()
                return
            }

            val currentFacing = mgr.getCameraCharacteristics(cameraId)?.get(CameraCharacteristics.LENS_FACING)
            val wanted = if (currentFacing == CameraCharacteristics.LENS_FACING_BACK) {
                CameraCharacteristics.LENS_FACING_FRONT
            } else {
                CameraCharacteristics.LENS_FACING_BACK
            }

            val newId = ids.firstOrNull { id ->
                val chars = mgr.getCameraCharacteristics(id)
                chars?.get(CameraCharacteristics.LENS_FACING) == wanted
            } ?: ids[0] // fallback

            // cameraId changes before closing, so the configure and open that follow use the new
            // camera.
            cameraId = newId
            // closeCamera clears imageReader, so configureCameraOutputs always builds a new one
            // sized for the new camera.
            closeCamera()
            // 重新配置输出 & 打开（configureCameraOutputs 会重新创建 imageReader）
            configureCameraOutputs()
            // This only starts the open; the session and preview for the new camera begin later in
            // onOpened.
            openCamera()
            // The new session's preview builder starts from a template without the torch, so the
            // flag and the icon are reset to match.
            flashEnabled = false
            flashButton.setImageResource(R.drawable.qzjmke)
            val chars = mgr.getCameraCharacteristics(cameraId)
            // Flash visibility follows whether the newly chosen lens reports a flash unit.
            flashButton.visibility = if (chars?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "switchCamera failed: ${e.message}")
        }
    }

    // ----------------------------
    // 辅助：chooseBigEnoughSize
    // ----------------------------
    private fun chooseBigEnoughSize(choices: Array<Size>, width: Int, height: Int): Size {
        // Returns the smallest-area size that covers width by height, or the first choice if none
        // does. Areas are multiplied as Long so large sizes cannot overflow Int, and signum turns
        // the difference into -1, 0 or 1 for the comparator. Example: choices 1280x720, 1920x1080,
        // 3840x2160 with a 1080 by 1920 target leave only 3840x2160, since the others are shorter
        // than 1920.
        val bigEnough = choices.filter { it.width >= width && it.height >= height }
        return if (bigEnough.isNotEmpty()) {
            Collections.min(bigEnough, Comparator { lhs, rhs -> java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height) })
        } else {
            choices[0]
        }
    }


    // ----------------------------
    // 保存并跳转识别界面
    // ----------------------------
    private fun handleImageAndSave(image: Image) {
        // Runs on the background thread. A JPEG image carries its bytes in the first plane, and
        // the image is closed in finally so the reader slot is returned even when copying fails.
        var bytes = ByteArray(0)
        try {
            val buffer: ByteBuffer = image.planes[0].buffer
            bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            bytes = ByteArray(0)
        } finally {
            try { image.close() } catch (e: Exception) { e.printStackTrace() }
        }

        // An empty array covers both a failed copy and an empty buffer; the button is enabled
        // again so the user can retry.
        if (bytes.isEmpty()) {
            Log.w("YjswCameraActivity", "handleImageAndSave: empty bytes")
            runOnUiThread { captureButton.isEnabled = true; Toast.makeText(this@YjswCameraActivity, "保存图片失败", Toast.LENGTH_SHORT).show() }
            return
        }

        // Stays null on any failure, which the UI branch below treats as a failed save.
        var savedPath: String? = null

        try {
            // From Android Q the image goes through MediaStore into Pictures/Camera2Images and the
            // saved location is a content URI string; earlier versions write a file under external
            // storage and keep its absolute path. The value passed on as imagePath therefore has a
            // different form depending on the API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Names are timestamps to the second, for example 20240101_120000.jpg for a shot
                // at noon.
                val displayName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Camera2Images")
                }
                // insert can return null, in which case nothing is written and savedPath stays
                // null.
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri?.let {
                    contentResolver.openOutputStream(it)?.use { os ->
                        os.write(bytes)
                        os.flush()
                    }
                    savedPath = it.toString()
                }
            } else {
                val picsDir = File(android.os.Environment.getExternalStorageDirectory(), "Camera2Images")
                if (!picsDir.exists()) picsDir.mkdirs()
                val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
                val file = File(picsDir, fileName)
                FileOutputStream(file).use { fos -> fos.write(bytes) }
                savedPath = file.absolutePath
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            Log.w("YjswCameraActivity", "handleImageAndSave IOException: ${ioe.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "handleImageAndSave Exception: ${e.message}")
        }

        // UI updates and navigation must run on the main thread.
        runOnUiThread {
            progressView?.visibility = View.VISIBLE
            val imagePath = savedPath
            if (imagePath != null) {
                // 先关闭相机
                closeCamera()
                // Navigation runs 250 ms later, and finish sits in finally so the screen closes
                // even if navigation throws.
                window.decorView.postDelayed({
                    try {
                        ArouterNavigator.getCurrent().navigate("/module_flavors/picrecognition", mapOf(
                            "recognitionType" to recognitionType,
                            "imagePath" to imagePath
                        ))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        finish()
                    }
                }, 250L)
            } else {
                captureButton.isEnabled = true
                Toast.makeText(this@YjswCameraActivity, "保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ----------------------------
    // 更新 preview repeating request（恢复预览用）
    // ----------------------------
    private fun updatePreview() {
        // Restarts the repeating preview from the same builder, so the autofocus mode and any
        // torch setting are kept.
        try {
            val session = captureSession ?: return
            previewRequestBuilder?.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )
            session.setRepeatingRequest(previewRequestBuilder?.build() ?: return, null, backgroundHandler)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "updatePreview failed: ${e.message}")
        }
    }

    // ----------------------------
    // 关闭资源（半开状态保护）
    // ----------------------------
    private fun closeCamera() {
        // Waits up to 2500 ms for any open still in flight, but carries on with teardown even
        // without the permit. The order is session, then device, then reader, and each step checks
        // for null, so repeated calls from onPause, surfaceDestroyed, switchCamera and the save
        // path are harmless.
        var locked = false
        try {
            locked = cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)
            if (!locked) Log.w("YjswCameraActivity", "closeCamera: could not acquire lock")

            // 关闭/取消 session
            try {
                captureSession?.let { cs ->
                    try {
                        cs.stopRepeating()
                    } catch (e: Exception) { e.printStackTrace() }
                    try {
                        // best-effort: abort captures
                        cs.abortCaptures()
                    } catch (e: Exception) { /* ignore */ }
                    try {
                        cs.close()
                    } catch (e: Exception) { e.printStackTrace() }
                }
                // Cleared even if closing failed, so later calls do not act on a stale session.
                captureSession = null
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("YjswCameraActivity", "close captureSession failed: ${e.message}")
            }

            // 关闭 device
            try {
                cameraDevice?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("YjswCameraActivity", "close cameraDevice failed: ${e.message}")
            }
            cameraDevice = null

            // 关闭 imageReader
            try {
                imageReader?.setOnImageAvailableListener(null, null)
                imageReader?.close()
            } catch (e: Exception) { e.printStackTrace() }
            imageReader = null

        } catch (e: InterruptedException) {
            e.printStackTrace()
            // tryAcquire can be interrupted; this is turned into an unchecked exception, and
            // finally still releases a permit that was taken.
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            if (locked) {
                try { cameraOpenCloseLock.release() } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    // ----------------------------
    // 后台线程
    // ----------------------------
    private fun startBackgroundThread() {
        // Keeps a second thread from starting when onResume and surfaceCreated both call this.
        if (backgroundThread?.isAlive == true) return
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    /**
     * quitSafely lets messages already queued finish, and join waits for the thread to end; both
     * fields are cleared in finally even if the wait is interrupted.
     */
    private fun stopBackgroundThread() {
        try {
            backgroundThread?.quitSafely()
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.w("YjswCameraActivity", "stopBackgroundThread interrupted: ${e.message}")
        } finally {
            backgroundThread = null
            backgroundHandler = null
        }
    }
}
