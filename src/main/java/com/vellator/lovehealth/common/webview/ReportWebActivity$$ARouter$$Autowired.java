/*
 * Fills the mParameter field of a ReportWebActivity from the intent extra "mParameter", which
 * ARouter's SerializationService parses into a ReportWebParameter. The service is looked up again
 * on each inject call. With no service registered, nothing is assigned, so the field keeps its
 * earlier value (null on a fresh activity), and an error is logged.
 */
package com.vellator.lovehealth.common.webview;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ReportWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportWebActivity substitute = (ReportWebActivity)target;
    if (null != serializationService) {
      substitute.mParameter = (com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig.ReportWebParameter) serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig.ReportWebParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ReportWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
