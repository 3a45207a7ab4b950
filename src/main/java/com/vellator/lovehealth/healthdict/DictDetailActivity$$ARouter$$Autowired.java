/*
 * Fills DictDetailActivity's mParameter field from its launching intent when ARouter's inject is
 * called on the activity. The string extra named mParameter is parsed into a
 * RTCModuleConfig.DictDetailParameter by the SerializationService that ARouter finds. When no such
 * service is found, the field is left unchanged and an error is logged.
 */
package com.vellator.lovehealth.healthdict;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class DictDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DictDetailActivity substitute = (DictDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser knows which class
      // to build.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.DictDetailParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'DictDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
