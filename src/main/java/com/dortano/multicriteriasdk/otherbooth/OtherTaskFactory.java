/*
 * Chooses the task class for a device; type 10 and every other type both get an IdCardTask, so
 * every device becomes an ID card reader task.
 */
package com.dortano.multicriteriasdk.otherbooth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dortano.multicriteriasdk.entity.SNDevice;

public class OtherTaskFactory {

    public static BaseOtherDeviceTask createTask(Context context, @NonNull SNDevice device) {
        if (device.getType() == 10) {
            return new IdCardTask(context, device);
        }
        return new IdCardTask(context, device);
    }
}
