// Stand-in for Huawei's HiHealth kit (a host: the Huawei Health app, not to be had here).
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {

    void onResult(int resultCode, Object message);
}
