/*
 * Encodes a text as a QR code, shows it over a chosen style background or template, and composes
 * background, code and an optional caption into one bitmap for the gallery or the favourites
 * store. initView runs setupViews, which picks the mode from presetTemplateIndex, fills the
 * thumbnail adapter and posts generateQr, and then runs bindListeners. generateQr leaves the
 * encoded code in qrBitmap, which composeQr needs both for saving and for collecting. In template
 * mode the code's square comes from flood-filling a capture of ivStyle for its largest closed
 * near-white region, and that placement drives both the preview layout and the composed image.
 * selectedIndex is shared by the adapter highlight, refreshStyleImage and needsComposite.
 */
package com.cm.yunjswen.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cm.yunjswen.R
import com.cm.yunjswen.databinding.FragmentQrEditBinding
import com.cm.yunjswen.entity.YjswQRCollectEntity
import com.cm.protractor.util.BitmapUtil
import com.cm.protractor.util.QrStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.mm.pp.vv.ui.utils.CMBaseFragment

import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

@Route(path = "/module_flavors/editqr")
class YjswQREditFragment : CMBaseFragment() {

    /**
     * Text to encode, read by generateQr; the template generate button overwrites it with the
     * trimmed input.
     */
    @Autowired
    @JvmField
    var qrContentStr: String? = null

    /**
     * Shown as the page title only outside template mode.
     */
    @Autowired
    @JvmField
    var titleStr: String? = null

    //模版
    @Autowired
    @JvmField
    var presetTemplateIndex = -1

    /**
     * These are the thumbnails the adapter lists in style mode. The background actually set on
     * ivStyle comes from colorItems at the same index, so the two lists are paired by position.
     */
    private val styleImages = listOf(
        R.drawable.f609us,
        R.drawable.qojehq6y5,
        R.drawable.r6j45ha74,
        R.drawable.pkz3s5,
        R.drawable.jihwp3,
        R.drawable.s3p3vo,
        R.drawable.vtxiar,
        R.drawable.hvj0gf,
        R.drawable.u153whrlo
    )

    /**
     * Backgrounds set on ivStyle in style mode. Index 0 is the default: with it and no caption,
     * needsComposite is false and the raw code is saved unchanged.
     */
    private val colorItems = listOf(
        R.color.white, R.drawable.q50v4e96, R.drawable.assdvuwg6, R.drawable.cfw5tn6,
        R.drawable.aqm8edgo5, R.drawable.evlxeuhkb, R.drawable.bd8nffwe,
        R.drawable.evul4x407, R.drawable.ltvjgd
    )

    /**
     * Twelve templates. A presetTemplateIndex in 0..11 switches the page to template mode, and
     * this list then feeds both the adapter and ivStyle.
     */
    private val templateImages = listOf(
        R.drawable.yjsw_template_01,
        R.drawable.yjsw_template_02,
        R.drawable.yjsw_template_03,
        R.drawable.yjsw_template_04,
        R.drawable.yjsw_template_05,
        R.drawable.yjsw_template_06,
        R.drawable.yjsw_template_07,
        R.drawable.yjsw_template_08,
        R.drawable.yjsw_template_09,
        R.drawable.yjsw_template_10,
        R.drawable.yjsw_template_11,
        R.drawable.yjsw_template_12
    )

    /**
     * Assigned in onCreateView; every listener and helper reaches the views through it.
     */
    private lateinit var binding: FragmentQrEditBinding
    /**
     * The inner adapter reads selectedIndex to mark the chosen thumbnail.
     */
    private val styleAdapter by lazy { YjswQREditStyleAdapter() }

    /**
     * Index into currentItems() and the adapter list. It starts at presetTemplateIndex in template
     * mode, and refreshStyleImage resets it to 0 when it is out of range.
     */
    private var selectedIndex = 0
    /**
     * The raw encoded code from generateQr. It is null when the content is blank or encoding
     * failed, and composeQr returns null in that case.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * The last entry added to favourites, kept so a second tap on the collect button removes that
     * same entry.
     */
    private var collectEntity: YjswQRCollectEntity? = null
    /**
     * Set once a permission result arrives. After that, missing storage permission opens the
     * settings dialog instead of asking again.
     */
    private var permissionRequested = false

