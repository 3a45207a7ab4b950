/*
 * Injects routed extras into the account-info screen: inject casts the target and copies the long
 * Intent extra "mLongValue" into its field, keeping the field's current value when the extra is
 * absent.
 */
package com.vellator.lovehealth.pufaecard.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OpenECardAccountInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OpenECardAccountInfoActivity substitute = (OpenECardAccountInfoActivity)target;
        substitute.mLongValue = substitute.getIntent().getLongExtra("mLongValue", substitute.mLongValue);
  }
}
