// Stand-in for the unserved Dnurse glucometer SDK (a host: the audio-jack blood glucose meter): its
// callback type and the meter's measuring range in mmol/L.
package com.dnurse;

import android.util.SparseArray;

public class DnurseDevTestDef {

    /** onSuccess: key 1 the result (Float, mmol/L), 2 the measuring time (Calendar), 3 the meter's serial number; onMeasuring: the meter's state code */
    public interface IMeasureDataResultCallback {
        void onSuccess(SparseArray data);

        void onMeasuring(int state, int arg);
    }

    public static class DnurseConstant {
        private static final float MIN_VALUE = 1.1f;
        private static final float MAX_VALUE = 33.3f;

        /** 低于量程，仪器显示 LOW */
        public static boolean isLowValue(float value) {
            return value < MIN_VALUE;
        }

        /** 高于量程，仪器显示 HIGH */
        public static boolean isHighValue(float value) {
            return value > MAX_VALUE;
        }
    }
}
