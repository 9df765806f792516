/*
 * Shows an image passed in by route, sends it for text recognition and displays the recognized
 * lines, with a retry path that picks a new gallery image. initView draws the loading state,
 * starts the scan animation, starts recognition and then registers click handlers and ViewModel
 * observers. recognizeState is shared by every path and drives updateViewState, so each result or
 * error sets it before the views are refreshed. Picking an image needs storage permission: the
 * first refusal leads to a runtime request, and later refusals lead to a dialog that opens the app
 * settings.
 */
package com.cm.yunjswen.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cm.yunjswen.R
import com.cm.yunjswen.databinding.FragmentPicRecognitionBinding
import com.cm.yunjswen.network.user.data.YjswOfficeRecognizeEntity
import com.cm.yunjswen.network.user.data.YjswPicRecognizeEntity
import com.cm.yunjswen.network.user.vm.YjswPicRecognizeViewModel
import com.cm.protractor.util.BitmapUtil
import com.cm.protractor.util.GlideImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.dialog.PictureCustomDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.mm.pp.vv.ui.utils.CMBaseFragment
import java.io.File

@Route(path = "/module_flavors/picrecognition")
class YjswPicRecognitionFragment : CMBaseFragment() {

    /**
     * Exposed as a plain Java field so the router's injection can assign it; 0 selects general
     * recognition and any other value is passed on as the recognition type.
     */
    @JvmField
    @Autowired
    var recognitionType = 0

    /**
     * Either a path with a URI scheme or a bare file path; after a gallery pick it is replaced by
     * the compressed file path.
     */
    @JvmField
    @Autowired
    var imagePath = ""
    /**
     * Assigned in onCreateView, so every method that touches views can only run after that.
     */
    private lateinit var binding: FragmentPicRecognitionBinding
    private val viewModel: YjswPicRecognizeViewModel by viewModels()

    private var loadingDialog: LoadingDialog? = null
    /**
     * Becomes true after the first permission result, so later refusals show the settings dialog
     * instead of asking again.
     */
    private var permissionRequested = false

    /** 0 loading, 1 success, 2 error */
    private var recognizeState = 0

    /**
     * Recognition starts before the observers are registered; LiveData still delivers its latest
     * value when an observer becomes active, so a result is not lost.
     */
    override fun initView() {
        super.initView()
        initData()
        bindClickListeners()
    }

    private fun initData() {
        updateViewState()
        postScanAnimation()
        recognizeImage()
    }

    /**
     * A missing path or a blank encoding both end in the read-error state without calling the
     * ViewModel; the Base64 encoding reads imagePath itself, not the parsed URI.
     */
    private fun recognizeImage() {
        val uri = getImageUri()
        if (uri == null) {
            showReadError()
            return
        }
        binding.ivPicture.setImageURI(uri)
        val encodedImage =
            BitmapUtil.imageToBase64(requireContext(), imagePath)
        if (encodedImage.isBlank()) {
            showReadError()
            return
        }
        if (recognitionType == 0) {
            viewModel.recognizeGeneral(encodedImage)
        } else {
            viewModel.recognizeByType(encodedImage, recognitionType)
        }
    }

    private fun getImageUri(): Uri? {
        if (imagePath.isBlank()) return null
        val parsed = Uri.parse(imagePath)
        return if (!parsed.scheme.isNullOrBlank()) {
            parsed
        } else {
            Uri.fromFile(File(imagePath))
        }
    }

