/*
 * Runs a repeating location loop for a script caller and reports each result through JsLogic. A
 * start command fixes the callback name. getCurrentLocation then either reports a fix it already
 * holds, or checks permission and the location setting before posting uploadGPSRunnable to
 * mHandler. The runnable registers one provider's listener and arms a three-second Timer. A fix
 * reaches a listener, which reports it, unregisters and queues the next round; a timeout message
 * instead flips the provider and falls back to the last known location. nextRequestLocation picks
 * a one-second or five-minute delay, and mIsLocateBusy stops it queuing while a round is already
 * waiting.
 */
package com.sydevex.baseframework.service.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.PermissionUtil;
import com.sydevex.baseframework.view.common.webview.JsLogic;
import com.sydevex.baseframework.view.common.webview.JsonDataBean;

import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service {
    /**
     * Cleared on every start command; nothing in this class sets it to true.
     */
    public static boolean sNeedRelocate = false;
    /**
     * Fallback callback name used when the start intent carries none; onStartCommand consumes it
     * and then clears it.
     */
    public static String sCachedCallbackMethodName = null;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10米
    private static final long MIN_TIME_BW_UPDATES = 1000 * 5;  //5秒
    private static final String Tag = "LocationService";
    /**
     * Application context taken from HealthApplication, used for permission checks and to obtain
     * the LocationManager.
     */
    private Context ctx;
    /**
     * Script function name passed to every JsLogic success or failure call; replaced by each start
     * command that yields a non-empty name.
     */
    private String callbackMethodName;

    private LocationManager mLocationManager;

    /**
     * Timeout timer for the current round; cancelled when a fix arrives, when a new round arms
     * another timer, and in onDestroy.
     */
    private Timer mTimer;

    // true 使用网络定位，false 使用GPS定位
    private boolean mIsWebLocation = true;

    /**
     * True while a round is queued on mHandler; getLocation and nextRequestLocation set it and
     * uploadGPSRunnable clears it when it runs, so nextRequestLocation returns early instead of
     * stacking a second delayed post.
     */
    private boolean mIsLocateBusy = false;
    private static final int LOCATE_TIMEOUT_MESSAGE_TYPE = 100;
    /**
     * Fast one-second retries left before the five-minute delay takes over; decremented only while
     * no fix has ever been held, and never reset in this class.
     */
    private long mRetryTimes = 10;

    /**
     * Built without a Looper argument, so it dispatches on the looper of the thread that creates
     * the service; the Timer thread reaches this flow only through sendEmptyMessage.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case LOCATE_TIMEOUT_MESSAGE_TYPE:

                    // A timeout means the active provider gave nothing within three seconds, so
                    // the next round tries the other one, unless uploadGPSRunnable forces the flag
                    // back because only one provider is enabled.
                    mIsWebLocation = !mIsWebLocation;
                    nextRequestLocation();

                    // No fix has ever arrived; try the cached last-known fix, GPS first and then
                    // network, and report it if one exists.
                    if (mLocation == null) {
                        if ((ActivityCompat.checkSelfPermission(ctx,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                || (ActivityCompat.checkSelfPermission(ctx,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                            mLocation = mLocationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (mLocation == null) {
                                mLocation = mLocationManager
                                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            }

                            if (mLocation != null) {
                                notifySuccess();
                            }

                        }
                    }
                    // Neither the live request nor either cached fix gave a location, so the
                    // caller gets the failure message.
                    if (mLocation == null) {
                        JsLogic.getInstance().onRunFail(callbackMethodName,
                                "定位失败，现帮您切换至北京");
                    }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        ctx = HealthApplication.getContext();
        mLocationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An intent without the extra yields null, which the check below replaces with the
            // cached name when one is set.
            callbackMethodName = intent.getStringExtra("callback_methodName");
        }

        if (TextUtils.isEmpty(callbackMethodName) && !TextUtils.isEmpty(sCachedCallbackMethodName)) {
            callbackMethodName = sCachedCallbackMethodName;
        }

        getCurrentLocation();
        //定位后清空
        sNeedRelocate = false;
        sCachedCallbackMethodName = null;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops queued rounds, the timer and pending timeout messages before both listeners are
        // unregistered.
        if (uploadGPSRunnable != null) {
            mHandler.removeCallbacks(uploadGPSRunnable);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeMessages(LOCATE_TIMEOUT_MESSAGE_TYPE);
        if (mLocationManager != null) {
            if ((ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                mLocationManager.removeUpdates(mGPSLocationListener);
                mLocationManager.removeUpdates(mNetWorkLocationListener);
            }
            // With the manager null, a later uploadGPSRunnable sees both providers as disabled and
            // locationByNet and locationByGps do nothing.
            mLocationManager = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Reports mLocation in two ways: as a JSON bean whose latitude and longitude are decimal
     * strings sent to the named callback, and as raw values plus the Location through
     * fireLocationSuccess. Does nothing while no fix is held.
     */
    private void notifySuccess() {
        JsonDataBean jsonDataBean;
        if (mLocation != null) {
            double latitude = mLocation.getLatitude();
            double longitude = mLocation.getLongitude();
            jsonDataBean = new JsonDataBean();
            jsonDataBean.setLatitude(latitude + "");
            jsonDataBean.setLongitude(longitude + "");

            JsLogic.getInstance().onRunSuccess(callbackMethodName,
                    JsonUtil.toJson(jsonDataBean));
            JsLogic.getInstance().fireLocationSuccess(latitude, longitude, mLocation);
        }
    }

    private Location mLocation;


    private void updateToNewLocation(Location location) {

        if (location != null) {
            Log.e(Tag, "\n纬度:" + location.getLatitude() + "\n经度:"
                    + location.getLongitude() + "\n海拔:"
                    + location.getAltitude());
            // Once set, mLocation is never cleared in this class, so every later
            // nextRequestLocation uses the five-minute interval.
            mLocation = location;
        } else {
            Log.e(Tag, "无法获取地理信息，请稍后...");
        }
    }

    /**
     * Handles one GPS fix per round: store it, report it, unregister so no further updates arrive,
     * cancel the timeout, then queue the next round.
     */
    public final LocationListener mGPSLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            updateToNewLocation(location);

            notifySuccess();

            if (mLocationManager != null) {
                mLocationManager.removeUpdates(mGPSLocationListener);
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            nextRequestLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    /**
     * Network counterpart of mGPSLocationListener, taking the same steps on a fix.
     */
    public final LocationListener mNetWorkLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            updateToNewLocation(location);

            notifySuccess();

            // 取消更新请求，节省电耗。
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(mNetWorkLocationListener);
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            nextRequestLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Registers the network listener with the five-second and ten-metre thresholds; only the
     * Java-side null check guards the call here.
     */
    @SuppressLint("MissingPermission")
    private void locationByNet() {
        Log.e(Tag, "locationByNetwork Enabled");
        if (mLocationManager != null) {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, mNetWorkLocationListener);
        }
    }

    @SuppressLint("MissingPermission")
    private void locationByGps() {
        Log.e(Tag, "locationByGps Enabled");
        if (mLocationManager != null) {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, mGPSLocationListener);
        }

    }

    /**
     * Starts a round when no fix is held. Without location permission the caller gets a failure.
     * With the location setting off, JsLogic.openDialog is called with the callback name and 1.
     * Otherwise the runnable is posted at once.
     */
    public void getLocation() {

        final boolean has_permission = PermissionUtil.hasPermission(ctx,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final boolean gpsEnabled = AppUtil.isGpsEnable(ctx);

        if (has_permission) {
            if (!gpsEnabled) {
                JsLogic.getInstance().openDialog(callbackMethodName, 1);
            } else {
                mIsLocateBusy = true;
                mHandler.post(uploadGPSRunnable);
            }
        } else {
            JsLogic.getInstance().onRunFail(callbackMethodName, "定位失败，请检查定位权限");

        }
    }

    /**
     * One location round: read which providers are on, pick one by mIsWebLocation, register its
     * listener and arm the timeout.
     */
    Runnable uploadGPSRunnable = new Runnable() {

        @Override
        public void run() {
            boolean isGPSEnabled = false;
            boolean isNetWorkEnabled = false;
            if (mLocationManager != null) {
                isGPSEnabled = mLocationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetWorkEnabled = mLocationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }

            // With only one provider on, the flag is forced to that provider so the matching
            // branch below runs; e.g. GPS off and network on sets mIsWebLocation true and calls
            // locationByNet.
            if (!isGPSEnabled && !isNetWorkEnabled) {
                JsLogic.getInstance().onRunFail(callbackMethodName,
                        "定位失败，现帮您切换至北京");
            } else if (!isGPSEnabled) {
                mIsWebLocation = true;
            } else if (!isNetWorkEnabled) {
                mIsWebLocation = false;
            }

            if (mIsWebLocation && isNetWorkEnabled) {
                locationByNet();
                checkTimeOut();
            } else if (!mIsWebLocation && isGPSEnabled) {
                locationByGps();
                checkTimeOut();

            } else {
                // Reached when no enabled provider matches the flag; flipping it lets the next
                // round try the other provider.
                mIsWebLocation = !mIsWebLocation;
                JsLogic.getInstance().onRunFail(callbackMethodName,
                        "定位失败，现帮您切换至北京");
            }
            // Clearing the flag lets the next timeout or fix queue another round through
            // nextRequestLocation.
            mIsLocateBusy = false;

        }

        // Cancels any earlier timer before arming a new three-second one; the TimerTask runs on
        // the Timer thread and hands off to mHandler by message.
        private void checkTimeOut() {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(LOCATE_TIMEOUT_MESSAGE_TYPE);
                }
            }, 1000 * 3);
        }
    };


    /**
     * Queues the next round: five minutes once a fix has been held, one second while retries
     * remain, otherwise a failure report plus five minutes. With no fix ever, the first ten calls
     * give one-second retries and the eleventh reports failure.
     */
    private void nextRequestLocation() {
        if (true == mIsLocateBusy) {
            return;
        }
        if (null != mLocation) {
            long lInterval = 5 * 60 * 1000;
            mHandler.postDelayed(uploadGPSRunnable, lInterval);
        } else {
            if (mRetryTimes > 0) {
                mRetryTimes--;
                long lInterval = 1 * 1000;
                mHandler.postDelayed(uploadGPSRunnable, lInterval);
            } else {
                JsLogic.getInstance().onRunFail(callbackMethodName,
                        "定位失败，现帮您切换至北京");
                long lInterval = 5 * 60 * 1000;
                mHandler.postDelayed(uploadGPSRunnable, lInterval);
            }

        }
        // Marks the queued round so further calls before it runs return early.
        mIsLocateBusy = true;
    }

    /**
     * A held fix is reported at once and the loop continues from it; otherwise permission and the
     * location setting are checked first.
     */
    public void getCurrentLocation() {
        if (null != mLocation) {
            notifySuccess();
            nextRequestLocation();
        } else {
            getLocation();//权限检测+GPS就绪检测
        }
    }


}