    /** 绑定点击/文本监听等交互。 */
    private fun bindListeners() {
        binding.backButton.setOnClickListener { getNavigator().navigateBack() }
        // In template mode the edit button focuses the content field and opens the keyboard.
        // Otherwise it goes back, like the back button.
        binding.editButton.setOnClickListener {
            if (isTemplateSelected()) {
                binding.templateContentEdit.requestFocus()
                showKeyboard()
                return@setOnClickListener
            }
            getNavigator().navigateBack()
        }
        binding.saveButton.setOnClickListener {
            // Save needs both read and write storage permission; only then does composeQr run with
            // save=true.
            if (com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) &&
                com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                composeQr()
            } else {
                if (permissionRequested) {
                    showPermissionDialog(getString(R.string.tip_permission_all))
                } else {
                    // onRequestPermissionsResult does not call composeQr, so after a grant the
                    // user taps save again.
                    requestStoragePermission(5)
                }
            }
        }

        binding.generateTemplateButton.setOnClickListener {
            // Stored even when blank, so generateQr always sees the trimmed text, and clears the old
            // code for a blank one.
            val source = binding.templateContentEdit.text?.toString()?.trim() ?: ""
            qrContentStr = source
            if (source.isBlank()) {
                Toast.makeText(context, "有内容才能生成二维码哦，请输入", Toast.LENGTH_SHORT)
                    .show()
            }
            generateQr()
        }

        binding.bottomStyleText.setOnClickListener {
            // The two bottom tabs exclude each other. The style tab shows the thumbnail list and
            // hides the caption editor; the text tab does the reverse.
            binding.bottomStyleText.isSelected = true
            binding.bottomTextView.isSelected = false
            binding.styleList.visibility = View.VISIBLE
            binding.bottomTextLayout.visibility = View.GONE
        }

        binding.bottomTextView.setOnClickListener {
            binding.bottomStyleText.isSelected = false
            binding.bottomTextView.isSelected = true
            binding.styleList.visibility = View.GONE
            binding.bottomTextLayout.visibility = View.VISIBLE
        }

