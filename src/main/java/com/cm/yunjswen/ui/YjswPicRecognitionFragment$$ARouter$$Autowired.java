/*
 * Fills recognitionType and imagePath from the route arguments when ARouter injects the fragment.
 * Both reads pass the field's current value as the default, so a missing key leaves the fragment's
 * own initial value in place instead of zero or null.
 */
package com.cm.yunjswen.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YjswPicRecognitionFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YjswPicRecognitionFragment substitute = (YjswPicRecognitionFragment)target;
    substitute.recognitionType = substitute.getArguments().getInt("recognitionType", substitute.recognitionType);
    substitute.imagePath = substitute.getArguments().getString("imagePath", substitute.imagePath);
  }
}
