/*
 * Runs two server calls for the user's profile and reports each to every UserInfoObserver.
 * getUpdateMe sends edited profile fields through ProtocolImpl and delivers an UpdateMeEntity.
 * getUserInfo fetches a UserInfoEntity and, on success, also stores its token in
 * HealthApplication.mUserCache. Both use a BackForeTask whose onBack keeps the response and whose
 * onFore maps null to failure -1 with the network-error string, a nonzero retcode to failure with
 * the server's code and message, and retcode 0 to success. Each call has its own pair of fire
 * methods, so observers can tell the two requests apart.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.observer.UserInfoObserver;

public class UserInfoLogic extends BaseLogic<UserInfoObserver> {

    public static UserInfoLogic getInstance() {
        return Singlton.getInstance(UserInfoLogic.class);
    }

    /**
     * All thirteen arguments are handed to ProtocolImpl in declaration order; cardtype is a boxed
     * Integer and so may be null, while sex, height and saveFlag are primitives.
     */
    public void getUpdateMe(final String nick, final String name,final int sex,final String birth,
                            final int height, final Integer cardtype,
                            final String cardid, final String mobile, final String email,
                            final String personId, final String[] image,final String relationName,final int saveFlag) {
        new BackForeTask(true) {
            UpdateMeEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getgetUerInfo(nick,name,sex,birth,height,cardtype,cardid,mobile,email,personId,image,relationName,saveFlag);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUpdateMeFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else {
                    if (result.getRetcode() != 0) {
                        fireGetUpdateMeFail(result.getRetcode(), result.getMessage());
                    }else
                        fireGetUpdateMeSucc(result);
                }
            }
        };
    }

    private void fireGetUpdateMeSucc(final UpdateMeEntity entity) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUpdateMeSucc(entity);
        }
    }

    /**
     * Reached from both failure paths of getUpdateMe: -1 with the network-error text when no
     * entity came back, otherwise the server's code and message.
     */
    private void fireGetUpdateMeFail(int retCode, String tip) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUpdateMeFail(retCode, tip);
        }
    }

    public void getUserInfo() {
        new BackForeTask(true) {
            UserInfoEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getUserInfoEntity();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireGetUserInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else {
                    if (result.getRetcode() != 0) {
                        fireGetUserInfoFail(result.getRetcode(), result.getMessage());
                    }else {
                        // Observers run before the token is saved, so an observer reading
                        // mUserCache inside onGetUserInfoSucc still sees the previous token.
                        fireGetUserInfoSucc(result);
                        // Only a retcode 0 response updates the cached token; failures and null
                        // responses leave it unchanged.
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                }
            }
        };
    }

    private void fireGetUserInfoSucc(final UserInfoEntity entity) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUserInfoSucc(entity);
        }
    }

    /**
     * Separate from fireGetUpdateMeFail, so a failed profile fetch arrives at onGetUserInfoFail
     * and never at the update callback.
     */
    private void fireGetUserInfoFail(int retCode, String tip) {
        for (UserInfoObserver observer : getObservers()) {
            observer.onGetUserInfoFail(retCode, tip);
        }
    }
}
