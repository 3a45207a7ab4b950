/*
 * Restarts the pedometer service for any broadcast this receiver gets, without checking the
 * action, after writing a marker line to the error log.
 */
package com.vellator.lovehealth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellator.lovehealth.pedometer.PedometerLogic;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("east", "BootReceiver onReceive: **************************************");
        PedometerLogic.getInstance().startPedometerService(context, true);
    }
}
