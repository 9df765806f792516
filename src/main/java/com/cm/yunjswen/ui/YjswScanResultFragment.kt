/*
 * A routed fragment shows a scan result string in a scrollable text view, with a back button and a
 * copy action. The string arrives through ARouter injection into scanResultStr. initView fills the
 * text and wires the listeners. It reads binding, so it relies on onCreateView having inflated it
 * first.
 */
package com.cm.yunjswen.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cm.yunjswen.databinding.FragmentScanResultBinding
import com.mm.pp.vv.ui.utils.CMBaseFragment

@Route(path = "/module_flavors/scanresult")
class YjswScanResultFragment : CMBaseFragment() {

    
    private lateinit var binding: FragmentScanResultBinding
    
    @JvmField
    @Autowired
    var scanResultStr: String = ""

    private fun onBackClick(view: View) {
        getNavigator().navigateBack()
    }

    private fun setupResultText() {
        // Lets a long result scroll inside the text view itself.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvContent.text = scanResultStr
    }

    private fun bindClickListeners() {
        binding.back.setOnClickListener {
            onBackClick(it)
        }

        binding.tvCopyText.setOnClickListener {
            onCopyResultClick(it)
        }
    }

    private fun onCopyResultClick(view: View) {
        // An empty result copies nothing and shows no toast.
        if (binding.tvContent.text.isNotEmpty()) {
            val clipboardManager =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "result",
                    binding.tvContent.text
                )
            )
            showToast("复制成功")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScanResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun initView() {
        super.initView()
        setupResultText()
        bindClickListeners()
    }

    
    val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }
}
