// Stand-in for Huawei's HMSAgent module (a host: Huawei Mobile Services): the answer to connecting.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
