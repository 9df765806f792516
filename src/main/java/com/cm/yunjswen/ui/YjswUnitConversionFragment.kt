/*
 * Converts a typed number between units of six fixed categories (length, weight, area, time,
 * volume, speed) and shows the result, the one-unit rate, and a tab strip for the chosen category.
 * Every unit carries a factor to the unit of factor 1 in its list, and convert multiplies by the
 * source factor and divides by the target factor. The fields currentCategory, sourceUnit and
 * targetUnit hold the selection. Tab clicks, popup picks and text edits change them, then
 * updateUnitLabels and/or recalculate repaint the screen. The unit dropdown is built in code, kept
 * in popupWindow, and dismissed before a new one opens or the view is destroyed.
 */
package com.cm.yunjswen.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.cm.yunjswen.R
import com.cm.yunjswen.databinding.YjswUnitConversionFragmentBinding
import com.mm.pp.vv.ui.utils.CMBaseFragment

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * ARouter maps this path string to the fragment, so callers can open it by path without referring
 * to the class.
 */
@Route(path = "/module_flavors/qwsm_unit_conversion")
class YjswUnitConversionFragment : CMBaseFragment() {

    /**
     * 单位换算分类信息。
     */
    data class ConversionCategory(
        val code: String,
        val units: List<UnitDefinition>,
        val defaultSourceUnit: UnitDefinition,
        val defaultTargetUnit: UnitDefinition
    )

    /**
     * 单位定义与“转换到基准单位”的因子。
     */
    data class UnitDefinition(
        val code: String,
        val displayName: String,
        val symbol: String,
        val factorToBase: BigDecimal
    )

    /**
     * Assigned only in onCreateView; every method here reads views through it, so none of them may
     * run before the view is inflated.
     */
    private lateinit var binding: YjswUnitConversionFragmentBinding
    /**
     * Holds the last dropdown shown. It is dismissed before a new one is built, on category change
     * and in onDestroyView, so at most one is open and none outlives the view.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Property initializers run in declaration order, so the two unit fields below read this value
     * and start as m → km.
     */
    private var currentCategory: ConversionCategory = lengthCategory
    private var sourceUnit: UnitDefinition = currentCategory.defaultSourceUnit
    private var targetUnit: UnitDefinition = currentCategory.defaultTargetUnit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return YjswUnitConversionFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    /**
     * Order matters: listeners and labels are set before recalculate, which writes the rate line
     * and the "-" placeholder shown before any input.
     */
    override fun initView() {
        super.initView()
        // 设置结果区域背景
        applyResultBackground()
        setupListeners()
        updateUnitLabels()
        recalculate()
    }

    /**
     * 设置结果区域背景
     */
    private fun applyResultBackground() {
        // showResult later swaps this same background with the error one, so both drawables must
        // fit the result area.
        binding.resultValue.background = ContextCompat.getDrawable(requireContext(), R.drawable.yjsw_unit_result_bg)
    }

    override fun onDestroyView() {
        // Closes an open dropdown so its window does not stay attached to an anchor whose view is
        // being torn down.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    /**
     * 绑定界面事件，包括返回、切换、输入变更和单位选择。
     */
    private fun setupListeners() {
        // 返回按钮
        binding.backButton.setOnClickListener {
            this@YjswUnitConversionFragment.onNavigateBackClick()
        }

        // 分类标签
        binding.tabLength.setOnClickListener { onLengthTabClick() }
        binding.tabWeight.setOnClickListener { onWeightTabClick() }
        binding.tabArea.setOnClickListener { onAreaTabClick() }
        binding.tabTime.setOnClickListener { onTimeTabClick() }
        binding.tabVolume.setOnClickListener { onVolumeTabClick() }
        binding.tabSpeed.setOnClickListener { onSpeedTabClick() }

        // 源单位选择器
        binding.sourceUnitSelector.setOnClickListener { onSourceUnitClick() }

        // 目标单位选择器
        binding.targetUnitSelector.setOnClickListener { onTargetUnitClick() }

        // 输入值变更
        binding.etSourceValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit, including clearing the field, triggers a full recalculation; no separate
            // submit step exists.
            override fun afterTextChanged(s: Editable?) = recalculate()
        })

