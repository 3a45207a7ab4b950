// Stand-in for the unserved Dnurse glucometer SDK (a host: the audio-jack blood glucose meter). This
// machine has no meter, so a test reports state 0, "meter not plugged in".
package com.dnurse.exttestlib;

import android.content.Context;

import com.dnurse.DnurseDevTestDef;

public class DnurseDeviceTest {

    private static final int STATE_NOT_PLUGGED = 0;

    public DnurseDeviceTest(Context context) {
    }

    public void startTest(DnurseDevTestDef.IMeasureDataResultCallback callback) {
        if (callback != null) {
            callback.onMeasuring(STATE_NOT_PLUGGED, 0);
        }
    }

    public void stopTest() {
    }
}
