/*
 * Copies the scanResultStr route argument into the fragment during ARouter injection. A missing
 * key gives null, because getString is called with no default.
 */
package com.cm.yunjswen.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YjswScanResultFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YjswScanResultFragment substitute = (YjswScanResultFragment)target;
    substitute.scanResultStr = substitute.getArguments().getString("scanResultStr");
  }
}
