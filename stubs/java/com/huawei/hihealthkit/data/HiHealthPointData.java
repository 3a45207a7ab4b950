// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): a record with one value.
package com.huawei.hihealthkit.data;

public class HiHealthPointData extends HiHealthData {

    protected int value;

    public int getValue() {
        return value;
    }
}
