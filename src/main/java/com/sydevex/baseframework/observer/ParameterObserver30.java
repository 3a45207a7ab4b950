/*
 * Reports a parameter fetch: a parameter entity on success, a result code and message on failure.
 */
package com.sydevex.baseframework.observer;

import com.sydevex.baseframework.entity.ParameterEntity30;

/**
 * 参数接口3.0
 */
public interface ParameterObserver30{
    void onGetParameter30Succ(ParameterEntity30 data);
    void onGetParameter30Fail(int resultCode, String msg);
}
