/*
 * Singleton that fetches e-card info for the given thirdParty and recCode and tells every
 * registered MyEcardInfoObserver the outcome. The ProtocolImpl call runs in the task's onBack and
 * stores its result in a field that onFore reads afterwards. onFore then chooses between failure
 * and success.
 */
package com.sydevex.pufa.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.pufa.R;
import com.sydevex.pufa.observer.MyEcardInfoObserver;

public class PufaMyEcardInfoLogic extends BaseLogic<MyEcardInfoObserver> {
    public static PufaMyEcardInfoLogic getInstance() {
        return Singlton.getInstance(PufaMyEcardInfoLogic.class);
    }

    public void getMyEcardInfo(final String thirdParty, final String recCode) {
        new BackForeTask(true) {
            MyECardInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyEcardInfo(thirdParty, recCode);
            }

            @Override
            public void onFore() {
                // A missing response is reported as -1, together with the network timeout message.
                if (null == result) {
                    PufaMyEcardInfoLogic.this.onGetMyEcardInfoFail(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                }

                // A retcode of 0 is the only success; any other code goes to observers with the
                // server's message.
                if (0 != result.getRetcode()) {
                    PufaMyEcardInfoLogic.this.onGetMyEcardInfoFail(result.getRetcode(), result.getMessage());
                    return;
                }

                PufaMyEcardInfoLogic.this.onGetMyEcardInfoSucc(result);
            }
        };
    }

    private void onGetMyEcardInfoFail(int errcode, String err) {
        for (MyEcardInfoObserver observer : getObservers()) {
            observer.onGetMyEcardInfoFail(errcode, err);
        }
    }

    private void onGetMyEcardInfoSucc(MyECardInfoEntity resource) {
        /**
         * 将新下发的 token 缓存到内存中
         */
        HealthApplication.mUserCache.setToken(resource.getToken());
        // The token from the response is stored before observers are notified, so their callbacks
        // see it in mUserCache.
        for (MyEcardInfoObserver observer : getObservers()) {
            observer.onGetMyEcardInfoSucc(resource);
        }
    }
}
