/*
 * Two success/failure pairs: one delivers a UserInfoEntity, the other an UpdateMeEntity, and both
 * failures carry an error code and cause.
 */
package com.vellator.lovehealth.setting.observer;

import com.sydevex.baseframework.entity.UpdateMeEntity;
import com.sydevex.baseframework.entity.UserInfoEntity;

public interface UserInfoObserver {
    void onGetUserInfoSucc(UserInfoEntity userInfoEntity);
    void onGetUserInfoFail(int errorCode, String cause);

    void onGetUpdateMeSucc(UpdateMeEntity updateMeEntity);
    void onGetUpdateMeFail(int errorCode, String cause);
}
