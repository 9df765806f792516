/*
 * Copies the route argument into CMInformationCollectionFragment.informationList. It reads the
 * serializable value stored under "informationCollectionList" in the fragment's arguments.
 */
package com.android.ui.common.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class CMInformationCollectionFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CMInformationCollectionFragment substitute = (CMInformationCollectionFragment) target;
    // This replaces the field's initial empty list. If the key is missing, getSerializable returns
    // null and the field becomes null.
    substitute.informationList = (ArrayList<com.android.model.CMInformationCollectionModel>)substitute.getArguments().getSerializable("informationCollectionList");
  }
}
