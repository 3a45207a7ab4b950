/*
 * Fills HealthTaskActivity.mParameter from the launching intent for ARouter. inject looks up
 * ARouter's SerializationService and uses it to parse the "mParameter" string extra into a
 * HealthTaskParameter.
 */
package com.vellator.lovehealth.healthTask;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class HealthTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. Without a registered service, mParameter
    // stays null and the activity falls back to reading its plain extras.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HealthTaskActivity substitute = (HealthTaskActivity)target;
    if (null != serializationService) {
      substitute.mParameter = serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<RTCModuleConfig.HealthTaskParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'HealthTaskActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
