/*
 * Reports an e-card operation: a result entity on success, a code and message on failure.
 */
package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.ECardOperateEntity;

public interface ECardOperateObserver {
    void onECardOperateSucc(ECardOperateEntity data);

    void onECardOperateFail(int code, String msg);
}