    /**
     * Maps each state to the visible views. Any state other than 0, 1 or 2 returns before any
     * visibility is changed.
     */
    private fun updateViewState() {
        val showLoading = recognizeState == 0
        val showSuccess = recognizeState == 1
        val showError = recognizeState == 2
        binding.tvStatus.text = when {
            showLoading -> "识别中,请稍等…"
            showSuccess -> "识别成功"
            showError -> "识别失败"
            else -> return
        }
        binding.ivPicture.visibility = if (showLoading) View.VISIBLE else View.INVISIBLE
        binding.layoutScanning.visibility = if (showLoading) View.VISIBLE else View.INVISIBLE
        binding.layoutResult.visibility = if (showSuccess) View.VISIBLE else View.INVISIBLE
        binding.btnCopy.visibility = if (showSuccess) View.VISIBLE else View.INVISIBLE
        // Reselect is hidden only while loading, so it stays available after both success and
        // failure.
        binding.btnReselect.visibility =
            if (showLoading) View.INVISIBLE else View.VISIBLE
        binding.layoutError.visibility =
            if (showError) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The message is set after updateViewState, so it is written into the error layout that has
     * just been made visible.
     */
    private fun showReadError() {
        recognizeState = 2
        updateViewState()
        binding.tvErrorMessage.text = "图片读取失败，请重新拍照或重新选择图片"
    }

    /**
     * Posting defers the start to the view's message queue, after the current setup code has
     * finished.
     */
    private fun postScanAnimation() {
        binding.ivScanLine.post {
            // Moves the scan line down by one parent height and back again, with 1000 ms for each
            // direction and no end.
            TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f
            ).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }.also {
                binding.ivScanLine.startAnimation(it)
            }
        }
    }

    /**
     * Both read and write storage permission must already be granted before the single-image
     * gallery opens, with camera capture turned off and compression turned on.
     */
    private fun pickImage() {
        if (PermissionChecker.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            && PermissionChecker.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isCompress(true)
                .isSingleDirectReturn(true)
                .forResult(PictureResultListener())
        } else {
            // Before any permission result has arrived the permissions are requested at runtime;
            // after that the user is pointed to settings.
            if (permissionRequested) {
                showPermissionDialog(getString(R.string.picture_jurisdiction))
            } else {
                requestStoragePermissions()
            }
        }
    }

    /**
     * Inner class so it can update the fragment's imagePath and state directly.
     */
    private inner class PictureResultListener : OnResultCallbackListener<LocalMedia> {
        @SuppressLint("LogNotTimber")
        override fun onResult(result: MutableList<LocalMedia>) {
            // An empty result changes nothing. Otherwise only the first item is used, and the
            // screen returns to loading before recognition runs again.
            if (result.size > 0) {
                val media = result[0]
                imagePath = media.compressPath
                recognizeState = 0
                updateViewState()
                recognizeImage()
            }
        }

        override fun onCancel() {
        }
    }

    /**
     * Joins each word entry with a trailing newline. For example, "a" and "b" give "a\nb\n", and
     * an empty list gives empty text.
     */
    private fun showPicResult(result: YjswPicRecognizeEntity) {
        var content = ""
        for (words in result.words_result) {
            content += words.words + "\n"
        }
        binding.tvResult.text = content
    }

    /**
     * Same joining as showPicResult, but reads the nested word of each result entry.
     */
    private fun showOfficeResult(result: YjswOfficeRecognizeEntity) {
        var content = ""
        for (words in result.results) {
            content += words.words.word + "\n"
        }
        binding.tvResult.text = content
    }

    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener {
            getNavigator().navigateBack()
        }
        binding.btnReselect.setOnClickListener {
            pickImage()
        }
        binding.btnCopy.setOnClickListener {
            // Empty result text copies nothing and shows no toast.
            if (binding.tvResult.text.isNotEmpty()) {
                val clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText("result", binding.tvResult.text)
                clipboardManager.setPrimaryClip(clipData)
                showToast("复制成功")
            }
        }
        // The general and office observers both set the success state and then differ only in how
        // they build the text.
        viewModel.picRecognizeLiveData().observe(viewLifecycleOwner) {
            recognizeState = 1
            updateViewState()
            showPicResult(it)
        }
        viewModel.errorLiveData().observe(viewLifecycleOwner) {
            recognizeState = 2
            updateViewState()
            // Each error emission replaces the message shown in the error layout.
            binding.tvErrorMessage.text = it.errorMessage()
        }
        viewModel.officeRecognizeLiveData().observe(viewLifecycleOwner) {
            recognizeState = 1
            updateViewState()
            showOfficeResult(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPicRecognitionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Dismissing is wrapped so that a failure while closing the loading dialog cannot stop the
        // result handling.
        kotlin.runCatching {
            getLoadingDialog()?.dismiss()
        }
        // Set whatever the outcome and without checking the request code.
        permissionRequested = true
        // The storage results decide. In the order used by requestStoragePermissions, they are
        // the second and third.
        if (grantResults.size > 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED
            && grantResults[2] == PackageManager.PERMISSION_GRANTED
        ) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isCompress(true)
                .isSingleDirectReturn(true)
                .forResult(PictureResultListener())
        } else {
            // The toast is shown whenever fewer than three results arrive or either storage result
            // is denied.
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show()
        }
    }

    fun getLoadingDialog(): LoadingDialog? {
        return loadingDialog
    }

    /**
     * Does nothing while the activity is finishing. The dialog cannot be closed by back or by an
     * outside touch, so one of its two buttons must be used.
     */
    protected fun showPermissionDialog(tips: String) {
        if (requireActivity().isFinishing) {
            return
        }
        val dialog = PictureCustomDialog(context, R.layout.picture_wind_base_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btnCommit: Button = dialog.findViewById(R.id.btn_commit)
        btnCommit.text = getString(R.string.picture_go_setting)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvContent: TextView = dialog.findViewById(R.id.tv_content)
        tvTitle.text = getString(R.string.picture_prompt)
        tvContent.text = tips
        btnCancel.setOnClickListener(View.OnClickListener {
            if (requireActivity().isFinishing) {
                return@OnClickListener
            }
            dialog.dismiss()
        })
        // Settings are opened even when the activity is finishing, and in that case the dialog is
        // not dismissed.
        btnCommit.setOnClickListener(View.OnClickListener {
            if (!requireActivity().isFinishing) {
                dialog.dismiss()
            }
            PermissionChecker.launchAppDetailsSettings(context)
        })
        dialog.show()
    }

    /**
     * The loading dialog is stored so that onRequestPermissionsResult can dismiss it. The order of
     * this array decides which result indices that method checks.
     */
    fun requestStoragePermissions() {
        val dialog = LoadingDialog(requireActivity())
        dialog.show()
        loadingDialog = dialog
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 101
        )
    }
}
