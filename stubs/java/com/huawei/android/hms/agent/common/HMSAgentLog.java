// Stand-in for Huawei's HMSAgent module (a host: Huawei Mobile Services): where the agent
// would write its log.
package com.huawei.android.hms.agent.common;

public class HMSAgentLog {

    /**
     * Drops the callback; never called.
     */
    public static void setHMSAgentLogCallback(IHMSAgentLogCallback logCallback) {
    }

    public interface IHMSAgentLogCallback {
        void logD(String tag, String message);

        void logV(String tag, String message);

        void logI(String tag, String message);

        void logW(String tag, String message);

        void logE(String tag, String message);
    }
}