        binding.qrTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textCountView.text = "${text!!.length}/10"
                // Longer input, such as a pasted 14 characters, is cut to its first 10 with the
                // cursor at the end. setText re-enters this watcher with 10 characters, which then
                // passes.
                if (text.length > 10) {
                    binding.qrTitleEdit.setText(text.subSequence(0, 10).toString())
                    binding.qrTitleEdit.setSelection(10)
                    binding.textCountView.text = "10/10"
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Mirrors the title into the preview caption, capped at 10 characters; composeQr
                // draws this caption, not the edit field.
                binding.qrTextView.text = if (editable!!.length <= 10) {
                    editable
                } else {
                    editable.subSequence(0, 10)
                }.toString()
            }
        })

        // With both the field and the caption emptied, composeQr skips drawing text.
        binding.clearButton.setOnClickListener {
            binding.qrTitleEdit.text.clear()
            binding.textCountView.text = "0/10"
            binding.qrTextView.text = ""
        }

        binding.collectButton.setOnClickListener {
            // The toggle flips first. If composing fails it is flipped back, so the button matches
            // what is stored.
            binding.collectButton.isSelected = !binding.collectButton.isSelected
            val hint = if (binding.collectButton.isSelected) {
                // save=false builds the same image a save would, but only returns it; a null
                // qrBitmap still brings composeQr's failure toast.
                val bitmap = composeQr(false)
                if (bitmap != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Pairs the current time with the image encoded as Base64.
                    collectEntity = YjswQRCollectEntity(
                        currentTimeMillis,
                        BitmapUtil.bitmapToBase64(bitmap)
                    )
                    QrStore.INSTANCE.addQrCollect(requireContext(), collectEntity!!)
                    "收藏成功，可在收藏页查看"
                } else {
                    binding.collectButton.isSelected = false
                    "收藏失败"
                }
            } else {
                // Removes only the entity added while this view existed. If none was added,
                // nothing is removed, but the toast still shows.
                collectEntity?.let { QrStore.INSTANCE.removeQrCollect(requireContext(), it) }
                "取消收藏"
            }
            Toast.makeText(requireActivity(), hint, Toast.LENGTH_LONG).show()
        }
    }

    /** 根据样式占位板位置，重新布局二维码位置与大小。 */
    private fun updatePreviewLayout() {
        // ivStyle has zero size until it is measured, and creating a zero-size bitmap in
        // captureView throws, so this retries through post until real bounds exist.
        if (binding.ivStyle.width == 0 || binding.ivStyle.height == 0) {
            binding.ivStyle.post { updatePreviewLayout() }
            return
        }

        val params = binding.qrImage.layoutParams as ConstraintLayout.LayoutParams
        // Style mode uses a fixed 200dp square centred on ivStyle by constraining all four sides;
        // at density 3 that is 600px.
        if (!isTemplateSelected()) {
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            params.width = (200f * density).toInt()   // 👈 200dp
            params.height = (200f * density).toInt()
            params.startToStart = R.id.iv_style
            params.endToEnd = R.id.iv_style
            params.topToTop = R.id.iv_style
            params.bottomToBottom = R.id.iv_style
            params.marginStart = 0
            params.topMargin = 0
            binding.qrImage.layoutParams = params
            return
        }

        // 直接测量真实占位矩形，而不是只按固定比例估算
        val placement = calcPlacement(captureView(binding.ivStyle))

        // Template mode pins the square by start and top only and places it with margins, so the
        // end and bottom constraints are unset. Without that, the view would be centred instead.
        // The placement is in ivStyle pixels, which match the margins because qrImage is tied to
        // ivStyle's start and top.
        params.width = placement.size
        params.height = placement.size
        params.startToStart = R.id.iv_style
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = R.id.iv_style
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.marginStart = placement.left
        params.topMargin = placement.top

        binding.qrImage.layoutParams = params
    }

    /** 保存二维码图片并提醒用户相册保存结果。 */
    private fun saveToAlbum(bitmap: Bitmap) {
        // Writes to the cache and also to the gallery; the toast tells how the gallery save went.
        BitmapUtil.saveBitmapToCache(requireActivity(), bitmap)
        // A non-null return from saveToGallery is taken as success.
        val saved = BitmapUtil.saveToGallery(requireActivity(), bitmap) != null
        Toast.makeText(requireActivity(), if (saved) "二维码保存相册成功" else "保存失败", Toast.LENGTH_LONG).show()
    }

    /** 返回当前模式下底部栏应展示的图片列表。 */
    private fun currentItems(): List<Int> =
        if (isTemplateSelected()) templateImages else colorItems

    /** 判断像素是否接近纯白，用于识别样式占位区域。 */
    private fun isWhite(color: Int) =
        Color.alpha(color) > 220 && Color.red(color) >= 245 &&
                Color.green(color) >= 245 && Color.blue(color) >= 245

    /** 将控件当前绘制内容转成 Bitmap，供后续截图与图像处理使用。 */
    private fun captureView(view: View) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }

    /** 为模版输入框唤起软键盘。 */
    private fun showKeyboard() {
        // Returns without action when the fragment has no context.
        val imm = context?.getSystemService(InputMethodManager::class.java) ?: return
        imm.showSoftInput(binding.templateContentEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    /** 当前是否处于“模版”编辑模式。 */
    private fun isTemplateSelected() =
        presetTemplateIndex in templateImages.indices

    /** 是否需要走合成逻辑（模版模式或非默认底板样式）。 */
    private fun needsComposite() =
        isTemplateSelected() || selectedIndex != 0

    /** 权限缺失时弹出引导弹窗，引导用户跳转系统权限设置页。 */
    protected fun showPermissionDialog(tip: String) {
        // Does nothing once the host activity is finishing.
        if (requireActivity().isFinishing) return
        // The layout must hold btn_cancel, btn_commit, tvTitle and tv_content, since every
        // findViewById result is used as non-null.
        val dialog = com.luck.picture.lib.dialog.PictureCustomDialog(context, R.layout.picture_wind_base_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val btnCancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btnCommit: Button = dialog.findViewById(R.id.btn_commit)
        btnCommit.text = getString(R.string.picture_go_setting)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvContent: TextView = dialog.findViewById(R.id.tv_content)
        tvTitle.text = getString(R.string.picture_prompt)
        tvContent.text = tip
        btnCancel.setOnClickListener {
            if (!requireActivity().isFinishing) {
                dialog.dismiss()
            }
        }
        btnCommit.setOnClickListener {
            if (!requireActivity().isFinishing) {
                dialog.dismiss()
            }
            // Opens this app's system settings page so the user can grant the storage permission
            // there.
            com.luck.picture.lib.permissions.PermissionChecker.launchAppDetailsSettings(context)
        }
        dialog.show()
    }

    /** 生成默认二维码标题（含当前时间）。 */
    private fun buildTitle(time: Long): String {
        // The pattern gives 24-hour time to the second.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return "二维码 ${format.format(Date(time))}"
    }

    /** 根据 qrContentStr 生成原始二维码 Bitmap，并刷新预览占位。 */
    private fun generateQr() {
        // Blank content clears the old image and hides the view, and INVISIBLE keeps its layout
        // space. qrBitmap goes null, so a later save shows the failure toast.
        val content = qrContentStr.orEmpty()
        if (content.isBlank()) {
            qrBitmap = null
            binding.qrImage.setImageDrawable(null)
            binding.qrImage.visibility = View.INVISIBLE
            return
        }

        try {
            // MARGIN 0 drops the default quiet zone so the code fills the requested square, and
            // UTF-8 lets non-Latin text be encoded.
            val hintMap = mapOf(
                EncodeHintType.MARGIN to 0,
                EncodeHintType.CHARACTER_SET to "UTF-8"
            )

            // Encoded at 200dp in pixels, the same size updatePreviewLayout gives the view in
            // style mode; density 2.75 gives 550px. Content that cannot fit in a QR code throws,
            // and the catch turns that into a hidden view.
            val matrix = QRCodeWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                (200f * android.content.res.Resources.getSystem().displayMetrics.density).toInt(),
                (200f * android.content.res.Resources.getSystem().displayMetrics.density).toInt(),
                hintMap
            )

            qrBitmap = BarcodeEncoder().createBitmap(matrix)
            binding.qrImage.setImageBitmap(qrBitmap)
            binding.qrImage.visibility = View.VISIBLE
            // Recomputes the view's position now that it holds the new image.
            updatePreviewLayout()
        } catch (e: Exception) {
            qrBitmap = null
            binding.qrImage.visibility = View.INVISIBLE
            e.printStackTrace()
        }
    }

    /**
     * 从一个白色种子像素开始洪水填充，尝试识别中央白色矩形区域。
     * 如果区域贴到图片边缘则不认为是“底板区域”。
     */
    private fun floodFill(
        bitmap: Bitmap,
        startX: Int,
        startY: Int,
        visited: BooleanArray
    ): PlaceholderRegion? {
        // Pixels are held as flat indices y*width+x and decoded with % and /. For width 100, index
        // 512 is x 12, y 5.
        val width = bitmap.width
        val queue = ArrayDeque<Int>()
        queue.add(startY * width + startX)
        // The seed is marked before it is queued, and visitPixel marks pixels on enqueue, so every
        // pixel is counted once in area.
        visited[startY * width + startX] = true

        var minX = startX
        var maxX = startX
        var minY = startY
        var maxY = startY
        var touchedEdge = false
        var area = 0

        // BFS 扫描连通区域，收集上下左右边界与像素数
        while (queue.isNotEmpty()) {
            val index = queue.removeFirst()
            val x = index % width
            val y = index / width

            area++
            if (x == 0 || y == 0 || x == width - 1 || y == bitmap.height - 1) {
                touchedEdge = true
            }

            minX = minOf(minX, x)
            maxX = maxOf(maxX, x)
            minY = minOf(minY, y)
            maxY = maxOf(maxY, y)

            visitPixel(bitmap, x - 1, y, visited, queue)
            visitPixel(bitmap, x + 1, y, visited, queue)
            visitPixel(bitmap, x, y - 1, visited, queue)
            visitPixel(bitmap, x, y + 1, visited, queue)
        }

        // The bounds are half-open, as Rect expects, so a region spanning x 10 to 19 has width 10.
        return if (touchedEdge) null else
            PlaceholderRegion(Rect(minX, minY, maxX + 1, maxY + 1), area)
    }

    /** 坐标在图内且为未访问的白色像素时，标记并加入队列。 */
    private fun visitPixel(bitmap: Bitmap, x: Int, y: Int, visited: BooleanArray, queue: ArrayDeque<Int>) {
        // Out-of-range neighbours are dropped, so border pixels don't wrap into the indices of the
        // previous or next row.
        if (x !in 0 until bitmap.width || y !in 0 until bitmap.height) return
        val next = y * bitmap.width + x
        if (!visited[next] && isWhite(bitmap.getPixel(x, y))) {
            visited[next] = true
            queue.add(next)
        }
    }

    /** 在样式图中找出适合放置二维码的占位矩形，再裁出正方形区域。 */
    private fun calcPlacement(source: Bitmap): TemplateQrPlacement {
        // For a 400x300 box: base 300, inset round(24)=24, size 252, left = box.left+74, top =
        // box.top+24. The inset never falls below 8px, and size never falls below half of base.
        val box = findPlaceholderRect(source)
        val base = minOf(box.width(), box.height())
        val inset = (base * 0.08f).roundToInt().coerceAtLeast(8)
        val size = (base - inset * 2).coerceAtLeast(base / 2)
        return TemplateQrPlacement(
            box.left + (box.width() - size) / 2,
            box.top + (box.height() - size) / 2,
            size
        )
    }

    /**
     * 找出面积最大且足够大的白色封闭区域，作为占位矩形。
     * 如果识别失败则回退到一个默认的中心矩形。
     */
    private fun findPlaceholderRect(source: Bitmap): Rect {
        // One visited flag per pixel is shared by all fills, so the outer scan skips every pixel
        // already taken into an earlier region.
        val visited = BooleanArray(source.width * source.height)
        var best: PlaceholderRegion? = null

        for (y in 0 until source.height) {
            for (x in 0 until source.width) {
                if (visited[y * source.width + x] || !isWhite(source.getPixel(x, y))) {
                    continue
                }

                val region = floodFill(source, x, y, visited) ?: continue
                val regionWidth = region.bounds.width()
                val regionHeight = region.bounds.height()
                // A region must span at least a fifth of the image each way; for 1000x800 that is
                // 200 by 160 px. Among those, the largest pixel count wins, and a tie keeps the
                // first one found in row order.
                val bigEnough = regionWidth >= source.width / 5 && regionHeight >= source.height / 5
                if (bigEnough && (best == null || region.area > best.area)) {
                    best = region
                }
            }
        }
        // If no closed white region is big enough, defaultRect supplies a centred area.
        return best?.bounds ?: defaultRect(source.width, source.height)
    }

    /** 构造一个默认的居中的二维码占位矩形。 */
    private fun defaultRect(width: Int, height: Int): Rect {
        // Insets 18% of the width on each side and 20% of the height top and bottom; 1000x800
        // gives Rect(180,160,820,640).
        val left = (width * 0.18f).roundToInt()
        val top = (height * 0.2f).roundToInt()
        return Rect(left, top, width - left, height - top)
    }

    /**
     * 将二维码与样式底图进行合成：
     * 创建与底图等大的画布，先绘制底图，再按放置信息绘制二维码，底部绘制标题。
     * @param save true 表示合成后直接保存，false 表示仅返回 Bitmap。
     */
    private fun composeQr(save: Boolean = true): Bitmap? {
        // Without a generated code it shows the failure toast and returns null, which the collect
        // button takes as failure.
        val qr = qrBitmap ?: run {
            Toast.makeText(requireActivity(), "保存失败", Toast.LENGTH_LONG).show()
            return null
        }

        // With the default background and no caption, the raw code is saved or returned unchanged
        // at its encoded size, and ivStyle is not captured.
        if (binding.qrTextView.text.isEmpty() && !needsComposite()) {
            if (save) saveToAlbum(qr)
            return qr
        }

        // The background is taken from ivStyle as drawn on screen, so the output has the view's
        // pixel size, not the drawable's.
        val source = captureView(binding.ivStyle)
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(source, 0f, 0f, null)

        if (isTemplateSelected()) {
            // Template mode computes the placement the same way as the preview, so the saved image
            // matches the screen; the code is rescaled to that size.
            val placement = calcPlacement(source)
            canvas.drawBitmap(
                Bitmap.createScaledBitmap(qr, placement.size, placement.size, true),
                placement.left.toFloat(),
                placement.top.toFloat(),
                null
            )
        } else {
            // Otherwise the code is centred at its encoded size. A 1080x1000 capture with a 550px
            // code puts it at 265, 225.
            val left = (source.width - qr.width) / 2f
            val top = (source.height - qr.height) / 2f
            canvas.drawBitmap(qr, left, top, null)
        }

        if (binding.qrTextView.text.isNotEmpty()) {
            val paint = Paint().apply {
                color = Color.parseColor("#333333")
                textSize = 16f * android.content.res.Resources.getSystem().displayMetrics.density
                isAntiAlias = true

            }

            val textWidth = paint.measureText(binding.qrTextView.text.toString())
            val fm = paint.fontMetrics
            // ascent is negative, so descent minus ascent is the full text height used for
            // vertical centring.
            val totalTextHeight = fm.descent - fm.ascent

            // Centred horizontally by the measured text width.
            val textX = (source.width - textWidth) / 2f

            // Text is centred in the band below the QR. For example, height 1000, qr 550 and text
            // height 40 give bottomY 775, space 225 and a text box from 867.5; the baseline is one
            // ascent below that.
            val bottomY = ((source.height - qr.height) / 2f) + qr.height
            val spaceHeight = (source.height - qr.height) / 2f
            val textY = bottomY + (spaceHeight - totalTextHeight) / 2f - fm.ascent

            canvas.drawText(binding.qrTextView.text.toString(), textX, textY, paint)
        }
        if (save) saveToAlbum(result)
        return result

    }

    /** 根据当前模式与选中索引，刷新顶部样式底图并重新计算二维码布局。 */
    private fun refreshStyleImage() {
        // An out-of-range index falls back to the first item instead of throwing.
        val items = currentItems()
        if (selectedIndex !in items.indices) selectedIndex = 0
        binding.ivStyle.setImageResource(items[selectedIndex])
        // Posted, so updatePreviewLayout runs after this call returns and measures the new image.
        binding.ivStyle.post { updatePreviewLayout() }
    }

    /** 给底部样式列表的 adapter 提供对应数据源。 */
    private fun adapterItems() = if (isTemplateSelected()) templateImages else styleImages

    /** 初始化界面显示与默认选中项，首次进入二维码编辑页时使用。 */
    private fun setupViews() {
        // Template mode hides the bottom style/text panel and shows the content input. Style mode
        // does the reverse and opens on the style tab.
        val isTemplate = isTemplateSelected()

        binding.titleText.text = if (isTemplate) "模板" else titleStr.orEmpty()
        binding.bottomStyleText.isSelected = true
        binding.styleList.visibility = if (isTemplate) View.GONE else View.VISIBLE
        binding.bottomTextLayout.visibility = View.GONE
        binding.bottomPanelLayout.visibility = if (isTemplate) View.GONE else View.VISIBLE
        binding.templateInputLayout.visibility = if (isTemplate) View.VISIBLE else View.GONE

        binding.styleList.adapter = styleAdapter
        binding.styleList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Template mode starts on the template passed in; style mode starts on the first item.
        selectedIndex = if (isTemplateSelected()) presetTemplateIndex else 0
        styleAdapter.setList(adapterItems())
        styleAdapter.notifyDataSetChanged()
        // Tapping the item already selected does nothing. Otherwise the whole list is rebound to
        // move the highlight, and the background is reloaded.
        styleAdapter.setOnItemClickListener { _, _, position ->
            if (selectedIndex != position) {
                selectedIndex = position
                styleAdapter.notifyDataSetChanged()
                refreshStyleImage()
            }
        }

        refreshStyleImage()
        // In template mode with no content, the code stays hidden until the user generates one.
        // Otherwise encoding is posted to run after qrImage is laid out.
        if (isTemplateSelected() && qrContentStr.orEmpty().isBlank()) {
            binding.qrImage.visibility = View.INVISIBLE
        } else {
            binding.qrImage.visibility = View.VISIBLE
            binding.qrImage.post { generateQr() }
        }

        binding.timeText.text = buildTitle(System.currentTimeMillis())
        if (isTemplateSelected()) {
            // Pre-fills the template input with the passed content, so generating re-encodes it as
            // it stands.
            binding.templateContentEdit.setText(qrContentStr ?: "")
        }
    }

    /**
     * Inflates the layout and keeps its binding for all later view access.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentQrEditBinding.inflate(inflater, container, false)
        .also { binding = it }.root


    override fun initView() {
        super.initView()
        setupViews()
        bindListeners()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows a loading dialog, held in loadingDialog until the result callback dismisses it. Camera
     * is requested along with the two storage permissions, and requestCode is passed through
     * unchanged.
     */
    fun requestStoragePermission(requestCode: Int) {
        val hud = LoadingDialog(requireActivity())
        hud.show()
        loadingDialog = hud
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            requestCode
        )
    }

    /**
     * Read-only outside the class; set by requestStoragePermission.
     */
    var loadingDialog: LoadingDialog? = null
        private set

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Wrapped so that a failure while closing the dialog does not stop the rest of the result
        // handling.
        runCatching { loadingDialog?.dismiss() }
        permissionRequested = true
        // The storage results, the second and third, decide the toast.
        if (grantResults.size < 3 || grantResults[1] != PackageManager.PERMISSION_GRANTED
            || grantResults[2] != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The square for the code in ivStyle pixel coordinates: its top-left corner and its side
     * length.
     */
    private data class TemplateQrPlacement(val left: Int, val top: Int, val size: Int)

    /**
     * A closed white region from floodFill: its half-open bounding box and its pixel count, which
     * is below the box area when the shape is not a full rectangle.
     */
    private data class PlaceholderRegion(val bounds: Rect, val area: Int)

    /**
     * Inner, so convert can read the fragment's selectedIndex. Each item is a drawable id shown as
     * a thumbnail.
     */
    inner class YjswQREditStyleAdapter :
        BaseQuickAdapter<Int, com.chad.library.adapter.base.viewholder.BaseViewHolder>(
            R.layout.vbtcm8
        ) {
        override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: Int) {
            holder.getView<ImageView>(R.id.iv_icon).apply {
                setImageResource(item)
                // layoutPosition is compared with selectedIndex, so after a selection change the
                // whole list must be rebound, as the click listener does.
                isSelected = holder.layoutPosition == selectedIndex
            }
        }
    }
}
