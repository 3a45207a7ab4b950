/*
 * Fetches server parameters through ProtocolImpl and reports them to ParameterObserver30
 * instances. getParameterEntity30 takes no arguments; the response stored in onBack is checked in
 * onFore. A zero retcode makes the response's token be cached in HealthApplication.mUserCache
 * before observers are notified.
 */
package com.sydevex.baseframework.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.ParameterObserver30;

/**
 * 获取服务器参数业务处理类
 */
public class ParameterLogic30 extends BaseLogic<ParameterObserver30> {

    public static ParameterLogic30 getInstance() {
        return Singlton.getInstance(ParameterLogic30.class);
    }

    /**
     * 获取服务器参数
     */
    public void getParameterEntity30() {
        new BackForeTask(true) {
            ParameterEntity30 result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getParameterEntity30();
            }

            @Override
            public void onFore() {
                // A null response becomes code -1 with the network-error string.
                if (result == null) {
                    //运行到这里，可能是服务器连接失败或者服务器返回数据格式错误，需要提示用户
                    fireRequestFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_error_msg));
                } else {
                    // The token is cached only when retcode is 0; a failed response leaves the
                    // token already cached unchanged.
                    if (result.getRetcode() != 0) {
                        fireRequestFail(result.getRetcode(), result.getMessage());
                    } else {
                        // 缓存token
                        HealthApplication.mUserCache.setToken(result.getToken());
                        // Runs after setToken, so an observer that reads mUserCache in
                        // onGetParameter30Succ sees the new token.
                        fireRequestSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 失败处理
     */
    private void fireRequestFail(int errCode, String errMsg) {
        // Notifies a copy of the observer list, so observers may unregister themselves during the
        // callback.
        for (ParameterObserver30 o : getObservers()) {
            o.onGetParameter30Fail(errCode, errMsg);
        }
    }

    /**
     * 成功处理
     */
    private void fireRequestSucc(ParameterEntity30 result) {
        for (ParameterObserver30 o : getObservers()) {
            o.onGetParameter30Succ(result);
        }
    }
}
