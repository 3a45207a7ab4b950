// Stand-in for Huawei's HMSAgent module (a host: Huawei Mobile Services, not to be had here). A plain
// stand-in: connecting and each push request answer that HMS is missing.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {

    /** 本机没有华为移动服务 */
    private static final int HMS_MISSING = 1;

    public static void init(Activity activity) {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(HMS_MISSING);
    }

    public static void destroy() {
    }

    public static class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
    }

    public static class Push {

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(HMS_MISSING);
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            handler.onResult(HMS_MISSING);
        }

        public static void getPushState(GetPushStateHandler handler) {
            handler.onResult(HMS_MISSING);
        }
    }
}
