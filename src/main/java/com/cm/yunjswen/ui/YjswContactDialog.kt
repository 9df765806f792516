/*
 * A dialog fragment shows a fixed contact email and copies it to the clipboard, with a toast, when
 * either the email text or the copy button is tapped. onCreateView inflates the binding.
 * onViewCreated sets the text and routes both listeners into the same copy routine. onStart then
 * stretches the window to screen width with a transparent background. Destroying the view clears
 * viewCache.
 */
package com.cm.yunjswen.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cm.yunjswen.databinding.DialogContactBinding

class YjswContactDialog : DialogFragment() {

    
    private lateinit var binding: DialogContactBinding
    
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        // Adds the dialog under its simple class name as tag and commits at once, allowing state
        // loss, so showing it after the activity saved state does not throw.
        fun show(activity: FragmentActivity) {
            val dialog = YjswContactDialog()
            activity.supportFragmentManager.beginTransaction()
                .add(dialog, YjswContactDialog::class.java.simpleName)
                .commitNowAllowingStateLoss()
        }
    }

    private fun onEmailTextClick(view: View) {
        copyEmail()
    }

    private fun onCopyButtonClick(view: View) {
        copyEmail()
    }

    private fun copyEmail() {
        // The result of the safe call is cast to a non-null type, so if the fragment has no
        // context at this point the cast throws instead of skipping the copy.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("qq_number", "support@mail.example"))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Window settings are applied here because the dialog and its window exist by onStart.
        // Reassigning attributes is what makes the new width, centred gravity and wrap-content
        // height take effect.
        dialog?.run {
            window?.run {
                attributes = attributes.apply {
                    width = screenWidth
                    gravity = Gravity.CENTER
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                }
                // Replaces the window's default background so only the inflated layout is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailText.setText("support@mail.example")
        binding.copyButton.setOnClickListener {
            onCopyButtonClick(it)
        }
        binding.emailText.setOnClickListener {
            onEmailTextClick(it)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
