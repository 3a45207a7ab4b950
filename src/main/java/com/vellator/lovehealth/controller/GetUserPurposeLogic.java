/*
 * Fetches a user's purpose data, either for one type or the whole set, through ProtocolImpl in a
 * BackForeTask and reports the outcome to registered GetUserPurposeObserver instances. The request
 * runs in onBack and onFore checks its result. A null response counts as failure code -1 with a
 * null message, and a nonzero retcode as failure with the server's code and message. On success
 * observers are notified first and the response token is saved to UserCache afterwards.
 */
package com.vellator.lovehealth.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.UserPurposeAllEntity;
import com.sydevex.baseframework.entity.UserPurposeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.controller.observer.GetUserPurposeObserver;

public class GetUserPurposeLogic extends BaseLogic<GetUserPurposeObserver> {

    public static GetUserPurposeLogic getInstance() {
        return Singlton.getInstance(GetUserPurposeLogic.class);
    }

    public void getUserPerpose(final String type){
        new BackForeTask(true) {
            UserPurposeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserPurpose(type);
            }

            @Override
            public void onFore() {
                if (result == null) {

                    fireGetUserPurposeFail(-1, null);

                } else if (result.getRetcode() != 0) {

                    fireGetUserPurposeFail(result.getRetcode(), result.getMessage());

                } else {
                    // Observers that read the token from UserCache inside onGetUserPurposeSucc
                    // still see the previous value, since setToken runs after them.
                    fireGetUserPurposeSucc(result);
                    UserCache.getInstance().setToken(result.getToken());
                }
            }
        };
    }

    /**
     * Same flow as getUserPerpose; the overloaded fireGetUserPurposeSucc picks
     * onGetUserPurposeAllSucc from the result's type. Both requests report failure through the
     * same onGetUserPurposeFail callback, so the callback alone does not show which call failed.
     */
    public void getUserPerposeAll(){
        new BackForeTask(true) {
            UserPurposeAllEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserPurposeAll();
            }

            @Override
            public void onFore() {
                if (result == null) {

                    fireGetUserPurposeFail(-1, null);

                } else if (result.getRetcode() != 0) {

                    fireGetUserPurposeFail(result.getRetcode(), result.getMessage());

                } else {
                    fireGetUserPurposeSucc(result);
                    UserCache.getInstance().setToken(result.getToken());
                }
            }
        };
    }

    private void fireGetUserPurposeFail(int errCode, String msg) {
        for (GetUserPurposeObserver observer : getObservers()) {
            observer.onGetUserPurposeFail(errCode, msg);
        }
    }

    private void fireGetUserPurposeSucc(UserPurposeEntity purposeEntity) {
        for (GetUserPurposeObserver observer : getObservers()) {
            observer.onGetUserPurposeSucc(purposeEntity);
        }
    }

    private void fireGetUserPurposeSucc(UserPurposeAllEntity purposeEntity) {
        for (GetUserPurposeObserver observer : getObservers()) {
            observer.onGetUserPurposeAllSucc(purposeEntity);
        }
    }

}
