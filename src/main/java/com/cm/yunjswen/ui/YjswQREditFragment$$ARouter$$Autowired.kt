/*
 * Copies route arguments into a YjswQREditFragment: inject casts the target and reads
 * qrContentStr, titleStr and presetTemplateIndex from its arguments bundle by those keys.
 */
package com.cm.yunjswen.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `YjswQREditFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: YjswQREditFragment = (target as YjswQREditFragment)
    substitute.qrContentStr = substitute.arguments!!.getString("qrContentStr")
    substitute.titleStr = substitute.arguments!!.getString("titleStr")
    // A missing key yields 0 here, replacing the field's -1 default.
    substitute.presetTemplateIndex = substitute.arguments!!.getInt("presetTemplateIndex")
  }
}
