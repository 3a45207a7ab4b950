/*
 * Reports a health card list fetch: a list entity on success, a code and message otherwise.
 */
package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.HealthCardListEntity;

public interface HealthCardListObserver {
    void onGetHealthCardListSucc(HealthCardListEntity data);

    void onGetHealthCardListFail(int code, String msg);
}
