/*
 * Fills the mParameter field of a ReportImportWebViewActivity from the string extra named
 * "mParameter" on its launching intent. ARouter's SerializationService parses that string into a
 * ReportImportWebParameter. When no such service is registered, the field keeps its current value
 * and only an error is logged.
 */
package com.vellator.lovehealth.common.webview;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;

public class ReportImportWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than kept between calls, so a
    // service registered later is picked up.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportImportWebViewActivity substitute = (ReportImportWebViewActivity)target;
    if (null != serializationService) {
      substitute.mParameter = (com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig.ReportImportWebParameter) serializationService.parseObject(substitute.getIntent().getStringExtra("mParameter"), new TypeWrapper<com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig.ReportImportWebParameter>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mParameter' in class 'ReportImportWebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