        // 结果区域 - 点击复制
        binding.resultValue.setOnClickListener { copyResult() }
    }

    /**
     * 返回按钮点击
     */
    private fun onNavigateBackClick() {
        getNavigator().navigateBack()
    }

    /**
     * 结果区域点击 - 复制结果
     */
    private fun copyResult() {
        // The result view only ever gets "-", "错误" or a formatted number from recalculate, so this
        // check leaves plain numbers to copy.
        val resultText = binding.resultValue.text.toString()
        val error = "错误"
        if (resultText == error || resultText == "-") return

        // The clip holds exactly the displayed text; unit symbols are never part of it.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 只复制纯数字结果
        val clip = ClipData.newPlainText("unit_result", resultText)
        clipboard.setPrimaryClip(clip)
        showToast("复制成功")
    }

    /**
     * 长度标签点击
     */
    private fun onLengthTabClick() {
        selectCategory(lengthCategory)
    }

    /**
     * 重量标签点击
     */
    private fun onWeightTabClick() {
        selectCategory(weightCategory)
    }

    /**
     * 面积标签点击
     */
    private fun onAreaTabClick() {
        selectCategory(areaCategory)
    }

    /**
     * 时间标签点击
     */
    private fun onTimeTabClick() {
        selectCategory(timeCategory)
    }

    /**
     * 体积标签点击
     */
    private fun onVolumeTabClick() {
        selectCategory(volumeCategory)
    }

    /**
     * 速度标签点击
     */
    private fun onSpeedTabClick() {
        selectCategory(speedCategory)
    }

    /**
     * 源单位选择按钮点击
     */
    private fun onSourceUnitClick() {
        // Passes the current source unit so it is highlighted; the callback then stores the pick
        // and repaints labels and result in that order.
        showUnitPopup(binding.sourceUnitSelector, sourceUnit) { unit ->
            sourceUnit = unit
            updateUnitLabels()
            recalculate()
        }
    }

    /**
     * 目标单位选择按钮点击
     */
    private fun onTargetUnitClick() {
        // Same flow as the source selector but writes targetUnit; both selectors list only units
        // of currentCategory.
        showUnitPopup(binding.targetUnitSelector, targetUnit) { unit ->
            targetUnit = unit
            updateUnitLabels()
            recalculate()
        }
    }

    /**
     * 切换当前换算分类，并重置默认源/目标单位。
     */
    private fun selectCategory(category: ConversionCategory) {
        // Data-class equality compares all fields, and the six categories differ by code, so this
        // matches only the same category. Tapping the active tab therefore keeps the units the
        // user picked.
        if (currentCategory == category) return
        currentCategory = category
        // Both units are reset because the old ones belong to another category; their factors
        // would refer to a different base unit and give a meaningless result.
        sourceUnit = category.defaultSourceUnit
        targetUnit = category.defaultTargetUnit
        // An open dropdown still lists the previous category's units, so it is closed before the
        // labels change.
        popupWindow?.dismiss()
        updateUnitLabels()
        recalculate()
    }

    /**
     * 展示单位选择下拉列表，并回调新的单位选择结果。
     */
    private fun showUnitPopup(anchor: View, unit: UnitDefinition, onSelected: (UnitDefinition) -> Unit) {
        popupWindow?.dismiss()

        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            background = ContextCompat.getDrawable(requireContext(), R.drawable.yjsw_unit_popup_bg)
            val margin = dp(10)
            setPadding(margin, margin, margin, margin)
        }

        // One row per unit, in list order; a row is highlighted when its code equals the code of
        // the unit passed in.
        currentCategory.units.forEach { optionUnit ->
            val itemView = TextView(requireContext()).apply {
                text = optionUnit.displayName
                val isSelected = optionUnit.code == unit.code
                setTextColor(Color.parseColor(if (isSelected) "#0E6EEA" else "#4D4D4D"))
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                minHeight = dp(44)
                setPadding(dp(14), dp(12), dp(14), dp(12))
                if (isSelected) {
                    background = ContextCompat.getDrawable(requireContext(), R.drawable.yjsw_unit_popup_selected_bg)
                }
                // Dismisses first, then reports the pick; popupWindow keeps pointing at the
                // dismissed window until the next showUnitPopup.
                setOnClickListener {
                    popupWindow?.dismiss()
                    onSelected(optionUnit)
                }
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Every row gets a 6dp gap below it; the block after the loop removes it from the
                // last row. With three units, only the first two keep a gap.
                bottomMargin = dp(6)
            }
            content.addView(itemView, params)
        }

        // Guards against an empty unit list, where getChildAt(-1) would return null and the cast
        // would fail.
        if (content.childCount > 0) {
            val lastView = content.getChildAt(content.childCount - 1)
            val params = lastView.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = 0
            lastView.layoutParams = params
        }

        // Wrapping in a ScrollView lets long lists, such as the ten length units, scroll when they
        // exceed the available height.
        val scrollView = ScrollView(requireContext()).apply {
            isVerticalScrollBarEnabled = false
            addView(
                content,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Width equals the anchor's current width, so the list lines up with the selector. The
        // focusable flag lets back presses close it.
        popupWindow = PopupWindow(
            scrollView,
            anchor.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            // A background drawable, here transparent, is set so outside touches can dismiss the
            // popup, while the content keeps its own rounded background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = dp(10).toFloat()
            // Opens 8dp below the anchor with no horizontal shift.
            showAsDropDown(anchor, 0, dp(8))
        }
    }

    /**
     * 更新源/目标单位文案、换算比例说明与分类标签。
     */
    private fun updateUnitLabels() {
        binding.sourceUnit.text = sourceUnit.displayName
        binding.targetUnit.text = targetUnit.displayName
        // The rate line depends on both units, so it is refreshed whenever either label changes.
        updateRateText()
        updateCategoryTabs()
    }

    /**
     * 更新顶部换算比例文案。
     */
    private fun updateRateText() {
        // Converts 1 at scale 8. For m → km, 1 × 1 / 1000 gives "1 m=0.00100000 km". Trailing
        // zeros are kept here, unlike formatDecimal. Very small rates round to zero: nm → km shows
        // 0.00000000. Any arithmetic exception becomes "错误".
        val rate = runCatching {
            convert(BigDecimal.ONE, sourceUnit, targetUnit, 8)
        }.getOrNull()
        binding.relation.text = rate?.let {
            "1 ${sourceUnit.symbol}=${it.setScale(8, RoundingMode.HALF_UP).toPlainString()} ${targetUnit.symbol}"
        } ?: "错误"
    }

    /**
     * 重新计算目标值，并把结果写回输出区域。
     */
    private fun recalculate() {
        // The rate is refreshed again here, so every text edit also rewrites it, although it does
        // not depend on the input.
        updateRateText()
        // Blank or whitespace-only input shows "-" in the normal style, not as an error.
        val rawInput = binding.etSourceValue.text?.toString().orEmpty().trim()
        if (rawInput.isEmpty()) {
            showResult("-", false)
            return
        }

        // Kotlin's parser accepts forms like "-5" and "1e3" but rejects "1,000" or a lone ".",
        // which show "错误" in the error style.
        val inputValue = rawInput.toBigDecimalOrNull()
        if (inputValue == null) {
            showResult("错误", true)
            return
        }

        runCatching {
            // Example: 1500 m → km gives 1500 / 1000 = 1.500000000000 at scale 12, which
            // formatDecimal trims to "1.5".
            showResult(formatDecimal(convert(inputValue, sourceUnit, targetUnit, 12)), false)
        }.onFailure {
            showResult("错误", true)
        }
    }

    /**
     * 把源数按基准单位换算成目标数。
     */
    private fun convert(value: BigDecimal, from: UnitDefinition, to: UnitDefinition, scale: Int): BigDecimal {
        // The multiply is exact, so rounding happens only once, in the divide, at the given scale.
        // Example: 2 ft → in gives 2 × 0.3048 = 0.6096, and 0.6096 / 0.0254 = 24.
        return value
            .multiply(from.factorToBase)
            .divide(to.factorToBase, scale, RoundingMode.HALF_UP)
    }

    /**
     * 统一更新结果文案与结果区样式。
     */
    private fun showResult(value: String, isError: Boolean) {
        // Text, colour and background are always set together, so switching between error and
        // normal states never leaves a mixed look.
        binding.resultValue.text = value
        if (isError) {
            binding.resultValue.setTextColor(Color.parseColor("#FF3B30"))
            binding.resultValue.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.yjsw_unit_result_error_bg
            )
        } else {
            binding.resultValue.setTextColor(Color.parseColor("#0E6EEA"))
            binding.resultValue.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.yjsw_unit_result_bg
            )
        }
    }

    /**
     * 格式化高精度换算结果，尽量去掉无意义的尾随 0。
     */
    private fun formatDecimal(decimal: BigDecimal): String {
        // stripTrailingZeros can make the scale negative, e.g. 1000.000000000000 becomes 1E+3 with
        // scale -3. Raising it back to 0 only appends zeros, so UNNECESSARY never throws here, and
        // the result prints as "1000".
        val normalized = decimal.setScale(12, RoundingMode.HALF_UP).stripTrailingZeros()
        val stable = if (normalized.scale() < 0) normalized.setScale(0, RoundingMode.UNNECESSARY) else normalized
        return stable.toPlainString()
    }

    /**
     * 刷新六个分类标签的选中态显示。
     */
    private fun updateCategoryTabs() {
        // Each tab is paired with its category; only the pair equal to currentCategory gets the
        // selected colours and drawable.
        listOf(
            binding.tabLength to lengthCategory,
            binding.tabWeight to weightCategory,
            binding.tabArea to areaCategory,
            binding.tabTime to timeCategory,
            binding.tabVolume to volumeCategory,
            binding.tabSpeed to speedCategory
        ).forEach { item ->
            val tab = item.first
            val isSelected = item.second == currentCategory
            tab.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#4D4D4D"))
            tab.background = ContextCompat.getDrawable(
                requireContext(),
                if (isSelected) R.drawable.yjsw_unit_tab_selected_bg else R.drawable.yjsw_unit_tab_normal_bg
            )
        }
    }

    /**
     * dp 转像素，供下拉面板布局复用。
     */
    private fun dp(value: Int): Int {
        // The fraction is truncated, not rounded. At density 2.75, dp(10) gives 27.5, which
        // becomes 27 px.
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Each list uses as its base the unit with factor 1: m, kg, m2, s, m3 and m/s. A new unit must
     * state its factor against that same base, or every conversion with it is off. The lists are
     * declared before the categories that read them.
     */
    companion object {
        private val lengthUnits = listOf(
            UnitDefinition("m", "米(m)", "m", toDecimal("1")),
            UnitDefinition("km", "千米(km)", "km", toDecimal("1000")),
            UnitDefinition("cm", "厘米(cm)", "cm", toDecimal("0.01")),
            UnitDefinition("mm", "毫米(mm)", "mm", toDecimal("0.001")),
            UnitDefinition("um", "微米(μm)", "μm", toDecimal("0.000001")),
            UnitDefinition("nm", "纳米(nm)", "nm", toDecimal("0.000000001")),
            UnitDefinition("in", "英寸(in)", "in", toDecimal("0.0254")),
            UnitDefinition("ft", "英尺(ft)", "ft", toDecimal("0.3048")),
            UnitDefinition("yd", "码(yd)", "yd", toDecimal("0.9144")),
            UnitDefinition("mi", "英里(mi)", "mi", toDecimal("1609.344"))
        )

        private val weightUnits = listOf(
            UnitDefinition("kg", "千克(kg)", "kg", toDecimal("1")),
            UnitDefinition("g", "克(g)", "g", toDecimal("0.001")),
            UnitDefinition("mg", "毫克(mg)", "mg", toDecimal("0.000001")),
            UnitDefinition("ug", "微克(μg)", "μg", toDecimal("0.000000001")),
            UnitDefinition("t", "吨(t)", "t", toDecimal("1000")),
            UnitDefinition("lb", "磅(lb)", "lb", toDecimal("0.45359237")),
            UnitDefinition("oz", "盎司(oz)", "oz", toDecimal("0.028349523125")),
            UnitDefinition("jin", "斤", "斤", toDecimal("0.5"))
        )

        private val areaUnits = listOf(
            UnitDefinition("m2", "平方米(m2)", "m2", toDecimal("1")),
            UnitDefinition("km2", "平方千米(km2)", "km2", toDecimal("1000000")),
            UnitDefinition("cm2", "平方厘米(cm2)", "cm2", toDecimal("0.0001")),
            UnitDefinition("mm2", "平方毫米(mm2)", "mm2", toDecimal("0.000001")),
            UnitDefinition("ha", "公顷(ha)", "ha", toDecimal("10000")),
            UnitDefinition("acre", "英亩(acre)", "acre", toDecimal("4046.8564224")),
            UnitDefinition("ft2", "平方英尺(ft2)", "ft2", toDecimal("0.09290304")),
            UnitDefinition("in2", "平方英寸(in2)", "in2", toDecimal("0.00064516")),
            UnitDefinition("mu", "亩(mu)", "mu", toDecimal("10000").divide(toDecimal("15"), MathContext.DECIMAL128)),
            UnitDefinition("are", "公亩(are)", "are", toDecimal("100"))
        )

        private val timeUnits = listOf(
            UnitDefinition("s", "秒(s)", "s", toDecimal("1")),
            UnitDefinition("ms", "毫秒(ms)", "ms", toDecimal("0.001")),
            UnitDefinition("us", "微秒(μs)", "μs", toDecimal("0.000001")),
            UnitDefinition("ns", "纳秒(ns)", "ns", toDecimal("0.000000001")),
            UnitDefinition("min", "分钟(min)", "min", toDecimal("60")),
            UnitDefinition("h", "小时(h)", "h", toDecimal("3600")),
            UnitDefinition("d", "天(d)", "d", toDecimal("86400")),
            UnitDefinition("week", "周(week)", "week", toDecimal("604800")),
            UnitDefinition("month", "月(month)", "month", toDecimal("2592000")),
            UnitDefinition("year", "年(year)", "year", toDecimal("31536000"))
        )

        private val volumeUnits = listOf(
            UnitDefinition("m3", "立方米(m3)", "m3", toDecimal("1")),
            UnitDefinition("cm3", "立方厘米(cm3)", "cm3", toDecimal("0.000001")),
            UnitDefinition("mm3", "立方毫米(mm3)", "mm3", toDecimal("0.000000001")),
            UnitDefinition("L", "升(L)", "L", toDecimal("0.001")),
            UnitDefinition("mL", "毫升(mL)", "mL", toDecimal("0.000001")),
            UnitDefinition("gal", "加仑(gal)", "gal", toDecimal("0.003785411784")),
            UnitDefinition("qt", "夸脱(qt)", "qt", toDecimal("0.000946352946")),
            UnitDefinition("pt", "品脱(pt)", "pt", toDecimal("0.000473176473")),
            UnitDefinition("cup", "杯(cup)", "cup", toDecimal("0.0002365882365"))
        )

        private val speedUnits = listOf(
            UnitDefinition("mps", "米/秒(m/s)", "m/s", toDecimal("1")),
            UnitDefinition("kmh", "千米/小时(km/h)", "km/h", toDecimal("1000").divide(toDecimal("3600"), MathContext.DECIMAL128)),
            UnitDefinition("mph", "英里/小时(mph)", "mph", toDecimal("0.44704")),
            UnitDefinition("mach", "马赫(Ma)", "Ma", toDecimal("340.29")),
            UnitDefinition("kn", "海里/小时(kn)", "kn", toDecimal("1852").divide(toDecimal("3600"), MathContext.DECIMAL128))
        )

        /**
         * first throws NoSuchElementException if a default code is missing from its list, which
         * would fail when the class is first loaded.
         */
        private val lengthCategory = ConversionCategory(
            code = "length",
            units = lengthUnits,
            defaultSourceUnit = lengthUnits.first { it.code == "m" },
            defaultTargetUnit = lengthUnits.first { it.code == "km" }
        )

        private val weightCategory = ConversionCategory(
            code = "weight",
            units = weightUnits,
            defaultSourceUnit = weightUnits.first { it.code == "kg" },
            defaultTargetUnit = weightUnits.first { it.code == "g" }
        )

        private val areaCategory = ConversionCategory(
            code = "area",
            units = areaUnits,
            defaultSourceUnit = areaUnits.first { it.code == "m2" },
            defaultTargetUnit = areaUnits.first { it.code == "km2" }
        )

        private val timeCategory = ConversionCategory(
            code = "time",
            units = timeUnits,
            defaultSourceUnit = timeUnits.first { it.code == "s" },
            defaultTargetUnit = timeUnits.first { it.code == "h" }
        )

        private val volumeCategory = ConversionCategory(
            code = "volume",
            units = volumeUnits,
            defaultSourceUnit = volumeUnits.first { it.code == "m3" },
            defaultTargetUnit = volumeUnits.first { it.code == "L" }
        )

        private val speedCategory = ConversionCategory(
            code = "speed",
            units = speedUnits,
            defaultSourceUnit = speedUnits.first { it.code == "mps" },
            defaultTargetUnit = speedUnits.first { it.code == "kmh" }
        )

        /**
         * The String constructor keeps the written decimal exactly, so factors such as 0.0254
         * carry no binary rounding error; a malformed string throws while the class is loaded.
         */
        private fun toDecimal(value: String): BigDecimal = BigDecimal(value)
    }
}
