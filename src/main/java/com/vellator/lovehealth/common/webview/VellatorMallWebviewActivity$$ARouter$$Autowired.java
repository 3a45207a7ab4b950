/*
 * ARouter runs this injector for VellatorMallWebviewActivity. It casts the target to that activity
 * and copies the Intent string extra "mStringValue" into the field of the same name, which leaves
 * the field null when the extra is absent.
 */
package com.vellator.lovehealth.common.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VellatorMallWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VellatorMallWebviewActivity substitute = (VellatorMallWebviewActivity)target;
    substitute.mStringValue = substitute.getIntent().getStringExtra("mStringValue");
  }
}
