/*
 * Fills ForegroundAdActivity.mParameter from the activity's launch intent when ARouter injection
 * runs. inject looks up the SerializationService registered with ARouter, reads the string extra
 * named "mParameter" and parses it into a ForeGroundAdParameter. Without such a service it only
 * logs an error and leaves the field untouched.
 */
package com.vellator.lovehealth.main;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ForegroundAdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForegroundAdActivity substitute = (ForegroundAdActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type through to parseObject.
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.ForeGroundAdParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ForegroundAdActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
