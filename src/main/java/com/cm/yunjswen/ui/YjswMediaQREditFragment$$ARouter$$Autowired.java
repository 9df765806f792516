/*
 * Fills the edit fragment's two autowired string fields from its argument bundle. inject casts the
 * target to the fragment, then copies the "qrContentStr" and "titleStr" keys into its fields. The
 * fragment therefore needs an argument bundle before inject runs.
 */
package com.cm.yunjswen.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YjswMediaQREditFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YjswMediaQREditFragment substitute = (YjswMediaQREditFragment)target;
    substitute.qrContentStr = substitute.getArguments().getString("qrContentStr");
    substitute.titleStr = substitute.getArguments().getString("titleStr");
  }
}
