/*
 * Fetches the user's service information from the server in two variants and tells
 * UserInfoServiceObserver listeners the outcome. getUserServiceInfo1 asks for type 1 and caches
 * the response in userInfoServiceEntity. On success it rewrites the locally stored sport data
 * source through DeviceDataSourceDbHelper, then fires the device-info callbacks.
 * getUserServiceInfo3 asks for type 3 and forwards the response through the user-info callbacks.
 * Both send the request in a BackForeTask's onBack, handle it in onFore and replace the cached
 * token on every successful reply.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.util.ArrayList;
import java.util.List;

public class UserServiceInfoLogic extends BaseLogic<UserInfoServiceObserver> {
    private static final String TAG = "UserServiceInfoLogic";
    /**
     * Written by getUserServiceInfo1's onBack and read back in its onFore through the private
     * getter; getUserServiceInfo3 leaves it untouched.
     */
    private UserInfoServiceEntity userInfoServiceEntity;

    public static UserServiceInfoLogic getInstance() {
        return Singlton.getInstance(UserServiceInfoLogic.class);
    }

    private void fireUserInfoServiceFail(int retCode, String retMsg) {
        for (UserInfoServiceObserver observer : getObservers()) {
            observer.onUserInfoServiceFail(retCode, retMsg);
        }
    }

    private void fireUserInfoServiceSuccess(UserInfoServiceEntity entity) {
        for (UserInfoServiceObserver observer : getObservers()) {
            observer.onUserInfoServiceSuccess(entity);
        }
    }

    /**
     * This and the next method are private dispatchers that forward to each observer's device-info
     * callback, and only getUserServiceInfo1 calls them.
     */
    private void onGetDeviceInfoFail(int retCode, String retMsg) {
        for (UserInfoServiceObserver observer : getObservers()) {
            observer.onGetDeviceInfoFail(retCode, retMsg);
        }
    }

    private void onGetDeviceInfoSuccess() {
        for (UserInfoServiceObserver observer : getObservers()) {
            observer.onGetDeviceInfoSuccess();
        }
    }


    private UserInfoServiceEntity getUserServiceInfo() {
        return userInfoServiceEntity;
    }

    /**
     * The context is used only by updatePedometerNotification in the foreground step.
     */
    public void getUserServiceInfo1(final Context context) {
        new BackForeTask(true) {
            private UserInfoServiceEntity result = null;

            @Override
            public void onBack() {
                // The request list holds the single value 1; getUserServiceInfo3 sends 3 the same
                // way.
                List<Integer> list = new ArrayList<>();
                list.add(1);
                result = ProtocolImpl.getInstance().getUserServiceInfo(list);
                userInfoServiceEntity = result;
            }

            @Override
            public void onFore() {
                // A null response gives -1 with the network-timeout string, and a non-zero retcode
                // forwards the server's code and message. Neither case touches the database or the
                // token.
                if (result == null) {
                    onGetDeviceInfoFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetDeviceInfoFail(result.getRetcode(), result.getMessage());
                    } else {
                        HealthApplication.mUserCache.setToken(result.getToken());
                        // The bound-device path needs a non-empty data list whose first entry has
                        // a serviceList. If any link is missing, control goes to the else branch,
                        // which clears the stored data source instead.
                        if (getUserServiceInfo() != null && getUserServiceInfo().data != null && getUserServiceInfo().data.size() > 0 && getUserServiceInfo().data.get(0).serviceList != null) {
                            PedometerLogic.getInstance().updatePedometerNotification(context);
                            // When rows already exist, deleteByDataSourceForSport1 runs before the
                            // insert. The notification update above runs before this rewrite,
                            // whereas the else branch updates it after its delete.
                            List<BongEntity> entityList = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
                            if (entityList != null && entityList.size() > 0) {
                                DeviceDataSourceDbHelper.getInstance().deleteByDataSourceForSport1();
                            }
                            // The inserted entity has both the bound flag and the data-source flag
                            // set to 1, and it copies deviceType, companyCode and qrCode from the
                            // first serviceList. Company codes such as "huami" or "bong" are the
                            // ones SetDataSourceLogic.getDefaultDataSource maps to source codes.
                            BongEntity bongEntity = new BongEntity();
                            bongEntity.setIsBind(1);
                            bongEntity.setIsSetDataSource(1);
                            bongEntity.setDeviceType(getUserServiceInfo().data.get(0).serviceList.deviceType);
                            bongEntity.setCompanyCode(getUserServiceInfo().data.get(0).serviceList.companyCode);
                            bongEntity.setQrCode(getUserServiceInfo().data.get(0).serviceList.qrCode);
                            DeviceDataSourceDbHelper.getInstance().insert(bongEntity);
                        } else {
                            DeviceDataSourceDbHelper.getInstance().deleteByDataSourceForSport1();
                            PedometerLogic.getInstance().updatePedometerNotification(context);
                        }
                        // Observers hear success on both branches, only after the database work is
                        // done.
                        onGetDeviceInfoSuccess();
                    }
                }
            }
        };
    }

    /**
     * Unlike getUserServiceInfo1, this does not cache the response in the field, and the token is
     * the only local state it changes; observers receive the whole entity.
     */
    public void getUserServiceInfo3() {
        new BackForeTask(true) {
            private UserInfoServiceEntity result = null;

            @Override
            public void onBack() {
                List<Integer> params = new ArrayList<>();
                params.add(3);
                result = ProtocolImpl.getInstance().getUserServiceInfo(params);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireUserInfoServiceFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {

                        fireUserInfoServiceFail(result.getRetcode(), result.getMessage());
                    } else {
                        HealthApplication.mUserCache.setToken(result.getToken());
                        fireUserInfoServiceSuccess(result);
                    }
                }
            }
        };
    }

}
