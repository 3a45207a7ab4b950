// Stand-in for Huawei's HMS SDK (a host: Huawei Mobile Services, not to be had here).
package com.huawei.hms.api;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
