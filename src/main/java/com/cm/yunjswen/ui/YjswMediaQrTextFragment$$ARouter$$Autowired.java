/*
 * Copies the text, color and size route arguments from a YjswMediaQrTextFragment's arguments
 * Bundle, by key, into its public fields.
 */
package com.cm.yunjswen.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YjswMediaQrTextFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YjswMediaQrTextFragment substitute = (YjswMediaQrTextFragment)target;
    substitute.currentText = substitute.getArguments().getString("currentText");
    // Needs an arguments Bundle; an absent int key reads as 0, which overrides the field defaults.
    substitute.currentColor = substitute.getArguments().getInt("currentColor");
    substitute.currentSize = substitute.getArguments().getInt("currentSize");
  }
}
