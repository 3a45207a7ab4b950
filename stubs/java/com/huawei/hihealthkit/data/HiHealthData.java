// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): one record of health data.
package com.huawei.hihealthkit.data;

public class HiHealthData {

    protected long startTime;
    protected long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
