// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): a query of one data type over a
// time span.
package com.huawei.hihealthkit;

public class HiHealthDataQuery {

    public HiHealthDataQuery(int sampleType, long startTime, long endTime, HiHealthDataQueryOption option) {
    }
}
