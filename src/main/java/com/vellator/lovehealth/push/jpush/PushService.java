/*
 * Registers JCommonService from JPush as an app service, with no added behaviour.
 */
package com.vellator.lovehealth.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
