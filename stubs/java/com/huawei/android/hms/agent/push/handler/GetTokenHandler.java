// Stand-in for Huawei's HMSAgent module (a host: Huawei Mobile Services): the answer to a push request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rtnCode);
}
