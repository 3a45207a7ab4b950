/*
 * Binds the app's push abstraction to the MiPushClient SDK. registerPush registers with the app
 * credentials and routes SDK logging into CLog, but only in the main process. setAlias binds the
 * device to an identifier, and setTags subscribes a topic. MiPushReceiver's onCommandResult
 * handles the register, set-alias and subscribe-topic outcomes.
 */
package com.vellator.lovehealth.push.xiaomi;

import android.content.Context;

import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.push.PushLogic;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Iterator;
import java.util.Set;

/**
 * 小米推送
 */
public class MiPushLogic extends PushLogic {

    private static final String TAG = "MiPushLogic";

    public final static String MI_APP_ID = "YOUR_MI_APP_ID";
    public final static String MI_APP_KEY = "YOUR_MI_APP_KEY";


    @Override
    public void registerPush(Context context) {
        // 注册push服务
        if(AppUtil.isInMainProcess(context)) {
            //仅在应用的主进程中注册
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
            // The logger is installed only inside the same main-process check, right after
            // registration. Both log overloads forward to CLog.d, which drops the throwable, and
            // setTag ignores its tag.
            Logger.setLogger(context, new LoggerInterface() {

                @Override
                public void setTag(String tag) {
                }

                @Override
                public void log(String content, Throwable t) {
                    CLog.d(TAG, content);
                }

                @Override
                public void log(String content) {
                    CLog.d(TAG, content);
                }
            });

            CLog.e(TAG,"小米推送");
        }
    }

    @Override
    public void setAlias(Context context, String imei) {
        CLog.e(TAG,"setAlias="+ imei);
        MiPushClient.setAlias(context, imei, null);
    }

    @Override
    public void setTags(Context context, Set<String> tags) {
        // Only the first tag the iterator yields is subscribed, and an empty set subscribes
        // nothing. A Set has no fixed order, so which tag that is depends on the set
        // implementation.
        Iterator<String> it = tags.iterator();
        if (it != null && it.hasNext()) {
            MiPushClient.subscribe(context, it.next(), null);
        }
    }
}
