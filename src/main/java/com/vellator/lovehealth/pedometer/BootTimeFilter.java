/*
 * Marks a reading with errorCode 1 when isSameTime, using a 20000 window, rejects it against the
 * previous reading; otherwise it returns a default result.
 */
package com.vellator.lovehealth.pedometer;

import com.sydevex.baseframework.util.DateUtils;

public class BootTimeFilter implements Filter {
    @Override
    public PedometerResult doFilter(PedometerEntity previous, PedometerEntity current) {
        if(!DateUtils.isSameTime(previous.getCurrentTime(), previous.getTimeOffset(), current.getCurrentTime(), current.getTimeOffset()
                , 20000)){
            PedometerResult result = new PedometerResult();
            result.errorCode = 1;
            return result;
        }
        return new PedometerResult();
    }
}
