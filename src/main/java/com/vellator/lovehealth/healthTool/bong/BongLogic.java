/*
 * Coordinates bong band work for the screens through one instance obtained with getInstance, which
 * keeps a BaseLogic observer list. Screens add themselves as BongObserver and are told about scan,
 * connect, sync and bind-query outcomes through private fire methods, each of which loops over
 * getObservers(). goToBindBong guards entry to the search screen with a location permission
 * request, then a Bluetooth check. isBindDevices runs a network query off the main thread, then
 * reports the result to the observers on the foreground.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class BongLogic extends BaseLogic<BongObserver> {

    private static final String TAG = "BongLogic";

    private Application mContext;


    private BluetoothManager bluetoothManager;

    public void sync_time() {

    }

    /**
     * Every caller in this code goes through this accessor, so the observers that
     * BongResultActivity adds and removes are the ones the fire methods iterate.
     */
    public static BongLogic getInstance() {
        return Singlton.getInstance(BongLogic.class);
    }

    public void registerReceiver(Context context) {

    }

    /**
     * Removes mBleStateReceiver from the LocalBroadcastManager of the given context.
     * BongResultActivity calls this from onPause.
     */
    public void unRegisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBleStateReceiver);
    }

    /**
     * Reads the "state" string extra of each local broadcast it receives and logs it.
     */
    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stateDesc = intent.getStringExtra("state");
            CLog.e("onReceive====", "" + stateDesc);
            TextUtils.equals(stateDesc, "CONNECTED");
        }
    };

    public void initBong(Application context, int gender, float height, int birthYear) {
    }

    public void initBongUser(int gender, float height, int birthYear) {
    }

    public void vibrate() {
    }

    public void stopScan() {
    }

    public void recoveryBong() {
    }

    public void clearDB() {
    }

    public void scanBong(boolean bool) {
    }

    public void syncBongData(String address) {
    }

    public void syncData(String address) {
    }

    public void connectBong(String address) {
    }

    public void disconnect() {
    }

    public void syncTime() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isBlluetoothEnabled() {
        return false;
    }

    public void enableBlluetooth() {
    }

    public void showindBing() {

    }

    public void showBingSuccess() {

    }


    /**
     * Every fire method follows this shape: walk getObservers() and call one BongObserver callback
     * on each, so only screens added (and not yet removed) at that moment hear the event.
     */
    private void fireOnBongScanFail() {
        for (BongObserver observer : getObservers()) {
            observer.onScanFail();
        }
    }

    private void fireOnBongConnectedFail() {
        for (BongObserver observer : getObservers()) {
            observer.onConnectedFail();
        }
    }

    private void fireOnBongScanStoped() {
        for (BongObserver observer : getObservers()) {
            observer.onScanStoped();
        }
    }

    private void fireOnBongConnectedSuccess() {
        for (BongObserver observer : getObservers()) {
            observer.onConnectedSuccess();
        }
    }

    private void fireOnBongSyncFail() {
        for (BongObserver observer : getObservers()) {
            observer.onSyncBongFail();
        }
    }

    private void fireOnBongSyncSuccess() {
        for (BongObserver observer : getObservers()) {
            observer.onSyncBongSuccess();
        }
    }

    /**
     * Asks for ACCESS_FINE_LOCATION through TedPermission before any Bluetooth step. companyCode,
     * deviceType and bSportDevice are passed unchanged to SearchBongActivity on each path that
     * reaches it.
     */
    public void goToBindBong(final Activity activity, final String companyCode, final int deviceType, final boolean bSportDevice) {
        TedPermission.with(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //进去搜索页面
                      if(!BongLogic.getInstance().isBlluetoothEnabled()){
                         // onDialogListener only closes the dialog and leaves the user here.
                         // onDialogCancelListener is the path that turns Bluetooth on and
                         // continues to the search screen.
                         HaloToast.showExitDialog(activity, activity.getString(R.string.str_hint), activity.getString(R.string.bluetooth_open),activity.getString(R.string.no),
                                        activity.getString(R.string.yes), new DialogOKInterface() {
                                    @Override
                                    public void onDialogListener(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onDialogCancelListener(AlertDialog dialog) {
                                       // 取消的按钮
                                        dialog.dismiss();
                                        BongLogic.getInstance().enableBlluetooth();
                                        //跳到搜索手环的界面
                                        SearchBongActivity.actionToSearchBongActivity(activity, companyCode, deviceType, bSportDevice);
                                    }
                                });
                      }else{
                          // Bluetooth already reports enabled, so the app goes straight to the
                          // search screen with no dialog.
                          SearchBongActivity.actionToSearchBongActivity(activity,  companyCode, deviceType,bSportDevice);
                      }

                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Shown once the request is refused; the deniedMessage and the button
                        // texts set below configure TedPermission's own denial prompt.
                        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(activity.getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions("android.permission.ACCESS_FINE_LOCATION")
                .check();
    }

    /**
     * The query runs in onBack, off the main thread. onFore then sorts the outcome and fires it,
     * so observers receive it on the UI side.
     */
    public void isBindDevices(final List<BongEntity> list) {
        new BackForeTask(true) {

            // Shared between the two phases: onBack writes it, and onFore reads it. It stays null
            // when the protocol call returns nothing.
            MyBongListEntity result = null;

            public void onBack() {//后台处理
                result = ProtocolImpl.getInstance().isBindDevices(list);
            }

            public void onFore() {//更新UI
                // There are three outcomes. A null result reports code -1 with the network-timeout
                // text. A non-zero retcode forwards the server's code and message. Retcode 0
                // stores the returned token in mUserCache before firing success, so the new token
                // is already cached when observers run.
                if (null == result) {
                    fireOnGetIsBindDevicesFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    fireOnGetIsBindDevicesFail(result.getRetcode(), result.getMessage());
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    fireOnGetIsBindDevicesSucc(result);
                }
            }
        };
    }

    private void fireOnGetIsBindDevicesSucc(MyBongListEntity entity) {
        for (BongObserver observer : getObservers()) {
            observer.onGetIsBindDevicesSucc(entity);
        }
    }

    private void fireOnGetIsBindDevicesFail(int retcode, String desc) {
        for (BongObserver obeserver : getObservers()) {
            obeserver.onGetIsBindDevicesFail(retcode, desc);
        }
    }

}
