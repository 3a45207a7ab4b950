// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app): the answer to a query.
package com.huawei.hihealth.listener;

public interface ResultCallback {

    void onResult(int resultCode, Object data);
}
