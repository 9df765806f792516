/*
 * Copies route arguments into a YjswCardQrResultFragment: inject casts the target to that fragment
 * and reads eight strings from its arguments Bundle, each into the matching public field.
 */
package com.cm.yunjswen.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YjswCardQrResultFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YjswCardQrResultFragment substitute = (YjswCardQrResultFragment)target;
    // Each key is the field name plus the suffix Str, so qrContentStr fills qrContent; a sender
    // must use these exact keys.
    substitute.qrContent = substitute.getArguments().getString("qrContentStr");
    substitute.name = substitute.getArguments().getString("nameStr");
    substitute.mobile = substitute.getArguments().getString("mobileStr");
    substitute.email = substitute.getArguments().getString("emailStr");
    substitute.company = substitute.getArguments().getString("companyStr");
    substitute.department = substitute.getArguments().getString("departmentStr");
    substitute.position = substitute.getArguments().getString("positionStr");
    substitute.address = substitute.getArguments().getString("addressStr");
  }
}
